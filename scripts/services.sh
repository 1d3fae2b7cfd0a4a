#!/usr/bin/env bash
# 安装缺少的 MariaDB 与 memcached（Debian 软件包），在本机启动它们，
# 建库、建用户并载入表结构与初始数据（可重复执行，不覆盖已有数据）
set -euo pipefail
cd "$(dirname "$0")/.."

need=()
command -v mariadbd >/dev/null || need+=(mariadb-server)
command -v memcached >/dev/null || need+=(memcached)
if [ ${#need[@]} -gt 0 ]; then
	apt-get update -qq
	DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${need[@]}" >/dev/null
fi

if ! mariadb-admin ping >/dev/null 2>&1; then
	mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
	start-stop-daemon --start --oknodo --background --exec /usr/sbin/mariadbd
	for _ in $(seq 60); do mariadb-admin ping >/dev/null 2>&1 && break; sleep 1; done
fi

if ! (exec 3<>/dev/tcp/localhost/11211) 2>/dev/null; then
	memcached -d -u memcache -l localhost -p 11211
	for _ in $(seq 30); do (exec 3<>/dev/tcp/localhost/11211) 2>/dev/null && break; sleep 1; done
fi

mariadb -uroot <<'SQL'
CREATE DATABASE IF NOT EXISTS sysmanager DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'sysmanager'@'localhost' IDENTIFIED BY 'sysmanager';
CREATE USER IF NOT EXISTS 'sysmanager'@'127.0.0.1' IDENTIFIED BY 'sysmanager';
CREATE USER IF NOT EXISTS 'sysmanager'@'::1' IDENTIFIED BY 'sysmanager';
GRANT ALL ON sysmanager.* TO 'sysmanager'@'localhost', 'sysmanager'@'127.0.0.1', 'sysmanager'@'::1';
SQL
mariadb -uroot --default-character-set=utf8mb4 sysmanager < src/main/resources/sql/schema.sql

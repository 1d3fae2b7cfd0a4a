-- 表结构与初始数据；可重复执行，不覆盖已有数据
-- 标志位：disabled 1 禁用 / 0 启用（UseStatus），is_system 1 系统 / 0 普通（AuthSystemStatus）

CREATE TABLE IF NOT EXISTS s_user (
	id INT AUTO_INCREMENT PRIMARY KEY,
	name VARCHAR(64),
	username VARCHAR(64) NOT NULL UNIQUE,
	password VARCHAR(64),
	disabled CHAR(1) DEFAULT '0',
	is_system CHAR(1) DEFAULT '0',
	del CHAR(1) DEFAULT '0',
	create_time DATETIME,
	update_time DATETIME
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS s_role (
	id INT AUTO_INCREMENT PRIMARY KEY,
	name VARCHAR(64),
	is_system CHAR(1) DEFAULT '0',
	disabled CHAR(1) DEFAULT '0',
	create_time DATETIME,
	update_time DATETIME
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS s_module (
	id INT AUTO_INCREMENT PRIMARY KEY,
	parent_id INT DEFAULT 0,
	name VARCHAR(64),
	url VARCHAR(255),
	url_pattern VARCHAR(255),
	is_system CHAR(1) DEFAULT '0'
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS s_role_module (
	role_id INT NOT NULL,
	module_id INT NOT NULL,
	PRIMARY KEY (role_id, module_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS s_user_role (
	user_id INT NOT NULL,
	role_id INT NOT NULL,
	PRIMARY KEY (user_id, role_id)
) DEFAULT CHARSET = utf8mb4;

-- 系统角色
INSERT IGNORE INTO s_role (id, name, is_system, disabled, create_time, update_time)
VALUES (1, '系统管理员', '1', '0', NOW(), NOW());

-- 系统菜单（用户管理、角色管理及其上级菜单）与一个普通菜单
INSERT IGNORE INTO s_module (id, parent_id, name, url, url_pattern, is_system) VALUES
	(1, 0, '系统管理', NULL, NULL, '1'),
	(2, 1, '用户管理', 'sys/suser/index', '/sys/suser/.*', '1'),
	(3, 1, '角色管理', 'sys/role/index', '/sys/role/.*', '1'),
	(4, 0, '首页', 'home/index', '/home/.*', '0');

INSERT IGNORE INTO s_role_module (role_id, module_id) VALUES (1, 1), (1, 2), (1, 3);

-- 系统管理员账号 admin，密码 admin123（保存为 SecurityUtils.MD5 的结果）
INSERT IGNORE INTO s_user (id, name, username, password, disabled, is_system, del, create_time, update_time)
VALUES (1, '系统管理员', 'admin', MD5(CONCAT('admin123', '<PASSWORD_SALT>')), '0', '1', '0', NOW(), NOW());

INSERT IGNORE INTO s_user_role (user_id, role_id) VALUES (1, 1);

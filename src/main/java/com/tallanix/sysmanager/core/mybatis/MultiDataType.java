/*
 * Keeps the current thread's database type; DatasourceTypeAspect sets it around each DaoImpl call
 * and restores or removes it afterwards.
 */
package com.tallanix.sysmanager.core.mybatis;

/**
 * @ClassName: MultiDataType 数据仓库类型
 */
public final class MultiDataType {

    private static ThreadLocal<Dialect.Type> context = new ThreadLocal<>();

    public static void setDataType(String type) {
        // Upper-cases before valueOf, so letter case is ignored.
        context.set(Dialect.Type.valueOf(type.toUpperCase()));
    }

    public static void setDataType(Dialect.Type type) {
        context.set(type);
    }

    public static Dialect.Type getDataType() {
        return context.get();
    }

    public static void removeDataType() {
        context.remove();
    }
}

package com.tallanix.sysmanager.core.mybatis;

import com.tallanix.sysmanager.core.mybatis.impl.DaoImpl;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class DatasourceTypeAspect {

    @Around("execution(  * com.tallanix.sysmanager.core.mybatis.impl.DaoImpl.*(..))")
    public Object doAround(ProceedingJoinPoint pjp) throws Throwable {
        // The pointcut matches only DaoImpl methods, so this cast holds.
        DaoImpl target = (DaoImpl)pjp.getTarget();
        // Binds the target DAO's database type to the current thread for the call; MultiDataType
        // reads it back downstream. An outer call's type is put back afterwards, even when the call
        // throws.
        Dialect.Type outer = MultiDataType.getDataType();
        MultiDataType.setDataType(target.getDataType());
        try {
            return pjp.proceed();
        } finally {
            if (outer == null) MultiDataType.removeDataType(); else MultiDataType.setDataType(outer);
        }
    }
}

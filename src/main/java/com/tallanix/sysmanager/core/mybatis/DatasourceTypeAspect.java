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
        // reads it back downstream.
        MultiDataType.setDataType(target.getDataType());
        Object result = pjp.proceed();
        MultiDataType.removeDataType();
        return result;
    }
}

package com.zallabex.bfm.mds.admin.config;

import com.alibaba.fastjson.JSONObject;
import com.zallabex.biz.mds.common.exception.ZmnBizMdsException;
import com.zallabex.common.dto2.AMISResponseDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 描述：接口异常处理
 */
@Aspect
@Component
public class ControllerExceptionAspect {

    private static final Logger log = LoggerFactory.getLogger(ControllerExceptionAspect.class);

    /**
     * Matches only public methods in RestController classes under com.zallabex.bfm..admin that return
     * AMISResponseDTO; a handler with any other return type is not wrapped, and its exceptions are
     * not turned into fail responses.
     */
    @Pointcut("@within(org.springframework.web.bind.annotation.RestController) && execution(public com.zallabex.common.dto2.AMISResponseDTO com.zallabex.bfm..admin..*.*(..))")
    private void servicePointcut() {
    }

    /**
     * Both advices here bind to the same pointcut, and Spring does not define the order between
     * two advices of one aspect. If doTransactionalAround runs inside this one, every other error
     * reaches here as ZmnBizMdsException, so the Throwable branch is only hit when it runs outside.
     */
    @Around("servicePointcut()")
    public Object doAround(ProceedingJoinPoint pjp) {
        Object[] args = pjp.getArgs();
        Object proceed;
        try {
            proceed = pjp.proceed();
        } catch (ConstraintViolationException cve) {
            // Joins all violation messages, e.g. "name empty, id empty".
            String message = cve.getConstraintViolations().stream().map(ConstraintViolation::getMessage).collect(Collectors.joining(", "));
            return AMISResponseDTO.fail( message);
        } catch (ZmnBizMdsException zpe) {
            processException(pjp,args, zpe);
            return AMISResponseDTO.fail(zpe.getMessage());
        } catch (Throwable e) {
            processDubboException(pjp,args, e);
            return AMISResponseDTO.fail( e.getMessage());
        }
        return proceed;
    }


    /**
     * Rethrows any Throwable, checked or not, as ZmnBizMdsException with the original as its cause;
     * a ConstraintViolationException passes unchanged so that its messages are still collected.
     */
    @Around("servicePointcut()")
    public Object doTransactionalAround(ProceedingJoinPoint pjp) {
        Object proceed = null;
        try {
            proceed = pjp.proceed();
        } catch (ConstraintViolationException cve) {
            throw cve;
        } catch (Throwable e) {
            throw new ZmnBizMdsException(e.getMessage(), e);
        }
        return proceed;
    }

    private void processException(final ProceedingJoinPoint joinPoint, final Object[] args, Throwable throwable) {
        StringBuilder logMsg = new StringBuilder();
        logMsg.append(logServiceMsg(joinPoint));
        logMsg.append(logArgs(args));
        logMsg.append(throwable.getMessage() + "\n");
        log.warn(logMsg.toString(), throwable);
    }

    private void processDubboException(final ProceedingJoinPoint joinPoint, final Object[] args, Throwable throwable) {
        log.warn("Dubbo接口异常:\n");
        StringBuilder logMsg = new StringBuilder();
        logMsg.append(logServiceMsg(joinPoint));
        logMsg.append(logArgs(args));
        if (Objects.nonNull(throwable)) {
            logMsg.append(throwable.getMessage()).append("\n");
        }
        log.warn(logMsg.toString(), throwable);
    }

    private String logArgs(Object[] args) {
        if (args != null && args.length > 0) {
            // Copying into a List makes fastjson write the arguments as a JSON array.
            List<Object> usableArgs = new ArrayList<>();
            Collections.addAll(usableArgs, args);
            return "入参: " + JSONObject.toJSONString(usableArgs) + "\n";
        } else {
            return "入参: 没有请求参数\n";
        }
    }

    /**
     * 日志- 接口服务信息
     *
     * @param joinPoint
     * @return
     */
    private String logServiceMsg(final ProceedingJoinPoint joinPoint) {
        // Casting to MethodSignature holds because the pointcut matches method executions only.
        MethodSignature signature = (MethodSignature) (joinPoint.getSignature());
        String className = joinPoint.getTarget().getClass().getName();
        // Reduces the fully qualified name to its last segment, e.g. a.b.DictListController
        // becomes DictListController.
        String[] classNames = className.split("\\.");
        className = classNames[classNames.length - 1];
        String methodName = signature.getMethod().getName();
        return "方法名: " + className + "." + methodName + "\n";
    }


}

package com.zallabex.mcc.cas.web;

import com.zallabex.common.dto2.AMISResponseDTO;

import org.apache.shiro.authz.AuthorizationException;
import org.apache.shiro.realm.Realm;
import org.apache.shiro.spring.config.web.autoconfigure.ShiroWebAutoConfiguration;
import org.apache.shiro.spring.web.config.DefaultShiroFilterChainDefinition;
import org.apache.shiro.spring.web.config.ShiroFilterChainDefinition;
import org.springframework.boot.autoconfigure.AutoConfigureBefore;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * Stand-in for outside code (the sign-in service's SDK), registered through META-INF/spring.factories:
 * Shiro signs every path in by HTTP Basic against StaffAccountRealm and checks @RequiresPermissions;
 * a staff without the permission gets 403 and an amis fail reply.
 */
@Configuration
@AutoConfigureBefore(ShiroWebAutoConfiguration.class)
public class CasShiroAutoConfiguration {

    @Bean
    public Realm staffAccountRealm() {
        return new StaffAccountRealm();
    }

    @Bean
    public ShiroFilterChainDefinition casFilterChainDefinition() {
        DefaultShiroFilterChainDefinition definition = new DefaultShiroFilterChainDefinition();
        definition.addPathDefinition("/**", "authcBasic");
        return definition;
    }

    @Bean
    public PermissionRefusal casPermissionRefusal() {
        return new PermissionRefusal();
    }

    @RestControllerAdvice
    public static class PermissionRefusal {

        @ExceptionHandler(AuthorizationException.class)
        @ResponseStatus(HttpStatus.FORBIDDEN)
        public AMISResponseDTO<Object> refuse(AuthorizationException e) {
            return AMISResponseDTO.fail(e.getMessage());
        }
    }
}

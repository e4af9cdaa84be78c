package com.zallabex.mcc.cas.web;

import com.zallabex.mcc.cas.model.LoginStaff;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.UnavailableSecurityManagerException;

/**
 * Stand-in for outside code (the sign-in service's SDK): the staff Shiro signed in for the current
 * request, or null.
 */
public class StaffAdminService {

    public static LoginStaff currentStaff() {
        try {
            Object principal = SecurityUtils.getSubject().getPrincipal();
            return principal instanceof LoginStaff ? (LoginStaff) principal : null;
        } catch (UnavailableSecurityManagerException e) {
            return null;
        }
    }
}

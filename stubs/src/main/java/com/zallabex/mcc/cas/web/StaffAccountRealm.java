package com.zallabex.mcc.cas.web;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zallabex.mcc.cas.model.LoginStaff;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.SimpleAuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;

/**
 * Stand-in for outside code (the sign-in service): signs staff in against the accounts in
 * cas-accounts.json (login, password, staff id, real name, permissions); the principal is the
 * LoginStaff, whose staff name is the login.
 */
public class StaffAccountRealm extends AuthorizingRealm {

    private final Map<String, JSONObject> accounts;

    public StaffAccountRealm() {
        try (InputStream in = StaffAccountRealm.class.getResourceAsStream("/cas-accounts.json")) {
            accounts = JSON.parseArray(new String(in.readAllBytes(), "UTF-8")).stream().map(JSONObject.class::cast)
                    .collect(Collectors.toMap(account -> account.getString("login"), Function.identity()));
        } catch (IOException e) {
            throw new IllegalStateException("cas-accounts.json can't be read", e);
        }
    }

    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken token) {
        JSONObject account = accounts.get(((UsernamePasswordToken) token).getUsername());
        if (account == null) {
            return null;
        }
        LoginStaff staff = new LoginStaff(account.getInteger("staffId"), account.getString("login"), account.getString("realName"));
        return new SimpleAuthenticationInfo(staff, account.getString("password"), getName());
    }

    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        LoginStaff staff = (LoginStaff) principals.getPrimaryPrincipal();
        SimpleAuthorizationInfo info = new SimpleAuthorizationInfo();
        info.addStringPermissions(accounts.get(staff.getStaffName()).getJSONArray("permissions").toJavaList(String.class));
        return info;
    }
}

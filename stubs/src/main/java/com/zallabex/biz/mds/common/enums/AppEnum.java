package com.zallabex.biz.mds.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Stand-in for outside code (the MDS service API): the apps whose media are inspected.
 */
@Getter
@AllArgsConstructor
public enum AppEnum {
    ENGINEER_APP(1, "工程师APP"),
    USER_APP(2, "用户APP"),
    ADMIN_WEB(3, "管理后台");

    private final Integer appId;
    private final String appName;
}

package com.zallabex.base.plat.engine.common.enums;

import java.util.Arrays;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Stand-in for outside code (the maker's platform library): reply codes and their messages.
 */
@Getter
@AllArgsConstructor
public enum PlatRespCodeEnum {
    SUCCESSFUL_CODE(200, "操作成功"),
    ERROR_CODE_THIRD_SERVICE_ERROR(503, "第三方服务异常");

    private final int code;
    private final String message;

    public static PlatRespCodeEnum of(int code) {
        return Arrays.stream(values()).filter(e -> e.code == code).findFirst().orElse(null);
    }
}

package com.zallabex.biz.mds.common.exception;

import com.zallabex.base.plat.engine.common.enums.PlatRespCodeEnum;

import java.util.Optional;

/**
 * Stand-in for outside code (the MDS service API): a business failure with its message.
 */
public class ZmnBizMdsException extends RuntimeException {

    public ZmnBizMdsException(String message) {
        super(message);
    }

    public ZmnBizMdsException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Carries the message of the PlatRespCodeEnum entry with this code.
     */
    public ZmnBizMdsException(int code) {
        super(Optional.ofNullable(PlatRespCodeEnum.of(code)).map(PlatRespCodeEnum::getMessage).orElse(String.valueOf(code)));
    }
}

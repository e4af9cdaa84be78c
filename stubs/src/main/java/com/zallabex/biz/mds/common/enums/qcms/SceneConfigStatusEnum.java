package com.zallabex.biz.mds.common.enums.qcms;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Stand-in for outside code (the MDS service API): the status of a QCMS scene config.
 */
@Getter
@AllArgsConstructor
public enum SceneConfigStatusEnum {
    ENABLE(1, "启用"),
    DISABLE(2, "停用");

    private final Integer code;
    private final String name;
}

package com.zallabex.biz.mds.common.dio.qcms.scene.config;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * Stand-in for outside code (the MDS service API): a QCMS scene config's new status.
 */
@Data
public class QcmsSceneConfigModifyStatusDIO implements Serializable {
    @NotNull(message = "场景id不能为空")
    private Integer sceneId;
    @NotNull(message = "状态不能为空")
    private Integer status;
    private String operator;
}

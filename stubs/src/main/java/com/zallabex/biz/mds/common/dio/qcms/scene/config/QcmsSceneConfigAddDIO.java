package com.zallabex.biz.mds.common.dio.qcms.scene.config;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * Stand-in for outside code (the MDS service API): a QCMS scene config to add.
 */
@Data
public class QcmsSceneConfigAddDIO implements Serializable {
    @NotBlank(message = "场景名称不能为空")
    private String name;
    private Integer parentId;
    private Integer status;
    private String operator;
}

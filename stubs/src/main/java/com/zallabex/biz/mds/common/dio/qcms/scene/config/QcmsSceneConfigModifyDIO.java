package com.zallabex.biz.mds.common.dio.qcms.scene.config;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * Stand-in for outside code (the MDS service API): a QCMS scene config's changes.
 */
@Data
public class QcmsSceneConfigModifyDIO implements Serializable {
    @NotNull(message = "场景id不能为空")
    private Integer sceneId;
    @NotBlank(message = "场景名称不能为空")
    private String name;
    private Integer parentId;
    private String operator;
}

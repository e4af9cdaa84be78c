package com.zallabex.biz.mds.common.dro.qcms.scene.config;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for outside code (the MDS service API): one QCMS scene config.
 */
@Data
public class QcmsSceneConfigDRO implements Serializable {
    private Integer sceneId;
    private Integer parentId;
    private String name;
    private Integer status;
    private String operator;
}

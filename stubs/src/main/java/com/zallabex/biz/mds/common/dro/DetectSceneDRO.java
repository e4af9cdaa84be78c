package com.zallabex.biz.mds.common.dro;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for outside code (the MDS service API): one detect scene.
 */
@Data
public class DetectSceneDRO implements Serializable {
    private Integer sceneId;
    private String name;
    private Integer mediaType;
    private Integer mediaScene;
    private Integer detectType;
    private Integer modelId;
    private Integer appId;
    private Integer status;
    private String creater;
    private String updater;
}

package com.zallabex.biz.mds.common.dio;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for outside code (the MDS service API): a detect scene to create (no id) or update.
 */
@Data
public class DetectSceneDIO implements Serializable {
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

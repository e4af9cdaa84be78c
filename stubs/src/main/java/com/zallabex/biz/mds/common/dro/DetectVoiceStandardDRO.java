package com.zallabex.biz.mds.common.dro;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for outside code (the MDS service API): a scene's voice standard.
 */
@Data
public class DetectVoiceStandardDRO implements Serializable {
    private Integer standardId;
    private Integer sceneId;
    private String content;
    private String creater;
    private String updater;
}

package com.zallabex.biz.mds.common.dio;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for outside code (the MDS service API): a scene's voice standard to create (no standardId) or update.
 */
@Data
public class DetectVoiceStandardDIO implements Serializable {
    private Integer standardId;
    private Integer sceneId;
    private String content;
    private String creater;
    private String updater;
}

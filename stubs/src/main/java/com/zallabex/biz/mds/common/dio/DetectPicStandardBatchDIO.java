package com.zallabex.biz.mds.common.dio;

import java.util.List;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for outside code (the MDS service API): a scene's picture standard to save, with its pictures.
 */
@Data
public class DetectPicStandardBatchDIO implements Serializable {
    private Integer sceneId;
    private String standard;
    private List<String> picUrls;
    private String operator;
}

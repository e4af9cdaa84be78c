package com.zallabex.biz.mds.common.dro;

import java.util.List;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for outside code (the MDS service API): a scene's picture standard.
 */
@Data
public class DetectPicStandardDRO implements Serializable {
    private Integer sceneId;
    private String standard;
    private List<String> picUrls;
    private String operator;
}

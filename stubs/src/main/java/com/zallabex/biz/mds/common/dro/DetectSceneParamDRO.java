package com.zallabex.biz.mds.common.dro;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for outside code (the MDS service API): a record's scene parameters, as a JSON object string.
 */
@Data
public class DetectSceneParamDRO implements Serializable {
    private Long recordId;
    private String sceneParam;
}

package com.zallabex.biz.mds.common.dro;

import java.util.Date;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for outside code (the MDS service API): one detect record.
 */
@Data
public class DetectRecordDRO implements Serializable {
    private Long recordId;
    private Integer sceneId;
    private String sceneName;
    private Integer score;
    private Date createTime;
}

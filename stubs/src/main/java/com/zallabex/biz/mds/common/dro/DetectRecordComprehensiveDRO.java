package com.zallabex.biz.mds.common.dro;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for outside code (the MDS service API): a record's overall result.
 */
@Data
public class DetectRecordComprehensiveDRO implements Serializable {
    private Long recordId;
    private Integer totalScore;
    private String comment;
}

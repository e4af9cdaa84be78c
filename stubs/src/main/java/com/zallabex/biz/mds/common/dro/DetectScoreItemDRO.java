package com.zallabex.biz.mds.common.dro;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for outside code (the MDS service API): one score item of a record.
 */
@Data
public class DetectScoreItemDRO implements Serializable {
    private Long itemId;
    private Long recordId;
    private String name;
    private Integer score;
}

package com.zallabex.biz.mds.common.dro;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for outside code (the MDS service API): one model rule a score item matched.
 */
@Data
public class DetectScoreItemMatchedRuleDRO implements Serializable {
    private Long itemId;
    private String inspectName;
    private String inspectDetail;
}

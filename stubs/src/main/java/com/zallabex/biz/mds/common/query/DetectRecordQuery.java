package com.zallabex.biz.mds.common.query;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Stand-in for outside code (the MDS service API): a page of detect records, optionally one record.
 */
@Data
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class DetectRecordQuery extends PageQuery implements Serializable {
    private String detectRecordIdStr;
    private Long detectRecordId;
}

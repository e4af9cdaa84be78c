package com.zallabex.biz.mds.common.dro;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for outside code (the MDS service API): one piece of info collected for a record.
 */
@Data
public class DetectCollectionInfoDRO implements Serializable {
    private Long recordId;
    private String name;
    private String content;
}

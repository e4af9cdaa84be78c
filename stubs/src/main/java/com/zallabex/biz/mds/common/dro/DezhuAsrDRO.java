package com.zallabex.biz.mds.common.dro;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for outside code (the MDS service API): one sentence of a record's speech text.
 */
@Data
public class DezhuAsrDRO implements Serializable {
    private Long recordId;
    private String role;
    private String text;
    private Long beginTime;
}

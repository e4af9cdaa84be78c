package com.zallabex.biz.mds.common.query;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for outside code (the MDS service API): the page asked for, 1-based.
 */
@Data
public class PageQuery implements Serializable {
    private Integer pageNum = 1;
    private Integer pageSize = 20;
}

package com.zallabex.biz.mds.common.query.strategy;

import com.zallabex.biz.mds.common.query.PageQuery;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Stand-in for outside code (the MDS service API): a page of detect strategies.
 */
@Data
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class DetectStrategyQuery extends PageQuery implements Serializable {
}

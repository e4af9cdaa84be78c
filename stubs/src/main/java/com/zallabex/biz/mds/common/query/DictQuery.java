package com.zallabex.biz.mds.common.query;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Stand-in for outside code (the MDS service API): a page of dicts.
 */
@Data
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class DictQuery extends PageQuery implements Serializable {
}

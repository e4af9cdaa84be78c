package com.zallabex.biz.mds.common.query;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Stand-in for outside code (the MDS service API): a page of detect scenes.
 */
@Data
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class DetectSceneQuery extends PageQuery implements Serializable {
}

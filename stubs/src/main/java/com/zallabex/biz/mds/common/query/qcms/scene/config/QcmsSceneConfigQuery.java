package com.zallabex.biz.mds.common.query.qcms.scene.config;

import com.zallabex.biz.mds.common.query.PageQuery;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Stand-in for outside code (the MDS service API): QCMS scene configs, optionally the children of one parent.
 */
@Data
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class QcmsSceneConfigQuery extends PageQuery implements Serializable {
    private Integer parentId;
}

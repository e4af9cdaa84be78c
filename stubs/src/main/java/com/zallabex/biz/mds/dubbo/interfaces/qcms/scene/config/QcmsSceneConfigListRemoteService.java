package com.zallabex.biz.mds.dubbo.interfaces.qcms.scene.config;

import com.zallabex.biz.mds.common.dro.qcms.scene.config.QcmsSceneConfigDRO;
import com.zallabex.biz.mds.common.query.qcms.scene.config.QcmsSceneConfigQuery;
import com.zallabex.common.dto2.ResponseDTO;
import com.zallabex.common.dto2.data.LayuiTableDO;

import java.util.List;

/**
 * Stand-in for outside code (a remote Dubbo interface): reads QCMS scene configs.
 */
public interface QcmsSceneConfigListRemoteService {
    ResponseDTO<LayuiTableDO<QcmsSceneConfigDRO>> listPageQcmsSceneConfig(QcmsSceneConfigQuery query);

    ResponseDTO<List<QcmsSceneConfigDRO>> listQcmsSceneConfig(QcmsSceneConfigQuery query);

    ResponseDTO<QcmsSceneConfigDRO> getQcmsSceneConfigById(Long sceneId);
}

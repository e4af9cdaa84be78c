package com.zallabex.biz.mds.dubbo.interfaces.qcms.scene.config;

import com.zallabex.biz.mds.common.dio.qcms.scene.config.QcmsSceneConfigAddDIO;
import com.zallabex.biz.mds.common.dio.qcms.scene.config.QcmsSceneConfigModifyDIO;
import com.zallabex.biz.mds.common.dio.qcms.scene.config.QcmsSceneConfigModifyStatusDIO;
import com.zallabex.common.dto2.ResponseDTO;

import java.util.List;

/**
 * Stand-in for outside code (a remote Dubbo interface): changes QCMS scene configs.
 */
public interface QcmsSceneConfigModifyRemoteService {
    ResponseDTO<Integer> addQcmsSceneConfig(QcmsSceneConfigAddDIO dio);

    ResponseDTO<Integer> modifyQcmsSceneConfig(QcmsSceneConfigModifyDIO dio);

    ResponseDTO<Integer> modifyQcmsSceneConfigStatus(QcmsSceneConfigModifyStatusDIO dio);

    ResponseDTO<Integer> batchDeleteByKeys(List<Long> sceneIds);
}

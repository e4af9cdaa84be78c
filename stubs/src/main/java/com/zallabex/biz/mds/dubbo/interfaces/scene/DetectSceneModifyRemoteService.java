package com.zallabex.biz.mds.dubbo.interfaces.scene;

import com.zallabex.biz.mds.common.dio.DetectPicStandardBatchDIO;
import com.zallabex.biz.mds.common.dio.DetectSceneDIO;
import com.zallabex.biz.mds.common.dio.DetectVoiceStandardDIO;
import com.zallabex.biz.mds.common.dro.DetectSceneDRO;
import com.zallabex.common.dto2.ResponseDTO;

import java.util.List;

/**
 * Stand-in for outside code (a remote Dubbo interface): changes detect scenes and their standards.
 */
public interface DetectSceneModifyRemoteService {
    ResponseDTO<Integer> modifyStatusBatch(List<Integer> sceneIds, Integer status, String operator);

    ResponseDTO<DetectSceneDRO> addModifyDetectScene(DetectSceneDIO dio);

    ResponseDTO<Integer> modifyPicStandardBySceneId(DetectPicStandardBatchDIO dio);

    ResponseDTO<Integer> modifyVoiceStandardBySceneId(DetectVoiceStandardDIO dio);
}

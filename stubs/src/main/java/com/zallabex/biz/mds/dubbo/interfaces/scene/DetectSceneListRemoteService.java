package com.zallabex.biz.mds.dubbo.interfaces.scene;

import com.zallabex.biz.mds.common.dro.DetectPicStandardDRO;
import com.zallabex.biz.mds.common.dro.DetectSceneDRO;
import com.zallabex.biz.mds.common.dro.DetectVoiceStandardDRO;
import com.zallabex.biz.mds.common.query.DetectSceneQuery;
import com.zallabex.common.dto2.AMISListData;
import com.zallabex.common.dto2.OptionData;
import com.zallabex.common.dto2.ResponseDTO;

/**
 * Stand-in for outside code (a remote Dubbo interface): reads detect scenes, their standards and options.
 */
public interface DetectSceneListRemoteService {
    ResponseDTO<DetectSceneDRO> getById(Integer sceneId);

    ResponseDTO<DetectPicStandardDRO> getPicStandardBySceneId(Integer sceneId);

    ResponseDTO<DetectVoiceStandardDRO> getVoiceStandardBySceneId(Integer sceneId);

    ResponseDTO<AMISListData<DetectSceneDRO>> listPageByQuery(DetectSceneQuery query);

    ResponseDTO<OptionData<Integer>> listDictOption(Integer sceneId);

    ResponseDTO<OptionData<Integer>> listOptionScene();

    ResponseDTO<OptionData<Integer>> listOptionVoiceDetectScene();

    ResponseDTO<OptionData<Integer>> listOptionDetectStatus();

    ResponseDTO<OptionData<Integer>> listOptionMediaType();

    ResponseDTO<OptionData<Integer>> listOptionMediaScene();

    ResponseDTO<OptionData<Integer>> listOptionDetectType();

    ResponseDTO<OptionData<Integer>> listOptionModelByDetectType(Integer detectType);
}

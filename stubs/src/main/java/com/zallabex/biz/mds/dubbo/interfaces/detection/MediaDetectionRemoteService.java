package com.zallabex.biz.mds.dubbo.interfaces.detection;

import com.zallabex.biz.mds.common.dio.VoiceTranslateDIO;
import com.zallabex.common.dto2.ResponseDTO;

/**
 * Stand-in for outside code (a remote Dubbo interface): sends recorded media to detection.
 */
public interface MediaDetectionRemoteService {
    ResponseDTO<Integer> asyncVoiceTranslation(VoiceTranslateDIO dio);
}

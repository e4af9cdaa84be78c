package com.zallabex.biz.mds.dubbo.interfaces.strategy;

import com.zallabex.biz.mds.common.dio.strategy.DetectStrategyDIO;
import com.zallabex.common.dto2.ResponseDTO;

import java.util.List;

/**
 * Stand-in for outside code (a remote Dubbo interface): changes detect strategies.
 */
public interface DetectStrategyModifyRemoteService {
    ResponseDTO<Integer> addModify(DetectStrategyDIO dio);

    ResponseDTO<Integer> modifyStatusBatch(List<Integer> ids, Integer status, String operator);
}

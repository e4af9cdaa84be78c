package com.zallabex.biz.mds.dubbo.interfaces.strategy;

import com.zallabex.biz.mds.common.dro.strategy.DetectStrategyDRO;
import com.zallabex.biz.mds.common.query.strategy.DetectStrategyQuery;
import com.zallabex.common.dto2.AMISListData;
import com.zallabex.common.dto2.ResponseDTO;

/**
 * Stand-in for outside code (a remote Dubbo interface): reads detect strategies.
 */
public interface DetectStrategyListRemoteService {
    ResponseDTO<DetectStrategyDRO> getById(Integer strategyId);

    ResponseDTO<AMISListData<DetectStrategyDRO>> listPageByQuery(DetectStrategyQuery query);
}

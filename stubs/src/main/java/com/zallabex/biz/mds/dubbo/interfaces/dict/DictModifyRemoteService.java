package com.zallabex.biz.mds.dubbo.interfaces.dict;

import com.zallabex.biz.mds.common.dio.DictDIO;
import com.zallabex.common.dto2.ResponseDTO;

import java.util.List;

/**
 * Stand-in for outside code (a remote Dubbo interface): changes dicts.
 */
public interface DictModifyRemoteService {
    ResponseDTO<Integer> modifyDescribe(DictDIO dictDIO);

    ResponseDTO<Integer> modifyStatusBatch(List<Integer> ids, Integer status, String operator);
}

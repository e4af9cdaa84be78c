package com.zallabex.biz.mds.dubbo.interfaces.dict;

import com.zallabex.biz.mds.common.dro.DictDRO;
import com.zallabex.biz.mds.common.query.DictQuery;
import com.zallabex.common.dto2.AMISListData;
import com.zallabex.common.dto2.OptionData;
import com.zallabex.common.dto2.ResponseDTO;

/**
 * Stand-in for outside code (a remote Dubbo interface): reads dicts (scene parameters).
 */
public interface DictListRemoteService {
    ResponseDTO<DictDRO> getById(Integer dictId);

    ResponseDTO<AMISListData<DictDRO>> listPageByQuery(DictQuery query);

    ResponseDTO<OptionData<Integer>> listDictValueOption(Integer dictId);
}

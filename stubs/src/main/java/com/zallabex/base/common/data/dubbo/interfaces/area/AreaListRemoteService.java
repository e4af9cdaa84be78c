package com.zallabex.base.common.data.dubbo.interfaces.area;

import com.zallabex.common.dto2.OptionData;
import com.zallabex.common.dto2.ResponseDTO;

/**
 * Stand-in for outside code (a remote Dubbo interface): base-data areas.
 */
public interface AreaListRemoteService {
    ResponseDTO<OptionData<Integer>> listOptionAllProvince();

    ResponseDTO<OptionData<Integer>> listOptionAllCity();
}

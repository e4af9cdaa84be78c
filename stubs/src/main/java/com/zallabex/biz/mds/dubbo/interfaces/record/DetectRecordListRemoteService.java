package com.zallabex.biz.mds.dubbo.interfaces.record;

import com.zallabex.biz.mds.common.dro.DetectCollectionInfoDRO;
import com.zallabex.biz.mds.common.dro.DetectRecordComprehensiveDRO;
import com.zallabex.biz.mds.common.dro.DetectRecordDRO;
import com.zallabex.biz.mds.common.dro.DetectSceneParamDRO;
import com.zallabex.biz.mds.common.dro.DetectScoreItemDRO;
import com.zallabex.biz.mds.common.dro.DetectScoreItemMatchedRuleDRO;
import com.zallabex.biz.mds.common.dro.DezhuAsrDRO;
import com.zallabex.biz.mds.common.query.DetectCollectionInfoQuery;
import com.zallabex.biz.mds.common.query.DetectRecordQuery;
import com.zallabex.biz.mds.common.query.DetectScoreItemQuery;
import com.zallabex.common.dto2.AMISListData;
import com.zallabex.common.dto2.OptionData;
import com.zallabex.common.dto2.ResponseDTO;

import java.util.List;

/**
 * Stand-in for outside code (a remote Dubbo interface): reads detect records and what hangs on them.
 */
public interface DetectRecordListRemoteService {
    ResponseDTO<DetectRecordDRO> getRecordById(Long recordId);

    ResponseDTO<DetectSceneParamDRO> getSceneParamById(Long recordId);

    ResponseDTO<AMISListData<DetectRecordDRO>> listPageByQuery(DetectRecordQuery query);

    ResponseDTO<AMISListData<DetectScoreItemDRO>> listPageScoreItemByQuery(DetectScoreItemQuery query);

    ResponseDTO<AMISListData<DetectScoreItemDRO>> listPageScoreItemHistoryByQuery(DetectScoreItemQuery query);

    ResponseDTO<List<DetectScoreItemMatchedRuleDRO>> listItemMatchedRulesByItemId(Long itemId);

    ResponseDTO<DetectRecordComprehensiveDRO> getRecordComprehensiveById(Long recordId);

    ResponseDTO<AMISListData<DetectCollectionInfoDRO>> listPageCollectionByQuery(DetectCollectionInfoQuery query);

    ResponseDTO<OptionData<Long>> listRecordHistoryOptionById(Long recordId);

    ResponseDTO<AMISListData<DezhuAsrDRO>> listPageVoiceToTextByRecordId(DetectRecordQuery query);
}

/*
 * Checks the detect strategy endpoints against the stub store: detail, paging with the table
 * total, create versus update depending on whether strategyId is present, and status changes for a
 * comma list of ids.
 */
package com.zallabex.bfm.mds.admin;

import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class DetectStrategyControllerTest extends AdminTestBase {

    @Test
    void detailIsTheStoredStrategyAndZeroIsSuccessWithoutData() {
        assertEquals("全量质检", get("/detect/strategy/detail?strategyId=1").getJSONObject("data").getString("name"));
        // Id 0 succeeds with status 0 and null data, whereas scene detail gives an empty object in
        // the same case.
        JSONObject empty = get("/detect/strategy/detail?strategyId=0");
        assertEquals(0, empty.getIntValue("status"));
        assertNull(empty.get("data"));
    }

    @Test
    void listIsAPageWithTheStoreTotal() {
        JSONObject data = post("/detect/strategy/list", "{\"pageNum\":1,\"pageSize\":1}").getJSONObject("data");
        assertEquals(1, data.getJSONArray("items").size());
        assertEquals(MDS.getStore().all("strategy").size(), data.getIntValue("total"));
    }

    @Test
    void addCreatesWithCreaterAndModifyKeepsTheStoredCreater() {
        post("/detect/strategy/addModify", "{\"name\":\"夜间质检\",\"status\":0}");
        // The add reply is not read; the new row is found by its name instead.
        JSONObject created = MDS.getStore().rows("strategy", "name", "夜间质检").get(0);
        assertEquals("管理员", created.getString("creater"));
        // The update of strategy 2 omits creater, yet the stored creater is kept, and the
        // signed-in real name is recorded as updater.
        post("/detect/strategy/addModify", "{\"strategyId\":2,\"name\":\"抽样质检V2\"}");
        JSONObject updated = row("strategy", "strategyId", 2);
        assertEquals("抽样质检V2", updated.getString("name"));
        assertEquals("李四", updated.getString("creater"));
        assertEquals("管理员", updated.getString("updater"));
    }

    @Test
    void modifyStatusTakesCommaSeparatedIds() {
        // Both ids in the comma list get status 3.
        post("/detect/strategy/modifyStatus?ids=1,2&status=3", null);
        assertEquals(3, row("strategy", "strategyId", 1).getIntValue("status"));
        assertEquals(3, row("strategy", "strategyId", 2).getIntValue("status"));
    }
}

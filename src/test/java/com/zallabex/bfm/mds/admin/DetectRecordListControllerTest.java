/*
 * Drives the detect record endpoints through the running app and compares the replies with records
 * 1001 to 1003 seeded in the stub store. It covers record detail, list filtering by id text, the
 * scene parameter form built from a record's stored JSON, paged score items, history and speech
 * text, and matched rules rendered as markdown. It also checks the static helper that splits
 * delimited text.
 */
package com.zallabex.bfm.mds.admin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zallabex.bfm.mds.admin.controller.record.DetectRecordListController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class DetectRecordListControllerTest extends AdminTestBase {

    /**
     * Collects the name of each form control in the reply's controls array, in order, so tests can
     * compare which fields were built.
     */
    private static List<String> names(JSONObject data) {
        return data.getJSONArray("controls").stream().map(control -> ((JSONObject) control).getString("name")).collect(Collectors.toList());
    }

    @Test
    void detailIsTheStoredRecord() {
        assertEquals(78, get("/detectRecord/detail?recordId=1002").getJSONObject("data").getIntValue("score"));
    }

    @Test
    void listFiltersByRecordIdTextAndNonNumbersGiveAnEmptyPage() {
        // The id text is matched exactly, so 1002 gives one row. Blank text is ignored and all
        // three records come back. Text that is not a number gives an empty page rather than an
        // error.
        JSONObject one = post("/detectRecord/list", "{\"detectRecordIdStr\":\"1002\"}").getJSONObject("data");
        assertEquals(1, one.getIntValue("total"));
        assertEquals(1002, one.getJSONArray("items").getJSONObject(0).getIntValue("recordId"));
        assertEquals(3, post("/detectRecord/list", "{\"detectRecordIdStr\":\" \"}").getJSONObject("data").getIntValue("total"));
        JSONObject none = post("/detectRecord/list", "{\"detectRecordIdStr\":\"12a\"}").getJSONObject("data");
        assertEquals(0, none.getIntValue("total"));
        assertEquals(0, none.getJSONArray("items").size());
    }

    @Test
    void sceneParamPicksOneKeyFromEveryGroupOfFourStartingAtIndex() {
        // Keys are taken in the order the parsed map iterates them; the endpoint's picks are
        // checked by position in that same order.
        String sceneParam = row("sceneParam", "recordId", 1001).getString("sceneParam");
        List<String> keys = new ArrayList<>(JSON.parseObject(sceneParam, Map.class).keySet());
        // With index 2, keys at positions 1 and 5 are chosen: index minus one, then every fourth.
        // The data map still holds all seven values, while controls lists only the chosen keys,
        // each labelled with the key followed by a full-width colon.
        JSONObject data = get("/detectRecord/sceneParam/dynamic?recordId=1001&index=2").getJSONObject("data");
        assertEquals(7, data.getJSONObject("data").size());
        assertEquals(Arrays.asList(keys.get(1), keys.get(5)), names(data));
        assertEquals(keys.get(1) + "：", data.getJSONArray("controls").getJSONObject(0).getString("label"));
        // Index 0 selects no key. A record with no scene parameters replies with an empty data
        // object.
        assertEquals(Collections.emptyList(), names(get("/detectRecord/sceneParam/dynamic?recordId=1001&index=0").getJSONObject("data")));
        assertEquals("{}", get("/detectRecord/sceneParam/dynamic?recordId=1003&index=1").getString("data"));
    }

    @Test
    void scoreItemsAndHistoryArePagesOfTheRecord() {
        // pageSize 2 cuts record 1001's three score items to two, while total still counts all
        // three.
        JSONObject items = post("/detectRecord/scoreItem/list", "{\"recordId\":1001,\"pageNum\":1,\"pageSize\":2}").getJSONObject("data");
        assertEquals(2, items.getJSONArray("items").size());
        assertEquals(3, items.getIntValue("total"));
        assertEquals(2, post("/detectRecord/scoreItem/list/history", "{\"recordId\":1001}").getJSONObject("data").getIntValue("total"));
    }

    @Test
    void matchedRulesBecomeMarkdownAndNoRuleGivesTheDefault() {
        // Item 1 gives one name heading with five hashes in bold, then one detail line per hit
        // with six hashes. For item 2, inspectDetail2 holds a detail while no inspectName2 key is
        // made.
        JSONObject rules = get("/detectRecord/scoreItem/matchedRules?itemId=1").getJSONObject("data");
        assertEquals(Arrays.asList("inspectName1", "inspectDetail1", "inspectDetail2"), names(rules));
        assertEquals("##### **问候语识别**", rules.getJSONObject("data").getString("inspectName1"));
        assertEquals("###### 您好", rules.getJSONObject("data").getString("inspectDetail1"));
        JSONObject twoRules = get("/detectRecord/scoreItem/matchedRules?itemId=2").getJSONObject("data");
        assertEquals("###### 手机尾号", twoRules.getJSONObject("data").getString("inspectDetail2"));
        assertNull(twoRules.getJSONObject("data").get("inspectName2"));
        // An item with no matched rule gets a single static control whose default key holds the
        // fallback text.
        JSONObject none = get("/detectRecord/scoreItem/matchedRules?itemId=4").getJSONObject("data");
        assertEquals("暂无模型命中明细", none.getJSONObject("data").getString("default"));
        assertEquals("static", none.getJSONArray("controls").getJSONObject(0).getString("type"));
    }

    @Test
    void comprehensiveCollectionHistoryAndSpeechTextOfTheRecord() {
        assertEquals(92, get("/detectRecord/comprehensive?recordId=1001").getJSONObject("data").getIntValue("totalScore"));
        // A record without comprehensive data replies with data null, not an empty object.
        assertNull(get("/detectRecord/comprehensive?recordId=1003").get("data"));
        assertEquals(2, post("/detectRecord/collection/list", "{\"recordId\":1001}").getJSONObject("data").getIntValue("total"));
        assertEquals(2, get("/detectRecord/history/template?recordId=1001").getJSONObject("data").getIntValue("total"));
        // Speech text is paged: page 2 of size 2 starts at the third sentence, and total counts
        // all three.
        JSONObject speech = get("/detectRecord/voiceRecord/content?detectRecordId=1001&pageNum=2&pageSize=2").getJSONObject("data");
        assertEquals(3, speech.getIntValue("total"));
        assertEquals("请问是机主本人吗", speech.getJSONArray("items").getJSONObject(0).getString("text"));
    }

    @Test
    void convertStrsToStrListTrimsSkipsBlanksAndDefaultsToComma() {
        // An empty separator falls back to a comma. Each part is trimmed and blank parts,
        // including the trailing one, are dropped, while inner spaces stay, as in "b c". All-blank
        // input gives an empty list.
        assertEquals(Arrays.asList("a", "b"), DetectRecordListController.convertStrsToStrList("a, ,b,", ""));
        assertEquals(Arrays.asList("a", "b c"), DetectRecordListController.convertStrsToStrList("a;b c", ";"));
        assertEquals(Collections.emptyList(), DetectRecordListController.convertStrsToStrList("  ", ","));
    }
}

/*
 * Covers the dict endpoints: option lists built from a dict's type, from its values or from a
 * scene's dicts, a remote failure returned as a fail reply, and paging. It also checks province
 * and city transfers sorted by value, and writes whose updater comes from the signed-in staff.
 */
package com.zallabex.bfm.mds.admin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class DictControllerTest extends AdminTestBase {

    @Test
    void typeIsOneOptionNamedByDictTypeEnum() {
        // The option's label is the DictTypeEnum name of the stored type, and its value is the
        // type code, 3 here.
        assertEquals("[{\"label\":\"下拉选项\",\"value\":3}]", get("/dict/type?dictId=2").getString("data"));
    }

    @Test
    void zeroOrAbsentIdsGiveEmptyOptionLists() {
        // A missing or zero id gives an empty array rather than null or an error.
        assertEquals("[]", get("/dict/type").getString("data"));
        assertEquals("[]", get("/dict/value?dictId=0").getString("data"));
        assertEquals("[]", get("/dict/listOption?sceneId=0").getString("data"));
    }

    @Test
    void unknownDictIsAFailReplyFromTheAspect() {
        // An unknown id ends as status 1 with the remote message inside a normal reply body, not
        // as an HTTP error.
        JSONObject reply = get("/dict/type?dictId=99");
        assertEquals(1, reply.getIntValue("status"));
        assertEquals("语音场景参数不存在", reply.getString("msg"));
    }

    @Test
    void listIsAPageWithTotal() {
        // Page 2 of size 3 over four dicts holds only the fourth, dictId 4, while total still
        // counts all four.
        JSONObject data = post("/dict/list", "{\"pageNum\":2,\"pageSize\":3}").getJSONObject("data");
        assertEquals(4, data.getIntValue("total"));
        assertEquals(4, data.getJSONArray("items").getJSONObject(0).getIntValue("dictId"));
    }

    @Test
    void valueOptionsAreTheDictsValues() {
        assertEquals("[{\"label\":\"满意\",\"value\":1},{\"label\":\"不满意\",\"value\":2}]", get("/dict/value?dictId=3").getString("data"));
    }

    @Test
    void listOptionIsTheDictsOfTheScene() {
        assertEquals("[{\"label\":\"回访结果\",\"value\":3},{\"label\":\"备注\",\"value\":4}]", get("/dict/listOption?sceneId=3").getString("data"));
    }

    @Test
    void provincesAndCitiesSortedByValue() {
        assertEquals(3, get("/dict/province/transfer").getJSONObject("data").getJSONArray("options").size());
        // Cities are expected sorted ascending by numeric value.
        JSONArray cities = get("/dict/city/transfer").getJSONObject("data").getJSONArray("options");
        assertEquals(Arrays.asList(110100, 420100, 420500, 430100), cities.stream().map(city -> ((JSONObject) city).getInteger("value")).collect(Collectors.toList()));
    }

    @Test
    void modifyDescribeStoresDescribeAndStaffRealName() {
        assertEquals(0, post("/dict/modifyDescribe", "{\"dictId\":1,\"describe\":\"通话总秒数\"}").getIntValue("status"));
        assertEquals("通话总秒数", row("dict", "dictId", 1).getString("describe"));
        assertEquals("管理员", row("dict", "dictId", 1).getString("updater"));
    }

    @Test
    void modifyStatusChangesEveryIdAndDefaultsToOne() {
        // Repeated ids parameters bind as a list. When status is left out, 1 is stored, as the
        // second call shows.
        post("/dict/modifyStatus?ids=3&ids=4&status=2", null);
        assertEquals(2, row("dict", "dictId", 4).getIntValue("status"));
        assertEquals(2, row("dict", "dictId", 3).getIntValue("status"));
        post("/dict/modifyStatus?ids=4", null);
        assertEquals(1, row("dict", "dictId", 4).getIntValue("status"));
    }
}

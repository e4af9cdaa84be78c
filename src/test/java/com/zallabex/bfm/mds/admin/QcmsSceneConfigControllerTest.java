/*
 * Checks the QCMS scene config endpoints on the running app: paging filtered by parentId, options,
 * add, modify and status writes, validation of the add body before any remote call, and the delete
 * rules for enabled configs and their children. DELETE needs its own helper because the base class
 * only wraps GET and POST.
 */
package com.zallabex.bfm.mds.admin;

import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class QcmsSceneConfigControllerTest extends AdminTestBase {

    private JSONObject delete(int sceneId) {
        return call(HttpMethod.DELETE, "/qcms/scene/config/delete?sceneId=" + sceneId, null, "admin", "admin123").getBody();
    }

    @Test
    void listPageHasRowsAndTotal() {
        // Only configs with parentId 1 are counted in total, and two of them fit on the first
        // page.
        JSONObject data = post("/qcms/scene/config/listPageQcmsSceneConfig", "{\"pageNum\":1,\"pageSize\":2,\"parentId\":1}").getJSONObject("data");
        assertEquals(2, data.getJSONArray("items").size());
        assertEquals(MDS.getStore().rows("qcmsSceneConfig", "parentId", 1).size(), data.getIntValue("total"));
    }

    @Test
    void listOptionHasAnOptionPerConfig() {
        JSONObject data = get("/qcms/scene/config/listOption").getJSONObject("data");
        assertEquals(MDS.getStore().all("qcmsSceneConfig").size(), data.getIntValue("total"));
        assertEquals("售后服务", data.getJSONArray("options").getJSONObject(0).getString("label"));
    }

    @Test
    void addModifyAndModifyStatusStoreTheOperator() {
        // The operator is not sent in the body; the app fills it in from the signed-in staff.
        assertEquals(0, post("/qcms/scene/config/add", "{\"name\":\"安装回访\",\"parentId\":1}").getIntValue("status"));
        JSONObject added = MDS.getStore().rows("qcmsSceneConfig", "name", "安装回访").get(0);
        assertEquals("管理员", added.getString("operator"));
        post("/qcms/scene/config/modify", "{\"sceneId\":3,\"name\":\"电话回访V2\"}");
        assertEquals("电话回访V2", row("qcmsSceneConfig", "sceneId", 3).getString("name"));
        post("/qcms/scene/config/modifyStatus", "{\"sceneId\":3,\"status\":1}");
        assertEquals(1, row("qcmsSceneConfig", "sceneId", 3).getIntValue("status"));
    }

    @Test
    void invalidAddIsRejectedBeforeTheRemoteCall() {
        int before = MDS.getStore().all("qcmsSceneConfig").size();
        // The body lacks the required name, so the reply's status is 400 or higher and the store's
        // row count is unchanged.
        JSONObject reply = call(HttpMethod.POST, "/qcms/scene/config/add", "{\"parentId\":4}", "admin", "admin123").getBody();
        assertTrue(reply.getIntValue("status") >= 400);
        assertEquals(before, MDS.getStore().all("qcmsSceneConfig").size());
    }

    @Test
    void deleteRefusesEnabledConfigsAndRemovesChildren() {
        // Config 2 is enabled and refused. Config 1 is refused because it has an enabled child.
        // Deleting config 4 also removes its child config 5. An unknown id gets a not-found
        // message.
        assertEquals("当前质检场景已启用，请禁用后再删除", delete(2).getString("msg"));
        assertEquals("当前质检场景存在已启用的下级场景，请禁用后再删除", delete(1).getString("msg"));
        assertEquals(0, delete(4).getIntValue("status"));
        assertTrue(MDS.getStore().rows("qcmsSceneConfig", "sceneId", 5).isEmpty());
        assertTrue(MDS.getStore().rows("qcmsSceneConfig", "sceneId", 4).isEmpty());
        assertEquals("质检场景不存在", delete(99).getString("msg"));
    }
}

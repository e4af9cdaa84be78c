/*
 * Checks authentication and permissions through the running app using HTTP basic auth. Missing or
 * wrong credentials get 401, and a viewer without the needed permission gets 403. On writes, the
 * updater is taken from the signed-in staff, not from the body.
 */
package com.zallabex.bfm.mds.admin;

import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

import static org.junit.jupiter.api.Assertions.assertEquals;

class SignInTest extends AdminTestBase {

    /**
     * Signs in as the viewer account, which is refused where admin is allowed.
     */
    private ResponseEntity<JSONObject> asViewer(HttpMethod method, String path, String json) {
        return call(method, path, json, "viewer", "viewer123");
    }

    @Test
    void onlyRightCredentialsAreLetIn() {
        // No Authorization header and a wrong password both give 401; only the right pair gets
        // 200.
        assertEquals(401, call(HttpMethod.GET, "/detectScene/listOption/app", null, null, null).getStatusCodeValue());
        assertEquals(401, call(HttpMethod.GET, "/detectScene/listOption/app", null, "admin", "wrong").getStatusCodeValue());
        assertEquals(200, call(HttpMethod.GET, "/detectScene/listOption/app", null, "admin", "admin123").getStatusCodeValue());
    }

    @Test
    void missingPermissionIsRefusedAndOneOfAnOrListIsEnough() {
        assertEquals(403, asViewer(HttpMethod.GET, "/detect/strategy/detail?strategyId=1", null).getStatusCodeValue());
        assertEquals(403, asViewer(HttpMethod.POST, "/qcms/scene/config/add", "{\"name\":\"不该新增\"}").getStatusCodeValue());
        // The viewer gets 200 here although it is refused on the strategy and config endpoints,
        // since the record detail needs only one permission from a list.
        ResponseEntity<JSONObject> detail = asViewer(HttpMethod.GET, "/detectRecord/detail?recordId=1001", null);
        assertEquals(200, detail.getStatusCodeValue());
        assertEquals(1001, detail.getBody().getJSONObject("data").getIntValue("recordId"));
    }

    @Test
    void updaterIsTheSignedInStaffsRealName() {
        // The body sets its own updater, but the stored value is the viewer's real name, so the
        // client's value is overwritten.
        asViewer(HttpMethod.POST, "/dict/modifyDescribe", "{\"dictId\":2,\"describe\":\"服务类型\",\"updater\":\"冒名\"}");
        assertEquals("质检查看员", row("dict", "dictId", 2).getString("updater"));
    }
}

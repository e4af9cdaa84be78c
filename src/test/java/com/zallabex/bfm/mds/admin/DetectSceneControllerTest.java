/*
 * Exercises the detect scene endpoints end to end against the stub store, plus one check that
 * builds the list controller by hand with a mocked remote service. Reads compare against store
 * counts and seeded rows. Writes go through the app and are checked by reading the store back,
 * where the signed-in admin's real name shows up as creater, updater or operator. The voice
 * translation check reads the stub's translation queue instead of the store.
 */
package com.zallabex.bfm.mds.admin;

import com.alibaba.fastjson.JSONObject;
import com.zallabex.bfm.mds.admin.controller.scene.DetectSceneListController;
import com.zallabex.biz.mds.common.dro.DetectSceneDRO;
import com.zallabex.biz.mds.common.enums.AppEnum;
import com.zallabex.biz.mds.common.query.DetectSceneQuery;
import com.zallabex.biz.mds.dubbo.interfaces.scene.DetectSceneListRemoteService;
import com.zallabex.common.dto2.AMISListData;
import com.zallabex.common.dto2.AMISResponseDTO;
import com.zallabex.common.dto2.ResponseDTO;

import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.mockito.Mockito;
import org.springframework.test.util.ReflectionTestUtils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DetectSceneControllerTest extends AdminTestBase {

    @Test
    void detailAndStandardsAreStoredOnesAndZeroGivesEmptyObjects() {
        // A missing or zero sceneId is answered with an empty data object, not null or an error,
        // for the detail and for both standards.
        assertEquals(2, get("/detectScene/detail?sceneId=2").getJSONObject("data").getIntValue("mediaType"));
        assertEquals("{}", get("/detectScene/detail").getString("data"));
        assertEquals(2, get("/detectScene/standard/pic?sceneId=1").getJSONObject("data").getJSONArray("picUrls").size());
        assertEquals("{}", get("/detectScene/standard/pic?sceneId=0").getString("data"));
        assertEquals("{}", get("/detectScene/standard/voice?sceneId=0").getString("data"));
    }

    @Test
    void listIsAPageWithTheStoreTotal() {
        // Total is the whole scene table's size, not the page length. The expected value is read
        // from the store because other tests add scenes.
        JSONObject data = post("/detectScene/list", "{\"pageNum\":1,\"pageSize\":2}").getJSONObject("data");
        assertEquals(2, data.getJSONArray("items").size());
        assertEquals(MDS.getStore().all("scene").size(), data.getIntValue("total"));
    }

    @Test
    void aFailedRemotePageQueryGivesAnEmptyPage() {
        // Spring is not involved here: the mock is put into the private field by name, so renaming
        // that field breaks this test without any compile error.
        DetectSceneListRemoteService remote = Mockito.mock(DetectSceneListRemoteService.class);
        Mockito.when(remote.listPageByQuery(Mockito.any())).thenReturn(ResponseDTO.fail("查询失败"));
        DetectSceneListController controller = new DetectSceneListController();
        ReflectionTestUtils.setField(controller, "detectSceneListRemoteService", remote);
        // A failed remote reply still comes back with status 0 and an empty page whose total is 0.
        // The cast passes through Object because getData's declared type cannot be cast to
        // AMISListData directly.
        AMISResponseDTO<DetectSceneDRO> reply = controller.list(new DetectSceneQuery());
        assertEquals(0, reply.getStatus());
        assertEquals(0, ((AMISListData<?>) (Object) reply.getData()).getTotal());
    }

    @Test
    void optionListsComeFromTheStore() {
        assertEquals(MDS.getStore().all("scene").size(), post("/detectScene/listOption/detectScene", null).getJSONObject("data").getIntValue("total"));
        JSONObject voice = post("/detectScene/listOption/voiceDetectScene", null).getJSONObject("data");
        // The voice option list holds only scenes with mediaType 2, so its total matches the store
        // rows with that value.
        assertEquals(MDS.getStore().rows("scene", "mediaType", 2).size(), voice.getIntValue("total"));
        assertEquals(3, post("/detectScene/listOption/detectStatus", null).getJSONObject("data").getIntValue("total"));
        // The second media type option carries the voice label. detectType 1 yields two model
        // options, with labels and values in the store's order.
        assertEquals("语音", get("/detectScene/listOption/mediaType").getJSONObject("data").getJSONArray("options").getJSONObject(1).getString("label"));
        assertEquals(3, get("/detectScene/listOption/mediaScene").getJSONObject("data").getIntValue("total"));
        assertEquals(2, get("/detectScene/listOption/detectType").getJSONObject("data").getIntValue("total"));
        assertEquals("[{\"label\":\"着装识别模型\",\"value\":11},{\"label\":\"工具识别模型\",\"value\":12}]",
                get("/detectScene/listOption/model?detectType=1").getJSONObject("data").getString("options"));
        // Without detectType the model endpoint still succeeds with status 0, but its data is
        // null.
        JSONObject none = get("/detectScene/listOption/model");
        assertEquals(0, none.getIntValue("status"));
        assertNull(none.get("data"));
    }

    @Test
    void appOptionsAreEveryAppEnumConstant() {
        JSONObject reply = get("/detectScene/listOption/app");
        assertEquals(0, reply.getIntValue("status"));
        // Labels must match the AppEnum constants one for one and in declaration order, so a new
        // constant changes the reply with no edit needed here.
        assertArrayEquals(Arrays.stream(AppEnum.values()).map(AppEnum::getAppName).toArray(),
                reply.getJSONObject("data").getJSONArray("options").stream().map(o -> ((JSONObject) o).getString("label")).toArray());
    }

    @Test
    void modifyStatusChangesTheScenesAndRefusesBlankIds() {
        // ids arrives as one comma-separated string and both scenes get status 2. Blank ids are
        // refused with status 1 and a message.
        post("/detectScene/modifyStatus?ids=1,3&status=2", null);
        assertEquals(2, row("scene", "sceneId", 1).getIntValue("status"));
        assertEquals(2, row("scene", "sceneId", 3).getIntValue("status"));
        JSONObject blank = post("/detectScene/modifyStatus?ids= ", null);
        assertEquals(1, blank.getIntValue("status"));
        assertEquals("请选择要更改状态的数据！", blank.getString("msg"));
    }

    @Test
    void addReturnsTheNewSceneAndModifyKeepsTheCreater() {
        // A scene sent without sceneId gets a new id from the store and the signed-in real name as
        // creater. The update of scene 2 keeps its stored creater and sets only updater.
        JSONObject created = post("/detectScene/addModify", "{\"name\":\"安装验收拍照\",\"mediaType\":1}").getJSONObject("data");
        assertEquals("管理员", created.getString("creater"));
        assertEquals("安装验收拍照", row("scene", "sceneId", created.getInteger("sceneId")).getString("name"));
        JSONObject updated = post("/detectScene/addModify", "{\"sceneId\":2,\"name\":\"客服通话质检\"}").getJSONObject("data");
        assertEquals("李四", updated.getString("creater"));
        assertEquals("管理员", updated.getString("updater"));
    }

    @Test
    void savedStandardsShowInTheirDetails() {
        // The picture standard, then the voice standard, are saved for scene 3. Each detail
        // endpoint then shows the signed-in name as operator or creater.
        post("/detectScene/addModifyPicStandard", "{\"sceneId\":3,\"standard\":\"工牌入镜\",\"picUrls\":[\"https://img.example.com/3.jpg\"]}");
        assertEquals("管理员", get("/detectScene/standard/pic?sceneId=3").getJSONObject("data").getString("operator"));
        post("/detectScene/addModifyVoiceStandard", "{\"sceneId\":3,\"content\":\"结束语\"}");
        JSONObject voice = get("/detectScene/standard/voice?sceneId=3").getJSONObject("data");
        assertEquals("结束语", voice.getString("content"));
        assertEquals("管理员", voice.getString("creater"));
    }

    @Test
    void voiceTranslationQueuesTheRecordsInTheTimeRange() {
        // Only records whose time falls inside the range are queued: 1001 and 1002 are in, 1003 is
        // not. containsAll is used because the queue may also hold ids from earlier calls.
        JSONObject reply = post("/detectScene/voicetranslation", "{\"startTime\":\"2026-11-01 00:00:00\",\"endTime\":\"2026-11-10 00:00:00\"}");
        assertTrue(reply.getBooleanValue("success"));
        assertTrue(MDS.getTranslationQueue().containsAll(Arrays.asList(1001L, 1002L)));
        assertTrue(!MDS.getTranslationQueue().contains(1003L));
    }
}

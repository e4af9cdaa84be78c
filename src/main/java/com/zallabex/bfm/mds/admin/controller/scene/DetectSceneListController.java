/*
 * Serves the read side of AI inspection scene administration under /detectScene: scene detail,
 * picture and voice standard details, a paged scene list, and drop-down option sets. Every
 * endpoint except the app list forwards to the one Dubbo DetectSceneListRemoteService. Each passes
 * the remote ResponseDTO through DubboMdsResponseUtils before wrapping the payload in an
 * AMISResponseDTO. The id-based lookups stop early on a null or zero id and answer with an empty
 * object without calling the remote service. The app option list is built locally from AppEnum,
 * and the paged list is the only endpoint here with a permission check.
 */
package com.zallabex.bfm.mds.admin.controller.scene;

import com.google.common.collect.Lists;
import com.zallabex.bfm.mds.admin.controller.BaseController;
import com.zallabex.bfm.mds.admin.util.DubboMdsResponseUtils;
import com.zallabex.biz.mds.common.dro.DetectPicStandardDRO;
import com.zallabex.biz.mds.common.dro.DetectSceneDRO;
import com.zallabex.biz.mds.common.dro.DetectVoiceStandardDRO;
import com.zallabex.biz.mds.common.enums.AppEnum;
import com.zallabex.biz.mds.common.query.DetectSceneQuery;
import com.zallabex.biz.mds.dubbo.interfaces.scene.DetectSceneListRemoteService;
import com.zallabex.common.dto2.AMISListData;
import com.zallabex.common.dto2.AMISResponseDTO;
import com.zallabex.common.dto2.Option;
import com.zallabex.common.dto2.OptionData;
import com.zallabex.common.dto2.ResponseDTO;
import com.zallabex.common.utils.number.NumberUtil;

import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * AI质检-质检场景列表
 *
 */
@RestController
@RequestMapping("/detectScene")
public class DetectSceneListController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(DetectSceneListController.class);

    /**
     * check = false lets this controller start even when no provider of the 1.0 service version is
     * registered yet. The version must match the provider's for calls to be routed.
     */
    @DubboReference(version = "1.0", check = false)
    private DetectSceneListRemoteService detectSceneListRemoteService;

    @ApiOperation(value = "质检场景详情")
    @GetMapping(path = "/detail")
    public AMISResponseDTO<DetectSceneDRO> detail(@RequestParam(value = "sceneId", defaultValue = "0") Integer sceneId) {
        // Because of defaultValue "0", an absent sceneId arrives here as 0, so the caller gets an
        // empty DetectSceneDRO instead of a remote lookup.
        if (NumberUtil.isNullOrZero(sceneId)) {
            return AMISResponseDTO.success(new DetectSceneDRO());
        }
        return AMISResponseDTO.success(DubboMdsResponseUtils.resultToNull(() -> detectSceneListRemoteService.getById(sceneId)));
    }

    @ApiOperation(value = "质检标准详情")
    @GetMapping(path = "/standard/pic")
    public AMISResponseDTO<DetectPicStandardDRO> picStandardDetail(@RequestParam("sceneId") Integer sceneId) {
        // sceneId has no default here, so Spring rejects a request without it before this method
        // runs. An explicit 0 takes this branch and gets an empty standard object.
        if (NumberUtil.isNullOrZero(sceneId)) {
            return AMISResponseDTO.success(new DetectPicStandardDRO());
        }
        return AMISResponseDTO.success(DubboMdsResponseUtils.resultToNull(() -> detectSceneListRemoteService.getPicStandardBySceneId(sceneId)));
    }

    @ApiOperation(value = "质检标准详情")
    @GetMapping(path = "/standard/voice")
    public AMISResponseDTO<DetectVoiceStandardDRO> voiceStandardDetail(@RequestParam("sceneId") Integer sceneId) {
        if (NumberUtil.isNullOrZero(sceneId)) {
            return AMISResponseDTO.success(new DetectVoiceStandardDRO());
        }
        // The remote call runs here, before the helper is entered, whereas the other endpoints
        // make the call inside the supplier they hand to the helper.
        ResponseDTO<DetectVoiceStandardDRO> data = detectSceneListRemoteService.getVoiceStandardBySceneId(sceneId);
        return AMISResponseDTO.success(DubboMdsResponseUtils.resultToNull(() ->data));
    }

    @ApiOperation(value = "质检场景列表")
    @PostMapping(path = "/list")
    @RequiresPermissions(value = "/detectScene/list.action")
    public AMISResponseDTO<DetectSceneDRO> list(@RequestBody DetectSceneQuery query) {
        // The query body is forwarded unchanged, so paging and filter fields come straight from
        // the caller.
        AMISListData<DetectSceneDRO> configList = DubboMdsResponseUtils.resultToNull(() -> detectSceneListRemoteService.listPageByQuery(query));
        // A failed page query gives null, which is answered with an empty page.
        if (Objects.isNull(configList)) {
            return AMISResponseDTO.successPage(Collections.emptyList(), 0);
        }
        // Items and total are passed separately so the AMIS page response can report the full
        // count, not just the size of the current page.
        return AMISResponseDTO.successPage(configList.getItems(), configList.getTotal());
    }

    @ApiOperation(value = "质检场景下拉框")
    @PostMapping(path = "/listOption/detectScene")
    public AMISResponseDTO<OptionData<Integer>> listOptionDetectScene() {
        OptionData<Integer> list = DubboMdsResponseUtils.resultToNull(() -> detectSceneListRemoteService.listOptionScene());
        return AMISResponseDTO.success(list);
    }

    @ApiOperation(value = "语音质检场景下拉框")
    @PostMapping(path = "/listOption/voiceDetectScene")
    public AMISResponseDTO<OptionData<Integer>> listOptionVoiceDetectScene() {
        OptionData<Integer> list = DubboMdsResponseUtils.resultToNull(() -> detectSceneListRemoteService.listOptionVoiceDetectScene());
        return AMISResponseDTO.success(list);
    }

    @ApiOperation(value = "质检状态下拉框")
    @PostMapping(path = "/listOption/detectStatus")
    public AMISResponseDTO<OptionData<Integer>> listOptionDetectStatus() {
        OptionData<Integer> list = DubboMdsResponseUtils.resultToNull(() -> detectSceneListRemoteService.listOptionDetectStatus());
        return AMISResponseDTO.success(list);
    }

    @ApiOperation(value = "媒体类型下拉框")
    @GetMapping(path = "/listOption/mediaType")
    public AMISResponseDTO<OptionData<Integer>> listOptionMediaType() {
        OptionData<Integer> list = DubboMdsResponseUtils.resultToNull(() -> detectSceneListRemoteService.listOptionMediaType());
        return AMISResponseDTO.success(list);
    }

    @ApiOperation(value = "媒体场景下拉框")
    @GetMapping(path = "/listOption/mediaScene")
    public AMISResponseDTO<OptionData<Integer>> listOptionMediaScene() {
        OptionData<Integer> list = DubboMdsResponseUtils.resultToNull(() -> detectSceneListRemoteService.listOptionMediaScene());
        return AMISResponseDTO.success(list);
    }

    @ApiOperation(value = "质检类型下拉框")
    @GetMapping(path = "/listOption/detectType")
    public AMISResponseDTO<OptionData<Integer>> listOptionDetectType() {
        // This endpoint and the model lookup below use resultToThrow, while the other option
        // endpoints use resultToNull.
        OptionData<Integer> list = DubboMdsResponseUtils.resultToThrow(() -> detectSceneListRemoteService.listOptionDetectType());
        return AMISResponseDTO.success(list);
    }

    @ApiOperation(value = "质检类型下拉框")
    @GetMapping(path = "/listOption/app")
    public AMISResponseDTO<OptionData<Integer>> app() {
        // Built locally from the enum in declaration order, with no remote call. For example, an
        // enum with three constants gives a list pre-sized to 3, holding three Option(appId,
        // appName) entries.
        AppEnum[] appEnums = AppEnum.values();
        ArrayList<Option<Integer>> arrayList = Lists.newArrayListWithExpectedSize(appEnums.length);
        for (AppEnum value : appEnums) {
            arrayList.add(new Option<>(value.getAppId(), value.getAppName()));
        }

        return AMISResponseDTO.success(new OptionData<>(arrayList));
    }

    @ApiOperation(value = "AI模型下拉框")
    @GetMapping(path = "/listOption/model")
    public AMISResponseDTO<OptionData<Integer>> listOptionModelByDetectType(@RequestParam(value = "detectType", required = false) Integer detectType) {
        // A missing or zero detectType returns success with no payload and skips the remote call,
        // so no model options are offered without a type.
        if (NumberUtil.isNullOrZero(detectType)) {
            return AMISResponseDTO.success();
        }
        OptionData<Integer> list = DubboMdsResponseUtils.resultToThrow(() -> detectSceneListRemoteService.listOptionModelByDetectType(detectType));
        return AMISResponseDTO.success(list);
    }

}

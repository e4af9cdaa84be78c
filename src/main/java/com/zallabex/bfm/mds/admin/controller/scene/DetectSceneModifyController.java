/*
 * Handles the write side of AI inspection scenes: batch enable/disable, creating or updating a
 * scene, and saving its picture and voice standards, plus starting voice transcription and
 * inspection for a time range. Each write stamps the current staff name from BaseController onto
 * the request and calls the Dubbo modify service. A non-success ResponseDTO becomes an AMIS
 * failure carrying the remote message. A null or zero id marks a new record, which decides whether
 * a creator is also stored. The transcription trigger goes to a separate media detection service
 * with its own longer timeout.
 */
package com.zallabex.bfm.mds.admin.controller.scene;

import com.zallabex.base.plat.engine.common.enums.PlatRespCodeEnum;
import com.zallabex.bfm.mds.admin.controller.BaseController;
import com.zallabex.biz.mds.common.dio.DetectPicStandardBatchDIO;
import com.zallabex.biz.mds.common.dio.DetectSceneDIO;
import com.zallabex.biz.mds.common.dio.DetectVoiceStandardDIO;
import com.zallabex.biz.mds.common.dio.VoiceTranslateDIO;
import com.zallabex.biz.mds.common.dro.DetectSceneDRO;
import com.zallabex.biz.mds.dubbo.interfaces.detection.MediaDetectionRemoteService;
import com.zallabex.biz.mds.dubbo.interfaces.scene.DetectSceneModifyRemoteService;
import com.zallabex.common.dto2.AMISResponseDTO;
import com.zallabex.common.dto2.ResponseDTO;
import com.zallabex.common.utils.number.NumberUtil;
import com.zallabex.common.utils.string.StringUtil;

import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * AI质检-质检场景修改&新增
 *
 */
@RestController
@RequestMapping("/detectScene")
public class DetectSceneModifyController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(DetectSceneModifyController.class);

    @DubboReference(version = "1.0", check = false)
    private DetectSceneModifyRemoteService detectSceneModifyRemoteService;

    /**
     * The 20000 ms timeout applies only to this reference, so transcription requests may run well
     * past the limit used for the modify service.
     */
    @DubboReference(version = "1.0", check = false, timeout = 20000)
    private MediaDetectionRemoteService mediaDetectionRemoteService;

    @ApiOperation(value = "质检场景启用/停用")
    @PostMapping(path = "/modifyStatus")
    public AMISResponseDTO<Integer> modifyStatus(@RequestParam(value = "ids") String ids,
                                                 @RequestParam(value = "status", defaultValue = "1") Integer status) {
        // Blank ids are rejected before any conversion or remote call, with a message asking the
        // user to select the rows whose status should change.
        if (StringUtils.isBlank(ids)) {
            return AMISResponseDTO.fail("请选择要更改状态的数据！");
        }
        List<Integer> sceneIds = StringUtil.convertStrsToList(ids);
        // status falls back to 1 when the parameter is absent. The operator name travels with the
        // batch so the remote side can record who changed it.
        ResponseDTO<Integer> responseDTO = detectSceneModifyRemoteService.modifyStatusBatch(sceneIds, status, this.getMcStaffRealName());
        if (!responseDTO.isSuccess()) {
            return AMISResponseDTO.fail(responseDTO.getMessage());
        }
        // On success only the standard success message is returned; the Integer data from the
        // remote response is not passed on.
        return AMISResponseDTO.success(PlatRespCodeEnum.SUCCESSFUL_CODE.getMessage());
    }

    @ApiOperation(value = "新增/修改质检场景")
    @PostMapping(path = "/addModify")
    public AMISResponseDTO<DetectSceneDRO> addModify(@RequestBody DetectSceneDIO dio) {
        // The updater is always stamped. The creator is stamped only when sceneId is null or zero,
        // that is, when the request is treated as a new scene.
        dio.setUpdater(this.getMcStaffRealName());
        if (NumberUtil.isNullOrZero(dio.getSceneId())) {
            dio.setCreater(this.getMcStaffRealName());
        }
        ResponseDTO<DetectSceneDRO> responseDTO = detectSceneModifyRemoteService.addModifyDetectScene(dio);
        if (!responseDTO.isSuccess()) {
            return AMISResponseDTO.fail(responseDTO.getMessage());
        }
        // The constructor is used so the response carries both the saved DetectSceneDRO and the
        // success message, where the other writes return only the message.
        return new AMISResponseDTO<>(0, responseDTO.getData(), PlatRespCodeEnum.SUCCESSFUL_CODE.getMessage());
    }

    @ApiOperation(value = "新增/修改图片质检标准")
    @PostMapping(path = "/addModifyPicStandard")
    public AMISResponseDTO<Integer> addModifyPicStandard(@RequestBody DetectPicStandardBatchDIO dio) {
        // Picture standards take a single operator field, with no separate creator and updater as
        // the scene and voice standard saves have.
        dio.setOperator(this.getMcStaffRealName());
        ResponseDTO<Integer> responseDTO = detectSceneModifyRemoteService.modifyPicStandardBySceneId(dio);
        if (!responseDTO.isSuccess()) {
            return AMISResponseDTO.fail(responseDTO.getMessage());
        }
        return AMISResponseDTO.success(PlatRespCodeEnum.SUCCESSFUL_CODE.getMessage());
    }

    @ApiOperation(value = "新增/修改语音质检标准")
    @PostMapping(path = "/addModifyVoiceStandard")
    public AMISResponseDTO<Integer> addModifyVoiceStandard(@RequestBody DetectVoiceStandardDIO dio) {
        dio.setUpdater(this.getMcStaffRealName());
        // A null or zero standardId marks a new voice standard, so the creator is stamped only in
        // that case.
        if (NumberUtil.isNullOrZero(dio.getStandardId())) {
            dio.setCreater(this.getMcStaffRealName());
        }
        ResponseDTO<Integer> responseDTO = detectSceneModifyRemoteService.modifyVoiceStandardBySceneId(dio);
        if (!responseDTO.isSuccess()) {
            return AMISResponseDTO.fail(responseDTO.getMessage());
        }
        return AMISResponseDTO.success(PlatRespCodeEnum.SUCCESSFUL_CODE.getMessage());
    }

    @ApiOperation(value = "指定时间范围查询录音文件转译并质检")
    @PostMapping(path = "/voicetranslation")
    public ResponseDTO<Integer> asyncVoiceTranslation(@RequestBody VoiceTranslateDIO dio) {
        // The call's return value isn't inspected: the endpoint answers with a plain ResponseDTO
        // success once the call returns, and any exception it throws propagates out of the method.
        mediaDetectionRemoteService.asyncVoiceTranslation(dio);
        return ResponseDTO.success();
    }
}

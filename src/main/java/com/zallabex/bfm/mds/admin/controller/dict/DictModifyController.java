/*
 * Admin endpoints that change dictionary entries through the remote DictModifyRemoteService,
 * passing along the current staff's real name with each change. ControllerExceptionAspect turns
 * exceptions from the remote calls into fail responses, so a handler that returns sends a success
 * message.
 */
package com.zallabex.bfm.mds.admin.controller.dict;

import com.zallabex.base.plat.engine.common.enums.PlatRespCodeEnum;
import com.zallabex.bfm.mds.admin.controller.BaseController;
import com.zallabex.bfm.mds.admin.util.DubboMdsResponseUtils;
import com.zallabex.biz.mds.common.dio.DictDIO;
import com.zallabex.biz.mds.dubbo.interfaces.dict.DictModifyRemoteService;
import com.zallabex.common.dto2.AMISResponseDTO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 描述：
 * 语音质检场景修改接口
 *
 **/
@RestController
@RequestMapping("/dict")
@Api(value = "DictListController", tags = "语音质检场景修改接口")
public class DictModifyController extends BaseController {

    @DubboReference(version = "1.0", check = false)
    private DictModifyRemoteService dictModifyRemoteService;

    @PostMapping(path = "/modifyDescribe")
    public AMISResponseDTO<String> modifyDescribe(@RequestBody DictDIO dictDio) {
        // The updater is set from the logged-in staff before the remote call; with no login it
        // becomes an empty string.
        dictDio.setUpdater(getMcStaffRealName());
        DubboMdsResponseUtils.resultToThrow(() -> dictModifyRemoteService.modifyDescribe(dictDio));
        // The data field carries the success message text of PlatRespCodeEnum.SUCCESSFUL_CODE.
        return AMISResponseDTO.success(PlatRespCodeEnum.SUCCESSFUL_CODE.getMessage());

    }

    /**
     * 质检场景启用/停用
     * @param ids
     * @param status
     * @return
     */
    @ApiOperation("质检场景启用/停用")
    @PostMapping(path = "/modifyStatus")
    public AMISResponseDTO<Integer> modifyStatus(@RequestParam("ids") List<Integer> ids, @RequestParam(value = "status", defaultValue = "1") Integer status) {
        // All ids go to the remote service in one batch call. status defaults to 1 when not given,
        // and the staff's real name is passed along.
        DubboMdsResponseUtils.resultToThrow(() -> dictModifyRemoteService.modifyStatusBatch(ids, status, getMcStaffRealName()));
        return AMISResponseDTO.success( PlatRespCodeEnum.SUCCESSFUL_CODE.getMessage());
    }
}

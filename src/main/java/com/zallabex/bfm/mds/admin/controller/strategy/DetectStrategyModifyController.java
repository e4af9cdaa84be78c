/*
 * Write endpoints under /detect/strategy for detection strategies. Each handler forwards to the
 * Dubbo DetectStrategyModifyRemoteService through DubboMdsResponseUtils.resultToThrow, so a null
 * or failed remote reply becomes a ZmnBizMdsException. Both handlers take the current staff name
 * from getMcStaffRealName as the operator before the remote call. On success each returns the
 * SUCCESSFUL_CODE message, not data from the remote service.
 */
package com.zallabex.bfm.mds.admin.controller.strategy;

import com.zallabex.base.plat.engine.common.enums.PlatRespCodeEnum;
import com.zallabex.bfm.mds.admin.controller.BaseController;
import com.zallabex.bfm.mds.admin.util.DubboMdsResponseUtils;
import com.zallabex.biz.mds.common.dio.strategy.DetectStrategyDIO;
import com.zallabex.biz.mds.dubbo.interfaces.strategy.DetectStrategyModifyRemoteService;
import com.zallabex.common.dto2.AMISResponseDTO;
import com.zallabex.common.utils.number.NumberUtil;
import com.zallabex.common.utils.string.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "质检策略修改接口")
@RequestMapping("/detect/strategy")
public class DetectStrategyModifyController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(DetectStrategyModifyController.class);

    /**
     * check = false means startup does not require a live provider; a missing one only fails on a
     * call.
     */
    @DubboReference(version = "1.0", check = false)
    private DetectStrategyModifyRemoteService detectStrategyModifyRemoteService;

    /**
     * 新增/修改质检策略
     */
    @ApiOperation(value = "新增/修改质检策略")
    @PostMapping(path = "/addModify")
    @RequiresPermissions("/detect/strategy/addModify.action")
    public AMISResponseDTO<Integer> addModify(@RequestBody DetectStrategyDIO detectStrategy) {
        String operator = getMcStaffRealName();
        // Every save records the operator as updater, for inserts and edits alike.
        detectStrategy.setUpdater(operator);
        // A null or 0 strategyId marks a new strategy, so only then is the creator set. An edit
        // with strategyId=5 sends whatever creater the request body carried.
        if (NumberUtil.isNullOrZero(detectStrategy.getStrategyId())) {
            detectStrategy.setCreater(operator);
        }
        // The remote result is discarded and only success matters, because a failure throws here
        // before the success response is built.
        DubboMdsResponseUtils.resultToThrow(() -> detectStrategyModifyRemoteService.addModify(detectStrategy));
        return AMISResponseDTO.success(PlatRespCodeEnum.SUCCESSFUL_CODE.getMessage());
    }

    /**
     * 启用/停用质检策略
     */
    @ApiOperation(value = "启用/停用质检策略")
    @PostMapping(path = "/modifyStatus")
    @RequiresPermissions("/detect/strategy/modifyStatus.action")
    public AMISResponseDTO<Integer> modifyStatusBatch(
            @RequestParam("ids") String ids,
            @RequestParam(value = "status", defaultValue = "0") Integer status) {
        // ids arrives as one string and is turned into Integer ids by
        // StringUtil.convertStrsToList. status falls back to 0 when the request omits it.
        List<Integer> idList = StringUtil.convertStrsToList(ids);
        // A single remote call updates all listed strategies together, passing the operator name
        // along with the ids and status.
        DubboMdsResponseUtils.resultToThrow(() -> detectStrategyModifyRemoteService
                .modifyStatusBatch(idList, status, getMcStaffRealName()));
        return AMISResponseDTO.success(PlatRespCodeEnum.SUCCESSFUL_CODE.getMessage());
    }

}

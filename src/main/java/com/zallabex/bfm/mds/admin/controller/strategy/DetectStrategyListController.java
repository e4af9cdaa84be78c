/*
 * Read-only HTTP endpoints under /detect/strategy for detection strategies. Each handler checks a
 * Shiro permission, calls the Dubbo DetectStrategyListRemoteService, and unwraps the reply through
 * DubboMdsResponseUtils.resultToThrow. A null remote reply therefore surfaces as a
 * ZmnBizMdsException carrying the third-service error code, and an unsuccessful reply as one
 * carrying the remote message. The detail lookup is guarded by the addModify permission, while the
 * list endpoint reshapes the remote page into an AMIS page response.
 */
package com.zallabex.bfm.mds.admin.controller.strategy;

import com.zallabex.bfm.mds.admin.controller.BaseController;
import com.zallabex.bfm.mds.admin.util.DubboMdsResponseUtils;
import com.zallabex.biz.mds.common.dro.strategy.DetectStrategyDRO;
import com.zallabex.biz.mds.common.query.strategy.DetectStrategyQuery;
import com.zallabex.biz.mds.dubbo.interfaces.strategy.DetectStrategyListRemoteService;
import com.zallabex.common.dto2.AMISListData;
import com.zallabex.common.dto2.AMISResponseDTO;
import com.zallabex.common.utils.number.NumberUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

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

@RestController
@Api(tags = "质检策略查询接口")
@RequestMapping("/detect/strategy")
public class DetectStrategyListController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(DetectStrategyListController.class);

    /**
     * check = false lets the application start without a live provider of this service; a missing
     * provider only fails when a handler calls it.
     */
    @DubboReference(version = "1.0", check = false)
    private DetectStrategyListRemoteService detectStrategyListRemoteService;

    /**
     * 质检策略详情
     */
    @ApiOperation(value = "质检策略详情")
    @GetMapping(path = "/detail")
    @RequiresPermissions("/detect/strategy/addModify.action")
    public AMISResponseDTO<DetectStrategyDRO> detail(@RequestParam("strategyId") Integer strategyId) {
        // A null or 0 strategyId never reaches the remote service, and the caller gets
        // AMISResponseDTO.success() with no strategy.
        if (NumberUtil.isNullOrZero(strategyId)) {
            return AMISResponseDTO.success();
        }
        DetectStrategyDRO detectStrategyDRO =
                DubboMdsResponseUtils.resultToThrow(() -> detectStrategyListRemoteService.getById(strategyId));
        return AMISResponseDTO.success(detectStrategyDRO);
    }

    /**
     * 质检策略列表
     */
    @ApiOperation(value = "质检策略列表")
    @PostMapping(path = "/list")
    @RequiresPermissions("/detect/strategy/list.action")
    public AMISResponseDTO<DetectStrategyDRO> list(@RequestBody DetectStrategyQuery query) {
        AMISListData<DetectStrategyDRO> detectStrategyList =
                DubboMdsResponseUtils.resultToThrow(() -> detectStrategyListRemoteService.listPageByQuery(query));
        // The remote page's items and total count are passed separately to successPage, which
        // builds the paged response.
        return AMISResponseDTO.successPage(detectStrategyList.getItems(), detectStrategyList.getTotal());
    }

}

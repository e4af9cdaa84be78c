/*
 * Handles the write side of scene configuration through a Dubbo modify service, while the list
 * service is used only for lookups during delete. Add, modify and status change all stamp the
 * logged-in staff member's real name as operator, forward the DTO and report only success or the
 * remote failure message. Delete first loads the scene and refuses it if it is enabled. It then
 * loads its direct children by parentId and refuses if any child is enabled. Finally it removes
 * the scene and those children together in one batch call.
 */
package com.zallabex.bfm.mds.admin.controller.qcms.scene.config;

import com.zallabex.base.plat.engine.common.enums.PlatRespCodeEnum;
import com.zallabex.biz.mds.common.dio.qcms.scene.config.QcmsSceneConfigAddDIO;
import com.zallabex.biz.mds.common.dio.qcms.scene.config.QcmsSceneConfigModifyDIO;
import com.zallabex.biz.mds.common.dio.qcms.scene.config.QcmsSceneConfigModifyStatusDIO;
import com.zallabex.biz.mds.common.dro.qcms.scene.config.QcmsSceneConfigDRO;
import com.zallabex.biz.mds.common.enums.qcms.SceneConfigStatusEnum;
import com.zallabex.biz.mds.common.query.qcms.scene.config.QcmsSceneConfigQuery;
import com.zallabex.biz.mds.dubbo.interfaces.qcms.scene.config.QcmsSceneConfigListRemoteService;
import com.zallabex.biz.mds.dubbo.interfaces.qcms.scene.config.QcmsSceneConfigModifyRemoteService;
import com.zallabex.common.dto2.AMISResponseDTO;
import com.zallabex.common.dto2.ResponseDTO;
import com.zallabex.mcc.cas.model.LoginStaff;
import com.zallabex.mcc.cas.web.StaffAdminService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.validation.Valid;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/qcms/scene/config")
@Api(value = "质检系统-场景配置-修改", tags = {"质检系统-场景配置-修改"})
public class QcmsSceneConfigModifyController {
    private static final Logger log = LoggerFactory.getLogger(QcmsSceneConfigModifyController.class);
    @DubboReference(version = "1.0", check = false)
    private QcmsSceneConfigModifyRemoteService qcmsSceneConfigModifyRemoteService;
    @DubboReference(version = "1.0", check = false)
    private QcmsSceneConfigListRemoteService qcmsSceneConfigListRemoteService;

    @ApiOperation(value = "add", notes = "新增场景配置")
    @PostMapping("/add")
    @RequiresPermissions("/qcms/scene/config/add.action")
    public AMISResponseDTO<Integer> add(@RequestBody @Valid QcmsSceneConfigAddDIO qcmsSceneConfigAddDIO){
        log.info("新增场景配置参数:{}",qcmsSceneConfigAddDIO);
        // The operator is taken from the current login session and overwrites whatever the client
        // sent. This must happen before the remote call so the service records the real editor.
        LoginStaff loginStaff = StaffAdminService.currentStaff();
        qcmsSceneConfigAddDIO.setOperator(loginStaff.getRealName());
        ResponseDTO<Integer> responseDTO = this.qcmsSceneConfigModifyRemoteService.addQcmsSceneConfig(qcmsSceneConfigAddDIO);
        if(!responseDTO.isSuccess()){
            return AMISResponseDTO.fail(responseDTO.getMessage());
        }
        // The Integer returned by the remote service is not passed on; the client gets only the
        // generic success message.
        return AMISResponseDTO.success(PlatRespCodeEnum.SUCCESSFUL_CODE.getMessage());
    }

    @ApiOperation(value = "modify", notes = "修改场景配置")
    @PostMapping("/modify")
    @RequiresPermissions("/qcms/scene/config/modify.action")
    public AMISResponseDTO<Integer> modify(@RequestBody @Valid QcmsSceneConfigModifyDIO qcmsSceneConfigModifyDIO){
        log.info("修改场景配置参数:{}",qcmsSceneConfigModifyDIO);
        LoginStaff loginStaff = StaffAdminService.currentStaff();
        // Same operator stamping as in add, so the client cannot choose the recorded editor.
        qcmsSceneConfigModifyDIO.setOperator(loginStaff.getRealName());
        ResponseDTO<Integer> responseDTO = this.qcmsSceneConfigModifyRemoteService.modifyQcmsSceneConfig(qcmsSceneConfigModifyDIO);
        if(!responseDTO.isSuccess()){
            return AMISResponseDTO.fail(responseDTO.getMessage());
        }
        return AMISResponseDTO.success(PlatRespCodeEnum.SUCCESSFUL_CODE.getMessage());
    }

    @ApiOperation(value = "modifyStatus", notes = "修改场景状态")
    @PostMapping("/modifyStatus")
    @RequiresPermissions("/qcms/scene/config/modifyStatus.action")
    public AMISResponseDTO<Integer> modifyStatus(@RequestBody @Valid QcmsSceneConfigModifyStatusDIO qcmsSceneConfigModifyStatusDIO){
        log.info("修改场景配置参数:{}",qcmsSceneConfigModifyStatusDIO);
        LoginStaff loginStaff = StaffAdminService.currentStaff();
        qcmsSceneConfigModifyStatusDIO.setOperator(loginStaff.getRealName());
        // Status changes go through their own remote method and DTO rather than the general modify
        // path.
        ResponseDTO<Integer> responseDTO = this.qcmsSceneConfigModifyRemoteService.modifyQcmsSceneConfigStatus(qcmsSceneConfigModifyStatusDIO);
        if(!responseDTO.isSuccess()){
            return AMISResponseDTO.fail(responseDTO.getMessage());
        }
        return AMISResponseDTO.success(PlatRespCodeEnum.SUCCESSFUL_CODE.getMessage());
    }

    @ApiOperation(value = "delete", notes = "删除场景配置")
    @DeleteMapping("/delete")
    @RequiresPermissions("/qcms/scene/config/delete.action")
    public AMISResponseDTO<Integer> delete(@RequestParam(name = "sceneId") Integer sceneId){
        log.info("删除场景配置参数 :{}",sceneId);
        // sceneId is a required request parameter, so Spring rejects a request that omits it
        // before this point. Here it is widened to long for the lookup by id.
        ResponseDTO<QcmsSceneConfigDRO> qcmsSceneConfigResponseDTO = qcmsSceneConfigListRemoteService.getQcmsSceneConfigById(sceneId.longValue());
        // A failed lookup and a lookup with no data both skip the block and end in the "does not
        // exist" failure.
        if (qcmsSceneConfigResponseDTO.isSuccess() && !Objects.isNull(qcmsSceneConfigResponseDTO.getData())) {
            // Objects.equals tolerates a null status, so only a status exactly equal to the ENABLE
            // code blocks deletion.
            if (Objects.equals(SceneConfigStatusEnum.ENABLE.getCode(),qcmsSceneConfigResponseDTO.getData().getStatus())) {
                return AMISResponseDTO.fail("当前质检场景已启用，请禁用后再删除");
            }
            // The list starts with the scene itself, so it is deleted even when it has no
            // children.
            List<Long> sceneIdList = new ArrayList<>();
            sceneIdList.add(sceneId.longValue());
            // 如果当前场景下存在子集场景的话，那么也要删除
            QcmsSceneConfigQuery qcmsSceneConfigQuery = new QcmsSceneConfigQuery();
            // Only parentId is set, so the lookup returns direct children only, and grandchildren
            // are not collected. For example, scene 5 with children 7 and 8 yields the delete list
            // [5, 7, 8].
            qcmsSceneConfigQuery.setParentId(sceneId);
            ResponseDTO<List<QcmsSceneConfigDRO>> listResponseDTO = qcmsSceneConfigListRemoteService.listQcmsSceneConfig(qcmsSceneConfigQuery);
            // If the child lookup fails or finds nothing, deletion continues with just the scene's
            // own id.
            if (listResponseDTO.isSuccess() && CollectionUtils.isNotEmpty(listResponseDTO.getData())) {
                List<QcmsSceneConfigDRO> sceneConfigDROList = listResponseDTO.getData();
                long count = sceneConfigDROList.stream().filter(item -> Objects.equals(item.getStatus(), SceneConfigStatusEnum.ENABLE.getCode())).count();
                // BigDecimal.ZERO.intValue() is 0, so a single enabled child is enough to refuse
                // the delete.
                if (count > BigDecimal.ZERO.intValue()) {
                    return AMISResponseDTO.fail("当前质检场景存在已启用的下级场景，请禁用后再删除");
                }
                // Each child's Integer sceneId is widened to Long to match the key type of the
                // batch delete.
                List<Long> idList= sceneConfigDROList.stream().map(QcmsSceneConfigDRO::getSceneId).map(Long::valueOf).collect(Collectors.toList());
                sceneIdList.addAll(idList);
            }
            // The parent and its children are sent in one call, so any all-or-nothing behaviour
            // depends on the remote service.
            ResponseDTO<Integer> responseDTO = this.qcmsSceneConfigModifyRemoteService.batchDeleteByKeys(sceneIdList);
            if(!responseDTO.isSuccess()){
                return AMISResponseDTO.fail(responseDTO.getMessage());
            }
            return AMISResponseDTO.success(PlatRespCodeEnum.SUCCESSFUL_CODE.getMessage());
        }
        // Reached when the scene lookup failed or returned no scene.
        return AMISResponseDTO.fail("质检场景不存在");
    }
}

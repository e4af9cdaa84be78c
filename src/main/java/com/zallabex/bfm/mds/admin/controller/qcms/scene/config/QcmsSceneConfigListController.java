/*
 * Serves two read endpoints under /qcms/scene/config that forward a scene-config query to the
 * Dubbo list service and reshape its ResponseDTO into an AMISResponseDTO. The paged endpoint
 * returns table rows plus a total, and the option endpoint turns the full list into label/value
 * pairs for a selector. If the remote call reports failure, the remote message becomes the fail
 * result; otherwise the data passes through unchanged.
 */
package com.zallabex.bfm.mds.admin.controller.qcms.scene.config;

import com.zallabex.biz.mds.common.dro.qcms.scene.config.QcmsSceneConfigDRO;
import com.zallabex.biz.mds.common.query.qcms.scene.config.QcmsSceneConfigQuery;
import com.zallabex.biz.mds.dubbo.interfaces.qcms.scene.config.QcmsSceneConfigListRemoteService;
import com.zallabex.common.dto2.AMISResponseDTO;
import com.zallabex.common.dto2.Option;
import com.zallabex.common.dto2.OptionData;
import com.zallabex.common.dto2.ResponseDTO;
import com.zallabex.common.dto2.data.LayuiTableDO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/qcms/scene/config")
@Api(value = "质检系统-场景配置-查询", tags = {"质检系统-场景配置-查询"})
public class QcmsSceneConfigListController {
    private static final Logger log = LoggerFactory.getLogger(QcmsSceneConfigListController.class);
    // With check = false, Dubbo does not require a provider to be available when this bean starts,
    // so a missing provider only shows up when a request makes the call.
    @DubboReference(version = "1.0", check = false)
    private QcmsSceneConfigListRemoteService qcmsSceneConfigListRemoteService;

    @ApiOperation(value = "listPageQcmsSceneConfig", notes = "分页查询场景配置")
    @RequestMapping("/listPageQcmsSceneConfig")
    @RequiresPermissions("/qcms/scene/config/listPageQcmsSceneConfig.action")
    public AMISResponseDTO<QcmsSceneConfigDRO> listPageQcmsSceneConfig(@RequestBody QcmsSceneConfigQuery qcmsSceneConfigQuery) {
        log.info("查询参数:{}",qcmsSceneConfigQuery);
        // The query body goes to the remote service unchanged, so any paging and filter fields it
        // carries are applied there.
        ResponseDTO<LayuiTableDO<QcmsSceneConfigDRO>> responseDTO = this.qcmsSceneConfigListRemoteService.listPageQcmsSceneConfig(qcmsSceneConfigQuery);
        if(!responseDTO.isSuccess()){
            return AMISResponseDTO.fail(responseDTO.getMessage());
        }
        // The rows and the total count are both read from the LayuiTableDO on success, so a
        // successful response must carry non-null data.
        return AMISResponseDTO.successPage(responseDTO.getData().getData(),responseDTO.getData().getCount());
    }

    // Unlike the paged endpoint, the query is bound from request parameters rather than a JSON
    // body, and no permission annotation is declared.
    @GetMapping("/listOption")
    public AMISResponseDTO<OptionData<Integer>> sceneConfigListOption(QcmsSceneConfigQuery query) {
        // As on the paged endpoint, a failed call passes the remote message through.
        ResponseDTO<List<QcmsSceneConfigDRO>> listResponseDTO = qcmsSceneConfigListRemoteService.listQcmsSceneConfig(query);
        if(!listResponseDTO.isSuccess()){
            return AMISResponseDTO.fail(listResponseDTO.getMessage());
        }
        List<QcmsSceneConfigDRO> sceneConfigDROList = listResponseDTO.getData();
        // The list is pre-sized to the remote result, which is read without a null check, so
        // success must come with a list (possibly empty).
        List<Option<Integer>> options = new ArrayList<>(sceneConfigDROList.size());
        sceneConfigDROList.forEach(e->{
            Option<Integer> node = new Option<>();
            node.setLabel(e.getName());
            // Each scene maps to one option, for example name "A" with sceneId 3 becoming label
            // "A" and value 3, and every option is marked enabled.
            node.setValue(e.getSceneId());
            node.setDisabled(Boolean.FALSE);
            options.add(node);
        });
        // The total equals the number of options, since this endpoint returns the whole list
        // without paging.
        return AMISResponseDTO.success(new OptionData<>(options,options.size()));
    }
}

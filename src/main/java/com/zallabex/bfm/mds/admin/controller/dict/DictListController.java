/*
 * Read-only admin endpoints that fetch dictionary data, per-scene dictionary options, and province
 * and city lists from remote Dubbo services, returning them as AMIS responses. Each handler calls
 * a remote service through DubboMdsResponseUtils. With resultToThrow the result is used directly;
 * with resultToNull it is checked for null in most handlers. The handlers are public, return
 * AMISResponseDTO and sit in a RestController under com.zallabex.bfm..admin, so
 * ControllerExceptionAspect wraps them and turns any exception they throw into a fail response
 * carrying its message.
 */
package com.zallabex.bfm.mds.admin.controller.dict;

import com.zallabex.base.common.data.dubbo.interfaces.area.AreaListRemoteService;
import com.zallabex.bfm.mds.admin.controller.BaseController;
import com.zallabex.bfm.mds.admin.util.DubboMdsResponseUtils;
import com.zallabex.biz.mds.common.dro.DictDRO;
import com.zallabex.biz.mds.common.enums.DictTypeEnum;
import com.zallabex.biz.mds.common.query.DictQuery;
import com.zallabex.biz.mds.dubbo.interfaces.dict.DictListRemoteService;
import com.zallabex.biz.mds.dubbo.interfaces.scene.DetectSceneListRemoteService;
import com.zallabex.common.dto2.AMISListData;
import com.zallabex.common.dto2.AMISResponseDTO;
import com.zallabex.common.dto2.Option;
import com.zallabex.common.dto2.OptionData;
import com.zallabex.common.utils.number.NumberUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 描述：
 * 语音场景参数查询接口
 *
 **/
@RestController
@RequestMapping("/dict")
@Api(value = "DictListController", tags = "语音场景参数查询接口")
public class DictListController extends BaseController {

    /**
     * check = false lets the application start even when no provider for this service is
     * available, and version must match the provider's version.
     */
    @DubboReference(version = "1.0", check = false)
    private DictListRemoteService dictListRemoteService;
    @DubboReference(version = "1.0", check = false)
    private DetectSceneListRemoteService detectSceneListRemoteService;
    @DubboReference(version = "1.0", check = false)
    private AreaListRemoteService areaListRemoteService;

    /**
     * 语音场景参数类型
     *
     * @return
     */
    @ApiOperation("语音场景参数类型")
    @GetMapping(path = "/type")
    public AMISResponseDTO<List<Option<Integer>>> getDictType(@RequestParam(value = "dictId", defaultValue = "0") Integer dictId) {
        // A missing dictId defaults to 0, so both an absent id and a zero id return an empty list
        // without a remote call.
        if (NumberUtil.isNullOrZero(dictId)) {
            return AMISResponseDTO.success(Collections.emptyList());
        }
        // Any exception from this call reaches ControllerExceptionAspect and becomes a fail
        // response.
        DictDRO dro = DubboMdsResponseUtils.resultToThrow(() -> dictListRemoteService.getById(dictId));

        Integer type = dro.getType();
        // Wraps the type in a single option labelled by DictTypeEnum.getEnumName, so this dropdown
        // offers only the dictionary's own type.
        List<Option<Integer>> options = Collections.singletonList(new Option<>(type, DictTypeEnum.getEnumName(type)));
        return AMISResponseDTO.success(options);
    }

    /**
     * 语音场景参数分页查询
     *
     * @param query
     * @return
     */
    @ApiOperation("语音场景参数分页查询")
    @PostMapping(path = "/list")
    public AMISResponseDTO<DictDRO> listPageByQuery(@RequestBody DictQuery query) {
        AMISListData<DictDRO> configList = DubboMdsResponseUtils.resultToThrow(() -> dictListRemoteService.listPageByQuery(query));
        // Passes on just the page items and the total count from the remote page data.
        return AMISResponseDTO.successPage(configList.getItems(), configList.getTotal());
    }

    /**
     * 语音场景参数值下拉框
     *
     * @param dictId
     * @return
     */
    @ApiOperation("语音场景参数值下拉框")
    @GetMapping(path = "/value")
    public AMISResponseDTO<List<Option<Integer>>> listDictValueOption(@RequestParam(value = "dictId", defaultValue = "0") Integer dictId) {
        if (NumberUtil.isNullOrZero(dictId)) {
            return AMISResponseDTO.success(Collections.emptyList());
        }
        OptionData<Integer> list = DubboMdsResponseUtils.resultToNull(() -> dictListRemoteService.listDictValueOption(dictId));

        // An empty remote result is reported as success with an empty option list, not as an
        // error.
        if (Objects.isNull(list)) {
            return AMISResponseDTO.success(Collections.emptyList());
        }
        return AMISResponseDTO.success(list.getOptions());
    }

    /**
     * 语音场景参数下拉框
     *
     * @param sceneId
     * @return
     */
    @ApiOperation("语音场景参数下拉框")
    @GetMapping(path = "/listOption")
    public AMISResponseDTO<List<Option<Integer>>> listOption(@RequestParam(value = "sceneId", defaultValue = "0") Integer sceneId) {
        if (NumberUtil.isNullOrZero(sceneId)) {
            return AMISResponseDTO.success(Collections.emptyList());
        }
        // Options come from the scene service and are keyed by sceneId rather than by a dictionary
        // id.
        OptionData<Integer> list = DubboMdsResponseUtils.resultToNull(() -> detectSceneListRemoteService.listDictOption(sceneId));

        if (Objects.isNull(list)) {
            return AMISResponseDTO.success(Collections.emptyList());
        }
        return AMISResponseDTO.success(list.getOptions());
    }

    /**
     * 全部省份下拉列表
     * @return
     */
    @GetMapping("/province/transfer")
    public AMISResponseDTO<OptionData<Integer>> province() {
        OptionData<Integer> data = DubboMdsResponseUtils.resultToNull(() -> areaListRemoteService.listOptionAllProvince());
        // Unlike city, this handler has no null fallback, so a null result is returned as the
        // success data.
        return AMISResponseDTO.success(data);
    }

    /**
     * 全部城市下拉列表，按值排序
     * @return
     */
    @GetMapping("/city/transfer")
    public AMISResponseDTO<OptionData<Integer>> city() {
        OptionData<Integer> data = DubboMdsResponseUtils.resultToNull(() -> areaListRemoteService.listOptionAllCity());
        if (Objects.isNull(data)) {
            return AMISResponseDTO.success(new OptionData<>(Collections.emptyList(), 0));
        }
        // Sorts the options ascending by value; for example, values 30, 10, 20 come back as 10,
        // 20, 30.
        List<Option<Integer>> options = data.getOptions().stream().sorted(Comparator.comparing(Option::getValue)).collect(Collectors.toList());
        // Replaces the options inside the object returned by the remote call rather than building
        // a new OptionData.
        data.setOptions(options);
        return AMISResponseDTO.success(data);
    }

}

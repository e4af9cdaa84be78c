/*
 * Serves the quality-inspection record pages of an AMIS front end by forwarding each request to
 * DetectRecordListRemoteService over Dubbo and wrapping the answer in AMISResponseDTO. Every
 * remote call goes through DubboMdsResponseUtils, and a null or empty answer becomes an empty
 * page, an empty success or a default panel rather than an error. Two endpoints build dynamic
 * forms: a data map plus a list of control maps, where each control's name is a key in that data
 * map. formatDynamic and formatMatchedRules fill the control list through the small dynamicInput,
 * dynamicMarkdown and dynamicStatic builders, and convertStrsToStrList splits delimited rule
 * details. The only field is the remote service proxy, which every endpoint shares.
 */
package com.zallabex.bfm.mds.admin.controller.record;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.zallabex.bfm.mds.admin.controller.BaseController;
import com.zallabex.bfm.mds.admin.dto.AmisDynamicDRO;
import com.zallabex.bfm.mds.admin.util.DubboMdsResponseUtils;
import com.zallabex.biz.mds.common.dro.DetectCollectionInfoDRO;
import com.zallabex.biz.mds.common.dro.DetectRecordComprehensiveDRO;
import com.zallabex.biz.mds.common.dro.DetectRecordDRO;
import com.zallabex.biz.mds.common.dro.DetectSceneParamDRO;
import com.zallabex.biz.mds.common.dro.DetectScoreItemDRO;
import com.zallabex.biz.mds.common.dro.DetectScoreItemMatchedRuleDRO;
import com.zallabex.biz.mds.common.dro.DezhuAsrDRO;
import com.zallabex.biz.mds.common.query.DetectCollectionInfoQuery;
import com.zallabex.biz.mds.common.query.DetectRecordQuery;
import com.zallabex.biz.mds.common.query.DetectScoreItemQuery;
import com.zallabex.biz.mds.dubbo.interfaces.record.DetectRecordListRemoteService;
import com.zallabex.common.dto2.AMISListData;
import com.zallabex.common.dto2.AMISResponseDTO;
import com.zallabex.common.dto2.OptionData;
import com.zallabex.common.utils.collection.CollectionUtil;
import com.zallabex.common.utils.string.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.Logical;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 质检记录查询控制器
 *
 * 这个控制器提供了质检记录查询的接口，包括质检记录的详情、列表、场景参数、评分细项等信息的查询。
 *
 */
@RestController
@RequestMapping("/detectRecord")
@Api(value = "DetectRecordListController", tags = "质检记录查询控制器")
public class DetectRecordListController extends BaseController {

    /**
     * 质检记录远程服务接口
     *
     * 通过Dubbo调用远程服务。
     */
    @DubboReference(version = "1.0", check = false)
    private DetectRecordListRemoteService detectRecordListRemoteService;

    /**
     * 获取质检记录详情
     *
     * 获取指定质检记录ID的详细信息。
     * 需要相应的权限才能访问。
     *
     * @param recordId 质检记录ID
     * @return 质检记录详情信息
     */
    @ApiOperation(value = "getRecordDetail", notes = "质检记录详情")
    @GetMapping(path = "/detail")
    @RequiresPermissions(value = {
            "/detectRecord/detail.action",
            "/serv/work/record/detectRecordDetail.action",
            "/serv/work/call/detectRecordDetail.action"
    }, logical = Logical.OR)
    public AMISResponseDTO<DetectRecordDRO> getRecordDetail(@RequestParam("recordId") Long recordId) {
        // Because of Logical.OR, any one of the three listed permissions is enough. The helper's
        // result, null included, goes straight into the success wrapper with no fallback.
        return AMISResponseDTO.success(DubboMdsResponseUtils
                .resultToNull(() -> this.detectRecordListRemoteService.getRecordById(recordId)));
    }

    /**
     * 获取质检场景参数
     *
     * 获取指定质检记录ID的场景参数信息，并格式化为前端展示需要的动态数据格式。
     *
     * @param recordId 质检记录ID
     * @param index 参数索引
     * @return 格式化后的场景参数信息
     */
    @ApiOperation(value = "getSceneParam", notes = "质检场景参数")
    @GetMapping(path = "/sceneParam/dynamic")
    public AMISResponseDTO<AmisDynamicDRO> getSceneParam(
            @RequestParam("recordId") Long recordId,
            @RequestParam("index") Integer index) {
        // If the remote service yields no scene parameter record, this stays null and is handled
        // by the check below.
        DetectSceneParamDRO detectSceneParam = DubboMdsResponseUtils
                .resultToNull(() -> this.detectRecordListRemoteService.getSceneParamById(recordId));
        AmisDynamicDRO result = new AmisDynamicDRO();
        // A missing record and a blank scene parameter string both yield an empty AmisDynamicDRO,
        // so the JSON parser never receives empty input.
        if (detectSceneParam == null || StringUtil.isBlank(detectSceneParam.getSceneParam())) {
            return AMISResponseDTO.success(result);
        }
        // 使用fastjson解析场景参数
        Map<String, Object> sceneParam = JSON.parseObject(detectSceneParam.getSceneParam(), Map.class);
        // The whole parsed map is passed on, and index only decides which keys get a label
        // control.
        return AMISResponseDTO.success(formatDynamic(sceneParam, index));
    }

    /**
     * 格式化动态参数
     *
     * 将场景参数转换为前端UI组件可以使用的格式。
     * 根据索引决定显示哪些参数。
     *
     * @param sceneParam 场景参数
     * @param index 参数索引
     * @return 格式化后的动态数据对象
     */
    private AmisDynamicDRO formatDynamic(Map<String, Object> sceneParam, Integer index) {
        List<Map<String, Object>> controls = new ArrayList<>();
        // Entries are copied into a list so they can be reached by position. Positions follow the
        // iteration order of the map that parsing produced.
        ArrayList<Map.Entry<String, Object>> arrayList = new ArrayList<>(sceneParam.entrySet());
        int pickedCount = 0;
        for (int i = 0; i < arrayList.size(); i++) {
            // An entry is picked when its position is index-1, index-1+4, index-1+8 and so on, so
            // one field is shown from every group of four. For example, index=2 with 10 entries
            // picks positions 1, 5 and 9. pickedCount counts the picks so far. This means index-1 == i
            // only matches the first pick, and later picks come from the second test.
            if (index - 1 == i || index - 1 + 4 * pickedCount == i) {
                final Map.Entry<String, Object> entry = arrayList.get(i);
                this.dynamicInput(controls, entry.getKey());
                pickedCount++;
            }
        }
        // The full scene map goes in as data, so each picked control finds its value under its own
        // key. Keys that were not picked stay in the data but get no control.
        return new AmisDynamicDRO(sceneParam, controls);
    }

    /**
     * 添加动态输入控件
     *
     * 创建静态文本控件，用于显示参数标签。
     *
     * @param controls 控件列表
     * @param label 标签文本
     */
    private void dynamicInput(List<Map<String, Object>> controls, String label) {
        // The label gets a full-width colon appended for display, while name keeps the raw key so
        // it matches the entry in the data map. For a key amount, the label is amount： and the
        // name is amount.
        Map<String, Object> control = new HashMap<>(16);
        control.put("type", "static");
        control.put("label", label + "：");
        control.put("name", label);
        control.put("size", "md");
        controls.add(control);
    }

    /**
     * 质检记录列表查询
     *
     * 获取满足查询条件的质检记录列表。
     * 需要相应的权限才能访问。
     *
     * @param query 查询参数
     * @return 质检记录列表
     */
    @ApiOperation(value = "list", notes = "质检记录列表")
    @PostMapping(path = "/list")
    @RequiresPermissions(value = "/detectRecord/list.action")
    public AMISResponseDTO<DetectRecordDRO> listPageRecords(@RequestBody DetectRecordQuery query) {
        try {
            // Only a non-blank id string overrides detectRecordId. A blank one leaves whatever id
            // the body already carried.
            if (StringUtil.isNotBlank(query.getDetectRecordIdStr())) {
                query.setDetectRecordId(Long.parseLong(query.getDetectRecordIdStr()));
            }
        } catch (Exception e) {
            // A non-numeric id string such as 12a makes Long.parseLong throw. The search then
            // answers with an empty page of total 0 instead of an error.
            return AMISResponseDTO.successPage(Collections.emptyList(), 0);
        }
        AMISListData<DetectRecordDRO> recordList = DubboMdsResponseUtils
                .resultToNull(() -> this.detectRecordListRemoteService.listPageByQuery(query));
        // A null from the remote helper also becomes an empty page, so the front end always
        // receives items and a total.
        if (Objects.nonNull(recordList)) {
            return AMISResponseDTO.successPage(recordList.getItems(), recordList.getTotal());
        }
        return AMISResponseDTO.successPage(Collections.emptyList(), 0);
    }

    /**
     * 查询质检评分细项列表
     *
     * 获取满足查询条件的评分细项列表。
     *
     * @param query 查询参数
     * @return 评分细项列表
     */
    @ApiOperation(value = "listPageVoiceDetectScoreItemsByRecordId", notes = "质检评分细项列表")
    @PostMapping(path = "/scoreItem/list")
    public AMISResponseDTO<DetectScoreItemDRO> listPageVoiceDetectScoreItemsByRecordId(@RequestBody DetectScoreItemQuery query) {
        // This follows the record list pattern: items and total pass through unchanged, and a null
        // result becomes an empty page.
        AMISListData<DetectScoreItemDRO> results = DubboMdsResponseUtils.resultToNull(() -> this.detectRecordListRemoteService.listPageScoreItemByQuery(query));
        if (Objects.nonNull(results)) {
            return AMISResponseDTO.successPage(results.getItems(), results.getTotal());
        }
        return AMISResponseDTO.successPage(Collections.emptyList(), 0);
    }

    /**
     * 查询评分细项匹配规则
     *
     * 获取指定评分细项ID的匹配规则信息。
     *
     * @param itemId 评分细项ID
     * @return 匹配规则信息
     */
    @GetMapping(path = "/scoreItem/matchedRules")
    public AMISResponseDTO<AmisDynamicDRO> scoreItemMatchedRules(@RequestParam("itemId") Long itemId) {
        // This endpoint uses resultToEmptyList instead of resultToNull. The null-or-empty check
        // covers both outcomes and shows the default panel.
        List<DetectScoreItemMatchedRuleDRO> result = DubboMdsResponseUtils.resultToEmptyList(() -> this.detectRecordListRemoteService.listItemMatchedRulesByItemId(itemId));
        if (CollectionUtil.isNullOrEmpty(result)) {
            return AMISResponseDTO.success(formatMatchedRulesDefault());
        }
        return AMISResponseDTO.success(formatMatchedRules(result));
    }

    /**
     * 格式化默认匹配规则
     *
     * 当没有匹配规则时，显示默认提示信息。
     *
     * @return 默认规则信息
     */
    private AmisDynamicDRO formatMatchedRulesDefault() {
        List<Map<String, Object>> controls = new ArrayList<>();
        Map<String, Object> data = Maps.newHashMap();
        // The data key and the control name are both default, which binds the static control to
        // this placeholder text.
        data.put("default", "暂无模型命中明细");
        this.dynamicStatic("default", controls);
        return new AmisDynamicDRO(data, controls);
    }

    /**
     * 格式化匹配规则
     *
     * 将匹配规则数据转换为前端展示格式。
     *
     * @param result 匹配规则列表
     * @return 格式化后的规则信息
     */
    private AmisDynamicDRO formatMatchedRules(List<DetectScoreItemMatchedRuleDRO> result) {
        List<Map<String, Object>> controls = new ArrayList<>();
        Map<String, Object> data = Maps.newHashMap();
        // Two separate counters keep keys unique across all rules. Names are numbered
        // inspectName1, inspectName2 and so on, and details inspectDetail1, inspectDetail2 and so
        // on, whichever rule they come from.
        int index = 1;
        int indexDetail = 1;
        for (DetectScoreItemMatchedRuleDRO rule : result) {
            String inspectName = rule.getInspectName();
            String inspectDetail = rule.getInspectDetail();
            if (StringUtil.isNotBlank(inspectName)) {
                this.dynamicMarkdown("inspectName" + index, controls);
                // A name is shown as a bold level-five markdown heading. A rule with a blank name
                // adds no control and does not advance index.
                data.put("inspectName" + index, "##### **" + inspectName + "**");
                index++;
            }
            if (StringUtil.isNotBlank(inspectDetail)) {
                // Details are split on commas. For two rules where the first has name A and detail
                // x;,y and the second has only detail z, the result is inspectName1 A, then
                // inspectDetail1 x, inspectDetail2 y and inspectDetail3 z, with the controls in
                // that same order.
                List<String> inspectDetails = convertStrsToStrList(inspectDetail, ",");
                if (CollectionUtil.isNotNullOrEmpty(inspectDetails)) {
                    for (String detail : inspectDetails) {
                        this.dynamicMarkdown("inspectDetail" + indexDetail, controls);
                        // Semicolons are stripped and the text is shown as a level-six heading, so
                        // x; becomes ###### x.
                        data.put("inspectDetail" + indexDetail, "###### " + detail.replace(";", ""));
                        indexDetail++;
                    }
                }
            }
        }
        return new AmisDynamicDRO(data, controls);
    }

    /**
     * 添加Markdown控件
     *
     * 创建Markdown控件，用于显示格式化文本。
     *
     * @param name 控件名称
     * @param controls 控件列表
     */
    private void dynamicMarkdown(String name, List<Map<String, Object>> controls) {
        Map<String, Object> control = new HashMap<>(16);
        control.put("type", "markdown");
        control.put("name", name);
        controls.add(control);
    }

    /**
     * 添加静态控件
     *
     * 创建静态文本控件。
     *
     * @param name 控件名称
     * @param controls 控件列表
     */
    private void dynamicStatic(String name, List<Map<String, Object>> controls) {
        Map<String, Object> control = new HashMap<>(16);
        control.put("type", "static");
        control.put("name", name);
        controls.add(control);
    }

    /**
     * 字符串转字符串列表
     *
     * 通用的字符串转列表方法，支持指定分隔符，分隔符为空时使用逗号。
     *
     * @param strs 字符串
     * @param split 分隔符
     * @return 字符串列表
     */
    public static List<String> convertStrsToStrList(String strs, String split) {
        List<String> ids = new ArrayList<>();
        // strs must not be null, because trim is called on it before the blank check. A blank
        // input returns an empty list.
        if (StringUtil.isBlank(strs.trim())) {
            return ids;
        }
        // String.split treats the separator as a regular expression, so characters such as | or .
        // act as regex syntax rather than literals. A blank separator falls back to a comma.
        String[] tmpIds = strs.split(StringUtil.isBlank(split) ? "," : split);
        for (String tmpId : tmpIds) {
            // Pieces are trimmed and blank ones are dropped, so a, ,b with a comma separator gives
            // [a, b].
            if (!StringUtil.isBlank(tmpId.trim())) {
                ids.add(tmpId.trim());
            }
        }
        return ids;
    }

    /**
     * 查询质检评分细项历史列表
     *
     * 获取满足查询条件的评分细项历史列表。
     *
     * @param query 查询参数
     * @return 评分细项历史列表
     */
    @ApiOperation(value = "listPageVoiceDetectScoreItemsByRecordId", notes = "质检评分细项历史列表")
    @PostMapping(path = "/scoreItem/list/history")
    public AMISResponseDTO<DetectScoreItemDRO> listPageScoreItemHistoryByQuery(@RequestBody DetectScoreItemQuery query) {
        // History items come back in the same page shape as the current score items, and a null
        // result likewise becomes an empty page.
        AMISListData<DetectScoreItemDRO> results = DubboMdsResponseUtils.resultToNull(() -> this.detectRecordListRemoteService.listPageScoreItemHistoryByQuery(query));
        if (Objects.nonNull(results)) {
            return AMISResponseDTO.successPage(results.getItems(), results.getTotal());
        }
        return AMISResponseDTO.successPage(Collections.emptyList(), 0);
    }

    /**
     * 获取质检记录综合信息
     *
     * 获取指定质检记录ID的综合信息。
     *
     * @param recordId 质检记录ID
     * @return 质检记录综合信息
     */
    @ApiOperation(value = "getRecordComprehensiveById", notes = "质检记录综合信息")
    @GetMapping(path = "/comprehensive")
    public AMISResponseDTO<DetectRecordComprehensiveDRO> getRecordComprehensiveById(@RequestParam("recordId") Long recordId) {
        DetectRecordComprehensiveDRO result = DubboMdsResponseUtils.resultToNull(() -> this.detectRecordListRemoteService.getRecordComprehensiveById(recordId));
        if (Objects.nonNull(result)) {
            return AMISResponseDTO.success(result);
        }
        // A null comprehensive result yields a success response with no data.
        return AMISResponseDTO.success();
    }

    /**
     * 分页查询质检信息收集
     *
     * 获取满足收集查询条件的质检信息收集列表。
     *
     * @param query 查询参数
     * @return 质检信息收集列表
     */
    @ApiOperation(value = "listPageCollectionByQuery", notes = "分页查询质检信息收集")
    @PostMapping(path = "/collection/list")
    public AMISResponseDTO<DetectCollectionInfoDRO> listPageCollectionByQuery(@RequestBody DetectCollectionInfoQuery query) {
        // A null collection result becomes an empty page with total 0, matching the other list
        // endpoints.
        AMISListData<DetectCollectionInfoDRO> results = DubboMdsResponseUtils.resultToNull(() -> this.detectRecordListRemoteService.listPageCollectionByQuery(query));
        if (Objects.nonNull(results)) {
            return AMISResponseDTO.successPage(results.getItems(), results.getTotal());
        }
        return AMISResponseDTO.successPage(Collections.emptyList(), 0);
    }

    /**
     * 获取质检记录模板历史
     *
     * 获取指定质检记录ID的模板历史列表。
     *
     * @param recordId 质检记录ID
     * @return 模板历史列表
     */
    @ApiOperation(value = "listRecordHistoryOptionById", notes = "质检记录模板历史")
    @GetMapping(path = "/history/template")
    public AMISResponseDTO<OptionData<Long>> listRecordHistoryOptionById(@RequestParam("recordId") Long recordId) {
        // A null option list yields a success response with no data, not an empty option list.
        OptionData<Long> result = DubboMdsResponseUtils.resultToNull(() -> this.detectRecordListRemoteService.listRecordHistoryOptionById(recordId));
        if (Objects.nonNull(result)) {
            return AMISResponseDTO.success(result);
        }
        return AMISResponseDTO.success();
    }

    /**
     * 根据id查询语音质检记录列表
     *
     * @param query 查询参数
     * @return 语音转文字内容列表
     */
    @ApiOperation(value = "根据id查询语音质检记录", response = AMISResponseDTO.class)
    @GetMapping("/voiceRecord/content")
    AMISResponseDTO<DezhuAsrDRO> listPageVoiceByRecordId(@ApiParam(value = "query",required = true) DetectRecordQuery query){
        // query has no RequestBody annotation, so Spring binds its fields from the request
        // parameters of this GET call. A null remote result again becomes an empty page.
        AMISListData<DezhuAsrDRO> amisListData = DubboMdsResponseUtils.resultToNull(() -> this.detectRecordListRemoteService.listPageVoiceToTextByRecordId(query));
        if (Objects.nonNull(amisListData)) {
            return AMISResponseDTO.successPage(amisListData.getItems(), amisListData.getTotal());
        }
        return AMISResponseDTO.successPage(Collections.emptyList(), 0);
    }
}

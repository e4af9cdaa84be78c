package com.zallabex.biz.mds.stub;

import com.alibaba.fastjson.JSONObject;
import com.zallabex.base.common.data.dubbo.interfaces.area.AreaListRemoteService;
import com.zallabex.biz.mds.common.dio.DetectPicStandardBatchDIO;
import com.zallabex.biz.mds.common.dio.DetectSceneDIO;
import com.zallabex.biz.mds.common.dio.DetectVoiceStandardDIO;
import com.zallabex.biz.mds.common.dio.DictDIO;
import com.zallabex.biz.mds.common.dio.VoiceTranslateDIO;
import com.zallabex.biz.mds.common.dio.qcms.scene.config.QcmsSceneConfigAddDIO;
import com.zallabex.biz.mds.common.dio.qcms.scene.config.QcmsSceneConfigModifyDIO;
import com.zallabex.biz.mds.common.dio.qcms.scene.config.QcmsSceneConfigModifyStatusDIO;
import com.zallabex.biz.mds.common.dio.strategy.DetectStrategyDIO;
import com.zallabex.biz.mds.common.dro.DetectCollectionInfoDRO;
import com.zallabex.biz.mds.common.dro.DetectPicStandardDRO;
import com.zallabex.biz.mds.common.dro.DetectRecordComprehensiveDRO;
import com.zallabex.biz.mds.common.dro.DetectRecordDRO;
import com.zallabex.biz.mds.common.dro.DetectSceneDRO;
import com.zallabex.biz.mds.common.dro.DetectSceneParamDRO;
import com.zallabex.biz.mds.common.dro.DetectScoreItemDRO;
import com.zallabex.biz.mds.common.dro.DetectScoreItemMatchedRuleDRO;
import com.zallabex.biz.mds.common.dro.DetectVoiceStandardDRO;
import com.zallabex.biz.mds.common.dro.DezhuAsrDRO;
import com.zallabex.biz.mds.common.dro.DictDRO;
import com.zallabex.biz.mds.common.dro.qcms.scene.config.QcmsSceneConfigDRO;
import com.zallabex.biz.mds.common.dro.strategy.DetectStrategyDRO;
import com.zallabex.biz.mds.common.enums.qcms.SceneConfigStatusEnum;
import com.zallabex.biz.mds.common.query.DetectCollectionInfoQuery;
import com.zallabex.biz.mds.common.query.DetectRecordQuery;
import com.zallabex.biz.mds.common.query.DetectSceneQuery;
import com.zallabex.biz.mds.common.query.DetectScoreItemQuery;
import com.zallabex.biz.mds.common.query.DictQuery;
import com.zallabex.biz.mds.common.query.qcms.scene.config.QcmsSceneConfigQuery;
import com.zallabex.biz.mds.common.query.strategy.DetectStrategyQuery;
import com.zallabex.biz.mds.dubbo.interfaces.detection.MediaDetectionRemoteService;
import com.zallabex.biz.mds.dubbo.interfaces.dict.DictListRemoteService;
import com.zallabex.biz.mds.dubbo.interfaces.dict.DictModifyRemoteService;
import com.zallabex.biz.mds.dubbo.interfaces.qcms.scene.config.QcmsSceneConfigListRemoteService;
import com.zallabex.biz.mds.dubbo.interfaces.qcms.scene.config.QcmsSceneConfigModifyRemoteService;
import com.zallabex.biz.mds.dubbo.interfaces.record.DetectRecordListRemoteService;
import com.zallabex.biz.mds.dubbo.interfaces.scene.DetectSceneListRemoteService;
import com.zallabex.biz.mds.dubbo.interfaces.scene.DetectSceneModifyRemoteService;
import com.zallabex.biz.mds.dubbo.interfaces.strategy.DetectStrategyListRemoteService;
import com.zallabex.biz.mds.dubbo.interfaces.strategy.DetectStrategyModifyRemoteService;
import com.zallabex.common.dto2.AMISListData;
import com.zallabex.common.dto2.OptionData;
import com.zallabex.common.dto2.ResponseDTO;
import com.zallabex.common.dto2.data.LayuiTableDO;

import java.util.List;
import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Supplier;

import org.apache.dubbo.config.ApplicationConfig;
import org.apache.dubbo.config.ProtocolConfig;
import org.apache.dubbo.config.RegistryConfig;
import org.apache.dubbo.config.ServiceConfig;
import org.apache.dubbo.config.bootstrap.DubboBootstrap;
import org.apache.dubbo.rpc.model.FrameworkModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ch.qos.logback.classic.Level;

import static com.zallabex.biz.mds.stub.MdsStore.options;
import static com.zallabex.biz.mds.stub.MdsStore.page;

/**
 * Stand-in for the remote MDS business service and the base-data area service: one Dubbo provider,
 * no registry, exporting every interface the admin calls at version 1.0 on port mds.stub.port
 * (20880), and doing the work on an in-memory store seeded from mds-stub-data.json. Speech
 * recognition is not rebuilt: asyncVoiceTranslation only queues the records of the asked time range.
 */
public class MdsStubServer {

    private static final Logger log = LoggerFactory.getLogger(MdsStubServer.class);

    /** The media type of voice scenes (see the mediaType options in the data file). */
    private static final int MEDIA_TYPE_VOICE = 2;

    private final MdsStore store = new MdsStore();

    /** Record ids queued for speech recognition, oldest first. */
    private final Queue<Long> translationQueue = new ConcurrentLinkedQueue<>();

    private DubboBootstrap bootstrap;

    public static void main(String[] args) {
        ((ch.qos.logback.classic.Logger) LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME)).setLevel(Level.INFO);
        new MdsStubServer().start(Integer.getInteger("mds.stub.port", 20880)).await();
    }

    public MdsStore getStore() {
        return store;
    }

    public Queue<Long> getTranslationQueue() {
        return translationQueue;
    }

    public DubboBootstrap start(int port) {
        ApplicationConfig application = new ApplicationConfig("mds-stub-server");
        application.setQosEnable(false);
        bootstrap = DubboBootstrap.newInstance(new FrameworkModel()).application(application)
                .registry(new RegistryConfig(RegistryConfig.NO_AVAILABLE)).protocol(new ProtocolConfig("dubbo", port));
        export(DictListRemoteService.class, new DictList());
        export(DictModifyRemoteService.class, new DictModify());
        export(DetectSceneListRemoteService.class, new SceneList());
        export(DetectSceneModifyRemoteService.class, new SceneModify());
        export(MediaDetectionRemoteService.class, this::asyncVoiceTranslation);
        export(DetectStrategyListRemoteService.class, new StrategyList());
        export(DetectStrategyModifyRemoteService.class, new StrategyModify());
        export(DetectRecordListRemoteService.class, new RecordList());
        export(QcmsSceneConfigListRemoteService.class, new QcmsList());
        export(QcmsSceneConfigModifyRemoteService.class, new QcmsModify());
        export(AreaListRemoteService.class, new AreaList());
        return bootstrap.start();
    }

    private <T> void export(Class<T> type, T ref) {
        ServiceConfig<T> service = new ServiceConfig<>();
        service.setInterface(type);
        service.setRef(ref);
        service.setVersion("1.0");
        bootstrap.service(service);
    }

    private static <T> ResponseDTO<T> found(T data, String what) {
        return Objects.isNull(data) ? ResponseDTO.fail(what + "不存在") : ResponseDTO.success(data);
    }

    /** Runs the change when the row with that id is stored, else answers that it doesn't exist. */
    private ResponseDTO<Integer> ifFound(String table, String key, Object id, String what, Supplier<Integer> change) {
        return id == null || store.rows(table, key, id).isEmpty() ? ResponseDTO.fail(what + "不存在") : ResponseDTO.success(change.get());
    }

    private ResponseDTO<Integer> asyncVoiceTranslation(VoiceTranslateDIO dio) {
        if (dio.getStartTime() == null || dio.getEndTime() == null) {
            return ResponseDTO.fail("语音转写时间范围不能为空");
        }
        List<JSONObject> rows = store.find("record", row -> !row.getDate("createTime").before(dio.getStartTime())
                && !row.getDate("createTime").after(dio.getEndTime()));
        rows.forEach(row -> translationQueue.add(row.getLong("recordId")));
        log.info("queued for speech recognition: {}", translationQueue);
        return ResponseDTO.success(rows.size());
    }

    private class DictList implements DictListRemoteService {
        public ResponseDTO<DictDRO> getById(Integer dictId) {
            return found(store.one("dict", "dictId", dictId, DictDRO.class), "语音场景参数");
        }

        public ResponseDTO<AMISListData<DictDRO>> listPageByQuery(DictQuery query) {
            return ResponseDTO.success(page(store.all("dict"), query, DictDRO.class));
        }

        public ResponseDTO<OptionData<Integer>> listDictValueOption(Integer dictId) {
            return ResponseDTO.success(options(store.rows("dictValue", "dictId", dictId), "value", "label", Integer.class));
        }
    }

    private class DictModify implements DictModifyRemoteService {
        public ResponseDTO<Integer> modifyDescribe(DictDIO dio) {
            return ifFound("dict", "dictId", dio.getDictId(), "语音场景参数", () -> store.save("dict", "dictId", dio).getInteger("dictId"));
        }

        public ResponseDTO<Integer> modifyStatusBatch(List<Integer> ids, Integer status, String operator) {
            return ResponseDTO.success(store.modifyStatus("dict", "dictId", ids, status, operator));
        }
    }

    private class SceneList implements DetectSceneListRemoteService {
        public ResponseDTO<DetectSceneDRO> getById(Integer sceneId) {
            return found(store.one("scene", "sceneId", sceneId, DetectSceneDRO.class), "质检场景");
        }

        public ResponseDTO<DetectPicStandardDRO> getPicStandardBySceneId(Integer sceneId) {
            return ResponseDTO.success(store.one("picStandard", "sceneId", sceneId, DetectPicStandardDRO.class));
        }

        public ResponseDTO<DetectVoiceStandardDRO> getVoiceStandardBySceneId(Integer sceneId) {
            return ResponseDTO.success(store.one("voiceStandard", "sceneId", sceneId, DetectVoiceStandardDRO.class));
        }

        public ResponseDTO<AMISListData<DetectSceneDRO>> listPageByQuery(DetectSceneQuery query) {
            return ResponseDTO.success(page(store.all("scene"), query, DetectSceneDRO.class));
        }

        public ResponseDTO<OptionData<Integer>> listDictOption(Integer sceneId) {
            return ResponseDTO.success(options(store.rows("dict", "sceneId", sceneId), "dictId", "name", Integer.class));
        }

        public ResponseDTO<OptionData<Integer>> listOptionScene() {
            return ResponseDTO.success(options(store.all("scene"), "sceneId", "name", Integer.class));
        }

        public ResponseDTO<OptionData<Integer>> listOptionVoiceDetectScene() {
            return ResponseDTO.success(options(store.rows("scene", "mediaType", MEDIA_TYPE_VOICE), "sceneId", "name", Integer.class));
        }

        public ResponseDTO<OptionData<Integer>> listOptionDetectStatus() {
            return option("detectStatus");
        }

        public ResponseDTO<OptionData<Integer>> listOptionMediaType() {
            return option("mediaType");
        }

        public ResponseDTO<OptionData<Integer>> listOptionMediaScene() {
            return option("mediaScene");
        }

        public ResponseDTO<OptionData<Integer>> listOptionDetectType() {
            return option("detectType");
        }

        public ResponseDTO<OptionData<Integer>> listOptionModelByDetectType(Integer detectType) {
            return ResponseDTO.success(options(store.rows("model", "detectType", detectType), "value", "label", Integer.class));
        }

        private ResponseDTO<OptionData<Integer>> option(String table) {
            return ResponseDTO.success(options(store.all(table), "value", "label", Integer.class));
        }
    }

    private class SceneModify implements DetectSceneModifyRemoteService {
        public ResponseDTO<Integer> modifyStatusBatch(List<Integer> sceneIds, Integer status, String operator) {
            return ResponseDTO.success(store.modifyStatus("scene", "sceneId", sceneIds, status, operator));
        }

        public ResponseDTO<DetectSceneDRO> addModifyDetectScene(DetectSceneDIO dio) {
            return ResponseDTO.success(store.save("scene", "sceneId", dio).toJavaObject(DetectSceneDRO.class));
        }

        public ResponseDTO<Integer> modifyPicStandardBySceneId(DetectPicStandardBatchDIO dio) {
            return ifFound("scene", "sceneId", dio.getSceneId(), "质检场景", () -> store.save("picStandard", "sceneId", dio).getInteger("sceneId"));
        }

        public ResponseDTO<Integer> modifyVoiceStandardBySceneId(DetectVoiceStandardDIO dio) {
            return ifFound("scene", "sceneId", dio.getSceneId(), "质检场景",
                    () -> store.save("voiceStandard", "standardId", dio).getInteger("standardId"));
        }
    }

    private class StrategyList implements DetectStrategyListRemoteService {
        public ResponseDTO<DetectStrategyDRO> getById(Integer strategyId) {
            return found(store.one("strategy", "strategyId", strategyId, DetectStrategyDRO.class), "质检策略");
        }

        public ResponseDTO<AMISListData<DetectStrategyDRO>> listPageByQuery(DetectStrategyQuery query) {
            return ResponseDTO.success(page(store.all("strategy"), query, DetectStrategyDRO.class));
        }
    }

    private class StrategyModify implements DetectStrategyModifyRemoteService {
        public ResponseDTO<Integer> addModify(DetectStrategyDIO dio) {
            return ResponseDTO.success(store.save("strategy", "strategyId", dio).getInteger("strategyId"));
        }

        public ResponseDTO<Integer> modifyStatusBatch(List<Integer> ids, Integer status, String operator) {
            return ResponseDTO.success(store.modifyStatus("strategy", "strategyId", ids, status, operator));
        }
    }

    private class RecordList implements DetectRecordListRemoteService {
        public ResponseDTO<DetectRecordDRO> getRecordById(Long recordId) {
            return found(store.one("record", "recordId", recordId, DetectRecordDRO.class), "质检记录");
        }

        public ResponseDTO<DetectSceneParamDRO> getSceneParamById(Long recordId) {
            return ResponseDTO.success(store.one("sceneParam", "recordId", recordId, DetectSceneParamDRO.class));
        }

        public ResponseDTO<AMISListData<DetectRecordDRO>> listPageByQuery(DetectRecordQuery query) {
            return ResponseDTO.success(page(store.rows("record", "recordId", query.getDetectRecordId()), query, DetectRecordDRO.class));
        }

        public ResponseDTO<AMISListData<DetectScoreItemDRO>> listPageScoreItemByQuery(DetectScoreItemQuery query) {
            return ResponseDTO.success(page(store.rows("scoreItem", "recordId", query.getRecordId()), query, DetectScoreItemDRO.class));
        }

        public ResponseDTO<AMISListData<DetectScoreItemDRO>> listPageScoreItemHistoryByQuery(DetectScoreItemQuery query) {
            return ResponseDTO.success(page(store.rows("scoreItemHistory", "recordId", query.getRecordId()), query, DetectScoreItemDRO.class));
        }

        public ResponseDTO<List<DetectScoreItemMatchedRuleDRO>> listItemMatchedRulesByItemId(Long itemId) {
            return ResponseDTO.success(store.list("matchedRule", "itemId", itemId, DetectScoreItemMatchedRuleDRO.class));
        }

        public ResponseDTO<DetectRecordComprehensiveDRO> getRecordComprehensiveById(Long recordId) {
            return ResponseDTO.success(store.one("comprehensive", "recordId", recordId, DetectRecordComprehensiveDRO.class));
        }

        public ResponseDTO<AMISListData<DetectCollectionInfoDRO>> listPageCollectionByQuery(DetectCollectionInfoQuery query) {
            return ResponseDTO.success(page(store.rows("collection", "recordId", query.getRecordId()), query, DetectCollectionInfoDRO.class));
        }

        public ResponseDTO<OptionData<Long>> listRecordHistoryOptionById(Long recordId) {
            return ResponseDTO.success(options(store.rows("recordHistory", "recordId", recordId), "value", "label", Long.class));
        }

        public ResponseDTO<AMISListData<DezhuAsrDRO>> listPageVoiceToTextByRecordId(DetectRecordQuery query) {
            return ResponseDTO.success(page(store.rows("asr", "recordId", query.getDetectRecordId()), query, DezhuAsrDRO.class));
        }
    }

    private class QcmsList implements QcmsSceneConfigListRemoteService {
        public ResponseDTO<LayuiTableDO<QcmsSceneConfigDRO>> listPageQcmsSceneConfig(QcmsSceneConfigQuery query) {
            AMISListData<QcmsSceneConfigDRO> page = page(store.rows("qcmsSceneConfig", "parentId", query.getParentId()), query, QcmsSceneConfigDRO.class);
            return ResponseDTO.success(new LayuiTableDO<>(page.getTotal(), page.getItems()));
        }

        public ResponseDTO<List<QcmsSceneConfigDRO>> listQcmsSceneConfig(QcmsSceneConfigQuery query) {
            return ResponseDTO.success(store.list("qcmsSceneConfig", "parentId", query.getParentId(), QcmsSceneConfigDRO.class));
        }

        public ResponseDTO<QcmsSceneConfigDRO> getQcmsSceneConfigById(Long sceneId) {
            return ResponseDTO.success(store.one("qcmsSceneConfig", "sceneId", sceneId, QcmsSceneConfigDRO.class));
        }
    }

    private class QcmsModify implements QcmsSceneConfigModifyRemoteService {
        public ResponseDTO<Integer> addQcmsSceneConfig(QcmsSceneConfigAddDIO dio) {
            if (Objects.isNull(dio.getStatus())) {
                dio.setStatus(SceneConfigStatusEnum.DISABLE.getCode());
            }
            return ResponseDTO.success(store.save("qcmsSceneConfig", "sceneId", dio).getInteger("sceneId"));
        }

        public ResponseDTO<Integer> modifyQcmsSceneConfig(QcmsSceneConfigModifyDIO dio) {
            return modify(dio.getSceneId(), dio);
        }

        public ResponseDTO<Integer> modifyQcmsSceneConfigStatus(QcmsSceneConfigModifyStatusDIO dio) {
            return modify(dio.getSceneId(), dio);
        }

        public ResponseDTO<Integer> batchDeleteByKeys(List<Long> sceneIds) {
            return ResponseDTO.success(store.delete("qcmsSceneConfig", "sceneId", sceneIds));
        }

        private ResponseDTO<Integer> modify(Integer sceneId, Object dio) {
            return ifFound("qcmsSceneConfig", "sceneId", sceneId, "质检场景", () -> store.save("qcmsSceneConfig", "sceneId", dio).getInteger("sceneId"));
        }
    }

    private class AreaList implements AreaListRemoteService {
        public ResponseDTO<OptionData<Integer>> listOptionAllProvince() {
            return ResponseDTO.success(options(store.all("province"), "value", "label", Integer.class));
        }

        public ResponseDTO<OptionData<Integer>> listOptionAllCity() {
            return ResponseDTO.success(options(store.all("city"), "value", "label", Integer.class));
        }
    }
}

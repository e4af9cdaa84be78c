package com.zallabex.bfm.mds.admin.util;

import com.zallabex.base.plat.engine.common.enums.PlatRespCodeEnum;
import com.zallabex.biz.mds.common.exception.ZmnBizMdsException;
import com.zallabex.common.dto2.Option;
import com.zallabex.common.dto2.OptionData;
import com.zallabex.common.dto2.ResponseDTO;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Supplier;

/**
 * Unwraps remote ResponseDTO results. The resultTo*Null/Empty variants turn failure into a default
 * value; the Throw variants turn it into ZmnBizMdsException.
 */
public class DubboMdsResponseUtils {

    /**
     * 封装 dubbo 接口调用结果ResponseDTO 逻辑，null 表示异常
     *
     * @param <T> 返回类型
     * @param supplier 接口调用方法
     * @return 结果
     */
    public static <T> T resultToNull(Supplier<ResponseDTO<T>> supplier) {
        // 调用 Dubbo 服务
        ResponseDTO<T> responseDTO = supplier.get();
        // A null response and an unsuccessful response are treated alike, so callers cannot tell a
        // failure from a successful null result.
        if (Objects.isNull(responseDTO) || !responseDTO.isSuccess()) {
            return null;
        }
        return responseDTO.getData();
    }

    /**
     * 封装 dubbo 接口调用结果ResponseDTO 逻辑，空表示异常
     *
     * @param <T> 元素类型
     * @param supplier 接口调用方法
     * @return 结果
     */
    public static <T> List<T> resultToEmptyList(Supplier<ResponseDTO<List<T>>> supplier) {
        // 调用 Dubbo 服务
        ResponseDTO<List<T>> responseDTO = supplier.get();
        if (Objects.isNull(responseDTO) || !responseDTO.isSuccess()) {
            // Failure becomes an empty list, which is immutable; callers must not add to it.
            return Collections.emptyList();
        }
        return responseDTO.getData();
    }

    /**
     * 封装 dubbo 接口调用结果ResponseDTO 逻辑，空表示异常
     *
     * @return 结果
     */
    public static List<Option<Integer>> resultToOptionList(Supplier<ResponseDTO<OptionData<Integer>>> supplier) {
        // 调用 Dubbo 服务
        ResponseDTO<OptionData<Integer>> responseDTO = supplier.get();
        if (Objects.isNull(responseDTO) || !responseDTO.isSuccess()) {
            return Collections.emptyList();
        }
        OptionData<Integer> optionData = responseDTO.getData();
        // A successful response must carry non-null option data, otherwise reading the options
        // fails.
        return optionData.getOptions();
    }

    /**
     * 封装 dubbo 接口调用结果ResponseDTO 逻辑，异常表示异常
     *
     * @param <T> 返回类型
     * @param supplier 接口调用方法
     * @return 结果
     */
    public static <T> T resultToThrow(Supplier<ResponseDTO<T>> supplier) {
        // 调用 Dubbo 服务
        ResponseDTO<T> responseDTO = supplier.get();
        // A null response means the remote service gave no answer; it is reported with the
        // third-party service error code rather than a message.
        if (Objects.isNull(responseDTO)) {
            throw new ZmnBizMdsException(PlatRespCodeEnum.ERROR_CODE_THIRD_SERVICE_ERROR.getCode());
        }

        // An unsuccessful response keeps the remote message so the caller sees the service's own
        // reason.
        if (!responseDTO.isSuccess()) {
            throw new ZmnBizMdsException(responseDTO.getMessage());
        }

        return responseDTO.getData();
    }

    /**
     * 封装 dubbo 接口调用结果 ResponseDTO 逻辑，异常表示异常
     *
     * @param supplier 接口调用方法
     * @param errorMsg 错误信息
     * @param <T> 元素类型
     * @return dubbo 返回结果
     */
    public static <T> T resultToThrow(Supplier<ResponseDTO<T>> supplier, String errorMsg) {
        // 调用 Dubbo 服务
        ResponseDTO<T> responseDTO = supplier.get();
        // The caller's message replaces the remote one, and null and unsuccessful responses both
        // use it.
        if (Objects.isNull(responseDTO) || !responseDTO.isSuccess()) {
            throw new ZmnBizMdsException(errorMsg);
        }
        return responseDTO.getData();
    }

    /**
     * 封装 dubbo 接口调用结果 ResponseDTO 逻辑，异常表示异常
     *
     * @param supplier 接口调用方法
     * @param errorMsg 错误信息
     * @param <T> 元素类型
     * @return dubbo 返回结果
     */
    public static <T> List<T> resultListToThrow(Supplier<ResponseDTO<List<T>>> supplier, String errorMsg) {
        // 调用 Dubbo 服务
        ResponseDTO<List<T>> responseDTO = supplier.get();
        if (Objects.isNull(responseDTO) || !responseDTO.isSuccess()) {
            throw new ZmnBizMdsException(errorMsg);
        }
        return responseDTO.getData();
    }

    /**
     * 封装 dubbo 接口调用结果 ResponseDTO 逻辑，异常表示异常
     *
     * @param supplier 接口调用方法
     * @param <T> 元素类型
     * @return dubbo 返回结果
     */
    public static <T> List<T> resultListToThrow(Supplier<ResponseDTO<List<T>>> supplier) {
        ResponseDTO<List<T>> responseDTO = supplier.get();
        // Same order as the single-value version: the null check comes first so isSuccess is never
        // called on null.
        if (Objects.isNull(responseDTO)) {
            throw new ZmnBizMdsException(PlatRespCodeEnum.ERROR_CODE_THIRD_SERVICE_ERROR.getCode());
        }

        if (!responseDTO.isSuccess()) {
            throw new ZmnBizMdsException(responseDTO.getMessage());
        }

        return responseDTO.getData();
    }
}

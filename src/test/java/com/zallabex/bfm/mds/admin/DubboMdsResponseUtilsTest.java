/*
 * Unit tests of the helpers that unwrap a remote ResponseDTO passed in as a supplier. The null and
 * empty variants turn a null reply or a failed one into null or an empty list. The throw variants
 * raise ZmnBizMdsException, and its message depends on which failure happened and whether the
 * caller gave one.
 */
package com.zallabex.bfm.mds.admin;

import com.zallabex.base.plat.engine.common.enums.PlatRespCodeEnum;
import com.zallabex.bfm.mds.admin.util.DubboMdsResponseUtils;
import com.zallabex.biz.mds.common.exception.ZmnBizMdsException;
import com.zallabex.common.dto2.Option;
import com.zallabex.common.dto2.OptionData;
import com.zallabex.common.dto2.ResponseDTO;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class DubboMdsResponseUtilsTest {

    /**
     * A shared failed reply with a message and no data, reused by the null, empty and throw cases.
     */
    private static final ResponseDTO<List<String>> FAILED = ResponseDTO.fail("远程失败");

    @Test
    void nullAndEmptyVariantsTurnFailureIntoDefaults() {
        // A supplier returning null and a failed reply are treated alike; only a success yields
        // its data.
        assertNull(DubboMdsResponseUtils.resultToNull(() -> null));
        assertNull(DubboMdsResponseUtils.resultToNull(() -> FAILED));
        assertEquals("ok", DubboMdsResponseUtils.resultToNull(() -> ResponseDTO.success("ok")));
        assertEquals(Collections.emptyList(), DubboMdsResponseUtils.resultToEmptyList(() -> FAILED));
        // resultToOptionList unwraps the OptionData, so a success returns the inner options list
        // rather than the wrapper.
        assertEquals(Collections.emptyList(), DubboMdsResponseUtils.resultToOptionList(() -> ResponseDTO.fail("远程失败")));
        List<Option<Integer>> options = Collections.singletonList(new Option<>(1, "一"));
        assertEquals(options, DubboMdsResponseUtils.resultToOptionList(() -> ResponseDTO.success(new OptionData<>(options))));
    }

    @Test
    void throwVariantsCarryTheRemoteTheCallersOrTheThirdServiceMessage() {
        String thirdService = PlatRespCodeEnum.ERROR_CODE_THIRD_SERVICE_ERROR.getMessage();
        // A null reply has no message of its own, so the third-service error text is used. A
        // failed reply carries its own message, and a message given by the caller replaces both.
        assertEquals(thirdService, assertThrows(ZmnBizMdsException.class, () -> DubboMdsResponseUtils.resultToThrow(() -> null)).getMessage());
        assertEquals("远程失败", assertThrows(ZmnBizMdsException.class, () -> DubboMdsResponseUtils.resultToThrow(() -> FAILED)).getMessage());
        assertEquals("自定义", assertThrows(ZmnBizMdsException.class, () -> DubboMdsResponseUtils.resultToThrow(() -> FAILED, "自定义")).getMessage());
        // resultListToThrow follows the same message rules and returns the list itself on success.
        assertEquals(thirdService, assertThrows(ZmnBizMdsException.class, () -> DubboMdsResponseUtils.resultListToThrow(() -> null)).getMessage());
        assertEquals("远程失败", assertThrows(ZmnBizMdsException.class, () -> DubboMdsResponseUtils.resultListToThrow(() -> FAILED)).getMessage());
        assertEquals("自定义", assertThrows(ZmnBizMdsException.class, () -> DubboMdsResponseUtils.resultListToThrow(() -> null, "自定义")).getMessage());
        assertEquals("[ok]", DubboMdsResponseUtils.resultListToThrow(() -> ResponseDTO.success(Collections.singletonList("ok"))).toString());
    }
}

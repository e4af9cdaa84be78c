/*
 * Unit tests of BaseController helpers, run without Spring: one-based list paging, the dynamic
 * ratio map, and the staff getters when nobody is signed in.
 */
package com.zallabex.bfm.mds.admin;

import com.zallabex.bfm.mds.admin.controller.BaseController;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class BaseControllerTest {

    @Test
    void listPageCutsOneBasedPagesAndPastTheEndIsEmpty() {
        List<Integer> rows = Arrays.asList(1, 2, 3, 4, 5);
        // Pages are one-based: page 2 of size 2 over five rows skips two rows and takes 3 and 4.
        // Page 3 keeps only the last row, and a start at or past the end gives an empty list, not
        // an exception.
        assertEquals(Arrays.asList(3, 4), BaseController.listPage(rows, 2, 2));
        assertEquals(Collections.singletonList(5), BaseController.listPage(rows, 3, 2));
        assertEquals(Collections.emptyList(), BaseController.listPage(rows, 2, 5));
        assertEquals(Collections.emptyList(), BaseController.listPage(rows, 4, 2));
    }

    @Test
    void ratioDynamicSetSkipsQuickSetAndLetsToBeEffectiveWin() {
        BaseController controller = new BaseController();
        Map<String, Object> data = new HashMap<>();
        // A flag of true writes nothing. With false, 0.8 is stored under the key "7". With null
        // and a last value of 0.0, the ratio 0.3 is stored under "8".
        controller.ratioDynamicSet(data, true, 0.5, 7, 0.8);
        assertEquals(Collections.emptyMap(), data);
        controller.ratioDynamicSet(data, false, 0.5, 7, 0.8);
        assertEquals(0.8, data.get("7"));
        controller.ratioDynamicSet(data, null, 0.3, 8, 0.0);
        assertEquals(0.3, data.get("8"));
    }

    @Test
    void staffGettersDefaultWhenNobodyIsSignedIn() {
        BaseController controller = new BaseController();
        // With no signed-in user the getters return 0 and empty strings rather than null.
        assertEquals(0, controller.getMcStaffId());
        assertEquals("", controller.getMcStaffRealName());
        assertEquals("", controller.getMcStaffName());
    }
}

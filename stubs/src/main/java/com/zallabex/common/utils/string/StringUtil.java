package com.zallabex.common.utils.string;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for outside code (the maker's common library): blank checks and id lists.
 */
public class StringUtil {

    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * Parses a comma-separated string such as "1, 2,3" into integers; blank pieces are skipped.
     */
    public static List<Integer> convertStrsToList(String strs) {
        List<Integer> ids = new ArrayList<>();
        if (isBlank(strs)) {
            return ids;
        }
        for (String piece : strs.split(",")) {
            if (isNotBlank(piece)) {
                ids.add(Integer.valueOf(piece.trim()));
            }
        }
        return ids;
    }
}

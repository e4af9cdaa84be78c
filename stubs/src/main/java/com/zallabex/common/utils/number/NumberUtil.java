package com.zallabex.common.utils.number;

/**
 * Stand-in for outside code (the maker's common library): null-or-zero checks on numbers.
 */
public class NumberUtil {

    public static boolean isNullOrZero(Number number) {
        return number == null || number.doubleValue() == 0;
    }

    public static boolean isNotNullOrZero(Number number) {
        return !isNullOrZero(number);
    }
}

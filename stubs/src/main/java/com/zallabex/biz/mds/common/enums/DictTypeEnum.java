package com.zallabex.biz.mds.common.enums;

import java.util.Arrays;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Stand-in for outside code (the MDS service API): the kinds of dict (scene parameter).
 */
@Getter
@AllArgsConstructor
public enum DictTypeEnum {
    TEXT(1, "文本"),
    NUMBER(2, "数字"),
    SELECT(3, "下拉选项");

    private final Integer type;
    private final String name;

    public static String getEnumName(Integer type) {
        return Arrays.stream(values()).filter(e -> Objects.equals(e.type, type)).map(DictTypeEnum::getName).findFirst().orElse("");
    }
}

/*
 * Payload for rendering a dynamic AMIS form. controls holds each form item's property map, and
 * data maps each item's name to its value, so {"name1":"值1"} fills the item named name1.
 */
package com.zallabex.bfm.mds.admin.dto;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * @Description 动态表单渲染
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class AmisDynamicDRO implements Serializable {

    /**
     * Fixed serialization version for this Serializable DTO.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 表单项值 对应表单项属性name赋值 例如{"name1":"值1"}
     */
    @ApiModelProperty("表单项值 对应表单项属性name赋值 例如{'name1':'值1'}")
    private Map<String, Object> data;

    /**
     * 表单项属性
     */
    @ApiModelProperty("表单项属性")
    private List<Map<String, Object>> controls;
}

package com.zallabex.common.dto2.data;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Stand-in for outside code (the maker's common library): one table page, rows and count.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class LayuiTableDO<T> implements Serializable {
    private Integer count;
    private List<T> data;
}

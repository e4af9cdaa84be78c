package com.zallabex.common.dto2;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Stand-in for outside code (the maker's common library): one page of rows and the total count.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AMISListData<T> implements Serializable {
    private List<T> items;
    private Integer total;
}

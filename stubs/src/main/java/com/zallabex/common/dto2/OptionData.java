package com.zallabex.common.dto2;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Stand-in for outside code (the maker's common library): the options of an amis select.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class OptionData<T> implements Serializable {
    private List<Option<T>> options;
    private Integer total;

    public OptionData(List<Option<T>> options) {
        this(options, options.size());
    }
}

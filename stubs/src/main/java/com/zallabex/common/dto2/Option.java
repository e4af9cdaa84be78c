package com.zallabex.common.dto2;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Stand-in for outside code (the maker's common library): one option of an amis select.
 */
@Data
@NoArgsConstructor
public class Option<T> implements Serializable {
    private T value;
    private String label;
    private Boolean disabled;

    public Option(T value, String label) {
        this.value = value;
        this.label = label;
    }
}

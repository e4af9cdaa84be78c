package com.zallabex.common.dto2;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Stand-in for outside code (the maker's common library): the reply of a remote service.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ResponseDTO<T> implements Serializable {
    private boolean success;
    private String message;
    private T data;

    public static <T> ResponseDTO<T> success() {
        return success(null);
    }

    public static <T> ResponseDTO<T> success(T data) {
        return new ResponseDTO<>(true, "success", data);
    }

    public static <T> ResponseDTO<T> fail(String message) {
        return new ResponseDTO<>(false, message, null);
    }
}

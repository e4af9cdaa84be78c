package com.zallabex.common.dto2;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Stand-in for outside code (the maker's common library): the amis reply {status, msg, data};
 * status 0 is success, a page's data is {items, total}.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AMISResponseDTO<T> implements Serializable {
    private static final int STATUS_FAIL = 1;

    private int status;
    private T data;
    private String msg;

    public static <T> AMISResponseDTO<T> success() {
        return new AMISResponseDTO<>(0, null, "success");
    }

    public static <T> AMISResponseDTO<T> success(T data) {
        return new AMISResponseDTO<>(0, data, "success");
    }

    public static <T> AMISResponseDTO<T> success(String msg) {
        return new AMISResponseDTO<>(0, null, msg);
    }

    @SuppressWarnings("unchecked")
    public static <T> AMISResponseDTO<T> successPage(List<? extends T> items, Integer total) {
        return new AMISResponseDTO<>(0, (T) new AMISListData<>(items, total), "success");
    }

    public static <T> AMISResponseDTO<T> fail(String msg) {
        return new AMISResponseDTO<>(STATUS_FAIL, null, msg);
    }
}

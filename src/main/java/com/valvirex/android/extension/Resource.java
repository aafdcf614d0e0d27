/*
 * Holds a status together with optional data, a message and page info. The static factories set
 * the status, so only error carries a message and only successWithPage carries a PageResult.
 */
package com.valvirex.android.extension;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Resource<T> {
    @NonNull
    public ApiStatus status;
    @Nullable
    public T data;
    @Nullable
    public String message;

    @Nullable
    public  PageResult pageResult;


    public Resource(@NonNull ApiStatus status, @Nullable T data, @Nullable String message, @Nullable PageResult pageResult) {
        this.status = status;
        this.data = data;
        this.message = message;
        this.pageResult=pageResult;
    }

    public static <T> Resource<T> successWithPage(T data, PageResult pageResult) {
        return new Resource(ApiStatus.SUCCESS,data,null,pageResult);
    }

    public static <T> Resource<T> success(T data) {
        return new Resource(ApiStatus.SUCCESS,data,null,null);
    }

    @Override
    public String toString() {
        // pageResult is left out of this text.
        return "Resource{" + "status=" + status + ", data=" + data + ", message='" + message + '\'' + '}';
    }

    /**
     * Leaves all four fields null. They are public and can be assigned afterwards.
     */
    public Resource() {
    }

    public static <T> Resource<T> error(@Nullable T data, String msg) {
        return new Resource(ApiStatus.ERROR, data, msg,null);
    }

    public static <T> Resource<T> loading(@Nullable T data) {
        return new Resource(ApiStatus.LOADING, data, null,null);
    }
}

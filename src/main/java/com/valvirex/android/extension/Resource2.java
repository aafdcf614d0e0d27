package com.valvirex.android.extension;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Resource2<T> {
    @NonNull
    public ApiStatus status;
    @Nullable
    public T data;
    @Nullable
    public String message;

    @Nullable
    public  PageResult pageResult;


    public Resource2(@NonNull ApiStatus status, @Nullable T data, @Nullable String message, @Nullable PageResult pageResult) {
        this.status = status;
        this.data = data;
        this.message = message;
        this.pageResult=pageResult;
    }

    public static <T> Resource2<T> successWithPage(T data, PageResult pageResult) {
        return new Resource2(ApiStatus.SUCCESS,data,null,pageResult);
    }

    public static <T> Resource2<T> success(T data) {
        return new Resource2(ApiStatus.SUCCESS,data,null,null);
    }

    @Override
    public String toString() {
        return "Resource{" + "status=" + status + ", data=" + data + ", message='" + message + '\'' + '}';
    }

    public Resource2() {
    }

    public static <T> Resource2<T> error(@Nullable T data, String msg) {
        return new Resource2(ApiStatus.ERROR, data, msg,null);
    }

    public static <T> Resource2<T> loading(@Nullable T data) {
        return new Resource2(ApiStatus.LOADING, data, null,null);
    }
}

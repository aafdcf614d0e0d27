package com.valvirex.android.extension;

import androidx.annotation.g0;
import androidx.annotation.h0;

public class Resource2<T> {
    @g0
    public ApiStatus status;
    @h0
    public T data;
    @h0
    public String message;

    @h0
    public  PageResult pageResult;


    public Resource2(@g0 ApiStatus status, @h0 T data, @h0 String message, @h0 PageResult pageResult) {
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

    public static <T> Resource2<T> error(@h0 T data, String msg) {
        return new Resource2(ApiStatus.ERROR, data, msg,null);
    }

    public static <T> Resource2<T> loading(@h0 T data) {
        return new Resource2(ApiStatus.LOADING, data, null,null);
    }
}

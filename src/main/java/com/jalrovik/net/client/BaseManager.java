/*
 * Base for managers that each build their own RestClient from a context and an optional list of
 * interceptors, which RestClient adds ahead of its own.
 */
package com.jalrovik.net.client;

import android.content.Context;

import java.util.List;

import okhttp3.Interceptor;

public abstract class BaseManager {

    protected Context context;

    protected BaseClient restClient;

    public BaseManager(Context context) {
        this(context, null);
    }

    public BaseManager(Context context, List<Interceptor> interceptors) {
        this.context = context.getApplicationContext();

        this.restClient = new RestClient(context, interceptors);
    }
}

/*
 * Rewrites each request URL before it is sent. The base comes either from a named host looked up
 * in UrlManager or from the original scheme, host and port. A REST path prefix follows, then the
 * original path segments, and the user info, query and fragment are copied over.
 */
package com.jalrovik.net.client;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.net.util.StringUtils;

/**
 * 动态host拦截器
 * 根据键值对中的hostname,更换host的值
 */
class HostInterceptor implements Interceptor {


    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();

        // With a HostName header, the mapped address supplies the scheme, host, port and any path
        // of its own. An unparseable mapping throws instead of falling back to the original host.
        String hostName = request.header("HostName");
        HttpUrl.Builder builder = null;
        if (!StringUtils.isEmpty(hostName)) {
            //获取map中的hostname对应的host
            String srcHost = UrlManager.getInstance().getHostByName(hostName);

            HttpUrl host = HttpUrl.parse(srcHost);

            if (host != null) {
                builder = host.newBuilder();
            } else {
                throw new IllegalArgumentException(hostName + "对应的host地址不合法:" + srcHost);
            }
        } else {
            // Without HostName, the original path is dropped here and re-added after the prefix
            // below.
            builder = new HttpUrl.Builder()
                    .scheme(url.scheme())
                    .host(url.host())
                    .port(url.port());
        }
        // No RestVersion header gives the default prefix. "EMPTY" adds no prefix. Any other value
        // is mapped through UrlManager. For example, path /users/1 with neither header becomes
        // /api/rest/v3/en/users/1 on the same scheme, host and port.
        String rest = request.header("RestVersion");
        if (StringUtils.isNotEmpty(rest)) {
            if (!rest.equals("EMPTY")) {
                //如果设置了restVersion则取用户设置的restVersion的值
                builder.addPathSegments(UrlManager.getInstance().getXyRestUrl(rest));
            }
        } else {
            //默认的restApi路径
            builder.addPathSegments("api/rest/v3/en");
        }

        //沿用原地址中的各项
        for (int i = 0; i < url.pathSize(); i++) {
            String param = url.encodedPathSegments().get(i);
            builder.addEncodedPathSegment(param);
        }
        //复制原地址的其余部分
        builder.encodedUsername(url.encodedUsername())
                .encodedPassword(url.encodedPassword())
                .encodedQuery(url.encodedQuery())
                .encodedFragment(url.encodedFragment());
        HttpUrl builderUrl = builder.build();

        Request build = request.newBuilder().url(builderUrl).build();

        return chain.proceed(build);
    }
}

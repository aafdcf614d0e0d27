/*
 * Sends a GET by turning the parameters into a query string on the builder's URL, then opening and
 * configuring a connection with no body. requestParams is either the builder's map or object or,
 * when encryption is on, the RestRequest envelope; anything that is not a Map is converted to one
 * through JsonUtils.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.miveren.sdk.core.rest.Builder;

import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Map;

/**
 * GET 请求的 {@link AbstractHttpRequest} 实现。
 * 将查询参数追加到 URL 后再打开连接。
 */
class GetHttpRequest extends AbstractHttpRequest {
    @Override
    protected HttpURLConnection openConnection(Object requestParams) throws Exception {
        String strUrl = buildUrl(builder, requestParams);
        HttpURLConnection conn = ConnectionFactory.createConnection(builder.ctx, strUrl);
        super.configureConnection(conn);
        return conn;
    }

    private String buildUrl(Builder builder, Object requestParams) throws Exception {
        if (requestParams == null) {
            return builder.url;
        } else {
            Map<String, Object> params;
            if (requestParams instanceof Map) {
                params = (Map<String, Object>) requestParams;
            } else {
                params = JsonUtils.fromJson(requestParams, new TypeToken<Map<String, Object>>() {
                });
            }
            if(CollectionUtil.isEmpty(params))
                return builder.url;

            StringBuilder sb = new StringBuilder();
            sb.append(builder.url);
            // An existing query is extended with & instead of starting a new one with ?.
            if (builder.url.contains("?")) {
                sb.append("&");
            } else {
                sb.append("?");
            }

            for (String key : params.keySet()) {
                sb.append(URLEncoder.encode(key, "UTF-8"));
                sb.append("=");
                Object value = params.get(key);
                if(value == null) {
                    sb.append(value);
                } else if(value instanceof String) {
                    sb.append(URLEncoder.encode(value.toString(), "UTF-8"));
                } else {
                    try {
                        sb.append(URLEncoder.encode(JsonUtils.toJson(value), "UTF-8"));
                    } catch (Exception e) {
                        sb.append(URLEncoder.encode(value.toString(), "UTF-8"));
                    }
                }
                sb.append("&");
            }

            String requestUrl = sb.toString();
            // Drops the & appended after the last pair.
            if (requestUrl.endsWith("&")){
                requestUrl = requestUrl.substring(0, requestUrl.length() - 1);
            }

            return requestUrl;

        }
    }
}

/*
 * OkHttp interceptor that adds an Accept-Language header to each request, plus an app-token header
 * carrying the stored user_token whenever that token is non-empty. The token is read from SPHelper
 * on every request, so a changed token applies to the next call without rebuilding the client.
 */
package com.iot.dbsthing.uitls;

import android.content.Context;
import android.text.TextUtils;

import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.common.SPHelper;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {

    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String TOKEN_PREFIX = "Bearer ";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();

        String token = SPHelper.getString("user_token", "");
        Request.Builder requestBuilder;
        // header() replaces any same-named header already on the request rather than adding a
        // second one.
        if (!TextUtils.isEmpty(token)) {
            requestBuilder = originalRequest.newBuilder()
                    .header("app-token", token)
                    .header("Accept-Language", getCurrentLanguage(DbsThingManager.application));
            return chain.proceed(requestBuilder.build());
        }else {
            requestBuilder = originalRequest.newBuilder()
                    .header("Accept-Language", getCurrentLanguage(DbsThingManager.application))
                ;
            return chain.proceed(requestBuilder.build());
        }


    }

    public static String getCurrentLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        // Uses the first locale of the app configuration, for example en-US; a locale without a
        // country yields a trailing dash, such as en-.
        return locale.getLanguage() +"-"+locale.getCountry();

    }


}

/*
 * Builds Retrofit service proxies on an OkHttp client from OkHttpClientFactory and uses Gson to
 * convert bodies. When the token is not empty, the client gets an AuthInterceptor; otherwise it
 * gets no interceptor.
 */
package by.dortavan.smarttvrcw.data.remote;

import android.content.Context;
import android.text.TextUtils;

import by.dortavan.smarttvrcw.data.remote.action.AuthInterceptor;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiFactory {
    /**
     * Replaced on every build, so it holds the client from the latest create call, while each
     * service keeps the client its own Retrofit was built with.
     */
    private static OkHttpClient httpClient;

    public static <S> S create(Context context, Class<S> serviceClass, String baseUrl) {
        return buildRetrofit(context, baseUrl, null).create(serviceClass);
    }

    public static <S> S createWithToken(Context context, Class<S> serviceClass, String baseUrl, String token) {
        return buildRetrofit(context, baseUrl, token).create(serviceClass);
    }

    private static Retrofit buildRetrofit(Context context, String baseUrl, String token) {
        // TextUtils.isEmpty treats both null and "" as no token, so createWithToken with an empty
        // token builds the same kind of client as create.
        if (!TextUtils.isEmpty(token)) {
            httpClient = OkHttpClientFactory.createClient(context, new AuthInterceptor(token));
        } else {
            httpClient = OkHttpClientFactory.createClient(context, null);
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .client(httpClient)
                .build();
    }
}

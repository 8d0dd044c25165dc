package com.selmerel.android.Api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Retrofit client of the content server (hipapi.php), the same server the Compose part reaches
 * through network/RetrofitClient: the setting hipapi.url (a system property) names the site root,
 * the address in the code is the default. A non-empty cookie goes with each call as the
 * x-access-cookie header. Replies are handed to the callbacks on the main thread.
 */
public class Apiclient {
    /** The content server's site root, read at each call. */
    public static String siteUrl() {
        return System.getProperty("hipapi.url", "https://savings-site.example/");
    }

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(180, TimeUnit.SECONDS)
            .readTimeout(180, TimeUnit.SECONDS)
            .writeTimeout(180, TimeUnit.SECONDS)
            .build();

    private static final Executor mainThread = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    public static ApiInterface apiInteface(String cookie) {
        return retrofit(siteUrl() + "wp-content/themes/savings-theme/", cookie).create(ApiInterface.class);
    }

    /** The same calls against another address, e.g. a post's comment feed. */
    public static ApiInterface xmlapiInteface(String cookie, String url) {
        return retrofit(url.endsWith("/") ? url : url + "/", cookie).create(ApiInterface.class);
    }

    private static Retrofit retrofit(String baseUrl, final String cookie) {
        OkHttpClient.Builder builder = client.newBuilder();
        if (cookie != null && !cookie.isEmpty()) {
            builder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .header("x-access-cookie", cookie).build()));
        }
        return new Retrofit.Builder().baseUrl(baseUrl).client(builder.build()).callbackExecutor(mainThread).build();
    }
}

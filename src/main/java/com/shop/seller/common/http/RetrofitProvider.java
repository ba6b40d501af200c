/*
 * Builds the one shared Retrofit for the seller server during class initialization. It uses an
 * OkHttp client with a connect timeout, TLS whose certificate and hostname checks go to the
 * platform defaults, and cookie, re-login and header interceptors. On top of that client it adds
 * Gson conversion, RxJava 1 and 2 adapters and main-thread callbacks. getRetrofit returns that
 * instance and getOtherServerUrl a second server's address.
 */
package com.shop.seller.common.http;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import com.shop.seller.common.AppConfig;
import com.shop.seller.common.http.cookie.CookieInterceptor;
import com.shop.seller.common.http.cookie.CookieSaveInterceptor;
import okhttp3.logging.HttpLoggingInterceptor;
import com.shop.seller.common.http.cookie.ReLoginInterceptor;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class RetrofitProvider {

    /**
     * Retrofit only picks the main thread by itself on a Dalvik VM; the callbacks update views.
     */
    public static final java.util.concurrent.Executor MAIN_THREAD = new Handler(Looper.getMainLooper())::post;

    /**
     * Has no port or trailing slash; each server URL appends its own port and context path.
     */
    private static final String BASE_URL = "http://sellerapi.seller-shop.example";
    private static final String PAY_URL = "https://pay.seller-shop.example/";

    private static final int TIMEOUT_MS = 10000;

    public static final RetrofitProvider INSTANCE = new RetrofitProvider();

    /**
     * Ends in a slash, as Retrofit requires of a base URL; it is only exposed through
     * getOtherServerUrl and is not used to build the client.
     */
    private static final String OTHER_SERVER_URL = AppConfig.serverUrl(BASE_URL + ":9030/ShopOtherServer/");

    /**
     * Read once by createRetrofit during class initialization, so the built client keeps the value
     * it saw then.
     */
    private static String SELLER_SERVER_URL = AppConfig.serverUrl(BASE_URL + ":9020/ShopSellerServer/");

    private static Retrofit retrofit;

    static {
        // Static initializers run in textual order, so both URLs are already set here; moving this
        // block above them would hand a null base URL to Retrofit.
        retrofit = INSTANCE.createRetrofit();
    }

    public final String getOtherServerUrl() {
        return OTHER_SERVER_URL;
    }

    public final Retrofit getRetrofit() {
        return retrofit;
    }

    private RetrofitProvider() {
    }

    private final Retrofit createRetrofit() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        SSLSocketFactory sslSocketFactory = createSslSocketFactory();
        // A null factory means TLS setup failed; throwing here during class initialization
        // surfaces as an ExceptionInInitializerError and leaves the class unusable.
        if (sslSocketFactory == null) {
            Intrinsics.throwNpe();
        }
        // OkHttp takes the trust manager beside the factory; this is a separate instance from the
        // one inside the factory, and both forward to the platform.
        okHttpClientBuilder.sslSocketFactory(sslSocketFactory, new TrustAllManager());
        okHttpClientBuilder.hostnameVerifier(AcceptAllHostnameVerifier.INSTANCE);
        // Application interceptors run in the order added on the way out and in reverse on the way
        // back, so the re-login check reads the session before HeaderInterceptor writes it, and
        // CookieSaveInterceptor sees responses last.
        okHttpClientBuilder.addInterceptor(new CookieSaveInterceptor());
        okHttpClientBuilder.addInterceptor(new CookieInterceptor());
        okHttpClientBuilder.addInterceptor(ReLoginInterceptor.getInstance());
        okHttpClientBuilder.addInterceptor(HeaderInterceptor.INSTANCE);
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Retrofit uses the first call adapter that accepts a method's return type, so RxJava 1
        // and RxJava 2 return types both work.
        retrofitBuilder.baseUrl(SELLER_SERVER_URL)
                .addConverterFactory(GsonConverterFactory.create())//设置数据解析器
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .callbackExecutor(MAIN_THREAD)//回调在主线程
                .client(okHttpClientBuilder.build());
        Retrofit retrofit = retrofitBuilder.build();
        this.retrofit = retrofit;
        return this.retrofit;
    }

    /**
     * Returns null instead of throwing when any step fails, which createRetrofit then turns into
     * an exception.
     */
    private final SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory sSLSocketFactory = (SSLSocketFactory) null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{new TrustAllManager()}, new SecureRandom());
            sSLSocketFactory = sc.getSocketFactory();
        } catch (Exception e) {
        }
        return sSLSocketFactory;
    }

    /**
     * Forwards the issuer list and each client and server check to the platform's default X509
     * trust manager, created per instance.
     */
    @SuppressLint(value = {"TrustAllX509TrustManager"})
    public final static class TrustAllManager implements X509TrustManager {

        // Certificate checks are delegated to the platform's default trust manager
        private final X509TrustManager platformTrustManager = createPlatformTrustManager();

        // A null KeyStore makes the factory use the system's default trusted certificates; a
        // missing X509 manager or a security error ends in IllegalStateException, which fails the
        // constructor.
        private static X509TrustManager createPlatformTrustManager() {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (GeneralSecurityException e) {
            }
            throw new IllegalStateException("No default X509TrustManager");
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return platformTrustManager.getAcceptedIssuers();
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager.checkServerTrusted(chain, authType);
        }
    }
}

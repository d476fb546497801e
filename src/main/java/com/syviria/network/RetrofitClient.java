/*
 * Holds one lazily created OkHttpClient and Retrofit pair for the app. The client logs request
 * headers and applies 10-second read, connect and write timeouts. It prefers IPv4 DNS answers and
 * stamps User-Agent and mxr-key headers on each network request. Retrofit decodes bodies with
 * DecryptionConverterFactory, adapts calls with CacheRxJavaAdapterFactory and resolves paths
 * against UrlConstant.SERVER. HttpHelper reaches it through get() and then create().
 */
package com.syviria.network;

import android.os.Build;
import android.util.Log;

import com.syviria.common.manages.UserCacheManage;
import com.syviria.network.utils.retrofitUtils.CacheRxJavaAdapterFactory;
import com.syviria.network.utils.retrofitUtils.DecryptionConverterFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 *描述：网络请求工具类
 **/
public class RetrofitClient {
    private OkHttpClient okHttpClient;
    private static RetrofitClient mService;
    private Retrofit retrofit;


    /**
     * Builds the instance on the first call and returns that same instance afterwards, so all
     * network setup in initNetwork runs once.
     */
    public static RetrofitClient get(){
        if(mService == null){
            mService = new RetrofitClient();
        }
        return mService;
    }

    private RetrofitClient(){
        initNetwork();
    }

    /**
     * Assembles the client and Retrofit. The logger is set to HEADERS, so request and response
     * lines and headers reach Logcat under tag HTTP3, but bodies do not.
     */
    private void initNetwork() {
        /**
         * 日志插件
         */
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d("HTTP3", message);
            }
        });
        //日志级别,控制器
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .readTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                // 优先使用 IPv4 地址，没有时退回全部解析结果
                .dns(new Dns() {
                    final Dns dns = Dns.SYSTEM;
                    // Matches only the dotted four-number textual form, so IPv6 addresses never
                    // pass the filter.
                    final String regex = "\\d+\\.\\d+\\.\\d+\\.\\d+";
                    @Override
                    public List<InetAddress> lookup(String hostname) throws UnknownHostException {

                        List<InetAddress> v4InetAddressList = new ArrayList<>();
                        List<InetAddress> inetAddressList = dns.lookup(hostname);

                        // Walks the resolver result from last to first, so kept IPv4 addresses
                        // come out reversed: answers [A, B, C] with A and C being IPv4 yield [C,
                        // A].
                        for (int i = inetAddressList.size() - 1 ; i >= 0 ; i --) {
                            InetAddress address = inetAddressList.get(i);

                            if (address.getHostAddress().matches(regex)) {
                                v4InetAddressList.add(address);
                            }
                        }
                        // An IPv6-only host yields an empty filtered list, so the unfiltered
                        // result is returned instead of failing the lookup.
                        if (v4InetAddressList.size() == 0) return inetAddressList;
                        return  v4InetAddressList;
                    }
                })
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // As an application interceptor it sees the request before the network
                        // interceptor below adds its headers.
                        Request request = chain.request();
                        Log.d("HTTP3-HEADER-2",request.headers().toString());
                        return chain.proceed(request);
                    }
                })
                //头部统一
                .addNetworkInterceptor(new Interceptor() {
                    // As a network interceptor it runs for each network attempt, including
                    // followed redirects and retries.
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // header() replaces any existing User-Agent with the device serial plus
                        // the current time text, while addHeader() appends mxr-key beside any
                        // value already present.
                        Request newRequest = request.newBuilder()
                                .header("User-Agent", Build.SERIAL+":"+new Date().toString())
                                .addHeader("mxr-key",UserCacheManage.get().getHeaderKey())
                                .build();
                        // Logs the headers of the incoming request, without the two just added.
                        Log.d("HTTP3-HEADER-1",request.headers().toString());
                        Log.d("HTTP3-Header","UserId:"+ UserCacheManage.get().getUserId());
                        return chain.proceed(newRequest);
                    }
                })
                .build();

        // Retrofit reuses the configured client, so every service from create() shares its
        // interceptors, DNS and timeouts.
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                //数据处理
                .addConverterFactory(DecryptionConverterFactory.create())
                .addCallAdapterFactory(CacheRxJavaAdapterFactory.create())
                .baseUrl(com.syviria.common.constant.UrlConstant.SERVER)
                .build();
    }

    public <T> T create(Class<T> service){
        return retrofit.create(service);
    }

}

/*
 * Returns a Retrofit implementation of the given service interface, built by the shared
 * RetrofitClient.
 */
package com.syviria.network;

public class HttpHelper {
    public static <S> S createApi(Class<S> service){
        return RetrofitClient.get().create(service);
    }
}

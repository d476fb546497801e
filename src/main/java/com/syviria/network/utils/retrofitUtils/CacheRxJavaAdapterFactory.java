package com.syviria.network.utils.retrofitUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Turns each service call into an RxJava 2 Observable (through RxJava2CallAdapterFactory). Calls
 * run on the thread that subscribes; cached copies of answers are kept by the callers.
 */
public class CacheRxJavaAdapterFactory extends CallAdapter.Factory {
    private final RxJava2CallAdapterFactory delegate = RxJava2CallAdapterFactory.create();

    public static CacheRxJavaAdapterFactory create() {
        return new CacheRxJavaAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        return delegate.get(returnType, annotations, retrofit);
    }
}

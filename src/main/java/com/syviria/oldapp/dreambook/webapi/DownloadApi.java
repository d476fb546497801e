package com.syviria.oldapp.dreambook.webapi;

import com.syviria.oldapp.dreambook.util.alioss.BucketModel;
import com.syviria.oldapp.dreambook.webapi.model.DownloadAliToken;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The env argument goes out under the query name "host", not "env", so the server reads it as
 * host.
 */
public interface DownloadApi {

    /**
     * Gets the Alibaba Cloud OSS token
     */
    @GET("/base/aliyun/oss/token")
    Observable<DownloadAliToken> getAliToken(@Query(value = "host") String env);


    /**
     * Gets the Alibaba Cloud OSS buckets
     */
    @GET("/base/aliyun/oss/bucket")
    Observable<List<BucketModel>> getBucketModel();

}

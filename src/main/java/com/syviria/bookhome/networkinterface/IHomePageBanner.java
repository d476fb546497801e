/*
 * Retrofit endpoint that lists the banners for one home template id.
 */
package com.syviria.bookhome.networkinterface;

import com.syviria.bookhome.networkinterface.response.PageBannerModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface IHomePageBanner {

    /**
     * banner图的获取接口
     */
    @GET("/core/banner/template/{tempId}")
    Observable<List<PageBannerModel>> response(@Path("tempId") int tempId);
}

/*
 * Retrofit endpoints for a scan module's book list, searchable and paged, and for a home
 * template's content.
 */
package com.syviria.bookhome.networkinterface;

import com.syviria.bookhome.networkinterface.response.HomepageInfoModel;
import com.syviria.bookhome.networkinterface.response.ScanReadModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IHomePageAllBookGet {

    /**
     * The tagId argument is sent under the query name itemId, next to itemType, an optional
     * bookName filter and paging values.
     */
    @GET("/core/scan/module/books")
    Observable<ScanReadModel> getMoreScanBooks(@Query("itemId") int tagId, @Query("itemType") int itemType, @Query("bookName") String bookName, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);


    @GET("/core/home/{tempId}?search=normal&region=0&param=0&topNums=20")
    Observable<HomepageInfoModel> response(@Path("tempId") int tempId);

    /**
     * Same path and fixed query string as the method above, with rows and page added as extra
     * query parameters for paging.
     */
    @GET("/core/home/{tempId}?search=normal&region=0&param=0&topNums=20")
    Observable<HomepageInfoModel> response(@Query("rows") int rows, @Query("page") int page, @Path("tempId") int tempId);
}

/*
 * Retrofit endpoint that fetches one page of the book ranking list.
 */
package com.syviria.bookhome.networkinterface;

import com.syviria.bookhome.networkinterface.response.BookRankModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IBookRankList {

    /**
     * RankListTask always requests pages of 20.
     */
    @GET("/core/book/ranking/list")
    Observable<List<BookRankModel>> response(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);
}

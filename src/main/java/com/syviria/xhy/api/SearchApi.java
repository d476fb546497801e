/*
 * Retrofit interface for book search: suggest sends the typed text as query "q" and returns a
 * Suggest, while searchBooks sends a keyword with paging numbers and returns one page as a
 * SearchResult.
 */
package com.syviria.xhy.api;

import com.syviria.xhy.model.SearchResult;
import com.syviria.xhy.model.Suggest;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchApi {

    /**
     * 搜索提示
     *
     * @param query
     */
    @GET("/search/solr/book/suggest")
    Observable<Suggest> suggest(@Query("q") String query);

    /**
     * 搜索
     *
     * @param word
     * @param pageNo
     * @param pageSize
     */
    @GET("/search/solr/books")
    Observable<SearchResult> searchBooks(@Query("keyWord") String word,
                                         @Query("pageNo") int pageNo,
                                         @Query("pageSize") int pageSize);

}

/*
 * Retrofit endpoint that fetches the zones of one book, inserting the given id into the URL path
 * and emitting the parsed list.
 */
package com.syviria.oldapp.dreambook.webapi;

import com.syviria.oldapp.dreambook.webapi.model.BookDetailZone;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface BookDetailApi {
    /***
     *
     * @param bookGuid  书籍ID
     */
    @GET("/book/zone/{bookGuid}")
    Observable<List<BookDetailZone>> response(@Path("bookGuid") String bookGuid);
}

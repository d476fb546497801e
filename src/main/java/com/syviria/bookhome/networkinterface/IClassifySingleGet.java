/*
 * Retrofit endpoints for a display item's second-level tags and for the book categories under a
 * classification id.
 */
package com.syviria.bookhome.networkinterface;

import com.syviria.bookhome.networkinterface.response.BookAssortmentModel;
import com.syviria.oldapp.dreambook.model.BookCategory;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IClassifySingleGet {

    /**
     * itemId fills the path segment, so each call targets one display item.
     */
    @GET("/core/book/display/{itemId}/secondTag")
    Observable<BookAssortmentModel> response(@Path("itemId") int itemId);

    /**
     * The id is sent as a query parameter, not as a path segment.
     */
    @GET("/core/classification/book/tag")
    Observable<List<BookCategory>> getBookCategory(@Query("id") int id);

}

/*
 * Retrofit endpoints for coin tasks: a GET fetches the TaskList, and a POST with a raw string body
 * claims an award and returns a TaskList.
 */
package com.syviria.oldapp.dreambook.webapi;

import com.syviria.oldapp.dreambook.webapi.model.TaskList;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface EveryTaskApi {
    @GET("/coin/tasks")
    Observable<TaskList> getTasks();

    @POST("/coin/tasks/receive/award")
    Observable<TaskList> subTasks(@Body String body);
}

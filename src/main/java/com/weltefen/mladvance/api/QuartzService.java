/*
 * Declares the HTTP GET endpoints that Backend turns into calls. Relative paths resolve against
 * each service's base URL, with each id substituted into its braces.
 */
package com.weltefen.mladvance.api;

import com.weltefen.mladvance.entity.Content;
import com.weltefen.mladvance.entity.RSS;
import com.weltefen.mladvance.entity.Subject;
import com.weltefen.mladvance.entity.Topic;
import com.weltefen.mladvance.entity.Unit;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Url;

interface QuartzService {

    @GET("subjects")
    Call<List<Subject>> subjects();

    @GET("subjects/{subject}/units")
    Call<List<Unit>> units(@Path("subject") String subjectId);

    @GET("units/{unit}/topics")
    Call<List<Topic>> topics(@Path("unit") String unitId);

    @GET("topics/{id}")
    Call<Topic> topic(@Path("id") String topicId);

    @GET("topics/{topic}/contents")
    Call<List<Content>> contents(@Path("topic") String topicId);

    @GET
    Call<RSS> news(@Url String url);

}

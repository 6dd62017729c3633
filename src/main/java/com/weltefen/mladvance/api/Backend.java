/*
 * A singleton DataSource that fetches subjects, units, topics, a single topic, topic content and a
 * news RSS feed over HTTP with Retrofit. Two Retrofit services share one logging OkHttp client:
 * one converts JSON from the quartz base URL, the other converts XML for the news feed. Every
 * request is asynchronous, and its callback runs on the main thread. The callback receives either
 * the result, for lists passed through ArrayUtils.mergeAds and for subjects and units sorted by
 * name first, or an Error built from the failure or the HTTP response.
 */
package com.weltefen.mladvance.api;

import android.os.Handler;
import android.os.Looper;

import com.weltefen.mladvance.entity.Content;
import com.weltefen.mladvance.entity.Error;
import com.weltefen.mladvance.entity.RSS;
import com.weltefen.mladvance.entity.Subject;
import com.weltefen.mladvance.entity.Topic;
import com.weltefen.mladvance.entity.Unit;
import com.weltefen.mladvance.util.ArrayUtils;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class Backend implements DataSource {

    // Settings (Java system properties), so that a run can point the app at servers of its own.
    private static final String QUARTZ_URL = System.getProperty("mladvance.quartz.url", "http://backend.example:3001/api/quartz/v1/");
    private static final String NEWS_URL = System.getProperty("mladvance.news.url", "https://news.google.com/news/feeds?num=100&q=machine+learning&tbs=sbd:1&tbm=nws&source=lnt&output=rss");

    /**
     * Declared after the two URL constants, so both are set when the constructor runs. Changing
     * the properties after the class loads has no effect.
     */
    private static Backend ourInstance = new Backend();

    public static Backend getInstance() {
        return ourInstance;
    }

    private QuartzService quartzJsonService;
    private QuartzService quartzXmlService;

    private Backend() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY logs headers and full request and response bodies for every call through this
        // client.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .build();
        // Callbacks run on the main thread, as Retrofit does by itself only where it finds Dalvik.
        Executor mainThread = command -> new Handler(Looper.getMainLooper()).post(command);
        quartzJsonService = new Retrofit.Builder().baseUrl(QUARTZ_URL).client(client).callbackExecutor(mainThread).addConverterFactory(JacksonConverterFactory.create()).build().create(QuartzService.class);
        // news always passes a full URL, so this base URL only has to be a valid one.
        quartzXmlService = new Retrofit.Builder().baseUrl("https://news.google.com/news/").client(client).callbackExecutor(mainThread).addConverterFactory(SimpleXmlConverterFactory.create()).build().create(QuartzService.class);
    }

    @Override
    public void subjects(final SubjectsCallback subjectsCallback) {
        quartzJsonService.subjects().enqueue(new Callback<List<Subject>>() {
            @Override
            public void onResponse(Call<List<Subject>> call, Response<List<Subject>> response) {
                List<Subject> subjects = response.body();
                // A null body is what Retrofit gives for an unsuccessful response, so it is
                // reported as an HttpException built from that response.
                if (subjects != null) {
                    // String.compareTo orders case-sensitively, so "Zeta" sorts before "alpha",
                    // and a null name throws.
                    Collections.sort(subjects, (subject, other) -> subject.getName().compareTo(other.getName()));
                    subjectsCallback.onSubjectsFetched(ArrayUtils.mergeAds(6, subjects));
                } else {
                    subjectsCallback.onError(Error.newBuilder().throwable(new HttpException(response)).build());
                }
            }

            @Override
            public void onFailure(Call<List<Subject>> call, Throwable t) {
                // Network errors, timeouts and conversion failures arrive here, and the Throwable
                // is wrapped unchanged.
                Error error = Error.newBuilder().throwable(t).build();
                subjectsCallback.onError(error);
            }
        });
    }

    @Override
    public void units(final String subjectId, final UnitsCallback unitsCallback) {
        quartzJsonService.units(subjectId).enqueue(new Callback<List<Unit>>() {
            @Override
            public void onResponse(Call<List<Unit>> call, Response<List<Unit>> response) {
                List<Unit> units = response.body();
                // This is the same handling as subjects: a null body becomes an HttpException
                // error, and otherwise units are sorted by name before mergeAds.
                if (units == null) {
                    unitsCallback.onError(Error.newBuilder().throwable(new HttpException(response)).build());
                    return;
                }
                Collections.sort(units, (unit, other) -> unit.getName().compareTo(other.getName()));
                unitsCallback.onUnitsFetched(ArrayUtils.mergeAds(6, units));
            }

            @Override
            public void onFailure(Call<List<Unit>> call, Throwable t) {
                Error error = Error.newBuilder().throwable(t).build();
                unitsCallback.onError(error);
            }
        });
    }

    @Override
    public void topics(final String unitId, final TopicsCallback topicsCallback) {
        quartzJsonService.topics(unitId).enqueue(new Callback<List<Topic>>() {
            @Override
            public void onResponse(Call<List<Topic>> call, Response<List<Topic>> response) {
                List<Topic> topics = response.body();
                if (topics == null) {
                    topicsCallback.onError(Error.newBuilder().throwable(new HttpException(response)).build());
                    return;
                }
                // Topics keep the server's order; unlike subjects and units, they are not sorted.
                topicsCallback.onTopicsFetched(ArrayUtils.mergeAds(6, topics));
            }

            @Override
            public void onFailure(Call<List<Topic>> call, Throwable t) {
                Error error = Error.newBuilder().throwable(t).build();
                topicsCallback.onError(error);
            }
        });
    }

    @Override
    public void topic(final String topicId, final TopicCallback topicCallback) {
        quartzJsonService.topic(topicId).enqueue(new Callback<Topic>() {
            @Override
            public void onResponse(Call<Topic> call, Response<Topic> response) {
                if (response.body() == null) {
                    topicCallback.onError(Error.newBuilder().throwable(new HttpException(response)).build());
                    return;
                }
                topicCallback.onTopicFetched(response.body());
            }

            @Override
            public void onFailure(Call<Topic> call, Throwable t) {
                Error error = Error.newBuilder().throwable(t).build();
                topicCallback.onError(error);
            }
        });
    }

    @Override
    public void content(String topicId, final ContentCallback contentCallback) {
        quartzJsonService.contents(topicId).enqueue(new Callback<List<Content>>() {
            @Override
            public void onResponse(Call<List<Content>> call, Response<List<Content>> response) {
                // Only the first element of the list is passed on. An empty list, even from a
                // successful response, is reported through an HttpException built from that
                // response.
                if (response.body() != null && response.body().size() > 0) {
                    contentCallback.onContentFetched(response.body().get(0));
                } else {
                    contentCallback.onError(Error.newBuilder().throwable(new HttpException(response)).build());
                }
            }

            @Override
            public void onFailure(Call<List<Content>> call, Throwable t) {
                Error error = Error.newBuilder().throwable(t).build();
                contentCallback.onError(error);
            }
        });
    }

    @Override
    public void news(final NewsCallback newsCallback) {
        quartzXmlService.news(NEWS_URL).enqueue(new Callback<RSS>() {
            @Override
            public void onResponse(Call<RSS> call, Response<RSS> response) {
                // Each level of the parsed RSS tree can be null when the XML lacks it, so all
                // three are checked before the item list goes through mergeAds with 4.
                if (response.body() != null && response.body().getChannel() != null && response.body().getChannel().itemList != null) {
                    newsCallback.onNewsFetched(ArrayUtils.mergeAds(4, response.body().getChannel().itemList));
                } else {
                    newsCallback.onError(Error.newBuilder().throwable(new HttpException(response)).build());
                }
            }

            @Override
            public void onFailure(Call<RSS> call, Throwable t) {
                Error error = Error.newBuilder().throwable(t).build();
                newsCallback.onError(error);
            }
        });
    }
}

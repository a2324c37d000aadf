/*
 * Retrofit service for question threads and teaching videos under the agents paths; every argument
 * goes in the URL query string.
 */
package com.prirolix.ischool.model.api;

import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.model.bean.Question;
import com.prirolix.ischool.model.bean.QuestionDetial;
import com.prirolix.ischool.model.bean.TeachVideo;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface FactorApi {
    @POST("agents/agents_asklists")
    Observable<BaseData<MapData<Question>>> getQuestion(@Query("userinfoid") long id);

    /**
     * Threads are addressed by a topicnum string rather than a numeric id.
     */
    @POST("agents/agents_askdetail")
    Observable<BaseData<MapData<QuestionDetial>>> getQuestionDetial(@Query("topicnum") String topicnum);

    @POST("agents/agents_asktook")
    Observable<BaseData> getQuestionSolved(@Query("topicnum") String topicnum);

    /**
     * Sends user id, content and topicnum together, all as URL query parameters.
     */
    @POST("agents/agents_ask")
    Observable<BaseData> sendQuestion(@Query("userinfoid") long id, @Query("content") String content,
                                      @Query("topicnum") String topicnum);

    @POST("agents/agents_video")
    Observable<BaseData<MapData<TeachVideo>>> getVideos();

    /**
     * Raw MapData payload with no element type, unlike getVideos.
     */
    @POST("agents/agents_zhibo")
    Observable<BaseData<MapData>> getVideo();
}

package com.dalsania.newHampshireCovidApp.Rest;

import com.dalsania.newHampshireCovidApp.models.SessionResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {
    /***********
     * login
     **************/
    @FormUrlEncoded
    @POST("user/login")
    Call<SessionResponse> login(@Field("username") String args,
                                @Field("password") String args1,
                                @Field("device_token") String args2,
                                @Field("device_id") String args3,
                                @Field("device_type") Integer args4,
                                @Field("app_version") String args5

    );
    /***********
     * Recover password
     **************/
    @FormUrlEncoded
    @POST("user/recover")
    Call<SessionResponse> recoverpassword(@Field("banner_id") String args
    );
    /***********
     * Recover user id
     **************/
    @FormUrlEncoded
    @POST("user/recoveruserid")
    Call<SessionResponse> recoveruserid(@Field("email") String args
    );

    /***********
     * Register user
     **************/
    @FormUrlEncoded
    @POST("user/register")
    Call<SessionResponse> updateUser(@Field("username") String args,
                                  @Field("avatar") String args1,
                                  @Field("first_name") String args2,
                                  @Field("last_name") String args3,
                                  @Field("preferred") String args4,
                                  @Field("role_id") Integer args5,
                                  @Field("email") String args6,
                                  @Field("class") String args7,
                                  @Field("college_id") Integer args8,
                                  @Field("gender") Integer args9,
                                  @Field("password") String args10,
                                  @Field("contact_no") String args11,
                                  @Field("device_token") String args12,
                                  @Field("device_type") Integer args13,
                                  @Field("device_id") String args14
    );

    /***********
     * College List
     **************/
    @GET("user/collegelist")
    Call<SessionResponse> getCollegeList(
            );

    /***********
     * Role List
     **************/
    @GET("user/rolelist")
    Call<SessionResponse> getRoleList(
    );
    /***********
     * Category List
     **************/
    @GET("user/categorylist")
    Call<SessionResponse> getCategorylist(
            @Header("authcode") String args0
    );

    /***********
     * e-PYO Detail
     **************/
    @GET("user/pyo")
    Call<SessionResponse> getPyoDetail(
            @Header("authcode") String args0
    );
    /***********
     * Radius Detail
     **************/
    @GET("user/area")
    Call<SessionResponse> getRadiusDetail(
            @Header("authcode") String args0
    );


    /***********
     * Media
     **************/
    @FormUrlEncoded
    @POST("user/media")
    Call<SessionResponse> getMedia(@Header("authcode") String args,
                                     @Field("type_id") Integer args1
    );

    /***********
     * FAQ List
     **************/
    @FormUrlEncoded
    @POST("user/faqlist")
    Call<SessionResponse> getFaqList(@Header("authcode") String args,
                                     @Field("category_id") Integer args1
    );
    /***********
     * Question List
     **************/

    @GET("user/question")
    Call<SessionResponse> getQuestionList(@Query("lang") String language
    );
    /**
     * Each map entry becomes one form field, with its value sent via toString. Retrofit rejects
     * null keys or values, so callers must replace absent values, as ServerSyncService does for
     * remote_id.
     */
    @FormUrlEncoded
    @POST("user/assesment")
    Call<SessionResponse> submitQuestionList(@Header("authcode") String args,
                                                        @FieldMap HashMap<String, Object> params
    );

    /**
     * No authcode header, so this call works without a session.
     */
    @FormUrlEncoded
    @POST("user/student-data")
    Call<SessionResponse> fetchStudentData( @Field("banner_id") String args,
                                            @Field("avatar") String args1,
                                            @Field("role_id") Integer args2,
                                            @Field("device_id") String args3
    );

    /**
     * A GET that carries the token only in the header.
     */
    @GET("user/logout")
    Call<SessionResponse> logout(@Header("authcode") String args
    );


    /**
     * Identifies the user by banner_id, not by the session token.
     */
    @FormUrlEncoded
    @POST("user/otpverification")
    Call<SessionResponse> otpVerification(@Field("banner_id") String args,
                                          @Field("otp") String args1
    );

    /**
     * Identified by banner_id only, with no session header.
     */
    @FormUrlEncoded
    @POST("user/resendotp")
    Call<SessionResponse> resendOtp(@Field("banner_id") String args
    );

    /**
     * Sends both password fields as given.
     */
    @FormUrlEncoded
    @POST("user/updatepassword")
    Call<SessionResponse> updatepassword(@Field("banner_id") String args,
                                         @Field("password") String args1,
                                         @Field("confirm_password") String args2
    );

    /**
     * Reports the installed app version together with the device type.
     */
    @FormUrlEncoded
    @POST("user/updateversion")
    Call<SessionResponse> updateversion(@Header("authcode") String args,
                                        @Field("app_version") String args1,
                                        @Field("device_type") Integer args2
    );

    @GET("user/covidupdate")
    Call<SessionResponse> getCovidUpdate(
            @Header("authcode") String args0
    );
    @GET("user/notificationlist")
    Call<SessionResponse> getNotifications(
            @Header("authcode") String args0
    );

    /**
     * Takes only the college id, with no session header.
     */
    @FormUrlEncoded
    @POST("user/remotelist")
    Call<SessionResponse> getRemoteLocationList( @Field("college_id") Integer args1
    );

}

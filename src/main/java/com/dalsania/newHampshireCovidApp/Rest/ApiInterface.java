/*
 * Declares the Retrofit endpoints the app calls, and each one returns a Call of the shared
 * SessionResponse type, so every reply is parsed into the same model. Form-encoded POSTs send
 * their arguments as named form fields, and GETs take a query parameter or nothing. Calls that
 * need a session pass the token as an authcode header. Paths are relative and resolve against the
 * base URL of the client that creates this interface; ServerSyncService gets that client from
 * ApiClient.getClient().
 */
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

/**
 * A method's parameter annotations decide where each value goes: Field and FieldMap go into the
 * form body, Header goes into a request header, and Query goes into the URL.
 */
public interface ApiInterface {
    /***********
     * login
     **************/
    @FormUrlEncoded
    @POST("user/login")
    Call<SessionResponse> login(@Field("username") String username,
                                @Field("password") String password,
                                @Field("device_token") String deviceToken,
                                @Field("device_id") String deviceId,
                                @Field("device_type") Integer deviceType,
                                @Field("app_version") String appVersion

    );
    /***********
     * Recover password
     **************/
    @FormUrlEncoded
    @POST("user/recover")
    Call<SessionResponse> recoverpassword(@Field("banner_id") String bannerId
    );
    /***********
     * Recover user id
     **************/
    @FormUrlEncoded
    @POST("user/recoveruserid")
    Call<SessionResponse> recoveruserid(@Field("email") String email
    );

    /***********
     * Register user
     **************/
    @FormUrlEncoded
    @POST("user/register")
    Call<SessionResponse> updateUser(@Field("username") String username,
                                  @Field("avatar") String avatar,
                                  @Field("first_name") String firstName,
                                  @Field("last_name") String lastName,
                                  @Field("preferred") String preferred,
                                  @Field("role_id") Integer roleId,
                                  @Field("email") String email,
                                  @Field("class") String className,
                                  @Field("college_id") Integer collegeId,
                                  @Field("gender") Integer gender,
                                  @Field("password") String password,
                                  @Field("contact_no") String contactNo,
                                  @Field("device_token") String deviceToken,
                                  @Field("device_type") Integer deviceType,
                                  @Field("device_id") String deviceId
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
            @Header("authcode") String authcode
    );

    /***********
     * e-PYO Detail
     **************/
    @GET("user/pyo")
    Call<SessionResponse> getPyoDetail(
            @Header("authcode") String authcode
    );
    /***********
     * Radius Detail
     **************/
    @GET("user/area")
    Call<SessionResponse> getRadiusDetail(
            @Header("authcode") String authcode
    );


    /***********
     * Media
     **************/
    @FormUrlEncoded
    @POST("user/media")
    Call<SessionResponse> getMedia(@Header("authcode") String authcode,
                                     @Field("type_id") Integer typeId
    );

    /***********
     * FAQ List
     **************/
    @FormUrlEncoded
    @POST("user/faqlist")
    Call<SessionResponse> getFaqList(@Header("authcode") String authcode,
                                     @Field("category_id") Integer categoryId
    );
    /***********
     * Question List
     **************/

    @GET("user/question")
    Call<SessionResponse> getQuestionList(@Query("lang") String language
    );
    /**
     * FieldMap sends every map entry as its own form field; ServerSyncService fills college_id,
     * remote_id, details, report_result and created_at, and sends remote_id as an empty string
     * when the stored value is 0.
     */
    @FormUrlEncoded
    @POST("user/assesment")
    Call<SessionResponse> submitQuestionList(@Header("authcode") String authcode,
                                                        @FieldMap HashMap<String, Object> params
    );

    /**
     * Sent without an authcode header, with the student's banner_id, avatar, role and device id as
     * form fields.
     */
    @FormUrlEncoded
    @POST("user/student-data")
    Call<SessionResponse> fetchStudentData( @Field("banner_id") String bannerId,
                                            @Field("avatar") String avatar,
                                            @Field("role_id") Integer roleId,
                                            @Field("device_id") String deviceId
    );

    /**
     * The session token in the authcode header is the only argument.
     */
    @GET("user/logout")
    Call<SessionResponse> logout(@Header("authcode") String authcode
    );


    /**
     * These three banner_id calls carry no authcode header, so they can be made before a session
     * token exists.
     */
    @FormUrlEncoded
    @POST("user/otpverification")
    Call<SessionResponse> otpVerification(@Field("banner_id") String bannerId,
                                          @Field("otp") String otp
    );

    @FormUrlEncoded
    @POST("user/resendotp")
    Call<SessionResponse> resendOtp(@Field("banner_id") String bannerId
    );

    @FormUrlEncoded
    @POST("user/updatepassword")
    Call<SessionResponse> updatepassword(@Field("banner_id") String bannerId,
                                         @Field("password") String password,
                                         @Field("confirm_password") String confirmPassword
    );

    /**
     * Sends the running app version and device type for the signed-in user named by the authcode
     * header.
     */
    @FormUrlEncoded
    @POST("user/updateversion")
    Call<SessionResponse> updateversion(@Header("authcode") String authcode,
                                        @Field("app_version") String appVersion,
                                        @Field("device_type") Integer deviceType
    );

    /**
     * A GET whose only argument is the authcode header, the same as the notification list below.
     */
    @GET("user/covidupdate")
    Call<SessionResponse> getCovidUpdate(
            @Header("authcode") String authcode
    );
    @GET("user/notificationlist")
    Call<SessionResponse> getNotifications(
            @Header("authcode") String authcode
    );

    /**
     * Sent without a session token; the list is chosen by the college_id form field.
     */
    @FormUrlEncoded
    @POST("user/remotelist")
    Call<SessionResponse> getRemoteLocationList( @Field("college_id") Integer collegeId
    );

}

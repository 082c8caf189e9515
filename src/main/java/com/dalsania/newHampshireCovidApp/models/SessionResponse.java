/*
 * Gson envelope shared by the app's API replies; each endpoint fills only the keys it returns, and
 * keys absent from a reply stay null. There are no setters, so values come only from
 * deserialization. MediaFragment shows the read order: is_auth first, then status against "OK",
 * then a payload list such as medialist, with getResult supplying the error text for toasts.
 */
package com.dalsania.newHampshireCovidApp.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SessionResponse {

    public String getReportmessage() {
        return reportmessage;
    }

    public String getMessage() {
        return message;
    }

    public String getModified_on() {
        return modified_on;
    }

    public String getIs_auth() {
        return is_auth;
    }

    @SerializedName("reportmessage")
    private String reportmessage;

    @SerializedName("user_data")
    private UserModel user_data;

    @SerializedName("message")
    private String message;

    @SerializedName("modified_on")
    private String modified_on;

    @SerializedName("AuthTokenStatus")
    private Boolean AuthTokenStatus;

    /**
     * Callers compare this with the exact string "OK"; any other value, including a different
     * case, is handled as an error.
     */
    @SerializedName("status")
    private String status;

    /**
     * The JSON key "detail" is bound here and read through getUser; "user_data" goes to the
     * separate field above.
     */
    @SerializedName("detail")
    private UserModel user;

    /**
     * Named result but bound to the JSON "error" key, so getResult returns the server's error
     * text.
     */
    @SerializedName("error")
    private String result;

    /**
     * MediaFragment treats any non-null value here as an invalid session and clears the stored
     * user data.
     */
    @SerializedName("is_auth")
    private String is_auth;

    @SerializedName("notifdata")
    private ArrayList<DataModel> notificationlist;

    @SerializedName("parameters")
    private DataModel parameters;

    @SerializedName("question_data")
    private ArrayList<DataModel> question_data;

    @SerializedName("helpline_no")
    private String helpline_no;

    @SerializedName("assesment_time")
    private String assesment_time;

    @SerializedName("assesment_status")
    private String assesment_status;

    @SerializedName("assesment_location")
    private String assesment_location;

    /**
     * Kept as text; a numeric JSON value is still read, as its digits.
     */
    @SerializedName("notif_count")
    private String notif_count;

    @SerializedName("last_updated")
    private String last_updated;

    @SerializedName("faqlist")
    private ArrayList<DataModel> faqlist;

    @SerializedName("pyolist")
    private ArrayList<DataModel> pyolist;

    @SerializedName("medialist")
    private ArrayList<DataModel> medialist;

    @SerializedName("remotelist")
    private ArrayList<DataModel> remotelist;

    @SerializedName("auth_code")
    private String auth_code;

    @SerializedName("list")
    private ArrayList<DataModel> list;

    @SerializedName("countrydata")
    private ArrayList<DataModel> countrydata;

    @SerializedName("arealist")
    private ArrayList<DataModel> arealist;

    @SerializedName("is_info")
    private String is_info;

    @SerializedName("countrylist")
    private ArrayList<DataModel> countrylist;

    @SerializedName("statedata")
    private ArrayList<DataModel> statedata;

    @SerializedName("citydata")
    private ArrayList<DataModel> citydata;

    @SerializedName("lablist")
    private ArrayList<DataModel> lablist;

    public String getHelpline_no() {
        return helpline_no;
    }

    public String getNotif_count() {
        return notif_count;
    }

    public ArrayList<DataModel> getPyolist() {
        return pyolist;
    }

    public ArrayList<DataModel> getMedialist() {
        return medialist;
    }

    public ArrayList<DataModel> getList() {
        return list;
    }

    public String getAuth_code() {
        return auth_code;
    }

    public String getAssesment_location() {
        return assesment_location;
    }

    public String getAssesment_time() {
        return assesment_time;
    }

    public String getAssesment_status() {
        return assesment_status;
    }

    public String getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public UserModel getUser() {
        return user;
    }

    public ArrayList<DataModel> getNotificationlist() {
        return notificationlist;
    }

    public DataModel getParameters() {
        return parameters;
    }

    public ArrayList<DataModel> getQuestion_data() {
        return question_data;
    }

    public ArrayList<DataModel> getRemotelist() {
        return remotelist;
    }

}

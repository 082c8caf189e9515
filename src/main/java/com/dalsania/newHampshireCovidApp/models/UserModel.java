/*
 * Gson model of a user profile, filled from the "detail" key of SessionResponse. Only some of its
 * fields have getters. It is Serializable, so a profile can be passed in Bundles or Intents.
 */
package com.dalsania.newHampshireCovidApp.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserModel implements Serializable {

    @SerializedName("id")
    private Integer id;

    public String getPreferred() {
        return preferred;
    }

    @SerializedName("preferred")
    private String preferred;

    @SerializedName("role_name")
    private String role_name;

    @SerializedName("username")
    private String username;

    @SerializedName("country_code")
    private String country_code;

    @SerializedName("full_name")
    private String full_name;


    @SerializedName("email")
    private String email;

    @SerializedName("contact_no")
    private String contact_no;

    @SerializedName("role_id")
    private Integer role_id;

    @SerializedName("college_id")
    private Integer college_id;

    @SerializedName("address")
    private String address;

    @SerializedName("city")
    private Integer city;

    @SerializedName("state")
    private Integer state;

    @SerializedName("country")
    private Integer country;

    /**
     * Boxed, so null means the key was absent or null, which is not the same as false.
     */
    @SerializedName("is_quarantine")
    private Boolean is_quarantine;

    /**
     * Coordinates are Strings; a numeric JSON value is read as its text, so callers parse before
     * any math.
     */
    @SerializedName("lat")
    private String lat;

    @SerializedName("longt")
    private String longt;

    @SerializedName("radius")
    private String radius;

    @SerializedName("relation")
    private String relation;

    public String getUsername() {
        return username;
    }

    /**
     * class is a Java keyword, so the JSON key "class" is bound to class_name instead.
     */
    @SerializedName("class")
    private String class_name;

    public String getClass_name() {
        return class_name;
    }

    public String getRole_name() {
        return role_name;
    }

    @SerializedName("date_of_birth")
    private String date_of_birth;

    @SerializedName("avatar")
    private String avatar;

    public String getContact_no() {
        return contact_no;
    }

    public Integer getCollege_id() {
        return college_id;
    }

    public Integer getRole_id() {
        return role_id;
    }

    public Integer getId() {
        return id;
    }
}

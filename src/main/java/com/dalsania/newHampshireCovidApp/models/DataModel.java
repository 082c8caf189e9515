/*
 * A single Gson model used for many kinds of list items in API replies; each item fills only the
 * fields its endpoint sends, and the rest stay null. It is Serializable so instances can travel in
 * Bundles or Intents. It implements the search dialog library's Searchable, whose getTitle returns
 * name. Answers and region data nest as lists of this same type.
 */
package com.dalsania.newHampshireCovidApp.models;

import com.google.gson.annotations.SerializedName;

import ir.mirrajabi.searchdialog.core.Searchable;

import java.io.Serializable;
import java.util.ArrayList;

public class DataModel implements Serializable, Searchable {
    @SerializedName("id")
    private Integer id;

    @SerializedName("type_id")
    private Integer type_id;

    @SerializedName("type")
    private Integer type;

    @SerializedName("name")
    private String name;

    @SerializedName("image_file")
    private String image_file;

    @SerializedName("helpline_no")
    private String helpline_no;

    @SerializedName("link_url")
    private String link_url;

    @SerializedName("title")
    private String title;

    /**
     * Starts as false and stays false when the JSON has no "selected" key, because Gson builds the
     * object with its no-argument constructor; an explicit null in the JSON still sets null.
     */
    @SerializedName("selected")
    private Boolean selected = false;

    @SerializedName("question")
    private String question;

    @SerializedName("answer")
    private String answer;

    @SerializedName("ans_type")
    private Integer ans_type;

    /**
     * Each entry is itself a DataModel, so one parsed item can carry a nested list of items.
     */
    @SerializedName("answer_data")
    private ArrayList<DataModel> answer_data;

    @SerializedName("main_question_id")
    private Integer main_question_id;

    @SerializedName("main_answer_id")
    private Integer main_answer_id;

    public Integer getCritical() {
        return critical;
    }

      @SerializedName("question_id")
    private Integer question_id;

    public Integer getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(Integer question_id) {
        this.question_id = question_id;
    }

    @SerializedName("description")
    private String description;

    @SerializedName("downloads")
    private String downloads;

    @SerializedName("critical")
    private Integer critical;

    @SerializedName("role")
    private String role;

    @SerializedName("lat")
    private String lat;

    @SerializedName("longt")
    private String longt;

    @SerializedName("distance")
    private String distance;

    @SerializedName("address")
    private String address;

    /**
     * MediaFragment puts items with value 1 in its trending row and all others in the celebrity
     * row; a missing value there lands in the fragment's exception path.
     */
    @SerializedName("video_type")
    private Integer video_type;

    @SerializedName("region_data")
    private ArrayList<DataModel> region_data;

    @SerializedName("is_remote")
    private Integer is_remote;

    @SerializedName("unit_name")
    private String unit_name;

    /**
     * Counts are Strings; Gson reads a JSON number into a String field as its text, so either form
     * parses, and any arithmetic needs parsing first.
     */
    @SerializedName("positive_count")
    private String positive_count;

    @SerializedName("recover_count")
    private String recover_count;

    @SerializedName("deceased_count")
    private String deceased_count;

    @SerializedName("inc_positive_count")
    private String inc_positive_count;

    @SerializedName("inc_recover_count")
    private String inc_recover_count;

    @SerializedName("inc_deceased_count")
    private String inc_deceased_count;

    public Integer getMain_answer_id() {
        return main_answer_id;
    }

    public Integer getAns_type() {
        return ans_type;
    }

    /**
     * Returns the nullable Integer rather than a boolean, so callers must compare values and
     * handle null.
     */
    public Integer isIs_remote() {
        return is_remote;
    }

    public Integer getId() {
        return id;
    }

    public String getHelpline_no() {
        return helpline_no;
    }

    public String getInfo() {
        return info;
    }

    public String getInfo_title() {
        return info_title;
    }

    public String getDownloads() {
        return downloads;
    }

    public String getPositive_count() {
        return positive_count;
    }

    public String getRecover_count() {
        return recover_count;
    }

    public String getDeceased_count() {
        return deceased_count;
    }

    public String getInc_positive_count() {
        return inc_positive_count;
    }

    public String getInc_recover_count() {
        return inc_recover_count;
    }

    public String getInc_deceased_count() {
        return inc_deceased_count;
    }

    @SerializedName("info")
    private String info;

    @SerializedName("info_title")
    private String info_title;

    @SerializedName("subset")
    private String subset;


    public String getLink_url() {
        return link_url;
    }

    public String getImage_file() {
        return image_file;
    }

    public String getDescription() {
        return description;
    }

    public Integer getVideo_type() {
        return video_type;
    }

    public Integer getType_id() {
        return type_id;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public ArrayList<DataModel> getAnswer_data() {
        return answer_data;
    }

    public String getSubset() {
        return subset;
    }

    public Integer getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the "title" field; getTitle below returns name instead, because that method is the
     * Searchable hook.
     */
    public String getNotifTitle() {
        return title;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(final Boolean selected) {
        this.selected = selected;
    }

    /**
     * The search dialog library reads getTitle, so items appear there under their name.
     */
    @Override
    public String getTitle() {
        return name;
    }
}

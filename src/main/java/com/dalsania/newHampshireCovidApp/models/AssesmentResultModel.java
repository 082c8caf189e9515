package com.dalsania.newHampshireCovidApp.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity
public class AssesmentResultModel {

    /**
     * Boxed Integer, so a new row can leave it null and Room assigns the key on insert; the same
     * field also takes any "id" sent in JSON.
     */
    @SerializedName("id")
    @PrimaryKey(autoGenerate = true)
    private Integer id;

    @SerializedName("details")
    private String details;

    /**
     * Kept apart from id, so the local key and the server's id can differ.
     */
    @SerializedName("remote_id")
    private Integer  remote_id;

    @SerializedName("college_id")
    private Integer  college_id;

    @SerializedName("created_at")
    private String  created_at;

    @SerializedName("report_result")
    private Integer  report_result;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public Integer getRemote_id() {
        return remote_id;
    }

    public void setRemote_id(Integer remote_id) {
        this.remote_id = remote_id;
    }

    public Integer getCollege_id() {
        return college_id;
    }

    public void setCollege_id(Integer college_id) {
        this.college_id = college_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public Integer getReport_result() {
        return report_result;
    }

    public void setReport_result(Integer report_result) {
        this.report_result = report_result;
    }
}

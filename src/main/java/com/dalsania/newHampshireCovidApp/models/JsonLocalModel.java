package com.dalsania.newHampshireCovidApp.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity
public class JsonLocalModel implements Serializable {

    @PrimaryKey(autoGenerate = true)
    private Integer id;
    /**
     * Stored as plain text, so callers encode and decode its contents themselves.
     */
    private String assesmentQuestionData;
    private String modified_on;


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getAssesmentQuestionData() {
        return assesmentQuestionData;
    }

    public void setAssesmentQuestionData(String assesmentQuestionData) {
        this.assesmentQuestionData = assesmentQuestionData;
    }

    public String getModified_on() {
        return modified_on;
    }

    public void setModified_on(String modified_on) {
        this.modified_on = modified_on;
    }
}

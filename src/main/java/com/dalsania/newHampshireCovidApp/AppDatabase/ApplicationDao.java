/*
 * Room DAO over the two tables: the queue of saved assessment results, read newest first, counted
 * and deleted row by row, and the cached question bank, counted, read, inserted and cleared. Its
 * calls block, so they belong on a worker thread.
 */
package com.dalsania.newHampshireCovidApp.AppDatabase;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.dalsania.newHampshireCovidApp.models.AssesmentResultModel;
import com.dalsania.newHampshireCovidApp.models.JsonLocalModel;

import java.util.List;

@Dao
public interface ApplicationDao {
    @Query("SELECT COUNT(*) FROM AssesmentResultModel")
    int countAssesmentResult();

    /** Newest row first. */
    @Query("SELECT * FROM AssesmentResultModel ORDER BY id DESC")
    List<AssesmentResultModel> getAllAssesmentResultDesc();

    @Delete
    void deleteAssesmentResult(AssesmentResultModel model);

    @Query("SELECT COUNT(*) FROM JsonLocalModel")
    int countJsonLocalModel();

    /**
     * Reads at most one row and returns null when the table is empty; with several rows, SQL gives
     * no rule for which one comes back.
     */
    @Query("SELECT * FROM JsonLocalModel LIMIT 1")
    JsonLocalModel findJsonLocalModel();

    @Insert
    void insertJsonLocal(JsonLocalModel model);

    @Query("DELETE FROM JsonLocalModel")
    void clearJsonLocal();
}

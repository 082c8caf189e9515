package com.dalsania.newHampshireCovidApp.AppDatabase;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.dalsania.newHampshireCovidApp.models.AssesmentResultModel;
import com.dalsania.newHampshireCovidApp.models.JsonLocalModel;

/**
 * The app's local store: assessment results waiting for upload and the cached question bank.
 * Queries must run off the main thread.
 */
@Database(entities = {AssesmentResultModel.class, JsonLocalModel.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase instance;

    public abstract ApplicationDao applicationDao();

    public static synchronized AppDatabase getAppDatabase(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "covid_app_db").build();
        }
        return instance;
    }
}

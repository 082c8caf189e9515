/*
 * Pulls the "message" field out of a failed Retrofit response's error body, or returns null when
 * anything fails.
 */
package com.dalsania.newHampshireCovidApp.util;

import android.util.Log;

import org.json.JSONObject;

import retrofit2.Response;

public class Errorutils {
    public static String parseError(Response<?> response) {
        String error = null;
        try {
            // A null error body, non-JSON text or a missing "message" key all throw into the catch
            // below, leaving error null.
            String  str=response.errorBody().string();
            if(str!=null){
                JSONObject json = new JSONObject(str);
                error = json.getString("message");

                Log.e("error-message",error);
            }else{
                Log.e("error1","fail");
            }

        } catch (Exception e) {
            Log.e("error-exception", String.valueOf(e));
            e.printStackTrace();
        }
        return error;
    }
}

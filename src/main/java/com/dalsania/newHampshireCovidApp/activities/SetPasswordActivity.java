/*
 * Lets a user choose a password for the account named by the "banner_id" intent extra, then signs
 * them in with it. A button tap runs local checks in a fixed order: connectivity, non-empty
 * password, at least 14 characters, non-empty confirmation, and an exact match. Only when every
 * check passes does it show a progress indicator and call updatepassword. If the server answers
 * with status OK, updatepassword chains into loginUser, which sends the same banner_id and
 * password with a stored Firebase token, the device's ANDROID_ID and the app version name. A
 * successful login stores the session token and profile fields through SharedPreference, then
 * opens DashboardActivity and closes the activities beneath it.
 */
package com.dalsania.newHampshireCovidApp.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalsania.newHampshireCovidApp.R;
import com.dalsania.newHampshireCovidApp.Rest.ApiClient;
import com.dalsania.newHampshireCovidApp.Rest.ApiInterface;
import com.dalsania.newHampshireCovidApp.models.SessionResponse;
import com.dalsania.newHampshireCovidApp.models.UserModel;
import com.dalsania.newHampshireCovidApp.util.Errorutils;
import com.dalsania.newHampshireCovidApp.util.InternetConectionCheck;
import com.dalsania.newHampshireCovidApp.util.SharedPreference;
import com.dalsania.newHampshireCovidApp.util.Utilities;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetPasswordActivity extends AppCompatActivity {
    /**
     * Filled in onCreate from Settings.Secure.ANDROID_ID, sent as a login argument, and saved as
     * COVID_ANDROID_ID once login succeeds.
     */
    private String Covid_AndroidID;
    private EditText userpassword_value,user_confirm_password_value;
    private Button login_user;
    /**
     * Read from the launching intent's "banner_id" extra and sent by both server calls;
     * getStringExtra yields null when the extra is absent.
     */
    private String banner_id;
    private LinearLayout top_layout;
    private HashMap<String, Integer> mappedRecords = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utilities.hideStatBar(SetPasswordActivity.this);
        setContentView(R.layout.activity_set_password);
        ImageView logo = findViewById(R.id.logo);
        top_layout = findViewById(R.id.top_layout);
        userpassword_value=findViewById(R.id.userpassword_value);
        user_confirm_password_value=findViewById(R.id.user_confirm_password_value);
        CheckBox eyescheckbox=findViewById(R.id.eyescheckbox);
        login_user=findViewById(R.id.login_user);
        banner_id =getIntent().getStringExtra("banner_id");

        LinearLayout background = findViewById(R.id.parent);
        top_layout = findViewById(R.id.top_layout);

        // AUTOMATIC leaves Glide to pick a disk-caching choice that suits the source being loaded.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        RequestBuilder<Drawable> thumbnailRequest = Glide.with(this).load(R.drawable.blank_bg);


        thumbnailRequest.apply(requestOptions);
        // A SimpleTarget receives the loaded drawable and sets it as top_layout's background,
        // because a LinearLayout cannot be passed to Glide's into() the way an ImageView can.
        thumbnailRequest.into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                top_layout.setBackground(resource);
            }
        });

        // Stored so loginUser can send the same device identifier that is later saved to
        // preferences.
        Covid_AndroidID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        login_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Every message raised by the checks below is passed to showToast flagged as an
                // error.
                Boolean is_error=true;
                if (!InternetConectionCheck.isInternetConnected(SetPasswordActivity.this)) {
                    Utilities.showToast(SetPasswordActivity.this, "No Internet Connection Found!", is_error);
                }
                else if(TextUtils.isEmpty(userpassword_value.getText().toString()))
                {
                    Utilities.showToast(SetPasswordActivity.this, "Please Enter Password", is_error);
                }
                else if(userpassword_value.getText().toString().length()<14)
                {
                    // A dialog stays on screen until OK is pressed, or until the back key closes
                    // it since it is cancelable, unlike the toasts used for the other checks.
                    AlertDialog.Builder dialog = new AlertDialog.Builder(SetPasswordActivity.this);
                    dialog.setTitle("Invalid Password");
                    dialog.setMessage("Password length must be min 14");
                    dialog.setCancelable(true);
                    dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert11 = dialog.create();
                    alert11.show();
                }
                else if(TextUtils.isEmpty(user_confirm_password_value.getText().toString()))
                {
                    Utilities.showToast(SetPasswordActivity.this, "Please Enter Confirm Password", is_error);
                }
                else if(!user_confirm_password_value.getText().toString().equals(userpassword_value.getText().toString()))
                {
                    Utilities.showToast(SetPasswordActivity.this, "Password Do Not Match!", is_error);
                }
                else
                {
                    // The indicator shown here is hidden by whichever updatepassword callback
                    // runs, and is shown again for the login step if the update succeeds.
                    Utilities.showProgress(SetPasswordActivity.this);
                    updatepassword();

                }
            }
        });
    }
    /**
     * Signs in with banner_id and the password just set; updatepassword calls it from its success
     * branch with the progress indicator already showing, and every path here except a thrown
     * exception while building the call ends with a toast or with leaving the screen.
     */
    public void loginUser()
    {
        try {
            PackageInfo pInfo = null;
            PackageManager packageManager = this.getPackageManager();
            try {
                // Flag 0 asks for the basic package info only; its versionName is sent to the
                // server as appversion.
                pInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            String appversion = pInfo.versionName;
            ApiInterface api = ApiClient.getClient(). create(ApiInterface.class);
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // Reads the token stored under the key "firebase token" in the default shared
            // preferences, sending an empty string when none was saved.
            String firebase_token = pref.getString("firebase token", "");
            int temp = 1;
            Call<SessionResponse> call = api.login(banner_id,userpassword_value.getText().toString(),firebase_token,Covid_AndroidID,temp,appversion);
            // enqueue returns at once, and Retrofit on Android delivers onResponse and onFailure
            // on the main thread, so the callbacks can update views and show toasts.
            call.enqueue(new Callback<SessionResponse>() {
                @Override
                public void onResponse(Call<SessionResponse> call, Response<SessionResponse> response) {
                    try {
                        if(response.isSuccessful() || (response.code() == 200)) {
                            // The indicator is hidden before the status is checked, so both the OK
                            // and non-OK branches leave it off.
                            Utilities.hideProgress(SetPasswordActivity.this);
                            SessionResponse resp = response.body();
                                // A body status of "OK" means the login succeeded; any other
                                // status shows the server's result text as an error toast and
                                // stays on this screen.
                                if(resp.getStatus().equals("OK")) {
                                    // The auth code is stored as TOKEN, with the device ID and the
                                    // login flag saved next to it for later screens.
                                    SharedPreference.getInstance().saveString(SetPasswordActivity.this, "TOKEN", resp.getAuth_code());
                                    SharedPreference.getInstance().saveString(SetPasswordActivity.this,"COVID_ANDROID_ID",Covid_AndroidID);
                                    UserModel userProfile = resp.getUser();
                                    SharedPreference.getInstance().saveBoolean(SetPasswordActivity.this, "IS_LOGGED_IN", true);
                                    SharedPreference.getInstance().saveInt(SetPasswordActivity.this, "USER_ID", userProfile.getId());
                                    SharedPreference.getInstance().saveString(SetPasswordActivity.this, "NAME", userProfile.getPreferred());
                                    SharedPreference.getInstance().saveString(SetPasswordActivity.this,"USERNAME",userProfile.getUsername());
                                    SharedPreference.getInstance().saveString(SetPasswordActivity.this,"MOBILENO",userProfile.getContact_no());
                                    // Each assessment value is written only when it is non-null
                                    // and non-empty, so an empty field leaves any earlier stored
                                    // value in place.
                                    if (resp.getAssesment_location() != null && !resp.getAssesment_location().equals("")) {
                                        SharedPreference.getInstance().saveString(SetPasswordActivity.this, "COLLEGE_NAME", resp.getAssesment_location());
                                    }
                                    if (resp.getAssesment_time() != null && !resp.getAssesment_time().equals("")) {
                                        SharedPreference.getInstance().saveString(SetPasswordActivity.this, "LAST_TEST", resp.getAssesment_time());
                                    }
                                    if (resp.getAssesment_status() != null && !resp.getAssesment_status().equals("")) {
                                        SharedPreference.getInstance().saveString(SetPasswordActivity.this, "HEALTH_STATUS", resp.getAssesment_status());
                                    }
                                    SharedPreference.getInstance().saveInt(SetPasswordActivity.this,"COLLEGE",userProfile.getCollege_id());
                                    SharedPreference.getInstance().saveInt(SetPasswordActivity.this, "ROLE", userProfile.getRole_id());
                                    SharedPreference.getInstance().saveString(SetPasswordActivity.this,"CLASS_NAME",userProfile.getClass_name());
                                    SharedPreference.getInstance().saveString(SetPasswordActivity.this,"USER_ROLE",userProfile.getRole_name());
                                    // finishAffinity closes this activity and those below it in
                                    // the task, so pressing back on the dashboard does not return
                                    // to the password screens.
                                    startActivity(new Intent(SetPasswordActivity.this, DashboardActivity.class));
                                    finishAffinity();
                                } else {
                                    Utilities.showToast(SetPasswordActivity.this, resp.getResult(), true);
                                }


                        } else if (response.code() == 401) {
                            Utilities.hideProgress(SetPasswordActivity.this);
                            Utilities.showToast(SetPasswordActivity.this,Errorutils.parseError(response),true);

                        } else
                        {
                            Utilities.hideProgress(SetPasswordActivity.this);
                            Utilities.showToast(SetPasswordActivity.this,Errorutils.parseError(response),true);

                        }
                    }catch (Exception e){
                        Log.d("exception_login",""+e);
                        Utilities.hideProgress(SetPasswordActivity.this);
                        Utilities.showToast(SetPasswordActivity.this,"Please Try Again",true);
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(Call<SessionResponse> call, Throwable t) {
                    Log.d("exception_login",""+t);
                    Utilities.hideProgress(SetPasswordActivity.this);
                    Utilities.showToast(SetPasswordActivity.this,"Please Try Again",true);
                }
            });
        }catch (Exception e){
            Utilities.hideProgress(SetPasswordActivity.this);
            Log.d("exception_login",""+e);}
    }

    /**
     * Sends banner_id, the password and its confirmation to the server's update call. On status OK
     * it shows a success toast, shows the indicator again and starts loginUser. Otherwise it hides
     * the indicator and shows the server's result text or the parsed error.
     */
    public void updatepassword()
    {
        try {
            ApiInterface api = ApiClient.getClient(). create(ApiInterface.class);
            Call<SessionResponse> call = api.updatepassword(banner_id,userpassword_value.getText().toString(),user_confirm_password_value.getText().toString());
            call.enqueue(new Callback<SessionResponse>() {
                @Override
                public void onResponse(Call<SessionResponse> call, Response<SessionResponse> response) {
                    try {
                        if(response.isSuccessful() || (response.code() == 200)) {
                            // Hiding first keeps the indicator off on every path through this
                            // branch; only the OK path turns it back on, for the login request.
                            Utilities.hideProgress(SetPasswordActivity.this);
                            SessionResponse resp = response.body();
                            if(resp.getStatus().equals("OK")) {
                                Utilities.showToast(SetPasswordActivity.this,"Password Successfully Setup.",false);
                                // Shown again right after being hidden, because loginUser expects
                                // the indicator to be visible and hides it in its own callbacks.
                                Utilities.showProgress(SetPasswordActivity.this);
                                loginUser();
                            } else {
                                // A non-OK status shows the server's result message as an error,
                                // and the user stays here to try again.
                                Utilities.showToast(SetPasswordActivity.this, resp.getResult(), true);
                            }


                        } else if (response.code() == 401) {
                            Utilities.hideProgress(SetPasswordActivity.this);
                            Utilities.showToast(SetPasswordActivity.this,Errorutils.parseError(response),true);

                        } else
                        {
                            Utilities.hideProgress(SetPasswordActivity.this);
                            Utilities.showToast(SetPasswordActivity.this,Errorutils.parseError(response),true);

                        }
                    }catch (Exception e){
                        Log.d("exception_login",""+e);
                        Utilities.hideProgress(SetPasswordActivity.this);
                        Utilities.showToast(SetPasswordActivity.this,"Please Try Again",true);
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(Call<SessionResponse> call, Throwable t) {
                    Log.d("exception_login",""+t);
                    Utilities.hideProgress(SetPasswordActivity.this);
                    Utilities.showToast(SetPasswordActivity.this,"Please Try Again",true);
                }
            });
        }catch (Exception e){
            Utilities.hideProgress(SetPasswordActivity.this);
            Log.d("exception_login",""+e);
        }
    }

}

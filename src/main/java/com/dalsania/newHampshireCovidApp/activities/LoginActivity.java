/*
 * Signs a user in and, when no question set is stored yet, downloads and caches the assessment
 * questions. onCreate wires the buttons and background images. It then starts a worker thread that
 * counts the stored question rows; when there are none, it posts message 1 to handler, which calls
 * getQuestionList on the main thread if the device is online. getQuestionList fetches questions
 * for the saved language, writes the whole response as JSON into the local database on another
 * thread, and preloads answer images through Glide. The login button checks the input, shows
 * progress and calls loginUser, whose callback stores the session fields in SharedPreference and
 * opens DashboardActivity.
 */
package com.dalsania.newHampshireCovidApp.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.dalsania.newHampshireCovidApp.AppDatabase.AppDatabase;
import com.dalsania.newHampshireCovidApp.R;
import com.dalsania.newHampshireCovidApp.Rest.ApiClient;
import com.dalsania.newHampshireCovidApp.Rest.ApiInterface;
import com.dalsania.newHampshireCovidApp.models.DataModel;
import com.dalsania.newHampshireCovidApp.models.JsonLocalModel;
import com.dalsania.newHampshireCovidApp.models.SessionResponse;
import com.dalsania.newHampshireCovidApp.models.UserModel;
import com.dalsania.newHampshireCovidApp.util.Errorutils;
import com.dalsania.newHampshireCovidApp.util.InternetConectionCheck;
import com.dalsania.newHampshireCovidApp.util.SharedPreference;
import com.dalsania.newHampshireCovidApp.util.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    private LinearLayout main_bg;
    private ImageView top_pic;
    private Button login_user;
    private EditText username_value;
    private EditText userpassword_value;
    private TextView forgot_password;
    private Button signUp;
    /**
     * Read from Settings.Secure.ANDROID_ID in onCreate, then sent with the login request and saved
     * under COVID_ANDROID_ID after a successful login.
     */
    private String Covid_AndroidID;
    Map<String, Object> InstalledVersionArray = new HashMap<String, Object>();

    /**
     * Kept as a field so the worker thread started in onCreate can post to it. It is created in
     * onCreate with no explicit Looper, so it binds to the main thread and handleMessage runs
     * there.
     */
    private Handler handler;


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utilities.hideStatBar(LoginActivity.this);
        setContentView(R.layout.activity_login);

        top_pic = findViewById(R.id.top_pic);
        main_bg = findViewById(R.id.main_bg);
        username_value = findViewById(R.id.username_value);
        userpassword_value = findViewById(R.id.userpassword_value);
        CheckBox rememberMe = findViewById(R.id.rememberme);
        login_user = findViewById(R.id.login_user);

        signUp = findViewById(R.id.signUp);
        forgot_password = findViewById(R.id.forgot_password);
        Covid_AndroidID = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        forgot_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RecoverCredentialsActivity.class));

            }
        });
        signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));

            }
        });
        // Checks run in order: connectivity first, then username, then password, and the first
        // failure shows its toast. Only when all pass is the progress indicator shown; loginUser's
        // callbacks are what hide it again.
        login_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!InternetConectionCheck.isInternetConnected(LoginActivity.this)) {
                    Utilities.showToast(LoginActivity.this, "No Internet Connection Found!", true);
                } else if (TextUtils.isEmpty(username_value.getText().toString())) {
                    Utilities.showToast(LoginActivity.this, "Please Enter UserName", true);

                } else if (TextUtils.isEmpty(userpassword_value.getText().toString())) {
                    Utilities.showToast(LoginActivity.this, "Please Enter Password", true);

                } else {
                    Utilities.showProgress(LoginActivity.this);
                    loginUser();

                }

            }
        });


        // The same options, with disk caching turned off, are applied to both image loads below.
        RequestOptions requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE);
        Glide.with(this).load(R.drawable.login_bg)
                .apply(requestOptions).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                main_bg.setBackground(resource);

            }
        });


        Glide.with(this).load(R.drawable.law_logo)
                .apply(requestOptions).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // The drawable Glide delivers is not used here; once the load reports ready, the
                // view is set straight from the resource id.
                top_pic.setImageResource(R.drawable.law_logo);

            }
        });

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only what == 1 is handled, and it is sent only by the row-count thread below.
                // The connectivity check is repeated here because the message arrives after a
                // database read.
                switch (msg.what) {
                    case 1:
                        if (Utilities.isInternetConnected(LoginActivity.this)) {
                            getQuestionList();
                        }
                        break;
                }
            }
        };


        // Fetch the question list only when nothing is stored locally yet
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Room queries are kept off the main thread, which is why the count runs on
                    // its own thread and the network call is routed back through handler.
                    int cnt = AppDatabase.getAppDatabase(LoginActivity.this).applicationDao().countJsonLocalModel();
                    // A count of zero means no question snapshot has been cached yet. Any stored
                    // row, even an old one, skips the download.
                    if (cnt <= 0) {
                        handler.sendEmptyMessage(1);
                    }
                }
            }).start();
        }
        catch (Exception e)
        {
            Log.e("database error",String.valueOf(e));
        }


    }

    private void getQuestionList() {
        try {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // The language code is read from the LANGUAGE preference and falls back to "en" when
            // nothing is saved.
            Call<SessionResponse> sessionResponseCall = apiInterface.getQuestionList(SharedPreference.getInstance().getString(LoginActivity.this,"LANGUAGE","en"));
            sessionResponseCall.enqueue(new Callback<SessionResponse>() {
                @Override
                public void onResponse(Call<SessionResponse> call, Response<SessionResponse> response) {
                    try {
                        if (!response.isSuccessful() && response.code() != 200) {//Not in 200 response code;
                        } else {
                            SessionResponse resource = response.body();
                            // The data is accepted only when is_auth is absent, status is "OK" and
                            // question_data has at least one entry. Any other body is ignored
                            // without a message, because this fetch runs in the background.
                            if (resource.getIs_auth() == null && resource.getStatus().equals("OK")
                                    && resource.getQuestion_data() != null
                                    && resource.getQuestion_data().size() > 0) {

                                // The entire response body, not only the question list, is
                                // serialized into a single JsonLocalModel, which readers must
                                // parse back from JSON.
                                String json = new Gson().toJson(response.body());
                                JsonLocalModel questionbank = new JsonLocalModel();
                                questionbank.setAssesmentQuestionData(json);
                                // The server's modified_on value is saved alongside the cached
                                // questions under ASSESMENT_QUESTION_MODIFIED_DATE.
                                SharedPreference.getInstance().saveString(LoginActivity.this, "ASSESMENT_QUESTION_MODIFIED_DATE", resource.getModified_on());

                                // Database writes run on a separate thread. If rows already exist,
                                // clearJsonLocal runs before insertJsonLocal, so a new download
                                // does not sit beside an older copy.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        int cnt = AppDatabase.getAppDatabase(LoginActivity.this).applicationDao().countJsonLocalModel();
                                        if(cnt>0)
                                        {
                                            AppDatabase.getAppDatabase(LoginActivity.this).applicationDao().clearJsonLocal();

                                        }
                                        AppDatabase.getAppDatabase(LoginActivity.this).applicationDao().insertJsonLocal(questionbank);
                                        Log.e("Room entry", String.valueOf(AppDatabase.getAppDatabase(LoginActivity.this).applicationDao().countJsonLocalModel()));
                                    }
                                }).start();


                                // The image preloading below runs on the main thread at the same
                                // time as the database thread above; the two do not wait for each
                                // other.
                                ArrayList<DataModel> Modelarraylist = resource.getQuestion_data();

                                // Preload the answer images
                                for (int i=0; i<Modelarraylist.size(); i++)
                                {
                                    DataModel model = Modelarraylist.get(i);
                                    if(model.getAnswer_data()!=null && model.getAnswer_data().size()>0){
                                        for (int j=0; j<model.getAnswer_data().size(); j++)
                                        {
                                            // Each answer image is preloaded as a square whose
                                            // width and height both equal the thumbnail-width
                                            // dimension. getDimension returns pixels as a float,
                                            // so a value such as 120.75 becomes 120 after the int
                                            // cast.
                                            Glide.with(LoginActivity.this).load(model.getAnswer_data().get(j).getImage_file()).preload((int) getResources().getDimension(R.dimen.brochure_image_thunmbnail_width), (int)getResources().getDimension(R.dimen.brochure_image_thunmbnail_width));

                                        }
                                    }
                                }

                            }

                        }
                    } catch (Exception e) {
                        Log.d("exception_login", "" + e);
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure(Call<SessionResponse> call, Throwable t) {
                    // A failed question fetch is only logged; nothing is shown, and the next
                    // launch with an empty table tries again.
                    Log.d("exception_login", "" + t);

                }
            });

        } catch (
                Exception e) {
            Log.d("exception_login", "" + e);

        }
    }

    public void loginUser() {

        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = null;
            try {
                info = manager.getPackageInfo(this.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The versionName string, not the numeric version code, is sent to the server as the
            // app version.
            String versionCode = info.versionName;

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // The login request carries the username, the password, the messaging token stored
            // under "firebase token" in the default preferences (empty string if none), the device
            // id, the constant 1, and the app version.
            Call<SessionResponse> sessionResponseCall = apiInterface.login(username_value.getText().toString(),
                    userpassword_value.getText().toString(),
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("firebase token", ""),
                    Covid_AndroidID,
                    1,
                    versionCode
            );
            sessionResponseCall.enqueue(new Callback<SessionResponse>() {
                @Override
                public void onResponse(Call<SessionResponse> call, Response<SessionResponse> response) {
                    try {

                        // Both branches do the same thing: hide progress and show the error text
                        // that Errorutils extracts from the response.
                        if (!response.isSuccessful() && response.code() != 200) {//Not in 200 response code;
                            if (response.code() == 401) {
                                Utilities.hideProgress(LoginActivity.this);
                                Utilities.showToast(LoginActivity.this, Errorutils.parseError(response), true);
                            } else {
                                Utilities.hideProgress(LoginActivity.this);
                                Utilities.showToast(LoginActivity.this, Errorutils.parseError(response), true);
                            }
                        } else {
                            // Progress is hidden before the body is read, so each outcome below
                            // starts with the indicator already gone.
                            Utilities.hideProgress(LoginActivity.this);
                            SessionResponse resource = response.body();
                            String status = resource.getStatus();
                            if (status.equals("OK")) {

                                // The auth code saved as TOKEN is what other screens, such as
                                // NotificationActivity, send on later requests.
                                SharedPreference.getInstance().saveString(LoginActivity.this, "TOKEN", resource.getAuth_code());
                                SharedPreference.getInstance().saveString(LoginActivity.this, "COVID_ANDROID_ID", Covid_AndroidID);
                                UserModel model = resource.getUser();


                                // A missing user throws here, before the session is marked as
                                // logged in.
                                SharedPreference.getInstance().saveInt(LoginActivity.this, "USER_ID", model.getId());
                                SharedPreference.getInstance().saveString(LoginActivity.this, "NAME", model.getPreferred());
                                SharedPreference.getInstance().saveString(LoginActivity.this, "USERNAME", model.getUsername());
                                SharedPreference.getInstance().saveString(LoginActivity.this, "MOBILENO", model.getContact_no());
                                // These three assessment fields are saved only when the server
                                // sends a non-empty value. Otherwise the value stored from an
                                // earlier session stays in place.
                                if(resource.getAssesment_location()!=null && !resource.getAssesment_location().equals("")){
                                    SharedPreference.getInstance().saveString(LoginActivity.this, "COLLEGE_NAME", resource.getAssesment_location());
                                }if(resource.getAssesment_time()!=null && !resource.getAssesment_time().equals("")){
                                    SharedPreference.getInstance().saveString(LoginActivity.this, "LAST_TEST", resource.getAssesment_time());
                                }if(resource.getAssesment_status()!=null && !resource.getAssesment_status().equals("")){
                                    SharedPreference.getInstance().saveString(LoginActivity.this, "HEALTH_STATUS", resource.getAssesment_status());
                                }
                                SharedPreference.getInstance().saveInt(LoginActivity.this, "COLLEGE", model.getCollege_id());
                                SharedPreference.getInstance().saveInt(LoginActivity.this, "ROLE", model.getRole_id());
                                SharedPreference.getInstance().saveString(LoginActivity.this, "CLASS_NAME", model.getClass_name());
                                SharedPreference.getInstance().saveString(LoginActivity.this, "USER_ROLE", model.getRole_name());
                                // IS_LOGGED_IN is written after every other session field, so it
                                // is set only once those writes have completed.
                                SharedPreference.getInstance().saveBoolean(
                                        LoginActivity.this, "IS_LOGGED_IN", true);

                                // finishAffinity closes this activity and the ones beneath it in
                                // the task, so pressing back from the dashboard does not return to
                                // the login screen.
                                startActivity(new Intent(LoginActivity.this, DashboardActivity.class));
                                finishAffinity();

                            } else {
                                // A non-OK status saves nothing and shows the server's result
                                // text, leaving the user on this screen.
                                Utilities.showToast(LoginActivity.this, resource.getResult(), true);
                            }
                        }
                    } catch (Exception e) {
                        // This covers failures such as a missing body or status while handling the
                        // response: progress is hidden again and a generic retry message is shown.
                        Log.d("exception_login", "" + e);
                        Utilities.hideProgress(LoginActivity.this);
                        Utilities.showToast(LoginActivity.this, "Please Try Again", true);
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure(Call<SessionResponse> call, Throwable t) {
                    Log.d("exception_login", "" + t);
                    Utilities.hideProgress(LoginActivity.this);
                    // Network or conversion failures also hide progress and ask the user to try
                    // again.
                    Utilities.showToast(LoginActivity.this, "Please Try Again", true);

                }
            });

        } catch (
                Exception e) {
            // An exception while building the request only hides progress and logs it; the user
            // gets no message.
            Utilities.hideProgress(LoginActivity.this);
            Log.d("exception_login", "" + e);


        }
    }
}

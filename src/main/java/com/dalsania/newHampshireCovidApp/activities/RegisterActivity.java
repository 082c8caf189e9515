/*
 * Registers a user on this device. On start it loads the college list and then the role list from
 * the REST API, and preselects the first entry of each; the user can change either one through a
 * searchable picker. The register button checks connectivity and the selected role. Role id 6
 * requires the full profile form and is sent by updateUser, while any other role needs only the
 * user id and is sent by fetchStudentData. Both requests share one success path: it writes the
 * profile, the returned auth code and the device's ANDROID_ID to SharedPreference, logs a sign_up
 * analytics event, opens OtpActivity and closes the registration screen. The avatar choice lives
 * in selectedAvatar and in the USER_PIC preference, and either request sends it.
 */
package com.dalsania.newHampshireCovidApp.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hbb20.CountryCodePicker;
import com.dalsania.newHampshireCovidApp.MyApplication;
import com.dalsania.newHampshireCovidApp.R;
import com.dalsania.newHampshireCovidApp.Rest.ApiClient;
import com.dalsania.newHampshireCovidApp.Rest.ApiInterface;
import com.dalsania.newHampshireCovidApp.models.DataModel;
import com.dalsania.newHampshireCovidApp.models.SessionResponse;
import com.dalsania.newHampshireCovidApp.util.Errorutils;
import com.dalsania.newHampshireCovidApp.util.InternetConectionCheck;
import com.dalsania.newHampshireCovidApp.util.SharedPreference;
import com.dalsania.newHampshireCovidApp.util.Utilities;

import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends AppCompatActivity {

    /**
     * Form inputs are read when the register button is pressed. first_name, last_name, email and
     * the phone number are validated only on the role-6 path. On success, preferred_name,
     * user_number and enrolled_class are stored for either role.
     */
    private EditText user_id, first_name, last_name, enrolled_class, email, user_number, preferred_name;
    private ScrollView main_bg;
    private TextView signup_help_link;
    private CountryCodePicker ccp;
    private RadioGroup gender;
    private Button login_user;
    private LinearLayout visitor_layout;
    /**
     * The device's ANDROID_ID is read once in onCreate. Both registration requests send it, and it
     * is saved under COVID_ANDROID_ID on success.
     */
    private String Covid_AndroidID;
    /**
     * Both start null and are set to entry 0 of their list when getCollege and getRole succeed.
     * Until the role list has loaded, the register button reports a missing role.
     */
    private DataModel selectedCollege, selectedRole;
    private TextView college, role_type;
    private ImageView user_pic;
    /**
     * Avatar key, "1" to "6", one per image in the bottom sheet. It starts at "1" and is saved to
     * USER_PIC in onCreate before any pick.
     */
    private String selectedAvatar = "1";
    HashMap<String, String> avatarList=new HashMap<>();
    /**
     * Its links respond to taps through the LinkMovementMethod set in onCreate.
     */
    private TextView links;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below; without it they would return
        // null.
        setContentView(R.layout.activity_register);
        Utilities.hideStatBar(RegisterActivity.this);
        // Shows the up arrow, whose tap reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.register_account));
        user_number = findViewById(R.id.user_number);
        user_id = findViewById(R.id.user_id);
        preferred_name = findViewById(R.id.preferred_name);
        first_name = findViewById(R.id.first_name);
        last_name = findViewById(R.id.last_name);
        enrolled_class = findViewById(R.id.enrolled_class);
        email = findViewById(R.id.email);
        main_bg = findViewById(R.id.main_bg);
        visitor_layout = findViewById(R.id.visitor_layout);
        ccp = findViewById(R.id.ccp);
        college = findViewById(R.id.college);
        role_type = findViewById(R.id.role_type);
        user_pic = findViewById(R.id.user_pic);
        links=findViewById(R.id.links);
        // Without LinkMovementMethod, links in this text would still render but would not respond
        // to taps.
        links.setMovementMethod(LinkMovementMethod.getInstance());
        signup_help_link = findViewById(R.id.signup_help_link);
        Utilities.setCustomTextviewDrawable(RegisterActivity.this, signup_help_link, R.drawable.ic_help, R.dimen.help_icon_size, 1);
        signup_help_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // startActivity throws ActivityNotFoundException when no installed app can handle
                // the VIEW intent. The catch logs that instead of letting it crash the screen.
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.college-system.example/healthreporthelp/"));
                    startActivity(browserIntent);
                } catch (Exception e) {
                    Log.e("exception", String.valueOf(e));
                }
            }
        });
        // Binds the phone field to the picker, so ccp.isValidFullNumber at submit time checks the
        // typed digits together with the selected country code.
        ccp.registerCarrierNumberEditText(user_number);
        // Starts the picker on the US entry. The change listener below has an empty body, so
        // switching country only changes the code used when the number is validated.
        ccp.setCountryForNameCode("US");
        ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
            }
        });
        // ANDROID_ID is a hex string the system assigns. It is kept as typed text and sent
        // unchanged to the server.
        Covid_AndroidID = Settings.Secure.getString(RegisterActivity.this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Saves the default avatar key up front, so USER_PIC holds a value even if the avatar
        // sheet is never opened.
        SharedPreference.getInstance().saveString(RegisterActivity.this, "USER_PIC", selectedAvatar);
        RequestOptions requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC);
        // Glide decodes the drawable off the main thread and hands it to onResourceReady, which
        // sets it as the scroll view's background. AUTOMATIC lets Glide pick the cache strategy.
        Glide.with(this).load(R.drawable.ic_avtar2).apply(requestOptions).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                main_bg.setBackground(resource);
            }
        });
        user_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomSheetDialog();
            }
        });
        // Maps the checked radio button to gender_value: male gives 1 and female gives 2. Any
        // other id leaves the previous value. The field starts at 1, so a user who never taps the
        // group is sent and stored as 1.
        gender = findViewById(R.id.radioGroup);
        gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checked_value) {
                switch (checked_value) {
                    case R.id.male_radio:
                        gender_value = 1;
                        break;
                    case R.id.female_radio:
                        gender_value = 2;
                        break;
                }
            }
        });
        login_user = findViewById(R.id.login_user);
        login_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before any validation, so no request is started while
                // offline. Each branch below either shows one toast or shows progress and starts
                // one request.
                if (!InternetConectionCheck.isInternetConnected(RegisterActivity.this)) {
                    Utilities.showToast(RegisterActivity.this, "No Internet Connection Found!", true);
                } else {
                    // selectedRole stays null until getRole succeeds. This guard therefore covers
                    // both a failed role load and a tap made before that load finishes.
                    if (selectedRole != null) {
                        // Visitors (role 6) register with a full profile
                        if (selectedRole.getId() == 6) {
                            // Fields are checked in screen order, and the first failure stops the
                            // chain with its own toast. For example, a valid user name and college
                            // with a blank first name shows only the first-name message. The email
                            // pattern is tried only after the field is known to be non-empty.
                            if (TextUtils.isEmpty(user_id.getText().toString())) {
                                Utilities.showToast(RegisterActivity.this, "Please Enter User Name.", true);
                            } else if (selectedCollege == null) {
                                Utilities.showToast(RegisterActivity.this, "Please Select College.", true);
                            } else if (TextUtils.isEmpty(first_name.getText().toString())) {
                                Utilities.showToast(RegisterActivity.this, "Please Enter First Name.", true);
                            } else if (TextUtils.isEmpty(last_name.getText().toString())) {
                                Utilities.showToast(RegisterActivity.this, "Please Enter Last Name.", true);
                            } else if (TextUtils.isEmpty(email.getText().toString())) {
                                Utilities.showToast(RegisterActivity.this, "Please Enter Email.", true);
                            } else if (!isValidEmail(email.getText().toString())) {
                                Utilities.showToast(RegisterActivity.this, "Please Enter Correct Email.", true);
                            } else if (TextUtils.isEmpty(user_number.getText().toString())) {
                                Utilities.showToast(RegisterActivity.this, "Please Enter Contact Number.", true);
                            } else if (!ccp.isValidFullNumber()) {
                                Utilities.showToast(RegisterActivity.this, "Please Enter Correct Contact No.", true);
                            } else {
                                // Progress is shown before the request starts. Each outcome
                                // handled in updateUser, including failure and exceptions, hides
                                // it again.
                                Utilities.showProgress(RegisterActivity.this);
                                updateUser();
                            }
                        } else {
                            // Any other role is checked on the user id alone. fetchStudentData
                            // then sends just that id, the avatar key, the role id and ANDROID_ID.
                            if (TextUtils.isEmpty(user_id.getText().toString())) {
                                Utilities.showToast(RegisterActivity.this, "Please Enter User Name.", true);
                            } else {
                                Utilities.showProgress(RegisterActivity.this);
                                fetchStudentData();
                            }
                        }
                    } else {
                        Utilities.showToast(RegisterActivity.this, "Please Select Role.", true);
                    }
                }
            }
        });
        // Pickers open only once their list has loaded. Before that they show a "No value found"
        // toast instead.
        college.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCollegePicker();
            }
        });
        role_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRolePicker();
            }
        });
        // Starts the startup chain: on success getCollege calls getRole. The progress shown here
        // stays up across both requests until getRole gets a response or a failure hides it.
        if (!InternetConectionCheck.isInternetConnected(RegisterActivity.this)) {
            Utilities.showToast(RegisterActivity.this, "No Internet Connection Found!", true);
        } else {
            Utilities.showProgress(RegisterActivity.this);
            getCollege();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like Back. The event still goes to the superclass, and its result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Retrofit runs the request in the background and delivers the callbacks on the main thread,
     * so they can update views directly. On an OK, non-empty list, the first college becomes the
     * default and getRole is chained with the progress kept visible. Every other outcome hides the
     * progress and shows either the server's text or a retry message.
     */
    private void    getCollege() {
        try {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<SessionResponse> listCall = apiService.getCollegeList();
            listCall.enqueue(new Callback<SessionResponse>() {
                @Override
                public void onResponse(Call<SessionResponse> call, Response<SessionResponse> response) {
                    try {
                        // Any 2xx status counts as success here. The body's status string must
                        // still equal "OK" before the list is used.
                        if (response.isSuccessful() || response.code() == 200) {
                            SessionResponse list = response.body();
                            if (list.getStatus().equals("OK")) {
                                if (list.getList() != null && list.getList().size() > 0) {
                                    college_list = list.getList();
                                    // Preselecting index 0 means a college is set even if the
                                    // picker is never opened. The register button's
                                    // missing-college toast therefore appears only when this load
                                    // failed or returned no colleges.
                                    selectedCollege = college_list.get(0);
                                    college.setText(selectedCollege.getName());
                                    // Connectivity is checked again before the second request. If
                                    // it has dropped, the progress is hidden here, because getRole
                                    // will not run to hide it.
                                    if (!InternetConectionCheck.isInternetConnected(RegisterActivity.this)) {
                                        Utilities.hideProgress(RegisterActivity.this);
                                        Utilities.showToast(RegisterActivity.this, "No Internet Connection Found!", true);
                                    } else {
                                        getRole();
                                    }
                                } else {
                                    Utilities.hideProgress(RegisterActivity.this);
                                    // For an empty list or a non-OK status, the server's result
                                    // text becomes the toast message.
                                    Utilities.showToast(RegisterActivity.this, list.getResult(), false);
                                }
                            } else {
                                Utilities.hideProgress(RegisterActivity.this);
                                Utilities.showToast(RegisterActivity.this, list.getResult(), false);
                            }
                        } else {
                            if (response.code() == 401) {
                                Utilities.hideProgress(RegisterActivity.this);
                                // Errorutils.parseError builds the toast text from the error
                                // response.
                                Utilities.showToast(RegisterActivity.this, Errorutils.parseError(response), true);
                            } else {
                                Utilities.hideProgress(RegisterActivity.this);
                                Utilities.showToast(RegisterActivity.this, Errorutils.parseError(response), true);
                            }
                        }

                    } catch (Exception e) {
                        // Any exception while handling the response hides the progress and shows a
                        // generic retry message, so the screen is not left blocked behind the
                        // indicator.
                        Utilities.hideProgress(RegisterActivity.this);
                        Log.d("exception_login", "" + e);
                        Toast.makeText(RegisterActivity.this, "Please Try Again", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<SessionResponse> call, Throwable t) {
                    Utilities.hideProgress(RegisterActivity.this);
                    Log.d("exception_login", "" + t);
                    Toast.makeText(RegisterActivity.this, "Please Try Again", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            // Catches errors raised while building the client or enqueuing, which happen before
            // any callback exists.
            Utilities.hideProgress(RegisterActivity.this);
            Log.d("exception_login", "" + e);
        }
    }

    /**
     * Second step of the startup chain. It hides the progress as soon as any response arrives,
     * then preselects entry 0 when the list is OK and non-empty. Errors are reported the same way
     * as in getCollege.
     */
    private void getRole() {
        try {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<SessionResponse> listCall = apiService.getRoleList();
            listCall.enqueue(new Callback<SessionResponse>() {
                @Override
                public void onResponse(Call<SessionResponse> call, Response<SessionResponse> response) {
                    try {
                        Utilities.hideProgress(RegisterActivity.this);
                        if (response.isSuccessful() || response.code() == 200) {
                            SessionResponse list = response.body();
                            if (list.getStatus().equals("OK")) {
                                if (list.getList() != null && list.getList().size() > 0) {
                                    role_list = list.getList();
                                    // Preselecting the first role lets the register button pass
                                    // its role check. The visitor layout and the user-id hint are
                                    // changed only by showRolePicker, not here.
                                    selectedRole = role_list.get(0);
                                    role_type.setText(selectedRole.getName());
                                } else {
                                    Utilities.hideProgress(RegisterActivity.this);
                                    Utilities.showToast(RegisterActivity.this, list.getResult(), false);
                                }
                            } else {
                                Utilities.hideProgress(RegisterActivity.this);
                                Utilities.showToast(RegisterActivity.this, list.getResult(), false);
                            }
                        } else {
                            if (response.code() == 401) {
                                Utilities.hideProgress(RegisterActivity.this);
                                Utilities.showToast(RegisterActivity.this, Errorutils.parseError(response), true);
                            } else {
                                Utilities.hideProgress(RegisterActivity.this);
                                Utilities.showToast(RegisterActivity.this, Errorutils.parseError(response), true);
                            }
                        }

                    } catch (Exception e) {
                        Utilities.hideProgress(RegisterActivity.this);
                        Log.d("exception_login", "" + e);
                        Toast.makeText(RegisterActivity.this, "Please Try Again", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<SessionResponse> call, Throwable t) {
                    Utilities.hideProgress(RegisterActivity.this);
                    Log.d("exception_login", "" + t);
                    Toast.makeText(RegisterActivity.this, "Please Try Again", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            Utilities.hideProgress(RegisterActivity.this);
            Log.d("exception_login", "" + e);
        }
    }

    /**
     * Registers a user of a role other than 6 from the typed user id, the avatar key, the role id
     * and ANDROID_ID. On an OK body it stores the profile and token, logs the event and moves to
     * OtpActivity. Apart from the token, the stored values are read from the form and selections
     * when the response arrives, not when the request was sent.
     */
    public void fetchStudentData() {
        try {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

            Call<SessionResponse> listCall = apiService.fetchStudentData(
                    user_id.getText().toString(), selectedAvatar, selectedRole.getId(), Covid_AndroidID);
            listCall.enqueue(new Callback<SessionResponse>() {
                @Override
                public void onResponse(Call<SessionResponse> call, Response<SessionResponse> response) {
                    try {
                        if (response.isSuccessful() || response.code() == 200) {
                            Utilities.hideProgress(RegisterActivity.this);
                            SessionResponse SessionResponse = response.body();
                            if (SessionResponse.getStatus().equals("OK")) {
                                // All of these saves are called before OtpActivity is started, so
                                // the token and profile keys are written first.
                                SharedPreference.getInstance().saveString(RegisterActivity.this, "COVID_ANDROID_ID", Covid_AndroidID);
                                SharedPreference.getInstance().saveString(RegisterActivity.this, "TOKEN", SessionResponse.getAuth_code());
                                SharedPreference.getInstance().saveString(RegisterActivity.this, "NAME", preferred_name.getText().toString());
                                SharedPreference.getInstance().saveString(RegisterActivity.this, "USERNAME", user_id.getText().toString());
                                SharedPreference.getInstance().saveString(RegisterActivity.this, "MOBILENO", user_number.getText().toString());
                                // On this path, fields other than user_id are not validated. NAME,
                                // MOBILENO and CLASS_NAME may be saved as empty strings, and
                                // GENDER is 1 unless female was picked.
                                SharedPreference.getInstance().saveInt(RegisterActivity.this, "GENDER", gender_value);
                                SharedPreference.getInstance().saveInt(RegisterActivity.this, "COLLEGE", selectedCollege.getId());
                                SharedPreference.getInstance().saveInt(RegisterActivity.this, "ROLE", selectedRole.getId());
                                SharedPreference.getInstance().saveString(RegisterActivity.this, "CLASS_NAME", enrolled_class.getText().toString());
                                SharedPreference.getInstance().saveString(RegisterActivity.this, "USER_ROLE", selectedRole.getName());
                                Bundle params = new Bundle();
                                // The sign_up event carries first_name as user_name. That value is
                                // an empty string when the field was left blank.
                                params.putString("user_name", first_name.getText().toString());
                                MyApplication.mFirebaseAnalytics.logEvent("sign_up", params);
                                // The banner_id extra carries the user id to OtpActivity.
                                // finishAffinity then closes this activity and those below it in
                                // the task, so Back from the OTP screen does not return to
                                // registration.
                                Intent login = new Intent(RegisterActivity.this, OtpActivity.class);
                                login.putExtra("banner_id", user_id.getText().toString());
                                startActivity(login);
                                finishAffinity();
                            } else {
                                Utilities.hideProgress(RegisterActivity.this);

                                // A non-OK status keeps the user on this screen and shows the
                                // server's result text.
                                Utilities.showToast(RegisterActivity.this, SessionResponse.getResult(), true);
                            }
                        } else {
                            Utilities.hideProgress(RegisterActivity.this);
                            // Any non-2xx status is reported through Errorutils.parseError.
                            // Nothing is saved in that case.
                            Utilities.showToast(RegisterActivity.this, Errorutils.parseError(response), true);
                        }

                    } catch (Exception e) {
                        Log.d("exception_login", "" + e);
                        Utilities.hideProgress(RegisterActivity.this);
                        Utilities.showToast(RegisterActivity.this, "Please Try Again", true);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<SessionResponse> call, Throwable t) {
                    Log.d("exception_login", "" + t);
                    Utilities.hideProgress(RegisterActivity.this);
                    Utilities.showToast(RegisterActivity.this, "Please Try Again", true);

                }
            });
        } catch (Exception e) {
            Utilities.hideProgress(RegisterActivity.this);
            Log.d("exception_login", "" + e);
        }
    }

    /**
     * Registers a role-6 user with the validated full profile. The request carries the form
     * fields, the selected role and college ids, gender_value, the phone field's text as typed,
     * the Firebase token stored under the default preferences key "firebase token", ANDROID_ID,
     * and the fixed literals shown. The response handling and the saved keys are the same as in
     * fetchStudentData.
     */
    public void updateUser() {
        try {
            String prefered_name;
            // Preferred name is optional. When the field is blank, the request gets an empty
            // string.
            if (!TextUtils.isEmpty(preferred_name.getText().toString())) {
                prefered_name = preferred_name.getText().toString();
            } else {
                prefered_name = "";
            }
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            // The phone field's own text is sent without the country code; the code is held
            // separately by ccp. If no Firebase token has been stored yet, the getString default
            // sends an empty string.
            Call<SessionResponse> listCall = apiService.updateUser(user_id.getText().toString(), selectedAvatar,
                    first_name.getText().toString(), last_name.getText().toString(), prefered_name,
                    selectedRole.getId(), email.getText().toString(), "ms", selectedCollege.getId(), gender_value,
                    "admin", user_number.getText().toString(), PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("firebase token", ""), 1, Covid_AndroidID);
            listCall.enqueue(new Callback<SessionResponse>() {
                @Override
                public void onResponse(Call<SessionResponse> call, Response<SessionResponse> response) {
                    try {
                        if (response.isSuccessful() || response.code() == 200) {
                            Utilities.hideProgress(RegisterActivity.this);
                            SessionResponse SessionResponse = response.body();
                            if (SessionResponse.getStatus().equals("OK")) {
                                // The same keys as in fetchStudentData are saved. Here NAME and
                                // CLASS_NAME can still be empty, because preferred_name and
                                // enrolled_class are not required on this path either.
                                SharedPreference.getInstance().saveString(RegisterActivity.this, "COVID_ANDROID_ID", Covid_AndroidID);
                                SharedPreference.getInstance().saveString(RegisterActivity.this, "TOKEN", SessionResponse.getAuth_code());
                                SharedPreference.getInstance().saveString(RegisterActivity.this, "NAME", preferred_name.getText().toString());
                                SharedPreference.getInstance().saveString(RegisterActivity.this, "USERNAME", user_id.getText().toString());
                                SharedPreference.getInstance().saveString(RegisterActivity.this, "MOBILENO", user_number.getText().toString());
                                SharedPreference.getInstance().saveInt(RegisterActivity.this, "GENDER", gender_value);
                                SharedPreference.getInstance().saveInt(RegisterActivity.this, "COLLEGE", selectedCollege.getId());
                                SharedPreference.getInstance().saveInt(RegisterActivity.this, "ROLE", selectedRole.getId());
                                SharedPreference.getInstance().saveString(RegisterActivity.this, "CLASS_NAME", enrolled_class.getText().toString());
                                SharedPreference.getInstance().saveString(RegisterActivity.this, "USER_ROLE", selectedRole.getName());
                                Bundle params = new Bundle();
                                params.putString("user_name", first_name.getText().toString());
                                MyApplication.mFirebaseAnalytics.logEvent("sign_up", params);
                                Intent login = new Intent(RegisterActivity.this, OtpActivity.class);
                                login.putExtra("banner_id", user_id.getText().toString());
                                startActivity(login);
                                finishAffinity();
                            } else {
                                Utilities.hideProgress(RegisterActivity.this);

                                Utilities.showToast(RegisterActivity.this, SessionResponse.getResult(), true);
                            }
                        } else {
                            Utilities.hideProgress(RegisterActivity.this);
                            Utilities.showToast(RegisterActivity.this, Errorutils.parseError(response), true);
                        }

                    } catch (Exception e) {
                        Log.d("exception_login", "" + e);
                        Utilities.hideProgress(RegisterActivity.this);
                        Utilities.showToast(RegisterActivity.this, "Please Try Again", true);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<SessionResponse> call, Throwable t) {
                    Log.d("exception_login", "" + t);
                    Utilities.hideProgress(RegisterActivity.this);
                    Utilities.showToast(RegisterActivity.this, "Please Try Again", true);

                }
            });
        } catch (Exception e) {
            Utilities.hideProgress(RegisterActivity.this);
            Log.d("exception_login", "" + e);
        }
    }

    public final static boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Defaults to 1, the male value in the radio listener, until a female choice changes it to 2.
     */
    private int gender_value = 1;
    boolean visitor;
    /**
     * Filled by getCollege and getRole. While a list is empty, its picker shows "No value found"
     * instead of opening.
     */
    private ArrayList<DataModel> college_list = new ArrayList<>();
    private ArrayList<DataModel> role_list = new ArrayList<>();
    /**
     * Kept as fields so that each picker's onSelected callback can dismiss the dialog it belongs
     * to.
     */
    private SimpleSearchDialogCompat dialog_college, dialog_role;

    /**
     * Opens a searchable dialog over college_list with a null item callback. Back and outside taps
     * do not close it. Picking an entry dismisses it and updates both the label and
     * selectedCollege, which the role-6 validation and the saved COLLEGE value rely on.
     */
    public void showCollegePicker() {
        if (college_list.size() > 0) {
            dialog_college = new SimpleSearchDialogCompat(RegisterActivity.this, getResources().getString(R.string.select),
                    getResources().getString(R.string.search_college), null, college_list,
                    new SearchResultListener<DataModel>() {
                        @Override
                        public void onSelected(BaseSearchDialogCompat dialog, DataModel item, int position) {
                            // dialog_college is assigned just before show(), so it refers to this
                            // dialog when a selection arrives.
                            dialog_college.dismiss();
                            college.setText(item.getName());
                            selectedCollege = item;
                        }
                    });
            dialog_college.setCanceledOnTouchOutside(false);
            dialog_college.setCancelable(false);
            dialog_college.show();
        } else {
            Utilities.showToast(RegisterActivity.this, "No value found", true);
        }
    }

    /**
     * Same dialog setup as the college picker, over role_list. In addition, the chosen role
     * decides whether the extra profile section is shown and which hint the user-id field carries.
     */
    public void showRolePicker() {
        if (role_list.size() > 0) {
            dialog_role = new SimpleSearchDialogCompat(RegisterActivity.this, getResources().getString(R.string.select),
                    getResources().getString(R.string.search_role), null, role_list,
                    new SearchResultListener<DataModel>() {
                        @Override
                        public void onSelected(BaseSearchDialogCompat dialog, DataModel item, int position) {
                            dialog_role.dismiss();
                            role_type.setText(item.getName());
                            selectedRole = item;
                            // Role id 6 shows visitor_layout and the user-name hint, matching the
                            // register button's own id 6 check. The form the user sees and the
                            // validation applied therefore change together.
                            if (selectedRole.getId() == 6) {
                                visitor = true;
                                visitor_layout.setVisibility(View.VISIBLE);
                                user_id.setHint(getResources().getString(R.string.user_name_hint));
                            } else {
                                visitor = false;
                                visitor_layout.setVisibility(View.GONE);
                                user_id.setHint(getResources().getString(R.string.student_user_id));
                            }
                        }
                    });
            dialog_role.setCanceledOnTouchOutside(false);
            dialog_role.setCancelable(false);
            dialog_role.show();
        } else {
            Utilities.showToast(RegisterActivity.this, "No value found", true);
        }
    }

    /**
     * Builds a bottom sheet of six avatar images. Each tap sets selectedAvatar to its key, saves
     * it as USER_PIC, shows the picture in user_pic and closes the sheet. Back and outside taps do
     * not close the sheet; popup_btn closes it without changing the choice.
     */
    public void showBottomSheetDialog() {
        View view = getLayoutInflater().inflate(R.layout.bottom_avatar_popup, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        ImageView user1 = view.findViewById(R.id.user1);
        ImageView user2 = view.findViewById(R.id.user2);
        ImageView user3 = view.findViewById(R.id.user3);
        ImageView user4 = view.findViewById(R.id.user4);
        ImageView user5 = view.findViewById(R.id.user5);
        ImageView user6 = view.findViewById(R.id.user6);
        Button popup_btn = view.findViewById(R.id.popup_btn);
        // NONE skips Glide's disk cache for these bundled drawables, so each tap decodes the image
        // again.
        final RequestOptions requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE);
        user1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAvatar = "1";
                // The Glide load only signals when the image is ready. The view is then set from
                // the resource id rather than from the loaded drawable. The key is saved and the
                // sheet closed right away, before the load completes.
                Glide.with(RegisterActivity.this).load(
                        (R.drawable.avatar)).apply(requestOptions).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        user_pic.setImageResource(R.drawable.avatar);
                    }
                });
                SharedPreference.getInstance().saveString(RegisterActivity.this, "USER_PIC", selectedAvatar);
                dialog.cancel();
            }
        });
        // Keys follow the order user1 to user6, not the drawable names. For example, key "2" is
        // drawable b, key "3" is avtar, and key "6" is avatar2.
        user2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAvatar = "2";
                Glide.with(RegisterActivity.this).load(
                        (R.drawable.b)).apply(requestOptions).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        user_pic.setImageResource(R.drawable.b);
                    }
                });
                SharedPreference.getInstance().saveString(RegisterActivity.this, "USER_PIC", selectedAvatar);
                dialog.cancel();
            }
        });
        // Same pattern as the other avatars: the key and USER_PIC are updated together, so they
        // match whichever image was tapped last.
        user3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAvatar = "3";
                Glide.with(RegisterActivity.this).load(
                        (R.drawable.avtar)).apply(requestOptions).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        user_pic.setImageResource(R.drawable.avtar);
                    }
                });
                SharedPreference.getInstance().saveString(RegisterActivity.this, "USER_PIC", selectedAvatar);
                dialog.cancel();
            }
        });
        user4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAvatar = "4";
                Glide.with(RegisterActivity.this).load(
                        (R.drawable.c)).apply(requestOptions).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        user_pic.setImageResource(R.drawable.c);
                    }
                });
                SharedPreference.getInstance().saveString(RegisterActivity.this, "USER_PIC", selectedAvatar);
                dialog.cancel();
            }
        });
        user5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAvatar = "5";
                Glide.with(RegisterActivity.this).load(
                        (R.drawable.d)).apply(requestOptions).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        user_pic.setImageResource(R.drawable.d);
                    }
                });
                SharedPreference.getInstance().saveString(RegisterActivity.this, "USER_PIC", selectedAvatar);
                dialog.cancel();
            }
        });
        user6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAvatar = "6";
                Glide.with(RegisterActivity.this).load(
                        (R.drawable.avatar2)).apply(requestOptions).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        user_pic.setImageResource(R.drawable.avatar2);
                    }
                });
                SharedPreference.getInstance().saveString(RegisterActivity.this, "USER_PIC", selectedAvatar);

                dialog.cancel();
            }
        });
        // Closes the sheet without touching selectedAvatar or USER_PIC, so the earlier choice, "1"
        // by default, stays in effect.
        popup_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // The sheet is built anew on each avatar tap, so its listeners refer to this dialog
        // instance only.
        dialog.show();
    }
}

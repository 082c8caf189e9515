/*
 * Screen where the user types a one-time code for the banner_id passed in the starting Intent,
 * either to verify it or to ask the server to send it again. Each button checks connectivity,
 * shows the progress indicator and then enqueues a Retrofit call whose callback hides that
 * indicator and reports the outcome in a toast. A verified code moves on to SetPasswordActivity
 * with the same banner_id and closes the earlier screens of the task. Leaving by Back takes two
 * presses within three seconds.
 */
package com.dalsania.newHampshireCovidApp.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.dalsania.newHampshireCovidApp.util.CustomOtpPinEdittext;
import com.dalsania.newHampshireCovidApp.util.Errorutils;
import com.dalsania.newHampshireCovidApp.util.InternetConectionCheck;
import com.dalsania.newHampshireCovidApp.util.Utilities;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings({"ResultOfMethodCallIgnored", "ConstantConditions"})
public class OtpActivity extends AppCompatActivity {

    // Read once in onCreate from the "banner_id" extra and sent unchanged with both the resend and
    // the verify request; it is null if the starting Intent lacks that extra.
    private String banner_id;
    private Button login_user;
    private TextView resend_code;
    private LinearLayout top_layout;
    private CustomOtpPinEdittext otp_pin;
    // Holds the Handler of the latest reset timer; a new one is made on each first Back press.
    private Handler handler;
    // Back-press state: 0 means the next Back only warns, 1 means a Back inside the three-second
    // window leaves the screen.
    private int doublePressBack = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);

        banner_id = getIntent().getStringExtra("banner_id");

        top_layout = findViewById(R.id.top_layout);

        // Glide loads the header image asynchronously with automatic disk caching and sets it as
        // the top layout's background only once it is ready, so the layout is first drawn without
        // it.
        RequestOptions requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC);

        RequestBuilder<Drawable> thumbnailRequest = Glide.with(this).load(R.drawable.top_header);
        thumbnailRequest.apply(requestOptions);
        thumbnailRequest.into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                top_layout.setBackground(resource);
            }
        });


        otp_pin = findViewById(R.id.edittext);
        login_user = findViewById(R.id.login_user);
        login_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(InternetConectionCheck.isInternetConnected(OtpActivity.this)) {

                    // An empty pin stops here with a toast, so the progress indicator is shown
                    // only when a request is actually sent; the pin's content is not checked
                    // further before sending.
                    if (!TextUtils.isEmpty(otp_pin.getText().toString())) {

                        Utilities.showProgress(OtpActivity.this);
                        otpVerification();
                    }
                    else
                    {
                        Utilities.showToast(OtpActivity.this,"Please Enter OTP.",true);
                    }
                }
                else
                    Utilities.showToast(OtpActivity.this,"No Internet Connection Found!",true);
            }
        });


        resend_code = findViewById(R.id.resend_code);
        resend_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(InternetConectionCheck.isInternetConnected(OtpActivity.this)) {

                    Utilities.showProgress(OtpActivity.this);
                    resendOtp();
                }
                else
                    Utilities.showToast(OtpActivity.this,"No Internet Connection Found!",true);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow is routed through onBackPressed, so it also needs the double
        // press to leave.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // A second press within three seconds leaves the screen
        if (doublePressBack == 0) {
            Utilities.showToast(this, "Press Back Again to exit! Your data wont be saved.", true);
            doublePressBack = 1;
            handler = new Handler();
            // The delayed task clears the flag after 3000 ms. Example: Back at 0 s warns and sets
            // the flag, and Back at 2 s leaves; but Back at 4 s only warns again, because the flag
            // was reset at 3 s.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    doublePressBack = 0;
                }
            }, 3000);
        } else
            super.onBackPressed();
    }

    // Asks the server to send a new code for banner_id. The caller shows the progress indicator
    // first, and each path through the call and its callbacks ends with Utilities.hideProgress.
    public void resendOtp() {
        try {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<SessionResponse> call = apiInterface.resendOtp(banner_id);

            call.enqueue(new Callback<SessionResponse>() {
                @Override
                public void onResponse(@NonNull Call<SessionResponse> call, @NonNull Response<SessionResponse> response) {
                    try {

                        // Only statuses outside 200–299 enter this branch. A 401 and any other
                        // error code are handled alike: the indicator is hidden and the message
                        // Errorutils.parseError extracts from the response is shown.
                        if (!response.isSuccessful() && response.code() != 200) {

                            if (response.code() == 401) {
                                Utilities.hideProgress(OtpActivity.this);
                                Utilities.showToast(OtpActivity.this, Errorutils.parseError(response), true);
                            } else {
                                Utilities.hideProgress(OtpActivity.this);
                                Utilities.showToast(OtpActivity.this, Errorutils.parseError(response), true);
                            }
                        } else {
                            Utilities.hideProgress(OtpActivity.this);
                            // A missing body or status throws on the next line and falls to the
                            // catch below, which shows "Please Try Again".
                            SessionResponse model = response.body();

                            // Any status other than "OK" shows the server's result text instead of
                            // the success toast.
                            if (model.getStatus().equals("OK")) {
                                Utilities.showToast(OtpActivity.this, "OTP Sent Successfully", true);
                            } else {
                                Utilities.showToast(OtpActivity.this, model.getResult(), true);
                            }
                        }
                    } catch (Exception e) {
                        Log.d("exception_login", "" + e);
                        Utilities.hideProgress(OtpActivity.this);
                        Utilities.showToast(OtpActivity.this, "Please Try Again", true);
                        e.printStackTrace();
                    } finally {
                    }
                }

                @Override
                public void onFailure(@NonNull Call<SessionResponse> call, @NonNull Throwable t) {
                    Log.d("exception_login", "" + t);
                    Utilities.hideProgress(OtpActivity.this);
                    Utilities.showToast(OtpActivity.this, "Please Try Again", true);

                }
            });
        } catch (Exception e) {
            // Reached if building the client or the call throws before enqueue; it hides the
            // indicator and logs the error but shows no toast.
            Utilities.hideProgress(OtpActivity.this);
            Log.d("exception_login", "" + e);
        }
    }

    // Sends banner_id and the typed pin for checking, with the same status and error handling as
    // resendOtp.
    public void otpVerification() {
        try {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<SessionResponse> call = apiInterface.otpVerification(banner_id, otp_pin.getText().toString());

            call.enqueue(new Callback<SessionResponse>() {
                @Override
                public void onResponse(@NonNull Call<SessionResponse> call, @NonNull Response<SessionResponse> response) {
                    try {

                        if (!response.isSuccessful() && response.code() != 200) {

                            if (response.code() == 401) {
                                Utilities.hideProgress(OtpActivity.this);
                                Utilities.showToast(OtpActivity.this, Errorutils.parseError(response), true);
                            } else {
                                Utilities.hideProgress(OtpActivity.this);
                                Utilities.showToast(OtpActivity.this, Errorutils.parseError(response), true);
                            }
                        } else {
                            Utilities.hideProgress(OtpActivity.this);
                            SessionResponse model = response.body();

                            // On "OK" the next screen receives the same banner_id. finishAffinity
                            // then closes this activity and those below it in the task, so Back
                            // cannot return to code entry.
                            if (model.getStatus().equals("OK")) {
                                Intent intent = new Intent(OtpActivity.this, SetPasswordActivity.class);
                                intent.putExtra("banner_id", banner_id);
                                startActivity(intent);
                                finishAffinity();
                            } else {
                                // A rejected code clears the pin so the user starts the next
                                // attempt from an empty field.
                                otp_pin.setText("");
                                Utilities.showToast(OtpActivity.this, model.getResult(), true);
                            }
                        }
                    } catch (Exception e) {
                        Log.d("exception_login", "" + e);
                        Utilities.hideProgress(OtpActivity.this);
                        Utilities.showToast(OtpActivity.this, "Please Try Again", true);
                        e.printStackTrace();
                    } finally {
                    }
                }

                @Override
                public void onFailure(@NonNull Call<SessionResponse> call, @NonNull Throwable t) {
                    Log.d("exception_login", "" + t);
                    Utilities.hideProgress(OtpActivity.this);
                    Utilities.showToast(OtpActivity.this, "Please Try Again", true);

                }
            });
        } catch (Exception e) {
            Utilities.hideProgress(OtpActivity.this);
            Log.d("exception_login", "" + e);
        }
    }
}

/*
 * Recovery screen holding two forms in one layout. The user id form (password_layout) asks the
 * server to start a password reset, and the email form (email_layout) asks it to email the user
 * id. user_id_link switches to the email form and Back switches back, with emailLayoutSelected
 * recording which form is showing. Each submit checks connectivity and input, shows the progress
 * indicator and enqueues a Retrofit call whose callback hides it. On an "OK" status, a dialog that
 * only its button can dismiss confirms the email: after a password request that button opens
 * OtpActivity, and after a user id request it just closes this screen.
 */
package com.dalsania.newHampshireCovidApp.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.dalsania.newHampshireCovidApp.util.Errorutils;
import com.dalsania.newHampshireCovidApp.util.InternetConectionCheck;
import com.dalsania.newHampshireCovidApp.util.Utilities;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings({"ResultOfMethodCallIgnored", "ConstantConditions"})
public class RecoverCredentialsActivity extends AppCompatActivity {

    private EditText user_id, email;
    private TextView login_link, back_link, user_id_link;
    private Button login_user, recover_email;
    private LinearLayout top_layout, email_layout, password_layout;
    // True while the email form is showing. user_id_link sets it and Back clears it, and Back
    // reads it to choose between switching forms and leaving.
    private boolean emailLayoutSelected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Utilities.hideStatBar(this);
        setContentView(R.layout.activity_recover_credentials);

        user_id = findViewById(R.id.user_id);
        login_user = findViewById(R.id.login_user);
        login_link = findViewById(R.id.login_link);
        top_layout = findViewById(R.id.top_layout);
        email_layout = findViewById(R.id.email_layout);
        password_layout = findViewById(R.id.password_layout);
        email = findViewById(R.id.email);
        recover_email = findViewById(R.id.recover_email);
        back_link = findViewById(R.id.back_link);
        user_id_link = findViewById(R.id.user_id_link);

        // Glide loads the header image asynchronously with automatic disk caching and sets it as
        // the top layout's background only once it is ready.
        RequestOptions requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC);

        RequestBuilder<Drawable> thumbnailRequest = Glide.with(this).load(R.drawable.top_header);
        thumbnailRequest.apply(requestOptions);
        thumbnailRequest.into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                top_layout.setBackground(resource);
            }
        });

        login_link = findViewById(R.id.login_link);
        // The login link closes this screen without sending anything.
        login_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Submits the user id form. Connectivity is checked first and a blank id comes next;
        // either failure ends with a toast before any indicator is shown or request sent.
        login_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(InternetConectionCheck.isInternetConnected(RecoverCredentialsActivity.this)) {

                    if (!TextUtils.isEmpty(user_id.getText().toString())) {

                        Utilities.showProgress(RecoverCredentialsActivity.this);
                            recoverpassword();
                    }
                    else
                    {
                        Utilities.showToast(RecoverCredentialsActivity.this,"Please Enter User Id",true);
                    }
                }
                else
                    Utilities.showToast(RecoverCredentialsActivity.this,"No Internet Connection Found!",true);
            }
        });

        // The back link goes through onBackPressed, so from the email form it returns to the user
        // id form instead of closing the screen.
        back_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Only visibility changes, so text already typed into the user id field stays there for
        // when the user comes back.
        user_id_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                password_layout.setVisibility(View.GONE);
                email_layout.setVisibility(View.VISIBLE);
                emailLayoutSelected = true;
            }
        });

        // Submits the email form, checking connectivity, then non-empty input, then isValidEmail;
        // each failure ends with its own toast and no request. Example: "name@" is non-empty but
        // fails the pattern, so "Please Enter Correct Email." is shown.
        recover_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(InternetConectionCheck.isInternetConnected(RecoverCredentialsActivity.this)) {

                    if (!TextUtils.isEmpty(email.getText().toString())) {

                        if(isValidEmail(email.getText().toString())) {
                            Utilities.showProgress(RecoverCredentialsActivity.this);
                            recoverUserId();
                        }
                        else
                        {
                            Utilities.showToast(RecoverCredentialsActivity.this,"Please Enter Correct Email.",true);
                        }
                    }
                    else
                    {
                        Utilities.showToast(RecoverCredentialsActivity.this, "Please Enter Email", true);
                    }
                }
                else
                    Utilities.showToast(RecoverCredentialsActivity.this,"No Internet Connection Found!",true);
            }
        });
    }

    // Returns false for null and otherwise whether the whole text matches Patterns.EMAIL_ADDRESS.
    // matches() needs the entire string to fit, so an address followed by extra text fails.
    public final static boolean isValidEmail(CharSequence target) {
        if (target == null)
            return false;
        else
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    // Asks the server to email the user id registered for the typed email. Each path through the
    // call and its callbacks ends with Utilities.hideProgress.
    public void recoverUserId() {
        try {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<SessionResponse> call = apiInterface.recoveruserid( email.getText().toString());

            call.enqueue(new Callback<SessionResponse>() {
                @Override
                public void onResponse(@NonNull Call<SessionResponse> call, @NonNull Response<SessionResponse> response) {
                    try {

                        // Only statuses outside 200–299 enter this branch. A 401 and other error
                        // codes are handled alike, toasting the message Errorutils.parseError
                        // extracts from the response.
                        if (!response.isSuccessful() && response.code() != 200) {

                            if (response.code() == 401) {
                                Utilities.hideProgress(RecoverCredentialsActivity.this);
                                Utilities.showToast(RecoverCredentialsActivity.this, Errorutils.parseError(response), true);
                            } else {
                                Utilities.hideProgress(RecoverCredentialsActivity.this);
                                Utilities.showToast(RecoverCredentialsActivity.this, Errorutils.parseError(response), true);
                            }
                        } else {
                            Utilities.hideProgress(RecoverCredentialsActivity.this);
                            // A missing body or status throws on the next line and lands in the
                            // catch, which shows "Please Try Again".
                            SessionResponse model = response.body();

                            if (model.getStatus().equals("OK")) {

                                // setCancelable(false) stops Back and outside taps from dismissing
                                // the dialog, so its OK button, which finishes this screen, is the
                                // only way on.
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RecoverCredentialsActivity.this);
                                alertDialogBuilder.setMessage("An email has been sent to your registered email id!");
                                alertDialogBuilder.setCancelable(false);
                                alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        finish();
                                    }
                                });

                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                            } else {
                                // A status other than "OK" shows the server's result text and
                                // leaves the email form in place for another try.
                                Utilities.showToast(RecoverCredentialsActivity.this, model.getResult(), true);
                            }
                        }
                    } catch (Exception e) {
                        Log.d("exception_login", "" + e);
                        Utilities.hideProgress(RecoverCredentialsActivity.this);
                        Utilities.showToast(RecoverCredentialsActivity.this, "Please Try Again", true);
                        e.printStackTrace();
                    } finally {
                    }
                }

                @Override
                public void onFailure(@NonNull Call<SessionResponse> call, @NonNull Throwable t) {
                    Log.d("exception_login", "" + t);
                    Utilities.hideProgress(RecoverCredentialsActivity.this);
                    Utilities.showToast(RecoverCredentialsActivity.this, "Please Try Again", true);

                }
            });
        } catch (Exception e) {
            // Reached if building the client or the call throws before enqueue; it hides the
            // indicator and logs the error but shows no toast.
            Utilities.hideProgress(RecoverCredentialsActivity.this);
            Log.d("exception_login", "" + e);
        }
    }

    // Starts a password reset for the typed user id, with the same status and error handling as
    // recoverUserId.
    public void recoverpassword() {
        try {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // The user id is read from the field at the moment the request is built.
            Call<SessionResponse> call = apiInterface.recoverpassword( user_id.getText().toString());

            call.enqueue(new Callback<SessionResponse>() {
                @Override
                public void onResponse(@NonNull Call<SessionResponse> call, @NonNull Response<SessionResponse> response) {
                    try {

                        if (!response.isSuccessful() && response.code() != 200) {

                            if (response.code() == 401) {
                                Utilities.hideProgress(RecoverCredentialsActivity.this);
                                Utilities.showToast(RecoverCredentialsActivity.this, Errorutils.parseError(response), true);
                            } else {
                                Utilities.hideProgress(RecoverCredentialsActivity.this);
                                Utilities.showToast(RecoverCredentialsActivity.this, Errorutils.parseError(response), true);
                            }
                        } else {
                            Utilities.hideProgress(RecoverCredentialsActivity.this);
                            SessionResponse model = response.body();

                            if (model.getStatus().equals("OK")) {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RecoverCredentialsActivity.this);
                                alertDialogBuilder.setMessage("An email has been sent to your registered email id!");
                                alertDialogBuilder.setCancelable(false);
                                // Pressing OK hands the flow over to OtpActivity, which needs the
                                // id to verify the code.
                                alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {

                                        Intent intent = new Intent(RecoverCredentialsActivity.this, OtpActivity.class);
                                        // The id is read again from the field when OK is pressed
                                        // rather than kept from the request, and it becomes
                                        // OtpActivity's banner_id.
                                        intent.putExtra("banner_id", user_id.getText().toString());
                                        startActivity(intent);
                                        // finishAffinity closes this screen and those below it in
                                        // the task, so Back from code entry cannot return here.
                                        finishAffinity();
                                    }
                                });

                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                            } else {
                                Utilities.showToast(RecoverCredentialsActivity.this, model.getResult(), true);
                            }
                        }
                    } catch (Exception e) {
                        Log.d("exception_login", "" + e);
                        Utilities.hideProgress(RecoverCredentialsActivity.this);
                        Utilities.showToast(RecoverCredentialsActivity.this, "Please Try Again", true);
                        e.printStackTrace();
                    } finally {
                    }
                }

                @Override
                public void onFailure(@NonNull Call<SessionResponse> call, @NonNull Throwable t) {
                    Log.d("exception_login", "" + t);
                    Utilities.hideProgress(RecoverCredentialsActivity.this);
                    Utilities.showToast(RecoverCredentialsActivity.this, "Please Try Again", true);

                }
            });
        } catch (Exception e) {
            Utilities.hideProgress(RecoverCredentialsActivity.this);
            Log.d("exception_login", "" + e);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first returns from the email form to the user id form
        if(emailLayoutSelected) {
            // Back from the email form only restores the user id form; clearing the flag lets the
            // next Back leave the screen.
            email_layout.setVisibility(View.GONE);
            password_layout.setVisibility(View.VISIBLE);
            emailLayoutSelected = false;
        }
        else
            super.onBackPressed();
    }
}

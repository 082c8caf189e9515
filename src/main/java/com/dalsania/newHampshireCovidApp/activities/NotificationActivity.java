/*
 * Shows the signed-in user's notifications in a vertical RecyclerView. onCreate checks
 * connectivity, shows progress and calls getNotifications(false), which sends the TOKEN saved at
 * login. In the callback, a false argument builds a NotificationAdapter around the server's list,
 * while true appends the results to the existing list and refreshes the adapter made by an earlier
 * false call. A response whose is_auth field is set shows the server message and clears stored
 * user data through Utilities.clearUserData.
 */
package com.dalsania.newHampshireCovidApp.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsania.newHampshireCovidApp.R;
import com.dalsania.newHampshireCovidApp.Rest.ApiClient;
import com.dalsania.newHampshireCovidApp.Rest.ApiInterface;
import com.dalsania.newHampshireCovidApp.adapter.NotificationAdapter;
import com.dalsania.newHampshireCovidApp.models.DataModel;
import com.dalsania.newHampshireCovidApp.models.SessionResponse;
import com.dalsania.newHampshireCovidApp.util.Errorutils;
import com.dalsania.newHampshireCovidApp.util.SharedPreference;
import com.dalsania.newHampshireCovidApp.util.Utilities;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends AppCompatActivity {

    private RecyclerView NotificationRecyclerview;
    private NotificationAdapter nadapter;
    private ArrayList<DataModel> notificationlistings = new ArrayList<>();
    /**
     * Created at field initialisation with the activity as context, then attached to the
     * RecyclerView only when the first non-empty list arrives.
     */
    final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
    /**
     * Both flags are set from the page size in the callback: a page of fewer than 20 items, for
     * example 12, sets MorepagesAvailable to false, while a page of 20 or more sets loading to
     * true.
     */
    private boolean MorepagesAvailable;
    public boolean loading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_bar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.notifications));

        NotificationRecyclerview = findViewById(R.id.notiRecyclerview);
        if (!Utilities.isInternetConnected(this)) {
            Utilities.showToast(this, "No Internet Connection Found!", true);
        } else {
            Utilities.showProgress(this);
            getNotifications(false);

        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow, enabled in onCreate, behaves the same as the back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Passing true requires nadapter to exist already, which only happens after a false call that
     * returned at least one notification.
     */
    private void getNotifications(final boolean addToList) {
        try {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<SessionResponse> sessionResponseCall = apiInterface.getNotifications(SharedPreference.getInstance().getString(this, "TOKEN"));
            sessionResponseCall.enqueue(new Callback<SessionResponse>() {
                @Override
                public void onResponse(Call<SessionResponse> call, Response<SessionResponse> response) {
                    try {
                        // Progress is hidden first so every branch below ends with it dismissed;
                        // the later hideProgress calls repeat it.
                        Utilities.hideProgress(NotificationActivity.this);
                        if (!response.isSuccessful() && response.code() != 200) {//Not in 200 response code;
                            if (response.code() == 401) {
                                Utilities.hideProgress(NotificationActivity.this);
                                Utilities.showToast(NotificationActivity.this, Errorutils.parseError(response), true);
                            } else {
                                Utilities.hideProgress(NotificationActivity.this);
                                Utilities.showToast(NotificationActivity.this, Errorutils.parseError(response), true);
                            }
                        } else {

                            SessionResponse resource = response.body();
                            // A non-null is_auth is treated as a rejected session: the server's
                            // result is shown and stored user data is cleared.
                            if (resource.getIs_auth()==null) {
                                String status = resource.getStatus();
                                if (status.equals("OK")) {


                                    // 20 is the page-size threshold for deciding whether more
                                    // pages may follow.
                                    if((resource.getNotificationlist().size())<20){

                                        MorepagesAvailable = false;
                                    } else {
                                        loading = true;
                                    }
                                    if(addToList){
                                        notificationlistings.addAll(resource.getNotificationlist());
                                        nadapter.notifyDataSetChanged();
                                    }else {
                                        // The field is replaced by the server's list rather than
                                        // copied into. The adapter is built only for a non-empty
                                        // list, so an empty result leaves the RecyclerView without
                                        // an adapter and the screen blank.
                                        notificationlistings = resource.getNotificationlist();
                                        if (notificationlistings != null && notificationlistings.size() > 0) {
                                            nadapter = new NotificationAdapter(notificationlistings, NotificationActivity.this);
                                            NotificationRecyclerview.setLayoutManager(mLayoutManager);
                                            NotificationRecyclerview.setItemAnimator(new DefaultItemAnimator());
                                            NotificationRecyclerview.setAdapter(nadapter);

                                        }
                                    }

                                }else {
                                    Utilities.showToast(NotificationActivity.this, resource.getResult(), true);
                                }
                            } else {
                                Utilities.showToast(NotificationActivity.this, resource.getResult(), true);
                                Utilities.clearUserData(NotificationActivity.this);
                            }
                        }
                    } catch (Exception e) {
                        Utilities.hideProgress(NotificationActivity.this);
                        Log.d("exception_login", "" + e);
                        Utilities.showToast(NotificationActivity.this, "Please Try Again", true);
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure(Call<SessionResponse> call, Throwable t) {
                    Utilities.hideProgress(NotificationActivity.this);
                    Log.d("exception_login", "" + t);
                    // Unlike the other paths, this one shows a plain long Toast instead of going
                    // through Utilities.showToast.
                    Toast.makeText(NotificationActivity.this,"Please Try Again",Toast.LENGTH_LONG).show();

                }
            });

        } catch (Exception e) {
            // Failures while building the request only hide progress and are logged, with no
            // message to the user.
            Utilities.hideProgress(NotificationActivity.this);
            Log.d("exception_login", "" + e);
        }
    }
}

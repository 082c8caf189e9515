/*
 * Runs the main screen. A bottom navigation bar swaps a status fragment and a media fragment in
 * one content frame, and the options menu offers logout, a language picker and a notification
 * screen. On creation the assessment question set is loaded. It comes from the Room cache on a
 * worker thread, or from the REST API when no cached row exists or the language was just changed,
 * and then each answer's image is preloaded through Glide. Worker threads and delayed tasks send
 * message codes 1 to 4 to a Handler built in onCreate, so their UI work runs on the thread that
 * created it.
 */
package com.dalsania.newHampshireCovidApp.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.dalsania.newHampshireCovidApp.AppDatabase.AppDatabase;
import com.dalsania.newHampshireCovidApp.R;
import com.dalsania.newHampshireCovidApp.Rest.ApiClient;
import com.dalsania.newHampshireCovidApp.Rest.ApiInterface;
import com.dalsania.newHampshireCovidApp.fragments.MediaFragment;
import com.dalsania.newHampshireCovidApp.fragments.MyStatusFragment;
import com.dalsania.newHampshireCovidApp.models.DataModel;
import com.dalsania.newHampshireCovidApp.models.JsonLocalModel;
import com.dalsania.newHampshireCovidApp.models.SessionResponse;
import com.dalsania.newHampshireCovidApp.util.CountDrawable;
import com.dalsania.newHampshireCovidApp.util.InternetConectionCheck;
import com.dalsania.newHampshireCovidApp.util.SharedPreference;
import com.dalsania.newHampshireCovidApp.util.Utilities;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Owns navigation, the question cache refresh and the language switch, which restarts this same
 * activity.
 */
public class DashboardActivity extends AppCompatActivity {

    private BottomNavigationView navigation;
    /**
     * Holds the fragment currently in the content frame; the navigation listener checks its type
     * to decide whether a tab tap needs a new instance.
     */
    public Fragment fragment;
    /**
     * Kept from the most recent replaceFragment call; each call begins a fresh transaction, so the
     * old value is never reused.
     */
    private FragmentTransaction transaction;
    /**
     * Set to the fragment's class name and used as the transaction tag, which is how the fragment
     * manager can later find the fragment by tag.
     */
    private String backStateName;
    /**
     * Captured in onCreateOptionsMenu; setCount looks up the notification item through it, so
     * setCount can only run after the options menu has been created.
     */
    private Menu menu;
    /**
     * True for 2000 ms after the first back press on an empty back stack; a second press inside
     * that window exits.
     */
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * Last spinner position chosen in the language dialog; it stays 0 until a selection event
     * arrives, and 0 maps to English.
     */
    private int pos;
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navStatus:
                    // Tapping the tab that is already showing keeps the existing fragment instead
                    // of rebuilding it, yet still returns true so the item stays selected.
                    if (!(fragment instanceof MyStatusFragment)) {
                        fragment = new MyStatusFragment();
                        replaceFragment(fragment);
                    }
                    return true;
                case R.id.navMedia:
                    if (!(fragment instanceof MediaFragment)) {
                        fragment = new MediaFragment();
                        replaceFragment(fragment);
                    }
                    return true;
            }
            // An unknown item id returns false, so the navigation view does not mark that item as
            // selected.
            return false;
        }
    };
    /**
     * Created in onCreate, so it delivers messages on the main thread; the question-loading thread
     * relies on it to get back to the UI.
     */
    private Handler handler;
    private ImageView ivLogo;
    /**
     * Replaced wholesale by the cache-reading thread before it sends message 3, so message 3
     * always sees the list that was just parsed.
     */
    private ArrayList<DataModel> QuestionList = new ArrayList<>();
    /**
     * Copied from the launching intent; true only when setLangRecreate restarted this activity.
     */
    private boolean lang_change=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        navigation = findViewById(R.id.nav_view);
        ivLogo=findViewById(R.id.ivLogo);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Code 1 shows the progress indicator, waits 1500 ms, then hides it and clears the
                // stored user data.
                if(msg.what==1) {
                    Utilities.showProgress(DashboardActivity.this);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Utilities.hideProgress(DashboardActivity.this);
                            Utilities.clearUserData(DashboardActivity.this);
                        }
                    }, 1500);
                }else if(msg.what==2) {
                    // Code 2 clears the user data at once, with no progress indicator.
                    Utilities.clearUserData(DashboardActivity.this);
                }else if(msg.what==3) {
                    // Code 3 walks every question and warms Glide's cache with each answer image.
                    // Questions with null or empty answer_data are skipped.
                    for(int i=0;i<QuestionList.size();i++) {
                        DataModel model=QuestionList.get(i);
                        if(model.getAnswer_data()!=null && model.getAnswer_data().size()>0) {
                            for (int j = 0; j < model.getAnswer_data().size(); j++) {
                                // getDimension returns pixels as a float; the cast truncates it,
                                // so a size of 180.75 px preloads at 180 × 180.
                                Glide.with(DashboardActivity.this).load(model.getAnswer_data().get(j).getImage_file())
                                        .preload((int) getResources().getDimension(R.dimen.size_180),
                                                (int) getResources().getDimension(R.dimen.size_180));
                            }
                        }
                    }
                }else if(msg.what==4) {
                    // Code 4 means the cache was empty; the questions are fetched from the network
                    // only when a connection is available, and otherwise a toast is shown and
                    // nothing loads.
                    if(!InternetConectionCheck.isInternetConnected(DashboardActivity.this)) {
                        Utilities.showToast(DashboardActivity.this,"No Internet Connection Found!",true);
                    }else {
                        getQuestionList();
                    }
                }
            }
        };
        lang_change = getIntent().getBooleanExtra("lang_change", false);
        // After a language change the cache holds questions in the old language, so it is skipped
        // and a fresh download is requested directly.
        if(lang_change) {
            if(!InternetConectionCheck.isInternetConnected(DashboardActivity.this)) {
                Utilities.showToast(DashboardActivity.this,"No Internet Connection Found!",true);
            }else {
                getQuestionList();
            }
        }else {
            // The try covers only creating and starting the thread; anything thrown inside run
            // happens on the worker thread, outside this block.
            try {
                Thread thread = new Thread(new Runnable() {

                    @Override
                    public void run() {

                        // Database access happens on this worker thread; results reach the UI only
                        // through the handler messages below.
                        int count = AppDatabase.getAppDatabase(DashboardActivity.this).applicationDao().countJsonLocalModel();
                        if (count > 0) {
                            JsonLocalModel jsonLocalModel = AppDatabase.getAppDatabase(DashboardActivity.this).applicationDao().findJsonLocalModel();
                            // The stored string is the whole serialized SessionResponse written by
                            // getQuestionList, so it parses back into the same type.
                            String json = jsonLocalModel.getAssesmentQuestionData();
                            Gson gson = new Gson();
                            SessionResponse response = gson.fromJson(json, SessionResponse.class);
                            QuestionList = response.getQuestion_data();
                            // The preload needs the activity and its resources, so it is handed
                            // back to the handler rather than run here.
                            handler.sendEmptyMessage(3);
                        }else {
                            handler.sendEmptyMessage(4);
                        }

                    }
                });
                thread.start();
            } catch (Exception e) {
                Log.e("database error", String.valueOf(e));
            }
        }

        // The first fragment is committed directly without animation; assigning the field means a
        // later tap on the status tab is ignored by the type check.
        fragment = new MyStatusFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_frame, fragment, fragment.getClass().getName());
        transaction.commit();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Saved so setCount can reach the notification icon later.
        this.menu = menu;
        MenuItem menuItem=menu.findItem(R.id.navNotification);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_logout:
                // The progress indicator is shown before the request, and every path through
                // logout hides it again, whether success, error code, exception or failure.
                if (!Utilities.isInternetConnected(DashboardActivity.this)) {
                    Utilities.showToast(DashboardActivity.this, "No Internet Connection Found!", true);
                } else {
                    Utilities.showProgress(DashboardActivity.this);
                    logout();
                }
                return true;
            case R.id.action_lang:
                showChangeLangDialog();
                return true;
            case R.id.navNotification:
                // The badge is reset to "0", which hides it, before the notification screen opens.
                setCount(DashboardActivity.this, "0");
                startActivity(new Intent(DashboardActivity.this, NotificationActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Replaces whatever is in the content frame without adding to the back stack, so back never
     * returns to the previous tab. The enter and pop-exit animations are set; exit and pop-enter
     * use none.
     */
    public void replaceFragment(Fragment fragment) {
        backStateName = fragment.getClass().getName();
        try {
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.nav_default_enter_anim,
                    0, 0, R.anim.nav_default_exit_anim);
            transaction.replace(R.id.content_frame, fragment, backStateName);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Entries on the back stack are popped one per press first; the double-press exit rule
        // applies only once the stack is empty.
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            // Example: a press at 0 ms sets the flag and shows the toast. A press at 1500 ms
            // exits, while a press at 2500 ms finds the flag reset and starts the cycle again.
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    /**
     * Draws the unread count as a badge layer on the notification menu icon. The icon must be a
     * LayerDrawable with an ic_group_count layer, or the cast fails.
     */
    public void setCount(Context context, String count) {
        MenuItem menuItem = menu.findItem(R.id.navNotification);
        LayerDrawable icon = (LayerDrawable) menuItem.getIcon();
        Drawable badge;
        // Reuse drawable if possible
        Drawable reuse = icon.findDrawableByLayerId(R.id.ic_group_count);
        // An existing CountDrawable in the layer is updated in place; any other drawable there is
        // replaced with a new one.
        if (reuse != null && reuse instanceof CountDrawable) {
            badge = reuse;
        } else {
            badge = new CountDrawable(context);
        }
        ((CountDrawable) badge).setCount(count);
        // A count of exactly "0" hides the badge.
        if(count.equals("0")) {
            ((CountDrawable) badge).setVisible(false,false);
        }
        // Mutating first keeps the layer change on this icon instance instead of on drawable state
        // shared with other users of the same resource.
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_group_count, badge);
    }

    /**
     * Builds the language picker. The spinner records a position, and only the OK button acts on
     * it.
     */
    public void showChangeLangDialog() {

        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        // Inflated with no parent because the dialog supplies its own container.
        final View dialogView = inflater.inflate(R.layout.custom_alert_lang, null);
        dialogBuilder.setView(dialogView);

        Spinner spLang=dialogView.findViewById(R.id.spLang);
        spLang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only records the index; nothing is saved until OK is pressed.
                pos=position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        TextView tvSubmit = dialogView.findViewById(R.id.tvSubmit);
        Button Submit = dialogView.findViewById(R.id.btnOk);
        Button Quit = dialogView.findViewById(R.id.btnCancel);

        final AlertDialog alertDialog = dialogBuilder.create();
        // A transparent window background lets the custom layout's own background and shape show
        // through.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        Quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
            }
        });

        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
                // Position 0 maps to en, 1 to es, 2 to ne, and anything else falls back to en. The
                // code is saved under LANGUAGE before restarting, so the download after the
                // restart asks for that language.
                switch (pos) {
                    case 0:
                        SharedPreference.getInstance().saveString(DashboardActivity.this, "LANGUAGE", "en");
                        setLangRecreate("en");
                        break;
                    case 1:
                        SharedPreference.getInstance().saveString(DashboardActivity.this, "LANGUAGE", "es");
                        setLangRecreate("es");
                        break;
                    case 2:
                        SharedPreference.getInstance().saveString(DashboardActivity.this, "LANGUAGE", "ne");
                        setLangRecreate("ne");
                        break;
                    default:
                        SharedPreference.getInstance().saveString(DashboardActivity.this, "LANGUAGE", "en");
                        setLangRecreate("en");
                }
            }
        });
    }

    /**
     * Applies the locale to the shared resource configuration, then finishes this instance and
     * starts a new one. The lang_change extra makes the new instance download questions instead of
     * reading the old-language cache.
     */
    public void setLangRecreate(String lang) {
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = new Locale(lang);
        res.updateConfiguration(conf, dm);

        finish();
        Intent intent = new Intent(DashboardActivity.this, DashboardActivity.class);
        intent.putExtra("lang_change",true);
        startActivity(intent);
    }

    private void getQuestionList() {
        try {
            ApiInterface apiService =
                    ApiClient.getClient().create(ApiInterface.class);
            // The language query comes from the LANGUAGE preference, defaulting to en when none
            // was saved.
            Call<SessionResponse> call = apiService.getQuestionList(SharedPreference.getInstance().getString(this, "LANGUAGE","en"));
            call.enqueue(new Callback<SessionResponse>() {
                @Override
                public void onResponse(Call<SessionResponse> call, Response<SessionResponse> response) {
                    try {
                        if (response.isSuccessful() || response.code() == 200) {

                            SessionResponse signupResponse = response.body();
                            // The cache is written only when is_auth is absent, status is "OK" and
                            // at least one question came back; any other reply leaves the old
                            // cache untouched.
                            if (signupResponse.getIs_auth() == null) {
                                if (signupResponse.getStatus().equals("OK")) {
                                    if (signupResponse.getQuestion_data() != null && signupResponse.getQuestion_data().size() > 0) {
                                        final Gson gson = new Gson();
                                        // The whole response body is stored as one JSON string,
                                        // which is the shape onCreate parses back.
                                        final String json = gson.toJson(response.body());
                                        final JsonLocalModel questionbank = new JsonLocalModel();
                                        questionbank.setAssesmentQuestionData(json);

                                        // The response's modified_on value is kept in preferences
                                        // under ASSESMENT_QUESTION_MODIFIED_DATE.
                                        SharedPreference.getInstance().saveString(DashboardActivity.this, "ASSESMENT_QUESTION_MODIFIED_DATE",signupResponse.getModified_on());

                                        // Database writes run on their own thread. Existing rows
                                        // are cleared before the insert, and the count logged
                                        // afterwards shows the resulting row count.
                                        Thread thread = new Thread(new Runnable() {

                                            @Override
                                            public void run() {
                                                int count=0;
                                                count = AppDatabase.getAppDatabase(DashboardActivity.this).applicationDao().countJsonLocalModel();
                                                if (count >0) {
                                                    AppDatabase.getAppDatabase(DashboardActivity.this).applicationDao().clearJsonLocal();
                                                }
                                                AppDatabase.getAppDatabase(DashboardActivity.this).applicationDao().insertJsonLocal(questionbank);
                                                Log.e("Room entry",String.valueOf(AppDatabase.getAppDatabase(DashboardActivity.this).applicationDao().countJsonLocalModel()));

                                            }
                                        });
                                        thread.start();
                                        // The images are preloaded from the response list
                                        // directly; the QuestionList field is not updated on this
                                        // path.
                                        ArrayList<DataModel> questionList=new ArrayList<>();
                                        questionList=signupResponse.getQuestion_data();

                                        for(int i=0;i<questionList.size();i++) {
                                            DataModel model=questionList.get(i);
                                            if(model.getAnswer_data()!=null && model.getAnswer_data().size()>0) {
                                                for (int j = 0; j < model.getAnswer_data().size(); j++) {
                                                    Glide.with(DashboardActivity.this).load(model.getAnswer_data().get(j).getImage_file())
                                                            .preload((int) getResources().getDimension(R.dimen.size_180),
                                                                    (int) getResources().getDimension(R.dimen.size_180));
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    } catch (Exception ex) {
                        // Any exception while reading the body, such as a null body or status, is
                        // logged and the refresh is abandoned.
                        Log.d("exception_login", "" + ex);
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<SessionResponse> call, Throwable t) {
                    // Log error here since request failed
                    Log.d("exception_login", "" + t);
                }
            });
        } catch (Exception e) {
            Log.d("exception_login", "" + e);
        }
    }

    private void logout() {
        try {
            ApiInterface apiService =
                    ApiClient.getClient().create(ApiInterface.class);
            // The stored TOKEN preference is sent to the logout endpoint.
            Call<SessionResponse> call = apiService.logout(SharedPreference.getInstance().getString(this, "TOKEN"));
            call.enqueue(new Callback<SessionResponse>() {
                @Override
                public void onResponse(Call<SessionResponse> call, Response<SessionResponse> response) {
                    try {
                        if (response.isSuccessful() || response.code() == 200) {
                            // The progress indicator is hidden before the body is examined, so a
                            // bad body still leaves it hidden.
                            Utilities.hideProgress(DashboardActivity.this);
                            SessionResponse signupResponse = response.body();
                            if (signupResponse.getIs_auth() == null) {
                                if (signupResponse.getStatus().equals("OK")) {
                                    // Local user data is cleared only when the server answers with
                                    // no is_auth and status "OK"; any other reply keeps the user
                                    // signed in.
                                    Utilities.clearUserData(DashboardActivity.this);
                                }
                            }

                        } else {
                            // A 401 and every other error code are handled the same way: the
                            // indicator is hidden and the user stays signed in.
                            if (response.code() == 401) {

                                Utilities.hideProgress(DashboardActivity.this);
                            } else {
                                Utilities.hideProgress(DashboardActivity.this);
                            }
                        }
                    } catch (Exception ex) {
                        Log.d("exception_login", "" + ex);
                        Utilities.hideProgress(DashboardActivity.this);
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<SessionResponse> call, Throwable t) {
                    // Log error here since request failed
                    Log.d("exception_login", "" + t);
                    Utilities.hideProgress(DashboardActivity.this);
                }
            });
        } catch (Exception e) {
            Log.d("exception_login", "" + e);
            Utilities.hideProgress(DashboardActivity.this);
        }
    }
}

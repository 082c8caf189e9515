/*
 * Shows the signed-in user's profile and self-assessment status from shared preferences, and loads
 * media, prevention tips, the helpline number and the assessment questions from the server.
 * onCreate fetches the college list into college_list and selectedCollege. onCreateView binds the
 * views and starts a chain: getMedia, then getPYODetail, which may trigger getQuestionList. A
 * progress indicator opened before getMedia is closed by getMedia's error paths or by
 * getPYODetail's response. helpine_no is shared: getPYODetail fills it and the helpline picker
 * reads it. The self-exam flow runs showCollegePicker, then for remote colleges
 * getRemoteLocationList and showRemoteCollegePicker, and ends by starting SelfAssesmentActivity.
 */
package com.dalsania.newHampshireCovidApp.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.dalsania.newHampshireCovidApp.AppDatabase.AppDatabase;
import com.dalsania.newHampshireCovidApp.R;
import com.dalsania.newHampshireCovidApp.Rest.ApiClient;
import com.dalsania.newHampshireCovidApp.Rest.ApiInterface;
import com.dalsania.newHampshireCovidApp.activities.DashboardActivity;
import com.dalsania.newHampshireCovidApp.activities.SelfAssesmentActivity;
import com.dalsania.newHampshireCovidApp.adapter.MediaAdapter;
import com.dalsania.newHampshireCovidApp.adapter.PyoAdapter;
import com.dalsania.newHampshireCovidApp.models.DataModel;
import com.dalsania.newHampshireCovidApp.models.JsonLocalModel;
import com.dalsania.newHampshireCovidApp.models.SessionResponse;
import com.dalsania.newHampshireCovidApp.util.Errorutils;
import com.dalsania.newHampshireCovidApp.util.GravitySnapHelper;
import com.dalsania.newHampshireCovidApp.util.InternetConectionCheck;
import com.dalsania.newHampshireCovidApp.util.SharedPreference;
import com.dalsania.newHampshireCovidApp.util.Utilities;

import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment for the "my status" screen. Most fields are views bound in onCreateView or state shared
 * between Retrofit callbacks and picker dialogs, so those callbacks run on the main thread and
 * touch the same fields.
 */
public class MyStatusFragment extends Fragment {


    /**
     * Four of these buttons open external pages in a browser; call_helpline opens the helpline
     * picker.
     */
    private Button call_helpline,community_response,report_unsafe_conditions,prevention_guidelines,cdc_faq;
    private Button self_exam;
    /**
     * The three carousel views get their pictures as backgrounds through Glide; pm_cares_image and
     * donate_to_pm_image open external pages when tapped.
     */
    private ImageView first_pic, second_pic, third_pic, pm_cares_image,donate_to_pm_image, protect_arrow;
    private TextView user_name, contact_no, student_id, class_name, infection_status, last_examination,impacted_areas;
    private TextView recovered,recovered_change,confirmed,confirmed_change,location_title,infection_status_short,deceased,deceased_change,user_role,student_id_title,cdc_link;
    /**
     * Read only by ffListener, which expects each entry's tag to be a DataModel with an id and a
     * selected flag.
     */
    private ArrayList<TextView> tv_list = new ArrayList<TextView>();
    private LinearLayout assesment_layout;
    /**
     * selectedRadius feeds setupRadiusCases and must be set before it runs. selectedCollege starts
     * as the first entry from getCollege and is replaced by the user's pick. selectedRemoteCollege
     * is replaced the same way from the remote list.
     */
    private DataModel selectedRadius, selectedCollege,selectedRemoteCollege;
    private MediaAdapter trendingAdapter;
    private RecyclerView trendingRecyclerview;
    /**
     * Reused across getMedia responses: cleared and refilled instead of reassigned, so the list
     * object stays the same.
     */
    private List<DataModel> trendingList = new ArrayList<>();
    LinearLayoutManager mLayoutManager;
    /**
     * General helpline number from getPYODetail. showCollegePicker overwrites it with a picked
     * college's own number, and showCollegeNoPicker falls back to it.
     */
    private String helpine_no;
    private TextView protect_yourself;
    private RecyclerView pyo_recyclerview;
    /**
     * Filled by getPYODetail and handed to a new PyoAdapter each time the section is expanded.
     */
    private ArrayList<DataModel> pyoList=new ArrayList<DataModel>();
    LinearLayoutManager pyoLayoutManager;
    private PyoAdapter pyoAdapter;
    /**
     * True while the protect-yourself list is expanded; flipped only by the protect_yourself click
     * handler.
     */
    private boolean pyo_visible = false;
    /**
     * Kept in fields so each dialog's own result listener can dismiss it.
     */
    private SimpleSearchDialogCompat dialog_college,dialog_remote_college;
    /**
     * Replaced by getCollege only when the server returns a non-empty list. Until then it stays
     * empty, and both pickers just toast "No value found".
     */
    private ArrayList<DataModel> college_list = new ArrayList<DataModel>();
    private ArrayList<DataModel> remote_college_list = new ArrayList<DataModel>();
    /**
     * Fragments need a public no-argument constructor so the framework can recreate them after
     * process death or a configuration change.
     */
    public MyStatusFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
        // The college list is fetched once per fragment creation, and only when online, so a
        // fragment created offline keeps an empty college_list until it is recreated.
        if (!InternetConectionCheck.isInternetConnected(getActivity())) {
            Utilities.showToast(getActivity(), "No Interet Connection Found.", true);
        } else {
           getCollege();
        }
    }

    /**
     * Binds every view, fills the profile card from shared preferences, wires the click handlers
     * and starts the media request. The cast on the next line requires the host activity to be a
     * DashboardActivity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getResources().getString(R.string.my_status));
        View view = inflater.inflate(R.layout.fragment_my_status, container, false);
        pm_cares_image = view.findViewById(R.id.pm_cares_image);
        donate_to_pm_image = view.findViewById(R.id.donate_to_pm_image);
        ImageView donate_to_pm_arrow = view.findViewById(R.id.donate_to_pm_arrow);
        ImageView user_pic = view.findViewById(R.id.user_pic);
        first_pic = view.findViewById(R.id.first_pic);
        second_pic = view.findViewById(R.id.second_pic);
        third_pic = view.findViewById(R.id.third_pic);
        call_helpline = view.findViewById(R.id.call_helpline);
        self_exam = view.findViewById(R.id.self_exam);
        TextView health_title=view.findViewById(R.id.health_title);
        location_title=view.findViewById(R.id.location_title);
        infection_status_short=view.findViewById(R.id.infection_status_short);
        confirmed=view.findViewById(R.id.confirmed);
        confirmed_change=view.findViewById(R.id.confirmed_change);
        recovered=view.findViewById(R.id.recovered);
        recovered_change=view.findViewById(R.id.recovered_change);
        deceased=view.findViewById(R.id.deceased);
        deceased_change=view.findViewById(R.id.deceased_change);
        user_role=view.findViewById(R.id.user_role);
        user_name=view.findViewById(R.id.user_name);
        student_id=view.findViewById(R.id.student_id);
        student_id_title=view.findViewById(R.id.student_id_title);
        class_name=view.findViewById(R.id.class_name);
        contact_no=view.findViewById(R.id.contact_no);
        infection_status=view.findViewById(R.id.infection_status);
        last_examination=view.findViewById(R.id.last_examination);
        impacted_areas=view.findViewById(R.id.impacted_areas);
        protect_yourself=view.findViewById(R.id.protect_yourself);
        cdc_link=view.findViewById(R.id.cdc_link);
        protect_arrow=view.findViewById(R.id.protect_arrow);
        ConstraintLayout layout = view.findViewById(R.id.pyo_holder);

        community_response = view.findViewById(R.id.community_response);
        report_unsafe_conditions = view.findViewById(R.id.report_unsafe_conditions);
        prevention_guidelines = view.findViewById(R.id.prevention_guidelines);
        cdc_faq = view.findViewById(R.id.cdc_faq);
        // Attaches leading or trailing icons to the link and the four buttons, each icon sized by
        // a dimension resource.
        Utilities.setCustomTextviewDrawable(getActivity(),cdc_link, R.drawable.ic_right_green, R.dimen.icon_size_link, 1);
        Utilities.setCustomButtonDrawable(getActivity(),community_response, R.drawable.ic_community_respones, R.dimen.button_icon_size, 2);
        Utilities.setCustomButtonDrawable(getActivity(),report_unsafe_conditions, R.drawable.ic_report_unsafe_icon, R.dimen.button_icon_size, 2);
        Utilities.setCustomButtonDrawable(getActivity(),prevention_guidelines, R.drawable.ic_prevention_icon, R.dimen.button_icon_size, 2);
        Utilities.setCustomButtonDrawable(getActivity(),cdc_faq, R.drawable.ic_faq_icon, R.dimen.button_icon_size, 2);

        trendingRecyclerview = view.findViewById(R.id.trendingRecyclerview);
        pyo_recyclerview = view.findViewById(R.id.pyo_recyclerview);
        LinearLayout tracker_button_layout = view.findViewById(R.id.tracker_button_layout);
        assesment_layout=view.findViewById(R.id.assesment_layout);
        // After a fling, the snap helper settles the horizontal media list so one item lines up
        // with the start edge.
        new GravitySnapHelper(Gravity.START).attachToRecyclerView(trendingRecyclerview); // Snap to first
        // Each view gets its own layout managers: one can be attached to only one RecyclerView.
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        pyoLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        trendingRecyclerview.setLayoutManager(mLayoutManager);
        pyo_recyclerview.setLayoutManager(pyoLayoutManager);
        trendingRecyclerview.setItemAnimator(new DefaultItemAnimator());
        pyo_recyclerview.setItemAnimator(new DefaultItemAnimator());
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        System.out.println(formatter.format(calendar.getTime()));
        // A stored ROLE of exactly 6 switches the ID label to the employee wording. Any other
        // value, including a missing one, keeps the student wording.
        if (SharedPreference.getInstance().getInt(getActivity(),"ROLE") == 6){
            student_id_title.setText(R.string.employee_id);
        }
        // Each profile field falls back to a fixed default when the key is absent: "User" for the
        // name, "N/A" for most fields, "Student" for the role. The username is shown with a "#"
        // prefix, so a missing one reads "#N/A".
        user_name.setText(SharedPreference.getInstance().getString(getActivity(),"NAME","User"));
        student_id.setText("#"+SharedPreference.getInstance().getString(getActivity(),"USERNAME","N/A"));
        class_name.setText(SharedPreference.getInstance().getString(getActivity(),"CLASS_NAME","N/A"));
        // Without a stored HEALTH_STATUS the card shows the not_taken resource string.
        infection_status.setText(SharedPreference.getInstance().getString(getActivity(),"HEALTH_STATUS",getActivity().getResources().getString(R.string.not_taken)));
        last_examination.setText(SharedPreference.getInstance().getString(getActivity(),"LAST_TEST","N/A"));
        contact_no.setText(SharedPreference.getInstance().getString(getActivity(),"MOBILENO","N/A"));
        user_role.setText(SharedPreference.getInstance().getString(getActivity(),"USER_ROLE","Student"));
        // The college name is shown only when LAST_TEST is stored and non-empty. For example,
        // LAST_TEST="" gives the examination label followed by " - N/A", even if COLLEGE_NAME is
        // stored.
        if (SharedPreference.getInstance().getString(getActivity(),"LAST_TEST")!=null && !SharedPreference.getInstance().getString(getActivity(),"LAST_TEST").equals("")){
            location_title.setText(getActivity().getResources().getString(R.string.examination)+" - "+SharedPreference.getInstance().getString(getActivity(),"COLLEGE_NAME","N/A"));
        }else {
            location_title.setText(getActivity().getResources().getString(R.string.examination)+" - N/A");
        }
        // The match is case-sensitive and tries only three spellings. "Covid symptoms" or "COVID
        // positive" turns the card red with the not-safe label, while a spelling such as "cOvId"
        // would fall through to the green branch.
        if (infection_status.getText().toString().contains("covid") || infection_status.getText().toString().contains("Covid") || infection_status.getText().toString().contains("COVID")){
            infection_status_short.setText(getActivity().getResources().getString(R.string.not_safe));
            assesment_layout.setBackgroundColor(getResources().getColor(R.color.colorRed));
        }else {
            // With no examination recorded ("N/A" in the text), the short status keeps whatever
            // the layout supplies, yet the card is still painted green.
            if(!last_examination.getText().toString().contains("N/A")){
                infection_status_short.setText(getActivity().getResources().getString(R.string.safe_status));
            }
            assesment_layout.setBackgroundColor(getResources().getColor(R.color.colorGreen));
        }
        // Arrow icons on the three change counters; the drawable decides the colour and the
        // dimension resource decides the size.
        Utilities.setCustomTextviewDrawable(getActivity(),confirmed_change, R.drawable.ic_increase_red, R.dimen.arrow_icon_size, 1);
        Utilities.setCustomTextviewDrawable(getActivity(),recovered_change, R.drawable.ic_increase, R.dimen.arrow_icon_size, 1);
        Utilities.setCustomTextviewDrawable(getActivity(),deceased_change, R.drawable.ic_increase_green, R.dimen.arrow_icon_size, 1);
        // Tapping the card opens the detail dialog only after an assessment. It passes the short
        // label, the time and the full status text, and the dialog compares the short label
        // against safe_status to decide whether to draw a QR code.
        assesment_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!last_examination.getText().toString().contains("N/A")) {
                    showHealthStatusDialog(infection_status_short.getText().toString(), last_examination.getText().toString(), infection_status.getText().toString());
                }else {
                    Utilities.showToast(getActivity(),"Assessment Not Taken Yet!", true);
                }
            }
        });
        // Toggles the protect-yourself list. Collapsing hides it and drops its adapter. Expanding
        // builds a fresh PyoAdapter over pyoList, so anything getPYODetail loaded since the last
        // expand shows up.
        protect_yourself.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pyo_visible) {
                    collapse();
                    pyo_visible = false;
                    pyo_recyclerview.setVisibility(View.GONE);
                    pyo_recyclerview.setAdapter(null);
                } else {
                    // Starts the arrow rotation before the list appears, so the arrow turns while
                    // the content is being attached.
                    expand();
                    pyo_recyclerview.setVisibility(View.VISIBLE);
                    pyo_visible = true;
                    pyoAdapter = new PyoAdapter(getActivity(), pyoList);
                    pyo_recyclerview.setAdapter(pyoAdapter);
                }
            }
        });
        // Opens the symptoms page through ACTION_VIEW. Any exception, such as no app being able to
        // handle the intent, is only logged and the user sees nothing.
        cdc_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.cdc.gov/coronavirus/2019-ncov/symptoms-testing/symptoms.html"));
                    startActivity(browserIntent);
                } catch (Exception e) {
                    Log.e("exception", String.valueOf(e));
                }
            }
        });
        // Opens the community response page in a browser. Failures are logged the same way as for
        // the other link buttons.
        community_response.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.college-system.example/Covid-19/"));
                    startActivity(browserIntent);
                } catch (Exception e) {
                    Log.e("exception", String.valueOf(e));
                }
            }
        });
        // Opens the unsafe-conditions reporting page. An exception from startActivity is logged
        // and otherwise ignored.
        report_unsafe_conditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.college-system.example/covid-19-safety-reporting/"));
                    startActivity(browserIntent);
                } catch (Exception e) {
                    Log.e("exception", String.valueOf(e));
                }
            }
        });
        // Opens the prevention guidelines page. Failures are only logged.
        prevention_guidelines.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.cdc.gov/coronavirus/2019-ncov/prevent-getting-sick/prevention.html"));
                    startActivity(browserIntent);
                } catch (Exception e) {
                    Log.e("exception", String.valueOf(e));
                }
            }
        });
        // Opens the FAQ page with the same logged-only failure handling.
        cdc_faq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.cdc.gov/coronavirus/2019-ncov/faq.html "));
                    startActivity(browserIntent);
                } catch (Exception e) {
                    Log.e("exception", String.valueOf(e));
                }
            }
        });
        // The helpline button opens the college picker; dialling happens only after a college is
        // chosen.
        call_helpline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             showCollegeNoPicker();
            }
        });
        // The self-exam button opens the same college list, but a choice there leads toward
        // SelfAssesmentActivity instead of a phone call.
        self_exam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCollegePicker();
            }
        });
        // Carousel images use automatic disk caching.
        RequestOptions requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC);
        // Both banner images open external pages, with exceptions logged only.
        pm_cares_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://covid19.gov.gd/"));
                    startActivity(browserIntent);
                } catch (Exception e) {
                    Log.e("exception", String.valueOf(e));
                }
            }
        });
        donate_to_pm_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://covid19.gov.gd/donate/"));
                    startActivity(browserIntent);
                } catch (Exception e) {
                    Log.e("exception", String.valueOf(e));
                }
            }
        });
        // Glide decodes the carousel drawables off the main thread and delivers them to these
        // targets. They are set as view backgrounds, so they stretch to the view bounds.
        // Glide.with(this) ties each request to the fragment's lifecycle.
        Glide.with(this)
                .load(R.drawable.first_carousel)
                .apply(requestOptions)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        first_pic.setBackground(resource);

                    }

                });
        Glide.with(this)
                .load(R.drawable.second_carousel)
                .apply(requestOptions)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        second_pic.setBackground(resource);

                    }

                });
        Glide.with(this)
                .load(R.drawable.third_carousel)
                .apply(requestOptions)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        third_pic.setBackground(resource);

                    }

                });
        // Single-select behaviour for the TextViews in tv_list. Tapping one that is already
        // selected does nothing. Otherwise every other entry is reset to the transparent,
        // dark-text style with the unselected padding, and the tapped view gets the primary
        // background, light text and tighter padding before the counters are refreshed.
        final View.OnClickListener ffListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataModel dm = (DataModel) v.getTag();
                // The selected flag lives on the DataModel tag rather than on the view, so it
                // survives view restyling.
                if (!dm.getSelected()) {
                    // Reset the other TextViews to the unselected style
                    for (TextView tv_temp : tv_list) {
                        if (((DataModel) tv_temp.getTag()).getId() != ((DataModel) v.getTag()).getId()) {
                            ((DataModel) tv_temp.getTag()).setSelected(false);
                            tv_temp.setPadding((int) getResources().getDimension(R.dimen.padding_small), (int) getResources().getDimension(R.dimen.padding_extra_large), (int) getResources().getDimension(R.dimen.padding_small), (int) getResources().getDimension(R.dimen.padding_large));
                            tv_temp.setBackground(getResources().getDrawable(R.drawable.round_transparent_background));
                            tv_temp.setTextColor(getResources().getColor(R.color.color_black_text));
                        }
                    }
                    ((DataModel) v.getTag()).setSelected(true);
                    TextView tv_temp = (TextView) v;
                    tv_temp.setPadding((int) getResources().getDimension(R.dimen.padding_small), (int) getResources().getDimension(R.dimen.padding_large_1), (int) getResources().getDimension(R.dimen.padding_small), (int) getResources().getDimension(R.dimen.padding_medium));
                    v.setBackground(getResources().getDrawable(R.drawable.rounded_btn_primary));
                    tv_temp.setTextColor(getResources().getColor(R.color.colorWhiteChangeTheme));
                    selectedRadius = (DataModel) tv_list.get(0).getTag();
                    setupRadiusCases();
                }
            }
        };
        // The progress shown here has no hide call of its own; it closes on an error path in
        // getMedia or when getPYODetail receives a response.
        if (!InternetConectionCheck.isInternetConnected(getActivity())) {
            Utilities.showToast(getActivity(), "No Interet Connection Found.", true);
        } else {
            Utilities.showProgress(getActivity());
            getMedia(1);
        }
        return view;
    }

    /**
     * Rotates the protect-yourself arrow clockwise. setFillAfter keeps the view in its final
     * rotated pose after the animation ends; without it the arrow would snap back.
     */
    private void expand() {
        final Animation rotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_clockwise);
        rotation.setFillAfter(true);
        rotation.setRepeatCount(0);
        protect_arrow.startAnimation(rotation);

    }

    /**
     * Mirror of expand: the anticlockwise rotation returns the arrow, again holding the end state.
     */
    private void collapse() {
        final Animation rotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anticlockwise);
        rotation.setFillAfter(true);
        rotation.setRepeatCount(0);
        protect_arrow.startAnimation(rotation);
    }

    /**
     * Requests one page of media with the stored session token and, when the request goes through,
     * hands control to getPYODetail. Every failure path closes the progress indicator.
     */
    private void getMedia(Integer page){
        try {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // The token comes from shared preferences with no default, so a signed-out user sends
            // no stored token.
            final Call<SessionResponse> media_lookup = apiInterface.getMedia(SharedPreference.getInstance().getString(getActivity(), "TOKEN"), page);
            media_lookup.enqueue(new Callback<SessionResponse>() {
                @Override
                public void onResponse(Call<SessionResponse> call, Response<SessionResponse> response) {
                    try {
                        // Any non-successful HTTP response, 401 or otherwise, closes the progress
                        // and shows the message Errorutils extracts from the error body.
                        if (!response.isSuccessful() && response.code() != 200) {
                            if (response.code() == 401) {
                                Utilities.hideProgress(getActivity());
                                Utilities.showToast(getActivity(), Errorutils.parseError(response), true);
                            } else {
                                Utilities.hideProgress(getActivity());
                                Utilities.showToast(getActivity(), Errorutils.parseError(response), true);
                            }
                        } else {
                            // A null body here throws, and the catch below turns that into a
                            // "Please Try Again" toast.
                            SessionResponse book_response = response.body();
                            // A non-null is_auth marks a session problem: the server message is
                            // shown and stored user data is cleared. A null is_auth means a normal
                            // reply.
                            if (book_response.getIs_auth() == null) {
                                if (book_response.getStatus().equals("OK")) {
                                    // An empty or missing media list leaves the previous
                                    // trendingList and adapter untouched.
                                    if (book_response.getMedialist() != null && book_response.getMedialist().size() > 0) {
                                        if (trendingList != null) {
                                            trendingList.clear();
                                        }
                                        // Only items with video_type 1 are kept. For example,
                                        // types [1, 2, 1] give two items in the carousel.
                                        for (DataModel dm : book_response.getMedialist()) {
                                            if (dm.getVideo_type() == 1) {
                                                trendingList.add(dm);
                                            }
                                        }
                                        // A new MediaAdapter is built and set on every response
                                        // rather than updating the old one.
                                        trendingAdapter = new MediaAdapter(getActivity(), trendingList, 1);
                                        trendingRecyclerview.setAdapter(trendingAdapter);
                                    }

                                } else {
                                    Utilities.showToast(getActivity(), book_response.getResult(), true);
                                }
                                // The chain continues to getPYODetail even when the status was not
                                // "OK", and progress stays visible until that request answers.
                                if (!InternetConectionCheck.isInternetConnected(getActivity())) {
                                    Utilities.hideProgress(getActivity());
                                    Utilities.showToast(getActivity(), "No Interet Connection Found.", true);
                                } else {
                                    getPYODetail();
                                }
                            } else {
                                // With a session problem, the chain stops here and getPYODetail is
                                // never called.
                                Utilities.hideProgress(getActivity());
                                Utilities.showToast(getActivity(), book_response.getResult(), true);
                                Utilities.clearUserData(getActivity());
                            }
                        }
                    } catch (Exception e) {
                        Utilities.hideProgress(getActivity());
                        Log.d("exception_login", "" + e);
                        Utilities.showToast(getActivity(), "Please Try Again", true);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<SessionResponse> call, Throwable t) {
                    Utilities.hideProgress(getActivity());
                    Log.d("exception_login", "" + t);
                    Utilities.showToast(getActivity(), "Please Try Again", true);
                }
            });
        } catch (Exception e) {
            Utilities.hideProgress(getActivity());
            Log.d("exception_login", "" + e);
        }
    }

    /**
     * Fetches the prevention-tip list, the helpline number, the notification count and the
     * assessment questions' modified date. It can start getQuestionList to refresh the cached
     * questions.
     */
    private void getPYODetail(){
        try {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            final Call<SessionResponse> media_lookup = apiInterface.getPyoDetail(SharedPreference.getInstance().getString(getActivity(), "TOKEN"));
            media_lookup.enqueue(new Callback<SessionResponse>() {
                @Override
                public void onResponse(Call<SessionResponse> call, Response<SessionResponse> response) {
                    try {
                        // Closing progress first ends the indicator opened in onCreateView on
                        // every response, successful or not.
                        Utilities.hideProgress(getActivity());
                        if (!response.isSuccessful() && response.code() != 200) {
                            if (response.code() == 401) {
                                Utilities.hideProgress(getActivity());
                                Utilities.showToast(getActivity(), Errorutils.parseError(response), true);
                            } else {
                                Utilities.hideProgress(getActivity());
                                Utilities.showToast(getActivity(), Errorutils.parseError(response), true);
                            }
                        } else {
                            SessionResponse book_response = response.body();
                            if (book_response.getIs_auth() == null) {
                                if (book_response.getStatus().equals("OK")) {
                                    // The list is cleared and refilled in place, not reassigned,
                                    // so expand keeps passing the same object. An empty server
                                    // list leaves the old tips in place.
                                    if (book_response.getPyolist()!=null && book_response.getPyolist().size()>0){
                                        pyoList.clear();
                                        pyoList.addAll(book_response.getPyolist());
                                    }
                                    // Questions are refetched only when the server's modified_on
                                    // differs from the stored ASSESMENT_QUESTION_MODIFIED_DATE or
                                    // nothing is stored, and only when online. For example, stored
                                    // "A" against server "A" skips the fetch, while stored "A"
                                    // against "B" fetches.
                                    if (book_response.getModified_on()!=null) {
                                        if (SharedPreference.getInstance().getString(getActivity(), "ASSESMENT_QUESTION_MODIFIED_DATE") != null) {
                                            if (!book_response.getModified_on().equals(SharedPreference.getInstance().getString(getActivity(), "ASSESMENT_QUESTION_MODIFIED_DATE")) && Utilities.isInternetConnected(getActivity())) {
                                                getQuestionList();
                                            }
                                        } else {
                                            if (Utilities.isInternetConnected(getActivity())) {
                                                getQuestionList();
                                            }

                                        }
                                    }
                                    // A missing helpline in the reply keeps the previous
                                    // helpine_no, which may still be null.
                                    if (book_response.getHelpline_no()!=null){
                                        helpine_no=book_response.getHelpline_no();
                                    }
                                    // The notification count goes to the host's setCount, guarded
                                    // so a detached fragment does not touch a null activity.
                                    if (book_response.getNotif_count()!=null && getActivity()!=null){
                                        ((DashboardActivity)getActivity()).setCount(getActivity(),book_response.getNotif_count());
                                    }
                                } else {
                                    Utilities.showToast(getActivity(), book_response.getResult(), true);
                                }
                            } else {
                                // A session problem here shows the server message and clears
                                // stored user data, as getMedia does.
                                Utilities.showToast(getActivity(), book_response.getResult(), true);
                                Utilities.clearUserData(getActivity());
                            }
                        }
                    } catch (Exception e) {
                        Utilities.hideProgress(getActivity());
                        Log.d("exception_login", "" + e);
                        Utilities.showToast(getActivity(), "Please Try Again", true);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<SessionResponse> call, Throwable t) {
                    // The user has left the screen: there is nothing to tell.
                    if (getActivity() == null) return;
                    Utilities.hideProgress(getActivity());
                    Log.d("exception_login", "" + t);
                    Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            Utilities.hideProgress(getActivity());
            Log.d("exception_login", "" + e);
        }
    }

    /**
     * Copies the six counters from selectedRadius into the stats views; selectedRadius must be
     * non-null or this throws.
     */
    private void setupRadiusCases() {
        confirmed.setText(String.valueOf(selectedRadius.getPositive_count()));
        confirmed_change.setText(String.valueOf(selectedRadius.getInc_positive_count()));
        recovered.setText(String.valueOf(selectedRadius.getRecover_count()));
        recovered_change.setText(String.valueOf(selectedRadius.getInc_recover_count()));
        deceased.setText(String.valueOf(selectedRadius.getDeceased_count()));
        deceased_change.setText(String.valueOf(selectedRadius.getInc_deceased_count()));
        // The impacted-areas text is the downloads value followed by a space and the localized
        // suffix.
        impacted_areas.setText(String.valueOf(selectedRadius.getDownloads() + " "+getActivity().getResources().getString(R.string.impacted_areas_in_the_past_1_days)));
    }

    /**
     * Loads the list of colleges for both pickers. The request carries no token, so it can run
     * before the rest of the screen is set up.
     */
    private void getCollege(){
        try {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // The response is handled only on status "OK"; any other status is dropped without a
            // message.
            final Call<SessionResponse> media_lookup = apiInterface.getCollegeList();
            media_lookup.enqueue(new Callback<SessionResponse>() {
                @Override
                public void onResponse(Call<SessionResponse> call, Response<SessionResponse> response) {
                    try {
                        if (!response.isSuccessful() && response.code() != 200) {
                            if (response.code() == 401) {
                                Utilities.hideProgress(getActivity());
                                Utilities.showToast(getActivity(), Errorutils.parseError(response), true);
                            } else {
                                Utilities.hideProgress(getActivity());
                                Utilities.showToast(getActivity(), Errorutils.parseError(response), true);
                            }
                        } else {
                            SessionResponse book_response = response.body();
                            if (book_response.getStatus().equals("OK")) {
                            // The first college becomes the default selectedCollege, so
                            // getRemoteLocationList always has a college even before the user
                            // picks one.
                            if (book_response.getList()!=null && book_response.getList().size()>0){
                              college_list=book_response.getList();
                              selectedCollege=college_list.get(0);
                            }
                        }
                    }
                    } catch (Exception e) {
                        Utilities.hideProgress(getActivity());
                        Log.d("exception_login", "" + e);
                        Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                }
            }

                @Override
                public void onFailure(Call<SessionResponse> call, Throwable t) {
                    // The user has left the screen: there is nothing to tell.
                    if (getActivity() == null) return;
                    Utilities.hideProgress(getActivity());
                    Log.d("exception_login", "" + t);
                    Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            Utilities.hideProgress(getActivity());
            Log.d("exception_login", "" + e);
        }
    }

    /**
     * Shows a searchable college list for calling a helpline. With no colleges loaded yet, it only
     * toasts.
     */
    public void showCollegeNoPicker() {
        if (college_list.size() > 0){
            dialog_college = new SimpleSearchDialogCompat(getActivity(), getActivity().getResources().getString(R.string.find_location),
                    getActivity().getResources().getString(R.string.contacts_for_college), null,
                    college_list, new SearchResultListener<DataModel>() {
                @Override
                public void onSelected(BaseSearchDialogCompat dialog, DataModel item, int position) {
                    // The dialog is closed before dialling so it is not left behind the dialer.
                    dialog_college.dismiss();
                    // A college without its own number dials the general helpline from
                    // getPYODetail, and a toast appears only if there is none.
                    String number = helpine_no;
                    if (item.getHelpline_no()!=null){
                        number=item.getHelpline_no();
                    }
                    if (number!=null){
                        Utilities.callPhoneNumber(getActivity(), number);
                    }else {
                        Utilities.showToast(getActivity(), "Helpline No not Available!", true);
                    }
                }
            });
            // Back presses and outside taps do not cancel this dialog.
            dialog_college.setCanceledOnTouchOutside(false);
            dialog_college.setCancelable(false);
            dialog_college.show();
        }else {
            Utilities.showToast(getActivity(), "No value found", true);
        }
    }

    /**
     * Shows the same searchable college list, but a choice here stores the college and moves on
     * toward the self-assessment.
     */
    public void showCollegePicker() {
        if (college_list.size() > 0){
            dialog_college = new SimpleSearchDialogCompat(getActivity(), getActivity().getResources().getString(R.string.find_location),
                    getActivity().getResources().getString(R.string.contacts_for_college), null,
                    college_list, new SearchResultListener<DataModel>() {
                @Override
                public void onSelected(BaseSearchDialogCompat dialog, DataModel item, int position) {
                    dialog_college.dismiss();
                    // Picking a college also replaces the shared helpline number when the college
                    // has one, which changes what showCollegeNoPicker falls back to later.
                    selectedCollege=item;
                    if (selectedCollege.getHelpline_no()!=null){
                        helpine_no=selectedCollege.getHelpline_no();
                    }
                    // COLLEGE and COLLEGE_NAME persist the pick; COLLEGE_NAME is what onCreateView
                    // shows next to the examination label.
                    SharedPreference.getInstance().saveInt(getActivity(), "COLLEGE",selectedCollege.getId());
                    SharedPreference.getInstance().saveString(getActivity(), "COLLEGE_NAME",selectedCollege.getName());
                    // Only is_remote equal to 1 triggers the remote-location lookup. Any other
                    // value starts the assessment directly with remote_id 0.
                    if (selectedCollege.isIs_remote()==1){
                        if (!InternetConectionCheck.isInternetConnected(getActivity())) {
                            Utilities.showToast(getActivity(), "No Interet Connection Found.", true);
                        } else {
                            Utilities.showProgress(getActivity());
                            getRemoteLocationList();
                        }
                    }else {
                        // The assessment screen receives three extras: "assesment_for" set to
                        // "Self", the college id, and a remote id where 0 means no remote
                        // location.
                        Intent mainIntent = new Intent(getActivity(), SelfAssesmentActivity.class);
                        mainIntent.putExtra("assesment_for", "Self");
                        mainIntent.putExtra("college_id", selectedCollege.getId());
                        mainIntent.putExtra("remote_id", 0);
                        startActivity(mainIntent);
                    }
                }
            });
            dialog_college.setCanceledOnTouchOutside(false);
            dialog_college.setCancelable(false);
            dialog_college.show();
        }else {
            Utilities.showToast(getActivity(), "No value found", true);
        }
    }

    /**
     * Looks up remote locations for selectedCollege. A non-empty list opens the remote picker. An
     * empty list or a non-"OK" status starts the assessment with remote_id 0, so the user is never
     * left without a next step except on error.
     */
    private void getRemoteLocationList(){
        try {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // The request uses selectedCollege as it stands when this is called, which is the
            // college just picked in showCollegePicker.
            final Call<SessionResponse> media_lookup = apiInterface.getRemoteLocationList(selectedCollege.getId());
            media_lookup.enqueue(new Callback<SessionResponse>() {
                @Override
                public void onResponse(Call<SessionResponse> call, Response<SessionResponse> response) {
                    try {
                        // This closes the progress shown in showCollegePicker before the result is
                        // used.
                        Utilities.hideProgress(getActivity());
                        if (!response.isSuccessful() && response.code() != 200) {
                            if (response.code() == 401) {
                                Utilities.hideProgress(getActivity());
                                Utilities.showToast(getActivity(), Errorutils.parseError(response), true);
                            } else {
                                Utilities.hideProgress(getActivity());
                                Utilities.showToast(getActivity(), Errorutils.parseError(response), true);
                            }
                        } else {
                            SessionResponse book_response = response.body();
                            if (book_response.getStatus().equals("OK")) {
                                // The first remote entry becomes the default selection before the
                                // picker opens.
                                if (book_response.getRemotelist() != null && book_response.getRemotelist().size() > 0) {
                                      remote_college_list=book_response.getRemotelist();
                                      selectedRemoteCollege=remote_college_list.get(0);
                                      showRemoteCollegePicker();

                                 } else {
                                    // An empty remote list is treated like a non-remote college:
                                    // the assessment starts with remote_id 0.
                                    Utilities.hideProgress(getActivity());
                                    Intent mainIntent = new Intent(getActivity(), SelfAssesmentActivity.class);
                                    mainIntent.putExtra("assesment_for", "Self");
                                    mainIntent.putExtra("college_id", selectedCollege.getId());
                                    mainIntent.putExtra("remote_id", 0);
                                    startActivity(mainIntent);
                                }
                            } else {
                                // A non-"OK" status also falls back to a direct assessment rather
                                // than showing an error.
                                Utilities.hideProgress(getActivity());
                                Intent mainIntent = new Intent(getActivity(), SelfAssesmentActivity.class);
                                mainIntent.putExtra("assesment_for", "Self");
                                mainIntent.putExtra("college_id", selectedCollege.getId());
                                mainIntent.putExtra("remote_id", 0);
                                startActivity(mainIntent);
                            }
                        }
                    } catch (Exception e) {
                        Utilities.hideProgress(getActivity());
                        Log.d("exception_login", "" + e);
                        Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<SessionResponse> call, Throwable t) {
                    // The user has left the screen: there is nothing to tell.
                    if (getActivity() == null) return;
                    Utilities.hideProgress(getActivity());
                    Log.d("exception_login", "" + t);
                    Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            Utilities.hideProgress(getActivity());
            Log.d("exception_login", "" + e);
        }
    }

    /**
     * Lets the user pick a remote location, then starts the assessment with both the college id
     * and that location's id.
     */
    public void showRemoteCollegePicker() {
        if (remote_college_list.size() > 0){
            dialog_remote_college = new SimpleSearchDialogCompat(getActivity(), getActivity().getResources().getString(R.string.find_location),
                    getActivity().getResources().getString(R.string.take_assesment_for), null,
                    remote_college_list, new SearchResultListener<DataModel>() {
                @Override
                public void onSelected(BaseSearchDialogCompat dialog, DataModel item, int position) {
                    dialog_remote_college.dismiss();
                    // The chosen item replaces the first-entry default set in
                    // getRemoteLocationList.
                    selectedRemoteCollege=item;
                    Intent mainIntent = new Intent(getActivity(), SelfAssesmentActivity.class);
                    mainIntent.putExtra("assesment_for", "Self");
                    mainIntent.putExtra("college_id", selectedCollege.getId());
                    mainIntent.putExtra("remote_id", selectedRemoteCollege.getId());
                    startActivity(mainIntent);
                }
            });
            dialog_remote_college.setCanceledOnTouchOutside(false);
            dialog_remote_college.setCancelable(false);
            dialog_remote_college.show();
        }else {
            Utilities.showToast(getActivity(), "No value found", true);
        }
    }

    /**
     * Downloads the assessment questions in the stored language, with "en" as the default, caches
     * the whole reply in Room and warms Glide's cache with the answer images. It shows no progress
     * or toasts, so failures only reach the log.
     */
    private void getQuestionList(){
        try {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            final Call<SessionResponse> media_lookup = apiInterface.getQuestionList(SharedPreference.getInstance().getString(getActivity(), "LANGUAGE","en"));
            media_lookup.enqueue(new Callback<SessionResponse>() {
                @Override
                public void onResponse(Call<SessionResponse> call, Response<SessionResponse> response) {
                    try {
                        // Error responses are ignored, and the stored modified date stays
                        // unchanged, so the next getPYODetail run tries again.
                        if (!response.isSuccessful() && response.code() != 200) {
                            response.code();
                        } else {
                            SessionResponse book_response = response.body();
                            if (book_response.getIs_auth() == null) {
                                if (book_response.getStatus().equals("OK")) {
                                    if (book_response.getQuestion_data()!=null && book_response.getQuestion_data().size() > 0) {
                                        // The entire response body, not just the question list, is
                                        // serialized to JSON with Gson, and that text is what gets
                                        // cached.
                                        final String str = new Gson().toJson(response.body());
                                        final JsonLocalModel jsonobject = new JsonLocalModel();
                                        jsonobject.setAssesmentQuestionData(str);
                                        // The modified date is saved before the background write
                                        // finishes, so a failed write still counts the new
                                        // questions as cached.
                                        SharedPreference.getInstance().saveString(getActivity(), "ASSESMENT_QUESTION_MODIFIED_DATE",book_response.getModified_on());
                                        // Room work runs on its own thread because Room rejects
                                        // database access on the main thread by default. The
                                        // clear-then-insert keeps a single cached copy of the
                                        // question JSON in the table.
                                        // The thread may run after the user has left the screen.
                                        final Context context = getActivity().getApplicationContext();
                                        // Each DAO call inside the thread goes through
                                        // AppDatabase.getAppDatabase with the application context
                                        // captured above.
                                        new Thread(new Runnable() {
                                            public void run() {
                                                // The count check skips clearing an already empty
                                                // table; the insert that follows leaves one row.
                                                if (AppDatabase.getAppDatabase(context).applicationDao().countJsonLocalModel() > 0){
                                                    AppDatabase.getAppDatabase(context).applicationDao().clearJsonLocal();
                                                }
                                                AppDatabase.getAppDatabase(context).applicationDao().insertJsonLocal(jsonobject);
                                                Log.e("Room entry", String.valueOf(AppDatabase.getAppDatabase(context).applicationDao().countJsonLocalModel()));
                                            }
                                        }).start();
                                        ArrayList<DataModel> question_list=new ArrayList<DataModel>();
                                        question_list = book_response.getQuestion_data();
                                        question_list.iterator();
                                        // Every answer image of every question is preloaded at a
                                        // square size taken from image_preview_size. Glide then
                                        // serves them from its cache when the assessment screen
                                        // asks for that size.
                                        for (int i = 0; i < question_list.size(); i++) {
                                            DataModel dataModel = question_list.get(i);
                                            if (dataModel.getAnswer_data()!=null && dataModel.getAnswer_data().size()>0){
                                                for (int ansi=0;ansi<dataModel.getAnswer_data().size();ansi++){
                                                    Glide.with(getActivity()).load(dataModel.getAnswer_data().get(ansi).getImage_file()).preload((int)getResources().getDimension(R.dimen.image_preview_size), (int)getResources().getDimension(R.dimen.image_preview_size));
                                                }
                                            }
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
                    Log.d("exception_login", "" + t);
                }
            });
        } catch (Exception e) {
            Log.d("exception_login", "" + e);
        }
    }

    /**
     * Builds the status detail dialog. A short status equal to safe_status gets green styling and
     * a QR code of the user's details; anything else gets red styling and no QR code.
     */
    public void showHealthStatusDialog(String infection_status,String last_test_time,String infectionMessage){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        View layoutView = getLayoutInflater().inflate(R.layout.health_status_layout, null);
        dialogBuilder.setView(layoutView);
        TextView infation_status_header=layoutView.findViewById(R.id.infation_status_header);
        TextView status=layoutView.findViewById(R.id.status);
        TextView last_test_taken_time=layoutView.findViewById(R.id.last_test_taken_time);
        TextView infectionStatusMessage=layoutView.findViewById(R.id.infectionStatusMessage);
        ImageView qrcode_image=layoutView.findViewById(R.id.qrcode_image);
        // The comparison is exact string equality with the resource text, so a short status left
        // as the layout default counts as not safe.
        if (infection_status.equals(getActivity().getResources().getString(R.string.safe_status))){
            status.setTextColor(getResources().getColor(R.color.colorGreen));
            infation_status_header.setBackgroundColor(getResources().getColor(R.color.colorGreen));
            // The ID label follows the same ROLE == 6 rule as the profile card.
            String text=getActivity().getResources().getString(R.string.student_id);
            if (SharedPreference.getInstance().getInt(getActivity(),"ROLE") == 6){
                text=getActivity().getResources().getString(R.string.employee_id);
            }
            qrcode_image.setVisibility(View.VISIBLE);
            // The QR text is line-based "label : value" pairs built from shared preferences and
            // the arguments. With defaults, the name line reads "Name : User" and the ID line ends
            // in "#N/A".
            String qRcodeData = "Name : "+SharedPreference.getInstance().getString(getActivity(),"NAME","User")+"\n"+text+" : #"+SharedPreference.getInstance().getString(getActivity(),"USERNAME","N/A")+"\n"+"User Role : "+SharedPreference.getInstance().getString(getActivity(),"USER_ROLE","Student")+"\n"+"Health Status : "+infection_status+"\n"+"Assessment Time : "+last_test_time;
            MultiFormatWriter writer = new MultiFormatWriter();
            try {
                // The matrix is 400 by 400 modules-space pixels; on a WriterException the trace is
                // printed and the image view stays visible but empty.
                BitMatrix matrix = writer.encode(qRcodeData, BarcodeFormat.QR_CODE, 400, 400);
                BarcodeEncoder encoder = new BarcodeEncoder();
                Bitmap bitmap = encoder.createBitmap(matrix);
                qrcode_image.setImageBitmap(bitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }else{
            // Non-safe statuses hide the QR view completely, so the dialog shrinks around the
            // text.
            qrcode_image.setVisibility(View.GONE);
            status.setTextColor(getResources().getColor(R.color.colorRed));
            infation_status_header.setBackgroundColor(getResources().getColor(R.color.colorRed));
        }
        // The status, time and full message are set after the styling branch, so both branches
        // share them.
        status.setText(infection_status);
        last_test_taken_time.setText(last_test_time);
        infectionStatusMessage.setText(infectionMessage);
        Button clear = layoutView.findViewById(R.id.close);
        final AlertDialog dialog = dialogBuilder.create();
        // A transparent window background lets the inflated layout's own shape and corners show
        // instead of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // The close button cancels the dialog it was built with, captured as a final local.
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }
}

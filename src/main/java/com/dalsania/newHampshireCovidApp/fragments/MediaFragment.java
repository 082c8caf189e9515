/*
 * Shows media items from the API in three horizontal lists (trending, celebrity and docs), filled
 * by two chained requests. onCreateView sets up the three RecyclerViews. When the device is
 * online, it shows a progress indicator and calls getMedia(1). The region-1 reply is split by
 * video_type into the trending and celebrity lists, and then, if still online, getMedia(2) is
 * called, whose reply fills the docs list. The list fields are cleared and refilled by each reply
 * before a new adapter is attached, and the progress indicator stays up across both requests until
 * the docs branch or an error branch hides it.
 */
package com.dalsania.newHampshireCovidApp.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsania.newHampshireCovidApp.R;
import com.dalsania.newHampshireCovidApp.Rest.ApiClient;
import com.dalsania.newHampshireCovidApp.Rest.ApiInterface;
import com.dalsania.newHampshireCovidApp.activities.DashboardActivity;
import com.dalsania.newHampshireCovidApp.adapter.MediaAdapter;
import com.dalsania.newHampshireCovidApp.models.DataModel;
import com.dalsania.newHampshireCovidApp.models.SessionResponse;
import com.dalsania.newHampshireCovidApp.util.Errorutils;
import com.dalsania.newHampshireCovidApp.util.GravitySnapHelper;
import com.dalsania.newHampshireCovidApp.util.InternetConectionCheck;
import com.dalsania.newHampshireCovidApp.util.SharedPreference;
import com.dalsania.newHampshireCovidApp.util.Utilities;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MediaFragment extends Fragment {
    /**
     * Backing lists handed to the adapters; they are reused between loads, so each reply clears
     * them before adding instead of swapping in new list objects.
     */
    private List<DataModel> trendingList=new ArrayList<>();
    private List<DataModel> celebrityList=new ArrayList<>();
    private List<DataModel> docsList=new ArrayList<>();

    private RecyclerView trendingRecyclerview,celebrityRecyclerview,docsRecyclerview;
    /**
     * Header of the celebrity row, shown only when the region-1 reply holds at least one item
     * whose video_type is not 1.
     */
    private TextView celebrity_title;

    private MediaAdapter trendingAdapter,celebrityAdapter,docsAdapter;

    public MediaFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    /**
     * Each row of each view gets its own layout manager because a RecyclerView layout manager can
     * be attached to only one RecyclerView at a time.
     */
    LinearLayoutManager trendingLayoutManager, celebrityLayoutManager, docsLayoutManager;

    /**
     * The host must be DashboardActivity with a support action bar, because the title is set
     * through a cast; any other host throws here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.media));
        View view = inflater.inflate(R.layout.fragment_media, container, false);
        trendingRecyclerview = view.findViewById(R.id.trendingRecyclerview);
        celebrityRecyclerview = view.findViewById(R.id.celebrityRecyclerview);
        docsRecyclerview = view.findViewById(R.id.docsRecyclerview);

        celebrity_title = view.findViewById(R.id.celebrity_title);


        GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
        snapHelper.attachToRecyclerView(trendingRecyclerview);
        snapHelper.attachToRecyclerView(celebrityRecyclerview);
        snapHelper.attachToRecyclerView(docsRecyclerview);

        trendingLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        celebrityLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        docsLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        trendingRecyclerview.setLayoutManager(trendingLayoutManager);
        celebrityRecyclerview.setLayoutManager(celebrityLayoutManager);
        docsRecyclerview.setLayoutManager(docsLayoutManager);

        trendingRecyclerview.setItemAnimator(new DefaultItemAnimator());
        celebrityRecyclerview.setItemAnimator(new DefaultItemAnimator());
        docsRecyclerview.setItemAnimator(new DefaultItemAnimator());

        // When offline nothing is requested: only a toast appears, and all three lists stay empty.
        if (!InternetConectionCheck.isInternetConnected(getActivity())) {
            Utilities.showToast(getActivity(), "No Interet Connection Found.", true);
        } else {
            Utilities.showProgress(getActivity());
            getMedia(1);
        }
        return view;
    }

    /**
     * Requests media for one region, passing the token saved under the "TOKEN" preference key, and
     * handles the reply asynchronously. Region 1 feeds the trending and celebrity rows and then
     * chains region 2; any other region value is treated as the docs row.
     */
    private void getMedia(Integer region) {
        try {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<SessionResponse> call = apiService.getMedia(SharedPreference.getInstance()
                    .getString(getActivity(), "TOKEN"), region);
            call.enqueue(new Callback<SessionResponse>() {
                @Override
                public void onResponse(@NonNull Call<SessionResponse> call, @NonNull Response<SessionResponse> response) {
                    // The user has left the screen: there is nothing to fill or tell.
                    if (getActivity() == null) return;
                    try {
                        if (response.isSuccessful() || response.code() == 200) {
                            SessionResponse getmediaResponse = response.body();
                            // A null is_auth is the normal path; any value there is taken as an
                            // invalid session, which shows the server's error text and clears
                            // stored user data.
                            if (getmediaResponse.getIs_auth() == null) {
                                // Only the exact status "OK" goes on to the list; anything else
                                // hides the progress and shows the "error" text from the reply.
                                if (getmediaResponse.getStatus().equals("OK")) {

                                    // A missing or empty media list only hides the progress; for
                                    // region 1 this also means the region-2 request is never made,
                                    // so the docs row stays empty.
                                    if (getmediaResponse.getMedialist() != null && getmediaResponse.getMedialist().size() > 0) {
                                        if (region == 1) {
                                            if (trendingList != null)
                                                trendingList.clear();
                                            if (celebrityList != null)
                                                celebrityList.clear();
                                            // video_type 1 is trending, everything else goes to the celebrity list
                                            for (DataModel model : getmediaResponse.getMedialist()) {
                                                // getVideo_type() is unboxed for this comparison, so
                                                // an item without video_type throws, and the catch
                                                // below turns that into the "Please Try Again"
                                                // toast. Example: types 1, 3, 1 give two trending
                                                // items and one celebrity item.
                                                if (model.getVideo_type() == 1) {
                                                    trendingList.add(model);
                                                } else {
                                                    celebrityList.add(model);
                                                }
                                            }
                                            // The adapter receives the list field itself; trending
                                            // passes 1 as the third argument, while celebrity and
                                            // docs pass 2.
                                            trendingAdapter = new MediaAdapter(getActivity(), trendingList, 1);
                                            trendingRecyclerview.setAdapter(trendingAdapter);
                                            if (celebrityList.size() > 0) {
                                                celebrityAdapter = new MediaAdapter(getActivity(), celebrityList, 2);
                                                celebrityRecyclerview.setAdapter(celebrityAdapter);
                                                celebrity_title.setVisibility(View.VISIBLE);
                                            } else celebrity_title.setVisibility(View.GONE);
                                            // The region-2 request starts only here, after the
                                            // region-1 reply has been applied, so the two requests
                                            // never overlap.
                                            if (!InternetConectionCheck.isInternetConnected(getActivity())) {
                                                Utilities.showToast(getActivity(), "No Interet Connection Found.", true);
                                            } else {
                                                getMedia(2);
                                            }
                                        } else {
                                            // Docs take every item of the region-2 reply, whatever
                                            // its video_type.
                                            docsList.clear();
                                            docsList.addAll(getmediaResponse.getMedialist());
                                            docsAdapter = new MediaAdapter(getActivity(), docsList, 2);
                                            docsRecyclerview.setAdapter(docsAdapter);
                                            // End of the two-request chain on success, so the
                                            // progress shown in onCreateView is hidden here.
                                            Utilities.hideProgress(getActivity());
                                        }

                                    } else {
                                        Utilities.hideProgress(getActivity());
                                    }

                                } else {
                                    Utilities.hideProgress(getActivity());
                                    Utilities.showToast(getActivity(), getmediaResponse.getResult(), true);
                                }
                            } else {
                                Utilities.hideProgress(getActivity());
                                Utilities.showToast(getActivity(), getmediaResponse.getResult(), true);
                                Utilities.clearUserData(getActivity());
                            }
                        } else {
                            // Both branches for non-2xx replies hide the progress and show the
                            // message that Errorutils.parseError extracts from the response.
                            if (response.code() == 401) {
                                Utilities.hideProgress(getActivity());
                                Utilities.showToast(getActivity(), Errorutils.parseError(response), true);
                            } else {
                                Utilities.hideProgress(getActivity());
                                Utilities.showToast(getActivity(), Errorutils.parseError(response), true);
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
                public void onFailure(@NonNull Call<SessionResponse> call, @NonNull Throwable t) {
                    if (getActivity() == null) return;
                    Utilities.hideProgress(getActivity());
                    Log.d("exception_login", "" + t);
                    Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception x) {
            Utilities.hideProgress(getActivity());
            Log.d("exception_login", "" + x);
        }
    }
}

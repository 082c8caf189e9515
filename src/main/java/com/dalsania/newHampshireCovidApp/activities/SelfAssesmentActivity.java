/*
 * Runs a one-question-at-a-time self-assessment: questions come either from a JSON copy stored in
 * the local database (read on a worker thread) or from the server when none is stored. Each
 * question appears as a label followed by a wrapping row of answer chips, appended below the
 * earlier ones so the whole history stays on screen. listIterator walks QuestionList: Next moves
 * it forward and skips questions whose type_id is 1, while picking an answer whose subset is "1"
 * moves it straight to the question whose main_answer_id equals that answer's id. Each chip tap
 * keeps the chip's selected flag, selectedAnswers and finalAnswers in step. Submit posts the
 * answer ids, and the size of finalAnswers compared against critical_flag picks which result sheet
 * is shown.
 */
package com.dalsania.newHampshireCovidApp.activities;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.flexbox.AlignContent;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.dalsania.newHampshireCovidApp.AppDatabase.AppDatabase;
import com.dalsania.newHampshireCovidApp.R;
import com.dalsania.newHampshireCovidApp.Rest.ApiClient;
import com.dalsania.newHampshireCovidApp.Rest.ApiInterface;
import com.dalsania.newHampshireCovidApp.models.AssesmentResultModel;
import com.dalsania.newHampshireCovidApp.models.DataModel;
import com.dalsania.newHampshireCovidApp.models.SessionResponse;
import com.dalsania.newHampshireCovidApp.models.UserModel;
import com.dalsania.newHampshireCovidApp.util.Errorutils;
import com.dalsania.newHampshireCovidApp.util.InternetConectionCheck;
import com.dalsania.newHampshireCovidApp.util.SharedPreference;
import com.dalsania.newHampshireCovidApp.util.Utilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelfAssesmentActivity extends AppCompatActivity {

    private TextView user_role, user_name, student_id, student_id_title;
    private Button submit;
    private LinearLayout main_layout;
    private FlexboxLayout row;
    private TextView tv, q_tv, top_text, bottom_title, bottom_text, guideline_link;
    private LinearLayout.LayoutParams params1;
    private ScrollView scrollView;
    private Button bottom_ok, next;
    private ImageView bottom_image;
    /**
     * Full question list; it is replaced wholesale either by the stored JSON on the worker thread
     * or by the server response, and listIterator is always rebuilt after that.
     */
    private ArrayList<DataModel> QuestionList = new ArrayList<>();
    /**
     * Id of the question on screen; chips belong to it when their DataModel's question_id equals
     * this value, which is how Next and the subset jump find the chips to check and disable.
     */
    private int question_no, college_id, remote_id;
    private DataModel currentQuestion;
    /**
     * Ids of every answer currently chosen across all questions; Submit joins them as "details",
     * so choosing ids 12 and 15 posts "12, 15".
     */
    private ArrayList<Integer> selectedAnswers = new ArrayList<>();
    /**
     * Chips of the question being shown only; createLayout clears it before adding the new chips,
     * so older questions' chips stay on screen but drop out of this list.
     */
    private ArrayList<TextView> tv_list = new ArrayList<>();
    AssesmentResultModel resultModel = new AssesmentResultModel();
    /**
     * 0 means the next back press only warns; 1 means a second press within 2500 ms leaves for the
     * dashboard.
     */
    private int doublePressBack = 0;
    /**
     * True until a submission succeeds; it switches the bottom sheet between its intro form and
     * its result form and decides which guidance page the link opens.
     */
    boolean first_open = true;
    /**
     * Request body for submission, filled by the Submit listener just before submitQuestionList
     * reads it.
     */
    HashMap<String, Object> postParmas = new HashMap<>();

    private Handler exitHandler;

    /**
     * Threshold for the result sheet: a submission counts as unhealthy when finalAnswers holds at
     * least this many answers; 1 applies until loaded parameters replace it.
     */
    private Integer critical_flag = 1;
    /**
     * Chosen answers whose ans_type is 0; only its size is used, against critical_flag, once the
     * server accepts the submission.
     */
    private ArrayList<DataModel> finalAnswers = new ArrayList<>();
    /**
     * Cursor into QuestionList; next() on it always gives the question to lay out, and a subset
     * answer replaces it with a list iterator that starts at the follow-up question.
     */
    private Iterator<DataModel> listIterator;
    /**
     * Receives the worker thread's result so that createLayout and the network call run on the
     * thread that created this handler.
     */
    private Handler questionHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_assesment);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.self_assesment));
        String assesment_for = getIntent().getStringExtra("assesment_for");
        // 0 is the default when the extra is missing; for remote_id, 0 later means an empty string
        // is posted instead.
        college_id = getIntent().getIntExtra("college_id", 0);
        remote_id = getIntent().getIntExtra("remote_id", 0);
        UserModel userModel = (UserModel) getIntent().getSerializableExtra("user_data");

        main_layout = findViewById(R.id.main_layout);
        int viewWidth = main_layout.getWidth();
        scrollView = findViewById(R.id.scroll);
        user_role = findViewById(R.id.user_role);
        user_name = findViewById(R.id.user_name);
        student_id = findViewById(R.id.student_id);
        student_id_title = findViewById(R.id.student_id_title);

        // When the stored ROLE is 6 the ID caption shows the staff label instead of the student
        // one.
        if (SharedPreference.getInstance().getInt(this, "ROLE") == 6) {
            student_id_title.setText(R.string.staff_id);
        }

        // Header values come from shared preferences, with fallbacks "User", "N/A" and "Student"
        // when a key is absent.
        user_name.setText(SharedPreference.getInstance().getString(this, "NAME", "User"));
        student_id.setText("#" + SharedPreference.getInstance().getString(this, "USERNAME", "N/A"));
        user_role.setText(SharedPreference.getInstance().getString(this, "USER_ROLE", "Student"));

        submit = findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QuestionList is assigned only from loaded data and never set to null here, so
                // the usual path goes on to the connectivity check.
                if (QuestionList == null) {
                    Utilities.showToast(SelfAssesmentActivity.this, "Questions Not Found!", true);
                } else if (!InternetConectionCheck.isInternetConnected(SelfAssesmentActivity.this)) {
                    Utilities.showToast(SelfAssesmentActivity.this, "No Internet Connection Found!", true);
                } else {
                    postParmas.put("college_id", college_id);
                    postParmas.put("details", TextUtils.join(", ", selectedAnswers));
                    // The key is always present; a missing remote id is sent as an empty string
                    // rather than left out.
                    if (remote_id != 0)
                        postParmas.put("remote_id", remote_id);
                    else
                        postParmas.put("remote_id", "");
                    // The progress indicator is hidden by submitQuestionList's callbacks and catch
                    // blocks, on every path.
                    Utilities.showProgress(SelfAssesmentActivity.this);
                    Log.e("selected", TextUtils.join(", ", selectedAnswers));
                    submitQuestionList();
                }
            }
        });

        next = findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two branches share the same check that some chip of the current question is
                // selected; they differ only in whether a further question exists.
                if (listIterator.hasNext()) {
                    boolean selected = false;
                    for (TextView textView : tv_list) {
                        if (((DataModel) textView.getTag()).getQuestion_id() == question_no) {
                            if (((DataModel) textView.getTag()).getSelected())
                                selected = true;
                        }
                    }
                    // Chips of an answered question are disabled so earlier answers can't change
                    // once the walk has moved on.
                    if (selected) {
                        for (TextView textView : tv_list) {
                            if (((DataModel) textView.getTag()).getQuestion_id() == question_no) {
                                textView.setEnabled(false);
                            }
                        }
                        DataModel dataModel = listIterator.next();
                        // Questions with type_id 1 are skipped here. Since question_no and the
                        // selected chips are unchanged, the recursive click passes the check again
                        // and advances once more: at A, with B of type 1 and C of type 0, one tap
                        // on Next lands on C.
                        if (dataModel.getType_id() == 1) {
                            if (listIterator.hasNext())
                                next.callOnClick();
                            else {
                                // If only skipped questions remain, the walk ends and Submit
                                // replaces Next.
                                next.setVisibility(View.GONE);
                                submit.setVisibility(View.VISIBLE);
                                scrollToBottom();
                            }
                        } else {
                            // Next is hidden right away, and createLayout shows it again under the
                            // new chips.
                            currentQuestion = dataModel;
                            question_no = currentQuestion.getId();
                            next.setVisibility(View.GONE);
                            createLayout();
                        }
                    } else {
                        Utilities.showToast(SelfAssesmentActivity.this, "Please Select an Option", true);
                    }
                } else {
                    boolean selected = false;
                    for (TextView textView : tv_list) {
                        if (((DataModel) textView.getTag()).getQuestion_id() == question_no) {
                            if (((DataModel) textView.getTag()).getSelected())
                                selected = true;
                        }
                    }
                    if (selected) {
                        for (TextView textView : tv_list) {
                            if (((DataModel) textView.getTag()).getQuestion_id() == question_no) {
                                textView.setEnabled(false);
                            }
                        }
                        // This is the end of the list, so Submit is offered instead of another
                        // question.
                        next.setVisibility(View.GONE);
                        submit.setVisibility(View.VISIBLE);
                        scrollToBottom();
                    } else {
                        Utilities.showToast(SelfAssesmentActivity.this, "Please Select an Option", true);
                    }
                }
            }
        });

        // Chip toggle. Tapping a selected chip clears it; tapping an unselected chip first clears
        // conflicting siblings, then selects it and may jump to a follow-up question.
        onTextclicklistener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((DataModel) v.getTag()).getSelected()) {
                    ((DataModel) v.getTag()).setSelected(false);
                    v.setBackground(getResources().getDrawable(R.drawable.choice_tag_normal_bg));
                    ((TextView) v).setTextColor(getResources().getColor(R.color.black_85));
                    // Removal is by Integer value, not by index, so the matching id is removed
                    // from the list rather than the element at that position.
                    selectedAnswers.remove(Integer.valueOf(((DataModel) v.getTag()).getId()));
                    if (finalAnswers.contains(v.getTag())) {
                        finalAnswers.remove(v.getTag());
                    }
                } else {
                    // A type 1 chip clears only the type 0 chips of its question, so several type
                    // 1 chips can be chosen together; any other chip clears every chip of its
                    // question, making it a single choice.
                    if (((DataModel) v.getTag()).getType() == 1) {
                        for (TextView textView : tv_list) {
                            if (((DataModel) textView.getTag()).getQuestion_id().equals(((DataModel) v.getTag()).getQuestion_id()) && ((DataModel) textView.getTag()).getType() == 0) {
                                selectedAnswers.remove(Integer.valueOf(((DataModel) textView.getTag()).getId()));
                                if (finalAnswers.contains(textView.getTag())) {
                                    finalAnswers.remove(textView.getTag());
                                }
                                ((DataModel) textView.getTag()).setSelected(false);
                                textView.setBackground(getResources().getDrawable(R.drawable.choice_tag_normal_bg));
                                textView.setTextColor(getResources().getColor(R.color.black_85));
                            }
                        }
                    } else {
                        for (TextView textView : tv_list) {
                            if (((DataModel) textView.getTag()).getQuestion_id().equals(((DataModel) v.getTag()).getQuestion_id())) {
                                selectedAnswers.remove(Integer.valueOf(((DataModel) textView.getTag()).getId()));
                                if (finalAnswers.contains(textView.getTag())) {
                                    finalAnswers.remove(textView.getTag());
                                }
                                ((DataModel) textView.getTag()).setSelected(false);
                                textView.setBackground(getResources().getDrawable(R.drawable.choice_tag_normal_bg));
                                textView.setTextColor(getResources().getColor(R.color.black_85));
                            }
                        }
                    }
                    // Only answers with ans_type 0 count toward the critical_flag threshold; other
                    // selections are still posted through selectedAnswers.
                    if (((DataModel) v.getTag()).getAns_type() == 0) {
                        finalAnswers.add(((DataModel) v.getTag()));
                    }
                    ((DataModel) v.getTag()).setSelected(true);
                    v.setBackground(getResources().getDrawable(R.drawable.choice_tag_selected_bg));
                    ((TextView) v).setTextColor(getResources().getColor(R.color.white));
                    // The id is added after the clearing loops, so the same id can't end up in the
                    // list twice.
                    selectedAnswers.add(((DataModel) v.getTag()).getId());
                    Log.e("selected", ((DataModel) v.getTag()).getId() + "");
                    // answers with a subset jump straight to their follow-up question
                    if (((DataModel) v.getTag()).getSubset().equals("1")) {
                        // Every question whose main_answer_id equals the tapped answer's id
                        // triggers a jump; with one match, the iterator is placed at that
                        // question's index and its layout is built at once, with no tap on Next.
                        for (DataModel model : QuestionList) {
                            if (((DataModel) v.getTag()).getId().equals(model.getMain_answer_id())) {
                                int position = QuestionList.indexOf(model);
                                // listIterator(position) puts the cursor before the follow-up, so
                                // the next() call below returns it, and later Next taps continue
                                // from there in list order.
                                listIterator = QuestionList.listIterator(position);
                                // Uses the old question_no before it is reassigned, so this
                                // disables the chips of the question just answered.
                                for (TextView textView : tv_list) {
                                    if (((DataModel) textView.getTag()).getQuestion_id() == question_no) {
                                        textView.setEnabled(false);
                                    }
                                }
                                // Unlike Next, this path does not check type_id, so questions of
                                // type 1 are laid out when they are reached this way.
                                currentQuestion = listIterator.next();
                                question_no = currentQuestion.getId();
                                next.setVisibility(View.GONE);
                                createLayout();
                                Log.e("position", String.valueOf(position));
                                Log.e("position", String.valueOf(currentQuestion.getId()));
                                Log.e("position", String.valueOf(currentQuestion.getId()));
                            }
                        }
                    }
                }
            }
        };

        // Question labels get this listener only when they have info text; a tap opens that text
        // in a dialog.
        onQTextclicklistener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfoBottomSheetDialog(((DataModel) v.getTag()));
            }
        };

        // A Handler built with no Looper attaches to the creating thread, here the main thread, so
        // layout work and toasts sent from the worker thread run on the UI thread.
        questionHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // What 1: stored questions were loaded, so start at the first one. What 2: nothing
                // stored, so fetch from the server if there is a connection.
                if (msg.what == 1) {
                    listIterator = QuestionList.iterator();
                    currentQuestion = listIterator.next();
                    question_no = currentQuestion.getId();
                    createLayout();
                } else if (msg.what == 2) {
                    if (!InternetConectionCheck.isInternetConnected(SelfAssesmentActivity.this)) {
                        Utilities.showToast(SelfAssesmentActivity.this, "No Internet Connection Found!", true);
                    } else {
                        Utilities.showProgress(SelfAssesmentActivity.this);
                        getQuestionList();
                    }
                }
            }
        };
        try {
            // Database access runs off the main thread; its only result leaves through
            // questionHandler messages.
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Any stored row is treated as a full question set; its JSON is parsed into
                    // the same SessionResponse shape the server returns.
                    if (AppDatabase.getAppDatabase(SelfAssesmentActivity.this).applicationDao().countJsonLocalModel() > 0) {
                        String json = AppDatabase.getAppDatabase(SelfAssesmentActivity.this).applicationDao().findJsonLocalModel().getAssesmentQuestionData();
                        SessionResponse session = new Gson().fromJson(json, SessionResponse.class);
                        QuestionList = session.getQuestion_data();
                        // The stored parameters also provide the critical threshold, as in the
                        // network path.
                        critical_flag = session.getParameters().getCritical();
                        questionHandler.sendEmptyMessage(1);
                    } else {
                        questionHandler.sendEmptyMessage(2);
                    }
                }
            });
            t.start();
        } catch (Exception e) {
            Log.e("database error", String.valueOf(e));
        }

        // The intro sheet opens at once, while questions are still loading; with first_open true,
        // its OK button only closes it.
        showBottomSheetDialog("NA", true);
    }

    /**
     * Posting to the view queue runs the scroll after pending layout passes, so newly added chips
     * are measured before scrolling to the end.
     */
    private void scrollToBottom() {
        scrollView.post(new Runnable() {
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Leaving needs two presses within 2500 ms; each first press arms a new timer that resets the
     * flag.
     */
    @Override
    public void onBackPressed() {
        if (doublePressBack == 0) {
            Utilities.showToast(SelfAssesmentActivity.this, "Press Back Again to exit! Your data wont be saved.", true);
            doublePressBack = 1;
            exitHandler = new Handler();
            exitHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    doublePressBack = 0;
                }
            }, 2500);
        } else {
            // finishAffinity closes this activity and the others below it in the task, so the
            // dashboard is the only one left.
            Intent intent = new Intent(SelfAssesmentActivity.this, DashboardActivity.class);
            startActivity(intent);
            finishAffinity();
        }
    }

    private View.OnClickListener onTextclicklistener;
    private View.OnClickListener onQTextclicklistener;

    /**
     * Fetches questions in the stored LANGUAGE, "en" by default; the caller must already have
     * shown the progress indicator, which every path here hides.
     */
    private void getQuestionList() {
        try {
            ApiClient.getClient().create(ApiInterface.class).getQuestionList(SharedPreference.getInstance().getString(SelfAssesmentActivity.this, "LANGUAGE", "en")).enqueue(new Callback<SessionResponse>() {
                @Override
                public void onResponse(Call<SessionResponse> call, Response<SessionResponse> response) {
                    try {
                        Utilities.hideProgress(SelfAssesmentActivity.this);
                        if (response.isSuccessful() || response.code()==200) {
                            SessionResponse mSessionResponse = response.body();
                            // A non-null is_auth marks an expired session: the message is shown
                            // and the stored user data is cleared.
                            if (mSessionResponse.getIs_auth() == null) {
                                if (mSessionResponse.getStatus().equals("OK")) {
                                    // An OK status with an empty or missing list renders nothing
                                    // and leaves Next hidden.
                                    if (mSessionResponse.getQuestion_data() != null && mSessionResponse.getQuestion_data().size() > 0) {
                                        critical_flag = mSessionResponse.getParameters().getCritical();
                                        QuestionList = mSessionResponse.getQuestion_data();
                                        listIterator = QuestionList.iterator();
                                        currentQuestion = listIterator.next();
                                        question_no = currentQuestion.getId();
                                        createLayout();
                                    }
                                } else {
                                    // If the status is not OK, createLayout runs on the existing
                                    // list; when that list is empty it shows the "No Questions
                                    // Found." text.
                                    Utilities.showToast(SelfAssesmentActivity.this, mSessionResponse.getResult(), true);
                                    createLayout();
                                }
                            } else {
                                Utilities.showToast(SelfAssesmentActivity.this, mSessionResponse.getResult(), true);
                                Utilities.clearUserData(SelfAssesmentActivity.this);
                            }
                        } else {
                            // Both branches do the same thing: the parsed error body is shown as a
                            // toast.
                            if (response.code() == 401) {
                                Utilities.hideProgress(SelfAssesmentActivity.this);
                                Utilities.showToast(SelfAssesmentActivity.this, Errorutils.parseError(response), true);
                            } else {
                                Utilities.hideProgress(SelfAssesmentActivity.this);
                                Utilities.showToast(SelfAssesmentActivity.this, Errorutils.parseError(response), true);
                            }
                        }
                    } catch (Exception e) {
                        Utilities.hideProgress(SelfAssesmentActivity.this);
                        Log.d("exception_login", "" + e);
                        Toast.makeText(SelfAssesmentActivity.this, "Please Try Again", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<SessionResponse> call, Throwable t) {
                    Utilities.hideProgress(SelfAssesmentActivity.this);
                    Log.d("exception_login", "" + t);
                    Toast.makeText(SelfAssesmentActivity.this, "Please Try Again", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            Utilities.hideProgress(this);
            Log.d("exception_login", "" + e);
        }
    }

    /**
     * Posts postParmas with the stored TOKEN; on success it stores HEALTH_STATUS from the response
     * message and opens the result sheet.
     */
    private void submitQuestionList() {
        try {
            Log.e("selectedsubmit", String.valueOf(postParmas));
            ApiClient.getClient().create(ApiInterface.class).submitQuestionList(SharedPreference.getInstance().getString(SelfAssesmentActivity.this, "TOKEN"), postParmas).enqueue(new Callback<SessionResponse>() {
                @Override
                public void onResponse(Call<SessionResponse> call, Response<SessionResponse> response) {
                    try {
                        Utilities.hideProgress(SelfAssesmentActivity.this);
                        if (response.isSuccessful() || response.code()==200) {
                            SessionResponse mSessionResponse = response.body();
                            if (mSessionResponse.getIs_auth() == null) {
                                if (mSessionResponse.getStatus().equals("OK")) {
                                    // This must be set before showBottomSheetDialog, which reads
                                    // it to build the result form and to let OK leave the screen.
                                    first_open = false;
                                    SharedPreference.getInstance().saveString(SelfAssesmentActivity.this, "HEALTH_STATUS", mSessionResponse.getMessage());
                                    // With critical_flag 2, two counted answers give isHealthy
                                    // false (red image) and one gives true (green tick).
                                    if (finalAnswers.size() >= critical_flag) {
                                        showBottomSheetDialog(mSessionResponse.getReportmessage(), false);
                                    } else {
                                        showBottomSheetDialog(mSessionResponse.getReportmessage(), true);
                                    }
                                } else {
                                    Utilities.showToast(SelfAssesmentActivity.this, mSessionResponse.getResult(), true);
                                }
                            } else {
                                // Same handling as in getQuestionList: is_auth set means the user
                                // data is cleared.
                                Utilities.showToast(SelfAssesmentActivity.this, mSessionResponse.getResult(), true);
                                Utilities.clearUserData(SelfAssesmentActivity.this);
                            }
                        } else {
                            if (response.code() == 401) {
                                Utilities.hideProgress(SelfAssesmentActivity.this);
                                Utilities.showToast(SelfAssesmentActivity.this, Errorutils.parseError(response), true);
                            } else {
                                Utilities.hideProgress(SelfAssesmentActivity.this);
                                Utilities.showToast(SelfAssesmentActivity.this, Errorutils.parseError(response), true);
                            }
                        }
                    } catch (Exception e) {
                        Utilities.hideProgress(SelfAssesmentActivity.this);
                        Log.d("exception_login", "" + e);
                        Toast.makeText(SelfAssesmentActivity.this, "Please Try Again", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<SessionResponse> call, Throwable t) {
                    Utilities.hideProgress(SelfAssesmentActivity.this);
                    Log.d("exception_login", "" + t);
                    Toast.makeText(SelfAssesmentActivity.this, "Please Try Again", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            Utilities.hideProgress(this);
            Log.d("exception_login", "" + e);
        }
    }

    /**
     * Appends the current question's label and chip row to main_layout without removing earlier
     * questions; currentQuestion must already be set whenever the list is not empty.
     */
    private void createLayout() {
        // An empty or missing list shows a plain "No Questions Found." line instead, and Next
        // stays as it was.
        if (QuestionList != null && QuestionList.size() > 0) {
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params2.setMargins(0, (int) getResources().getDimension(R.dimen.qus_margin_top), 0, 0);
            q_tv = new TextView(SelfAssesmentActivity.this);
            // The question itself is the tag, so the info listener can read its title and text
            // from the tapped view.
            q_tv.setTag(currentQuestion);
            q_tv.setText(currentQuestion.getQuestion());
            q_tv.setPadding((int) getResources().getDimension(R.dimen.qus_padding_start), (int) getResources().getDimension(R.dimen.choice_text_padding_top), (int) getResources().getDimension(R.dimen.choice_horizontal), (int) getResources().getDimension(R.dimen.choice_padding_bottom));
            q_tv.setLayoutParams(params2);
            q_tv.setGravity(Gravity.START);
            q_tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            q_tv.setBackground(getResources().getDrawable(R.drawable.edit_text_bg));
            q_tv.setTextColor(getResources().getColor(R.color.white));
            q_tv.setTextSize(19);
            // Only questions with non-empty info get the tap listener and the info icon; the
            // padding differs by branch.
            if (currentQuestion.getInfo() != null && !currentQuestion.getInfo().equals("")) {
                q_tv.setOnClickListener(onQTextclicklistener);
                RequestBuilder<Drawable> requestBuilder =
                        Glide.with(q_tv.getContext())
                                .load(R.drawable.ic_info_for_question);
                requestBuilder.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
                // SimpleTarget asks Glide for a drawable of the given pixel size, then sets it as
                // the label's right-hand compound drawable once it loads.
                requestBuilder.into(new SimpleTarget<Drawable>((int) getResources().getDimension(R.dimen.icon_thirty_two_dp), (int) getResources().getDimension(R.dimen.icon_thirty_two_dp)) {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        q_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, resource, null);
                    }
                });
                q_tv.setCompoundDrawablePadding(7);
            } else {
                q_tv.setOnClickListener(null);
                q_tv.setCompoundDrawablePadding(10);
            }
            // The label is added before the row, so each question's chips sit right under its
            // text.
            main_layout.addView(q_tv);
            row = new FlexboxLayout(SelfAssesmentActivity.this);
            row.setFlexWrap(FlexWrap.WRAP);
            row.setAlignItems(AlignItems.STRETCH);
            row.setAlignContent(AlignContent.STRETCH);
            // The row's view id is the question id.
            row.setId(currentQuestion.getId());
            row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (currentQuestion.getAnswer_data() != null && currentQuestion.getAnswer_data().size() > 0) {
                // Cleared only when the new question has answers; a question without any leaves
                // the previous chips in tv_list.
                if (tv_list != null)
                    tv_list.clear();

                for (int tv_i = 0; tv_i < currentQuestion.getAnswer_data().size(); tv_i++) {
                    // Sets each answer's question_id so the listeners can group chips by question.
                    currentQuestion.getAnswer_data().get(tv_i).setQuestion_id(currentQuestion.getId());
                    params1 = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.tag_width), ViewGroup.LayoutParams.WRAP_CONTENT);
                    params1.setMargins((int) getResources().getDimension(R.dimen.choice_margin_left), (int) getResources().getDimension(R.dimen.qus_margin_top), 0, 0);
                    tv = new TextView(SelfAssesmentActivity.this);
                    tv.setTag(currentQuestion.getAnswer_data().get(tv_i));
                    tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    tv.setText(currentQuestion.getAnswer_data().get(tv_i).getAnswer());
                    tv.setPadding((int) getResources().getDimension(R.dimen.choice_horizontal), (int) getResources().getDimension(R.dimen.choice_text_padding_top), (int) getResources().getDimension(R.dimen.choice_horizontal), (int) getResources().getDimension(R.dimen.choice_padding_bottom));
                    tv.setGravity(Gravity.CENTER);
                    tv.setBackground(getResources().getDrawable(R.drawable.choice_tag_normal_bg));
                    tv.setTextColor(getResources().getColor(R.color.black_85));
                    tv.setTextSize(16);
                    tv.setOnClickListener(onTextclicklistener);
                    tv.setLayoutParams(params1);
                    // Each chip's left-hand drawable is loaded asynchronously from the answer's
                    // image_file, with a placeholder shown while it loads.
                    RequestBuilder<Drawable> requestBuilder =
                            Glide.with(tv.getContext())
                                    .load(currentQuestion.getAnswer_data().get(tv_i).getImage_file());
                    requestBuilder.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.bg_placeholder)
                            .dontAnimate());
                    // tv is reassigned for the next chip before the picture arrives, so the target
                    // keeps its own chip.
                    final TextView chip = tv;
                    requestBuilder.into(new SimpleTarget<Drawable>((int) getResources().getDimension(R.dimen.icon_height), (int) getResources().getDimension(R.dimen.icon_height)) {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            chip.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
                        }
                    });
                    tv.setCompoundDrawablePadding(10);
                    // The row is detached and re-added on every pass, so after the loop it is in
                    // main_layout exactly once, after the label.
                    if (row.getParent() != null) {
                        ((ViewGroup) row.getParent()).removeView(row);
                    }
                    row.addView(tv);
                    tv_list.add(tv);
                    // A chip added to a row that is already attached shows at once; re-adding only
                    // keeps the view tree valid.
                    main_layout.addView(row);
                }
            }
            // Next appears only once a question has been built, so taps on Next always have a
            // question_no to check.
            next.setVisibility(View.VISIBLE);
            scrollToBottom();
        } else {
            TextView noData = new TextView(SelfAssesmentActivity.this);
            noData.setText("No Questions Found.");
            noData.setPadding(15, 10, 15, 10);
            noData.setTextColor(getResources().getColor(R.color.black_85));
            // getDimension returns pixels, so the size is set in pixel units to avoid scaling it a
            // second time.
            noData.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.en_id_text));
            noData.setCompoundDrawablePadding(10);
            main_layout.addView(noData);
        }
    }

    /**
     * Builds a sheet that can't be dismissed; only OK closes it. With first_open true it keeps the
     * layout's intro text; otherwise it shows the result image, the guideline heading and
     * reportMessage rendered as HTML.
     */
    public void showBottomSheetDialog(String reportMessage, Boolean isHealthy) {
        View view = getLayoutInflater().inflate(R.layout.layout_bottom_sheet, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        bottom_image = view.findViewById(R.id.bottom_image);
        bottom_ok = view.findViewById(R.id.bottom_ok);
        bottom_title = view.findViewById(R.id.bottom_title);
        bottom_text = view.findViewById(R.id.bottom_text);
        top_text = view.findViewById(R.id.top_text);
        guideline_link = view.findViewById(R.id.dialog_message_three);
        // Adds a right-chevron drawable to the guideline link at the icon_size dimension.
        Utilities.setCustomTextviewDrawable(SelfAssesmentActivity.this, guideline_link, R.drawable.ic_chevron_right_24dp, R.dimen.icon_size, 1);

        // One options object is shared by every image load in this sheet.
        RequestOptions options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC);

        // The background image loads every time; in the result form, the tick or arrow image also
        // targets bottom_image.
        RequestBuilder<Drawable> requestBuilderOne =
                Glide.with(this)
                        .load(R.drawable.bg_covid_two);
        requestBuilderOne.apply(options);
        requestBuilderOne.into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable>
                    transition) {
                bottom_image.setBackground(resource);
            }
        });

        if (!first_open) {
            bottom_title.setText(getResources().getString(R.string.your_response_been_stored));
            bottom_text.setVisibility(View.VISIBLE);

            // isHealthy picks the image only; the text shown is the server's reportMessage either
            // way.
            if (isHealthy) {
                RequestBuilder<Drawable> requestBuilder =
                        Glide.with(this)
                                .load(R.drawable.bg_tick_mark_green);
                requestBuilder.apply(options);
                requestBuilder.into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        bottom_image.setBackground(resource);
                    }
                });
            } else {
                RequestBuilder<Drawable> requestBuilder =
                        Glide.with(this)
                                .load(R.drawable.bg_left_arrow_red);
                requestBuilder.apply(options);
                requestBuilder.into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        bottom_image.setBackground(resource);
                    }
                });
            }
            top_text.setText(R.string.health_guideline_last);
            // The flag-taking fromHtml exists from API 24; older devices use the single-argument
            // form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                bottom_text.setText(Html.fromHtml(reportMessage, Html.FROM_HTML_MODE_COMPACT));
            } else {
                bottom_text.setText(Html.fromHtml(reportMessage));
            }
        }

        // The link opens one page for the intro and another after a submission.
        guideline_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "";
                if (first_open)
                    url = "https://www.covidguidance.nh.gov/sites/g/files/ehbemt381/files/files/inline-documents/guidance-universal.pdf";
                else
                    url = "https://www.cdc.gov/coronavirus/2019-ncov/symptoms-testing/symptoms.html";

                // startActivity throws when no app can handle ACTION_VIEW for the URL; the error
                // is logged and the sheet stays open.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    Log.e("exception", e + "");
                }
            }
        });

        bottom_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the intro form this only closes the sheet, leaving the questions on screen.
                dialog.cancel();
                if (!first_open) {
                    Calendar calendar = Calendar.getInstance();
                    // Stores the submission time as month-day-year with 12-hour time and an AM/PM
                    // marker; Locale.ENGLISH keeps that marker the same on every device language.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yyyy hh:mm aa", Locale.ENGLISH);
                    System.out.println(simpleDateFormat.format(calendar.getTime()));
                    SharedPreference.getInstance().saveString(SelfAssesmentActivity.this, "LAST_TEST", simpleDateFormat.format(calendar.getTime()));
                    Intent intent = new Intent(SelfAssesmentActivity.this, DashboardActivity.class);
                    startActivity(intent);
                    // As with the back button, the dashboard replaces this task's activity stack.
                    finishAffinity();
                }
            }
        });
        dialog.show();
    }

    /**
     * Shows a question's info_title and info text in an AlertDialog; it is reached only from
     * labels whose info is non-empty.
     */
    public void showInfoBottomSheetDialog(DataModel data) {
        androidx.appcompat.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.layout_bottom_info_sheet, null);
        builder.setView(view);
        // Overwrites the bottom_ok field with this dialog's button; the result sheet's listener
        // was already bound to its own button, so it is not affected.
        bottom_ok = view.findViewById(R.id.bottom_ok);
        TextView info_text = view.findViewById(R.id.info_text);
        TextView info_title = view.findViewById(R.id.info_title);
        TextView report_text = view.findViewById(R.id.report_text);
        info_title.setText(data.getInfo_title());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            info_text.setText(Html.fromHtml(data.getInfo(), Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
        } else {
            info_text.setText(Html.fromHtml(data.getInfo()), TextView.BufferType.SPANNABLE);
        }
        final AlertDialog dialog = builder.create();
        // ColorDrawable(0) is a fully transparent colour, so only the inflated layout's own
        // background is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();

        bottom_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }
}

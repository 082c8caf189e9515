/*
 * Static UI and device helpers for the activities: logout reset, scaled compound drawables, a
 * connectivity check, one shared progress dialog, full-screen mode, a custom toast, phone calls
 * and a pop-in animation. The progress dialog is a single static field, so showProgress and
 * hideProgress work as a pair. hideProgress nulls the field, so the next showProgress builds a
 * fresh dialog for the activity it is given.
 */
package com.dalsania.newHampshireCovidApp.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalsania.newHampshireCovidApp.R;
import com.dalsania.newHampshireCovidApp.activities.LoginActivity;

import java.util.Locale;

public class Utilities {
    /**
     * Static, so it outlives the activity that built it; it is reused until hideProgress sets it
     * back to null.
     */
    private static AlertDialog progressDialog;

    // when user is logged out clear all the preference data and reload the login screen.
    public static void clearUserData(Context context){
        // The flag is saved and then the whole file is cleared, so IS_LOGGED_IN ends up absent,
        // which getBoolean reads as false.
        SharedPreference.getInstance().saveBoolean(context, "IS_LOGGED_IN", false);
        SharedPreference.getInstance().clearSharedPreference(context);

        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // Resets the app's resources to English so the login screen loads English strings after
        // logout.
        conf.locale = new Locale("en");
        res.updateConfiguration(conf, dm);

        // context must be an Activity, since it is cast to one below; finishAffinity then closes
        // it and the activities below it with the same affinity, so Back does not return to them.
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
        ((Activity) context).finishAffinity();
    }

//    Set Drawable to the buttons
//    type 1 for left, 2 for top, 3 for right, 4 for bottom

    public static void setCustomButtonDrawable(Context context, Button myButton, int drawableID, int size, int type) {
        // The drawable must be a BitmapDrawable, so vector resources throw ClassCastException
        // here; size is a dimension resource id, converted to pixels and used for both sides,
        // giving a square icon.
        Bitmap bitmap = ((BitmapDrawable) context.getResources().getDrawable(drawableID)).getBitmap();
        Drawable dr = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmap, (int) context.getResources().getDimension(size), (int) context.getResources().getDimension(size), true));
        // A type outside 1 to 4 leaves the button's drawables unchanged.
        switch (type) {
            case 1:
                myButton.setCompoundDrawablesWithIntrinsicBounds(dr, null, null, null);
                break;
            case 2:
                myButton.setCompoundDrawablesWithIntrinsicBounds(null, dr, null, null);
                break;
            case 3:
                myButton.setCompoundDrawablesWithIntrinsicBounds(null, null, dr, null);
                break;
            case 4:
                myButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, dr);
                break;
        }
    }

    /**
     * Works as setCustomButtonDrawable does, with the same type codes and bitmap-only requirement.
     */
    public static void setCustomTextviewDrawable(Context context, TextView textView, int drawableID, int size, int type) {
        Bitmap bitmap = ((BitmapDrawable) context.getResources().getDrawable(drawableID)).getBitmap();
        Drawable dr = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmap, (int) context.getResources().getDimension(size), (int) context.getResources().getDimension(size), true));
        switch (type) {
            case 1:
                textView.setCompoundDrawablesWithIntrinsicBounds(dr, null, null, null);
                break;
            case 2:
                textView.setCompoundDrawablesWithIntrinsicBounds(null, dr, null, null);
                break;
            case 3:
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, dr, null);
                break;
            case 4:
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, dr);
                break;
        }
    }

    // method to check the internet connection
    public static boolean isInternetConnected(Context context) {
        // Wi-Fi is checked first, then mobile; any other transport reports false.
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if ((wifiInfo != null && wifiInfo.isConnected())) {
            return true;
        }
        else return (mobileInfo != null && mobileInfo.isConnected());
    }

    public static void showProgress(Activity activity) {
        try {
            // Non-cancelable, so it stays until hideProgress runs; the transparent window
            // background leaves only the progress_dialog layout visible.
            if (progressDialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                builder.setView(R.layout.progress_dialog);
                progressDialog = builder.create();
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
            }

            // Showing a dialog on a finishing or destroyed activity raises a bad-token error, so
            // the show is skipped then; isShowing avoids a second show when calls overlap.
            if (!progressDialog.isShowing() && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                progressDialog.show();
            }
        }
        catch (Exception e){
            Log.e("progree_dialog_error", String.valueOf(e));
        }
    }

    /**
     * Also dismisses the dialog while its activity is finishing or in its destroy callback, so
     * the dialog does not outlive the activity.
     */
    public static void hideProgress(Activity activity) {
        try {
            // Only a showing dialog is dismissed and released; one built but never shown stays in
            // the field for the next showProgress.
            if (progressDialog != null && progressDialog.isShowing() && activity != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
        catch (Exception e){
            Log.e("progree_dialog_error", String.valueOf(e));
        }
    }

    public static void hideStatBar(Activity activity) {
        // Applies only on API 21 and above; lower versions keep the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void showToast(Activity activity, String message, Boolean require_bg_color) {
        if (activity != null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            View toastLayout = inflater.inflate(R.layout.custom_toast, activity.findViewById(R.id.toast_layout_root));
            TextView tvMessage = toastLayout.findViewById(R.id.tv_message);
            tvMessage.setText(message);
            // require_bg_color is a boxed Boolean and must not be null, or unboxing throws.
            if(require_bg_color){
                tvMessage.setBackground(activity.getResources().getDrawable(R.drawable.toast_bg));
            }

            Toast toast = new Toast(activity);
            // Anchored bottom-center, 80 pixels up from the bottom edge.
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 80);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(toastLayout);
            toast.show();
        }
    }

    public static void callPhoneNumber(Activity activity, String number){
        try {
            // On API 23 and later CALL_PHONE is a runtime permission; without it only the request
            // (code 101) is shown and no call is placed, so the caller must call again from its
            // permission result.
            if (Build.VERSION.SDK_INT > 22) {
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.CALL_PHONE}, 101);
                } else {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:"+number));
                    activity.startActivity(callIntent);
                }
            } else {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:"+number));
                activity.startActivity(callIntent);
            }
        } catch (Exception e) {
            // Failures such as no activity to handle the call are only printed, so the caller gets
            // no signal.
            e.printStackTrace();
        }

    }

    public static void setScaleAnimation(View view) {
        // Grows from zero to full size on both axes around the view's own center (pivot 0.5, 0.5)
        // over 400 ms.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(400);
        view.startAnimation(anim);
    }
}

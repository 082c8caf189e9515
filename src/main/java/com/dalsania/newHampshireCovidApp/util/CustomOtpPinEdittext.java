package com.dalsania.newHampshireCovidApp.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.dalsania.newHampshireCovidApp.R;

/**
 * EditText that draws one underline per PIN slot instead of a background and centres each typed
 * character above its slot.
 */
public class CustomOtpPinEdittext extends AppCompatEditText {

    private Paint mLinesPaint;
    private float mSpace = 24; //24 dp by default, space between the lines
    private float mNumChars = 4;
    private float mLineSpacing = 8; //8dp by default, height of the text from our lines
    private int mMaxLength = 4;
    private float mLineStroke = 2; //2dp by default
    private OnClickListener mClickListener;


    public CustomOtpPinEdittext(Context context){
        super(context);

        init(context, null);
    }

    public CustomOtpPinEdittext(Context context, AttributeSet attrs){
        super(context, attrs);

        init(context, attrs);
    }

    public CustomOtpPinEdittext(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        //convert the dp values to pixels
        float multi = context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels. At density 2.0 the 2dp stroke becomes 4px.
        mLineStroke = multi * mLineStroke;


        //customize how the outline of the Edittext lookslike
        mLinesPaint = new Paint(getPaint());
        mLinesPaint.setStrokeWidth(mLineStroke);
        mLinesPaint.setColor(getResources().getColor(R.color.otp_line));
        //remove the default background, the lines are drawn in onDraw
        setBackgroundResource(0);

        mSpace = multi * mSpace;
        mLineSpacing = multi * mLineSpacing;
        // The slot count always follows mMaxLength, so 4 slots are drawn.
        mNumChars = mMaxLength;

        //clicking always moves the cursor to the end of the text
       super.setOnClickListener(new OnClickListener() {
           @Override
           public void onClick(View v) {
               setSelection(getText().length());
               if (mClickListener != null) {
                   mClickListener.onClick(v);
               }
           }
       });

    }

    @Override
    public void setOnClickListener(OnClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * Any call throws, so no custom selection action mode can be set on this field.
     */
    @Override
    public void setCustomSelectionActionModeCallback(ActionMode.Callback actionModeCallback) {
        throw new RuntimeException("setCustomSelectionActionModeCallback() not supported.");
    }

    //draws an underline for each character slot and the entered characters above them
    @Override
    protected void onDraw(Canvas canvas) {
        //lets work with the width here and figure out where we wanna put the code
        int availableWidth = getWidth() - getPaddingRight() - getPaddingLeft();
        float mCharSize;

        // Negative spacing makes each gap as wide as a slot, splitting the width into 2n-1 parts.
        // With 300px and 4 slots, that is 300/7 ≈ 42.9px each.
        if (mSpace < 0) {
            mCharSize = (availableWidth / (mNumChars * 2 - 1));
        } else {
            // Otherwise the fixed gaps come off first. 300px minus 3 × 48px (24dp at density 2)
            // leaves 156px, which is 39px per slot.
            mCharSize = (availableWidth - (mSpace * (mNumChars - 1))) / mNumChars;
        }

        float startX;
        int bottom = getHeight() - getPaddingBottom();
        float startY;



        //Text Width
        Editable text = getText();
        int textLength = text.length();
        float span[] = new float[textLength];
        getPaint().getTextWidths(getText(), 0, textLength, span);

        //DrawLine
        int startXPosition = getPaddingLeft();
        for (int i = 0; i < mNumChars; i++) {
            startX = startXPosition;
            startY = bottom;
            canvas.drawLine(startX, startY, startX + mCharSize, startY, mLinesPaint);

            //let draw this correctly with our available text
            if (getText().length() > i) {
                float middle = startX + mCharSize / 2 - span[i] / 2;
                canvas.drawText(text, i, i + 1, middle, bottom - mLineSpacing, getPaint());
            }

            if (mSpace < 0) {
                startXPosition += mCharSize * 2;
            } else {
                // startXPosition is an int, so each step drops the fractional pixel.
                startXPosition += (int) (mCharSize + mSpace);
            }
        }
    }
}

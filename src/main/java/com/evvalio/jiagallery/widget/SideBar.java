/*
 * Draws 26 letters in equal-height cells spread over the padded height, and maps each touch's y
 * coordinate onto the same cells so the drawn letter and the touched index always line up. The
 * field choose is shared by touch handling and drawing. It holds the touched index, onDraw
 * highlights that index, and onTouchEvent compares new touches against it so the listener hears
 * only changes. Lifting or cancelling the touch resets choose to -1 and hides the text view.
 */
package com.evvalio.jiagallery.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Letter index A-Z down the side of the city lists. Touching or sliding over it reports the letter
 * under the finger (once per change) and shows it in the text view given with setTextView until
 * the finger lifts.
 */
public class SideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no letter is touched, so no letter is highlighted.
     */
    private int choose = -1;
    private TextView textDialog;
    private OnTouchingLetterChangedListener listener;

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // For example, a padded height of 520 px gives 20 px cells, and letter i is centred at
        // paddingTop + 20i + 10.
        float cell = height / (float) LETTERS.length;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? 0xff7cb342 : 0xff666666);
            float centerY = getPaddingTop() + cell * i + cell / 2f;
            // Subtracting half of ascent (which is negative) plus descent puts the glyph's visual
            // middle on centerY rather than its baseline.
            canvas.drawText(LETTERS[i], getWidth() / 2f, centerY - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Uses the same proportion as the drawing. At 105 px below the top padding with a height
        // of 520, 105/520*26 = 5.25, which gives index 5, "F". The int cast truncates toward zero,
        // so a touch less than one cell above the top still maps to 0 ("A"). Results of 26 or
        // more, and -1 when the height is 0, are rejected below.
        int index = height <= 0 ? -1 : (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                if (textDialog != null) {
                    textDialog.setVisibility(INVISIBLE);
                }
                invalidate();
                break;
            default:
                // A touch out of range, or one on the same letter, changes nothing: the previous
                // letter stays highlighted and no callback fires.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    if (textDialog != null) {
                        textDialog.setText(LETTERS[index]);
                        textDialog.setVisibility(VISIBLE);
                    }
                    invalidate();
                }
                break;
        }
        // Always returning true keeps the whole gesture, including the moves and the final up,
        // coming to this view after the down.
        return true;
    }
}

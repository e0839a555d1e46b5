/*
 * Keeps the right compound drawable in step with focus and text. Every focus or text change calls
 * updateClearIcon, which puts the drawn clear disc on the right or removes it, leaving the other
 * three sides as they were. A touch that lifts over that region empties the text, and
 * onTextChanged then hides the disc again.
 */
package com.soltezo.ucheuxinglibs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText with a clear control at its right: a grey disc with a cross, shown while the field
 * has focus and text. Tapping it empties the field.
 */
public class ClearEditText extends EditText {

    private Drawable clearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 20 dp in pixels: at density 2 that is 40 px square.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        clearDrawable = new ShapeDrawable(new OvalShape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                paint.setColor(Color.LTGRAY);
                paint.setStyle(Paint.Style.FILL);
                super.draw(canvas, paint);
                // getWidth and getHeight give the shape's size, which follows the drawable bounds,
                // so the cross scales with the size chosen in init.
                float w = getWidth();
                float h = getHeight();
                paint.setColor(Color.WHITE);
                paint.setStrokeWidth(w / 10);
                // Both diagonals run from 30% to 70% of each side and cross at the centre: at 40
                // px the cross spans 16 px with 4 px strokes.
                canvas.drawLine(w * 0.3f, h * 0.3f, w * 0.7f, h * 0.7f, paint);
                canvas.drawLine(w * 0.7f, h * 0.3f, w * 0.3f, h * 0.7f, paint);
            }
        });
        // setCompoundDrawables uses the bounds as they are set, so the bounds must be in place
        // before the drawable is first shown.
        clearDrawable.setBounds(0, 0, size, size);
        updateClearIcon();
    }

    private void updateClearIcon() {
        if (clearDrawable == null) {
            return; // called by the super constructor before init
        }
        boolean show = isFocused() && length() > 0;
        Drawable[] d = getCompoundDrawables();
        // The array order is left, top, right, bottom, and only the right slot changes.
        setCompoundDrawables(d[0], d[1], show ? clearDrawable : null, d[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == clearDrawable
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            // Consumes the event, and the text change then hides the disc through onTextChanged.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}

// Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), which no registry here serves.
// Written from the app's callers: a row laid over the activity's content holding the menu view, a shadow and
// a dimmed strip (the behind offset) that closes the menu when tapped; toggle() opens or closes it, isMenuShowing() tells if it shows.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class SlidingMenu extends LinearLayout {

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnCloseListener {
        void onClose();
    }

    private final View shadow;
    private final View strip;
    private boolean showing;
    private OnOpenListener openListener;
    private OnCloseListener closeListener;

    public SlidingMenu(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setVisibility(GONE);
        setClickable(true);
        shadow = new View(context);
        addView(shadow, new LayoutParams(0, LayoutParams.MATCH_PARENT));
        strip = new View(context);
        strip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        addView(strip, new LayoutParams(0, LayoutParams.MATCH_PARENT));
    }

    /** Side of the menu (the app passes 0, left); ignored. */
    public void setMode(int mode) {
    }

    /** How the content may be touched to slide the menu; ignored (no sliding by touch). */
    public void setTouchModeAbove(int touchModeAbove) {
    }

    public void setShadowWidthRes(int dimenRes) {
        shadow.getLayoutParams().width = getResources().getDimensionPixelSize(dimenRes);
        shadow.requestLayout();
    }

    public void setShadowDrawable(int drawableRes) {
        shadow.setBackground(getResources().getDrawable(drawableRes));
    }

    /** Width of the content left visible beside the open menu. */
    public void setBehindOffsetRes(int dimenRes) {
        strip.getLayoutParams().width = getResources().getDimensionPixelSize(dimenRes);
        strip.requestLayout();
    }

    /** Dims the content beside the open menu by this degree (0..1). */
    public void setFadeDegree(float degree) {
        strip.setBackgroundColor(Color.argb((int) (degree * 255), 0, 0, 0));
    }

    /** Attaches the menu over the activity's content, so Activity.findViewById sees the menu's views. */
    public void attachToActivity(Activity activity, int attachMode) {
        // attachMode is ignored here, and the menu is laid over the content. In the library,
        // either mode moves the activity's own view into the menu.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view) {
        addView(view, 0, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    /** Toggles: opens the menu when it is closed, closes it when it shows. */
    public void toggle() {
        // Opens or closes at once by visibility, where the library slides the menu with an
        // animation.
        showing = !showing;
        setVisibility(showing ? VISIBLE : GONE);
        if (showing) {
            bringToFront();
            openListener.onOpen();
        } else {
            closeListener.onClose();
        }
    }

    /** Whether the menu shows. */
    public boolean isMenuShowing() {
        return showing;
    }

    public void setOnOpenListener(OnOpenListener listener) {
        this.openListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }
}

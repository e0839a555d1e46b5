/*
 * Builds the spinner-and-text layout in code, with padding in dp. The dialog has no title bar, and
 * a touch outside it does not dismiss it.
 */
package com.soltezo.ucheuxinglibs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The wait dialog shown while a request runs: a spinner and a text, built in code.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        // Window features must be requested before any content is set, so this line has to stay
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp in pixels, cut to an int. For example, density 1.5 gives 24 and density 2.75 gives
        // 44.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);

        setContentView(layout);
        // Only a touch outside is blocked; the back key still cancels, because cancelable is left
        // at its default.
        setCanceledOnTouchOutside(false);
    }
}

// Stand-in for the MaterialDialog library (com.afollestad.materialdialogs), which no registry here serves.
// Written from the app's callers: a plain Dialog with a title, a text or custom view, and two buttons.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialDialog extends Dialog {

    private MaterialDialog(final Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(builder.cancelable);

        Context context = builder.context;
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);

        if (builder.title != null) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextSize(20);
            title.setPadding(0, 0, 0, pad);
            root.addView(title);
        }
        if (builder.content != null) {
            TextView content = new TextView(context);
            content.setText(builder.content);
            content.setTextSize(16);
            root.addView(content);
        }
        if (builder.customView != null) {
            root.addView(builder.customView);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        if (builder.negativeText != null) {
            Button negative = button(context, builder.negativeText, builder.negativeColor);
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In the library a negative press also calls the callback's onNegative before
                    // closing; here it only dismisses.
                    dismiss();
                }
            });
            buttons.addView(negative);
        }
        if (builder.positiveText != null) {
            Button positive = button(context, builder.positiveText, builder.positiveColor);
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.callback.onPositive(MaterialDialog.this);
                    dismiss();
                }
            });
            buttons.addView(positive);
        }
        root.addView(buttons);

        setContentView(root);
    }

    private static Button button(Context context, CharSequence text, int colorRes) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(context.getResources().getColor(colorRes));
        return button;
    }

    /** Positive button hook; the dialog closes after it. The negative button only closes it. */
    public static abstract class ButtonCallback {
        public void onPositive(MaterialDialog dialog) {
        }
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private int positiveColor;
        private int negativeColor;
        private View customView;
        private ButtonCallback callback;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        /** Title. */
        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        /** Content text. */
        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        /** Positive button text. */
        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        /** Positive button text colour (colour resource id). */
        public Builder positiveColorRes(int colorRes) {
            this.positiveColor = colorRes;
            return this;
        }

        /** Negative button text. */
        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        /** Negative button text colour (colour resource id). */
        public Builder negativeColorRes(int colorRes) {
            this.negativeColor = colorRes;
            return this;
        }

        /** Custom view in place of the content text (callers pass false: not wrapped in a ScrollView). */
        public Builder customView(View view, boolean wrapInScrollView) {
            // wrapInScrollView is ignored in this stub, whereas the library wraps the view in a
            // ScrollView when it is true.
            this.customView = view;
            return this;
        }

        /** Custom view inflated from a layout id (not wrapped). */
        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            return customView(LayoutInflater.from(context).inflate(layoutRes, null), wrapInScrollView);
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        /** No-argument form NotifyManager calls before cancelable(false); leaves the builder as it is. */
        public Builder e() {
            return this;
        }

        /** Whether Back (and an outside tap) may cancel the dialog. */
        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Builds and shows the dialog. */
        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }
}

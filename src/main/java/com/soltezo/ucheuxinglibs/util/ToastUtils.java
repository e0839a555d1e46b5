/*
 * Shows short toasts of any object; String.valueOf turns null into the text "null" instead of
 * throwing.
 */
package com.soltezo.ucheuxinglibs.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Shows a short toast of the text. Callers pass Strings and, in one place, a Serializable
     * holding one, so any object is taken and shown as its text.
     */
    public static void show(Context context, Object text) {
        Toast.makeText(context, String.valueOf(text), Toast.LENGTH_SHORT).show();
    }
}

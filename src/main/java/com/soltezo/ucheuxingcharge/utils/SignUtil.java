/*
 * Builds a request signature from four strings in fixed order: a constant, the device id, the
 * current time and a nonce. MyUtil.buildSign combines them into the result.
 */
package com.soltezo.ucheuxingcharge.utils;

import android.content.Context;

import com.soltezo.ucheuxinglibs.util.MyUtil;

import java.util.ArrayList;
import java.util.List;

public class SignUtil {

    private Context context;

    public SignUtil(Context cxt) {
        context = cxt;
    }

    public String buildSign() {

        List<String> sign_str = new ArrayList<String>();

        sign_str.add("SIGN_KEY_PLACEHOLDER");

        sign_str.add(MyUtil.getDeviceId(context));

        sign_str.add(MyUtil.getCurrentTime());

        sign_str.add(MyUtil.getNonce());

        return MyUtil.buildSign(sign_str);
    }

}

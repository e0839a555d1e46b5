package com.soltezo.ucheuxingcharge.fragment;

import android.os.Handler;
import android.os.Message;

import com.soltezo.ucheuxingcharge.utils.CreateQRImage;
import com.soltezo.ucheuxinglibs.util.CacheUtils;

/**
 * Draws a QR code for the cached "downurl" into qrCode. Always returns true, marking every message
 * handled.
 */
class LeftMenu_Setting$1 implements Handler.Callback {
    final LeftMenu_Setting setting;

    LeftMenu_Setting$1(final LeftMenu_Setting setting) {
        this.setting = setting;
    }

    @Override
    public boolean handleMessage(Message message) {
        String downUrl = CacheUtils.getString(this.setting.activity, "downurl", "");
        CreateQRImage createQRImage = new CreateQRImage();
        createQRImage.createQRCode(downUrl,this.setting.qrCode);
        return true;
    }
}

package com.soltezo.ucheuxingcharge.fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.soltezo.ucheuxingcharge.MainUI;
import com.soltezo.ucheuxingcharge.receiver.UcheUxingReceiver;
import com.soltezo.ucheuxingcharge.utils.Utils;
import com.soltezo.ucheuxinglibs.util.MyUtil;
import com.soltezo.ucheuxinglibs.util.ToastUtils;

class LeftMenu_Setting$2 extends MaterialDialog.ButtonCallback {
    final LeftMenu_Setting setting;

    LeftMenu_Setting$2(final LeftMenu_Setting setting) {
        this.setting = setting;
    }

    /**
     * Logout steps: clears the stored user, broadcasts LOGOUT, resets plid, then finishes MainUI
     * last so the earlier steps still have a live activity.
     */
    @Override
    public void b(MaterialDialog dialog) {
        super.b(dialog);
        Utils.clearUser();
        Utils.sendReceiverBroadcast(UcheUxingReceiver.ACTION_TYPE.LOGOUT);
        Utils.setPlid("");
        ToastUtils.show(this.setting.getActivity(), "已退出登录");
        MyUtil.onLogout(setting.getActivity());
        ((MainUI) setting.activity).finish();
    }
}

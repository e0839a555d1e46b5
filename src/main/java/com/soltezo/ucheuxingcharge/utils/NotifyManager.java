/*
 * Shows incoming push business events as an in-app dialog or as a status-bar notification. When
 * the user accepts an order, it sends the confirmation. showBusinessDialog builds a dialog whose
 * body NotifyDialogContentView fills from the order, and whose positive button passes the order id
 * to OrderManager.confirmOrder. Both paths can play the default notification sound, and the dialog
 * path also vibrates through alertUser.
 */
package com.soltezo.ucheuxingcharge.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.soltezo.ucheuxingcharge.MainUI;
import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.bean.OrderBean;
import com.soltezo.ucheuxingcharge.bean.SingleOrder;
import com.soltezo.ucheuxingcharge.push.PushManager;
import com.soltezo.ucheuxinglibs.util.LogUtils;

import java.io.Serializable;

public class NotifyManager {
    /**
     * For ORDER, BOOKORDER, PAY and ENTER, data must be a SingleOrder, because the shared block
     * casts it unchecked. CODE ignores data, and any other type shows nothing. Sound and vibration
     * happen only when alertUser is true.
     */
    public static void showBusinessDialog(final Context context, final PushManager.BusinessType type, Serializable data, boolean alertUser){
        switch (type) {
            case ORDER:
            case BOOKORDER:
            case PAY:
            case ENTER:
                final SingleOrder order = (SingleOrder) data;
                LogUtils.log(order.toString());
                // The button text depends on the type: ORDER gives 确认订单, PAY gives 确认放行 and
                // BOOKORDER gives 确认预约. The only other type reaching this block is ENTER, which
                // gets 确认入场.
                String dialogTitle = type == PushManager.BusinessType.ORDER ? "确认订单" : type==PushManager.BusinessType.PAY ? "确认放行" : type==PushManager.BusinessType.BOOKORDER?"确认预约":"确认入场";
                Resources resources = context.getResources();
                View contentView = ((LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.order_notify_dialog_view, null);
                MaterialDialog.Builder builder = new MaterialDialog.Builder(context).positiveText(dialogTitle)
                        .positiveColorRes(R.color.positive_btn_color)
                        .customView(new NotifyDialogContentView(contentView, order, resources, type).rootView, false)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                // Only ORDER and BOOKORDER contact the server; for PAY and ENTER
                                // the button just closes the dialog.
                                switch (type) {
                                    case ORDER:
                                    case BOOKORDER:
                                        OrderManager.confirmOrder(context, order.oid);
                                        break;
                                }
                                dialog.dismiss();
                            }
                        });
                if (type == PushManager.BusinessType.ORDER){
                    builder.e().cancelable(false);
                }
                // Touches outside the dialog no longer dismiss it.
                builder.show().setCanceledOnTouchOutside(false);
                if (alertUser)
                    alertUser(context);
                break;
            case CODE:
                // This dialog uses MainUI.INSTANCE rather than the passed context, so that
                // instance must be set; context still serves the alert.
                new MaterialDialog.Builder(MainUI.INSTANCE).customView(R.layout.dialog_message_scanning, false).show();
                if (alertUser)
                    alertUser(context);
                break;
        }
    }

    private static void alertUser(Context context) {
        // Plays the user's selected notification ringtone once, then vibrates for 1000 ms.
        Uri notification = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
        Ringtone r = RingtoneManager.getRingtone(context, notification);
        r.play();
        // 获取系统震动服务
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(1000);
    }

    @SuppressLint("NewApi")
    public static void showNotification(Context context, String title, String content, PushManager.BusinessType type, Serializable data){
        // 消息通知栏
        // 定义NotificationManager
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(ns);

        // 定义Notification的各种属性
        Notification.Builder builder = new Notification.Builder(context);
        // 设置点击后取消Notification
        builder.setAutoCancel(true);
        // A null or empty title or content is simply not set.
        if (!TextUtils.isEmpty(content))
            builder.setContentText(content);
        if (!TextUtils.isEmpty(title))
            builder.setContentTitle(title);
        // 设置通知显示的图标
        builder.setSmallIcon(R.mipmap.ic_launcher);

        // 提示声音
        Uri notification = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
        Ringtone r = RingtoneManager.getRingtone(context, notification);
        // The ringtone is started directly here, besides the sound the built notification carries.
        r.play();
        // 使用默认声音
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setSound(notification);

        // 设置点击信息后的动作
        Intent intent = new Intent(context, MainUI.class);
        // These extras reach MainUI when the notification is tapped; data is left out when null.
        intent.putExtra("otype", type);
        if (data != null)
            intent.putExtra("data", data);
        builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));

        // 设置点击信息后的动作 end

        // 广播Notification
        mNotificationManager.notify(0, builder.build());
    }

    /**
     * Fills the dialog's text views from an order. The two constructors do the same work, one for
     * an OrderBean and one for a SingleOrder, reading same-named fields and helpers.
     */
    public static class NotifyDialogContentView {
        private OrderBean orderBean;
        private SingleOrder singleOrder;
        @InjectView(R.id.real_name)
        TextView mRealNameView;
        @InjectView(R.id.plate_no)
        TextView mPlateNoView;
        @InjectView(R.id.enter_time)
        TextView mEnterTimeView;
        @InjectView(R.id.leave_time)
        TextView mLeaveTimeView;
        @InjectView(R.id.order_amount)
        TextView mOrderAmountView;
        public View rootView;

        public NotifyDialogContentView(View view, OrderBean bean, Resources resources, PushManager.BusinessType businessType) {
            rootView = view;
            // This must run first, because the five TextView fields stay null until the injector
            // assigns them.
            ButterKnife.inject(this, view);
            this.orderBean = bean;
            // Only PAY shows leave time and amount. Other types hide those rows with GONE, so they
            // take no space and their text stays unset.
            boolean full = businessType == PushManager.BusinessType.PAY;
            mLeaveTimeView.setVisibility(full ? View.VISIBLE: View.GONE);
            mOrderAmountView.setVisibility(full ? View.VISIBLE: View.GONE);
            mRealNameView.setText(bean.realname);
            mPlateNoView.setText( resources.getString(R.string.plate_no_str, bean.plateno) );
            // For BOOKORDER the time is the booking date string followed by betime and ":00". For
            // example, a betime of 9 appends "9:00". Other types show getEnterTime().
            mEnterTimeView.setText(resources.getString(R.string.enter_str, businessType == PushManager.BusinessType.BOOKORDER?bean.getBdateStr()+bean.betime+":00": bean.getEnterTime()));
            if (full) {
                mLeaveTimeView.setText(resources.getString(R.string.leave_str, bean.getLeaveTime()));
                mOrderAmountView.setText(resources.getString(R.string.order_amount_str, bean.amount));
            }
        }
        public NotifyDialogContentView(View view, SingleOrder bean, Resources resources, PushManager.BusinessType businessType) {
            rootView = view;
            ButterKnife.inject(this, view);
            this.singleOrder = bean;
            boolean full = businessType == PushManager.BusinessType.PAY;
            mLeaveTimeView.setVisibility(full ? View.VISIBLE: View.GONE);
            mOrderAmountView.setVisibility(full ? View.VISIBLE: View.GONE);
            mRealNameView.setText(bean.realname);
            mPlateNoView.setText( resources.getString(R.string.plate_no_str, bean.plateno) );
            mEnterTimeView.setText(resources.getString(R.string.enter_str, businessType == PushManager.BusinessType.BOOKORDER?bean.getBdateStr()+bean.betime+":00": bean.getEnterTime()));
            if (full) {
                mLeaveTimeView.setText(resources.getString(R.string.leave_str, bean.getLeaveTime()));
                mOrderAmountView.setText(resources.getString(R.string.order_amount_str, bean.amount));
            }
        }
    }

}

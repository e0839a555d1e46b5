/*
 * Turns push broadcasts into typed callbacks. Only intents with ACTION_PUSH are handled. Their
 * "type" extra selects a BusinessType, and their "data" extra is cast to the bean for that type:
 * LoginResponse for LOGIN, InitConnect for CONNECT and CommonNotify for the five business types.
 * Each bean goes to the abstract method a subclass implements. The sender must put a serializable
 * BusinessType under "type" and the matching bean under "data", or the casts throw
 * ClassCastException.
 */
package com.soltezo.ucheuxingcharge.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.soltezo.ucheuxingcharge.push.PushManager;
import com.soltezo.ucheuxingcharge.push.bean.CommonNotify;
import com.soltezo.ucheuxingcharge.push.bean.InitConnect;
import com.soltezo.ucheuxingcharge.push.bean.LoginResponse;

/***
 * 推送相关通知的抽象广播接收器
 */
public abstract class UUPushBaseReceiver extends BroadcastReceiver {

    /**
     * 推送相关广播
     */
    public static final String ACTION_PUSH = "com.ucheuxing.action.push";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // push广播
        if (TextUtils.equals(action, ACTION_PUSH)) {

            PushManager.BusinessType type = (PushManager.BusinessType) intent
                    .getSerializableExtra("type");
            // Types not listed, if any, are dropped silently by the default case.
            switch (type) {
                case LOGIN: {
                    LoginResponse rsp = (LoginResponse) intent.getSerializableExtra("data");
                    onLoginResponse(context, rsp);
                }
                break;

                case CONNECT: {
                    InitConnect rsp = (InitConnect) intent.getSerializableExtra("data");
                    onInitConnect(context, rsp);
                }
                break;

                // All five business types share one bean and one callback; the subclass tells them
                // apart by the bean's own type field.
                case PAY:
                case CODE:
                case ORDER:
                case BOOKORDER:
                case ENTER: {
                    CommonNotify rsp = (CommonNotify) intent.getSerializableExtra("data");
                    onCommonNotify(context, rsp);
                }
                break;

                default:
                    break;
            }
        }
    }

    /**
     * 登陆回应。
     *
     * @param data    回应数据
     */
    public abstract void onLoginResponse(Context context, LoginResponse data);


    /**
     * 连接配置回应
     */
    public abstract void onInitConnect(Context context, InitConnect data);

    /**
     * 通用通知
     */
    public abstract void onCommonNotify(Context context, CommonNotify data);

}

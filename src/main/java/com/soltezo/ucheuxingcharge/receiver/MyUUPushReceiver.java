/*
 * Concrete push receiver for the callbacks its base class dispatches. Login and client-id results
 * are only logged. Business notifications are first filtered on code and status. For PAY, ORDER,
 * BOOKORDER and ENTER, the order is then fetched by oid through NetUtils, and the result is shown
 * as a dialog if the main UI is on top or as a system notification otherwise. CODE skips the fetch
 * and makes the same dialog-or-notification choice with no order. Fetch errors and empty results
 * appear as toasts.
 */
package com.soltezo.ucheuxingcharge.receiver;

import android.content.Context;

import com.soltezo.ucheuxingcharge.MainUI;
import com.soltezo.ucheuxingcharge.bean.SingleOrder;
import com.soltezo.ucheuxingcharge.bean.SingleOrderInfos;
import com.soltezo.ucheuxingcharge.push.PushManager;
import com.soltezo.ucheuxingcharge.push.bean.BaseBean;
import com.soltezo.ucheuxingcharge.push.bean.CommonNotify;
import com.soltezo.ucheuxingcharge.push.bean.InitConnect;
import com.soltezo.ucheuxingcharge.push.bean.LoginResponse;
import com.soltezo.ucheuxingcharge.utils.NetUtils;
import com.soltezo.ucheuxingcharge.utils.NotifyManager;
import com.soltezo.ucheuxingcharge.utils.Utils;
import com.soltezo.ucheuxinglibs.util.LogUtils;
import com.soltezo.ucheuxinglibs.util.MyUtil;
import com.soltezo.ucheuxinglibs.util.ToastUtils;

import in.srain.cube.request.FailData;

import java.util.HashMap;
import java.util.Map;

public class MyUUPushReceiver extends UUPushBaseReceiver {

    /**
     * {"type":"login","code":0,"msg":"验证成功","client_id":"1169300d-b6ac-4cf2-8102-24c7b944afcb","puid":"1"}
     */
    @Override
    public void onLoginResponse(Context context, LoginResponse rsp) {
        // A null response counts as a failure and logs NULL in place of the message.
        if (null != rsp && (rsp.code == BaseBean.CODE_OK)) {
            LogUtils.debug("Socket: 登录验证成功");
        } else {
            LogUtils.debug("Socket: 登录验证失败:" + (rsp == null ? "NULL" : rsp.msg));
        }

    }

    @Override
    public void onInitConnect(Context context, InitConnect rsp) {
        if (null != rsp && (rsp.code == BaseBean.CODE_OK)) {
            LogUtils.debug("Socket: 服务端分配clientid成功");
        } else {
            LogUtils.debug("Socket: 服务端分配clientid失败" + (rsp == null ? "NULL" : rsp.msg));
        }
    }

    @Override
    public void onCommonNotify(Context context, CommonNotify rsp) {
        // Both checks apply to every business type, not just PAY: code must be 0 (CODE_OK) and
        // status must be 1 (PAY_OK). For example, code 0 with status 0 falls to the toast branch
        // below.
        if (null != rsp && (rsp.code == BaseBean.CODE_OK && rsp.status == BaseBean.PAY_OK)) {
            // The message's type string is upper-cased and matched to a BusinessType constant
            // name, so "pay" becomes PAY. A string matching no constant makes valueOf throw
            // IllegalArgumentException.
            PushManager.BusinessType type = PushManager.BusinessType.valueOf(rsp.type.toUpperCase());
            String oid = rsp.oid;
            LogUtils.debug(" onCommonNotify , type ： " + type.toString() + " oid :  " + oid);

            switch (type) {

                case PAY:
                case ORDER:
                case BOOKORDER:
                case ENTER:
                    fetchSingleOrder(context, oid, type);
                    break;
                case CODE: {
                    // CODE has no order to fetch, so null is passed as the order to both the
                    // dialog and the notification.
                    if (Utils.isMainUiTop(context)) {
                        NotifyManager.showBusinessDialog(context, type, null, true);
                    } else {
                        NotifyManager.showNotification(context, "扫码通知", "扫码成功", type, null);
                    }
                }
                break;
                default:
                    break;
            }
        } else if (rsp != null) {
            // Reached when the code or status check fails on a non-null message; the server's msg
            // is shown as is.
            ToastUtils.show(context, rsp.msg);
        }
    }

    /**
     * 获取 订单详情
     */
    private void fetchSingleOrder(final Context context, String oid, final PushManager.BusinessType type) {

        // Parameters for the Order.getorder call: the order id from the push, the stored user
        // token and the client type.
        Map<String, String> param = new HashMap<>();
        param.put("oid", oid);
        param.put("usertoken", Utils.getUserToken());
        param.put("ct", MyUtil.getClientType());

        NetUtils netUtils = new NetUtils(context, "Order.getorder", param, SingleOrderInfos.class);
        netUtils.disableAutoLoading();
        netUtils.setCallback(new NetUtils.OnMyRequest<SingleOrderInfos>() {
            @Override
            public void onSuccess(SingleOrderInfos result) {
                if (result != null) {
                    SingleOrder order = result.order;

                    // The top-of-stack check runs again when the response arrives, because the
                    // screen on top may have changed while the request was in flight.
                    if (Utils.isMainUiTop(context)) {
                        // The dialog is shown on MainUI.INSTANCE rather than on the broadcast
                        // context, tying it to the main screen that was just found on top.
                        NotifyManager.showBusinessDialog(MainUI.INSTANCE, type, order, true);
                    } else {

                        String content = "车场ID：" + order.plid + "车场名称:" + order.plname + " 车牌号：" + order.plateno + "订单编号：" + order.opno;
                        // The title follows the business type. Only PAY, ORDER, BOOKORDER and
                        // ENTER call this method, so the default case with its empty title is not
                        // reached.
                        String title = "";
                        switch (type) {
                            case PAY:
                                title = "付款成功";
                                break;
                            case ORDER:
                                title = "新订单";
                                break;
                            case BOOKORDER:
                                title = "预约订单";
                                break;
                            case ENTER:
                                title = "确认入场";
                                break;
                            default:
                                break;
                        }
                        NotifyManager.showNotification(context, title, content, type, order);
                    }

                } else {
                    // A null result gets only a toast; no dialog or notification appears.
                    ToastUtils.show(context, "获取单个订单成功但数据为空");
                }
            }

            @Override
            public void onError(String error_code, int error_type, String msg) {
                ToastUtils.show(context, "获取单个订单失败 ： " + msg);
            }

            @Override
            public void onFail(FailData failData) {
                ToastUtils.show(context, "获取单个订单失败 ： " + failData.getRawData());
            }
        });
        // The outcome comes back through the callbacks above, not through this method.
        netUtils.execute();

    }

}

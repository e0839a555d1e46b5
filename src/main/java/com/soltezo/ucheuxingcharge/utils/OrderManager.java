/*
 * Confirms one order by calling the server action Order.parkuserconfirm with the order id, the
 * current user's id, token and type, and a timestamp, then reports the outcome in a toast.
 */
package com.soltezo.ucheuxingcharge.utils;

import android.content.Context;
import android.widget.Toast;

import com.soltezo.ucheuxingcharge.base.BaseApplication;
import com.soltezo.ucheuxinglibs.util.MyUtil;
import com.soltezo.ucheuxinglibs.util.ToastUtils;

import in.srain.cube.request.JsonData;

import java.util.HashMap;
import java.util.Map;

public class OrderManager {
    public static void confirmOrder(final Context context, String oid) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("oid", oid);
        param.put("uid", Utils.getUid());
        param.put("utype", Constants.UTYPE);
        param.put("ct", MyUtil.getCurrentTime());
        param.put("usertoken", Utils.getUserToken());
        NetUtils net = new NetUtils(context, "Order.parkuserconfirm", param);
        net.setTestServer(false);
        net.setJsonCallback(new NetUtils.GetRequestJsonData() {
            @Override
            public void onRawJson(JsonData jsonData) {

            }

            @Override
            public void onDataJson(JsonData jsonData) {
                // The reply is read in layers: ret must be 200, then data.code must be 0, then
                // data.data is the result. A result of 0 or more is success and -444 is failure,
                // while any other negative value shows nothing.
                int code = jsonData.optInt("ret");
                if (code == 200) {
                    JsonData data = jsonData.optJson("data");
                    code = data.optInt("code");
                    if (code == 0) {
                        int result = data.optInt("data");
                        if (result >= 0) {
                            ToastUtils.show(context,"更新订单状态成功");
                        } else if (result == -444) {
                            ToastUtils.show(context,"更新订单状态失败 ");
                        }
                    } else {
                        //订单状态更新失败
                        Toast.makeText(context, data.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    //网络连接失败
                    ToastUtils.show(BaseApplication.getInstance(),"网络链接失败");
                }
            }
        });
        net.execute();
    }
}

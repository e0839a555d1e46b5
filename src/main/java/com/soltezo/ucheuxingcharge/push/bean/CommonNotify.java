/*
 * Carries one pushed business notification, which UUPushBaseReceiver passes on for the PAY, CODE,
 * ORDER, BOOKORDER and ENTER types. MyUUPushReceiver acts on it only when code equals CODE_OK and
 * status equals PAY_OK; otherwise it shows msg.
 */
package com.soltezo.ucheuxingcharge.push.bean;

/**
 *   <p>通用通知，包括   付款通知    入场通知   订单到达通知   预约订单通知    订单取消通知    车场设备开启通知。</p>
 *   {"code":0,"msg":"付款通知","otype":"pay","puid":"1","status":1,"oid":"19"}"
 */
public class CommonNotify extends BaseBean {

    private static final long serialVersionUID = 1L;
    public int code = 0;  // 验证结果,0表示成功,其他表示失败
    public String msg;   //消息 异常或成功都有,需要用来显示
    public String puid;
    public int status;    // 订单状态
    public String oid; //订单id

    @Override
    public String toString() {
        // The label is PaymentNotify even though the same class carries every business type.
        return "PaymentNotify [otype=" + type + ", msg=" + msg + ", code=" + code + ", puid=" + puid + ", status=" + status + ", oid=" + oid
                + "]";
    }

}

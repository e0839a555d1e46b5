/*
 * Lists the business types a push frame can carry. PushService turns a frame's lower-case type
 * into one of these constants and sends it with the broadcast.
 */
package com.soltezo.ucheuxingcharge.push;

/**
 * 推送业务类型。
 * <p>The push frame's "type" maps to a constant with BusinessType.valueOf(type.toUpperCase()).
 * The constant travels as the "type" (and "otype") intent extra; enums are Serializable.</p>
 */
public class PushManager {

    /**
     * A constant name must equal its frame's type when upper-cased. For example, "bookorder" maps
     * to BOOKORDER.
     */
    public enum BusinessType {
        /** 登录应答 */
        LOGIN,
        /** 连接成功,服务端分配clientid */
        CONNECT,
        /** 付款通知 */
        PAY,
        /** 扫码通知 */
        CODE,
        /** 订单通知 */
        ORDER,
        /** 预约订单通知 */
        BOOKORDER,
        /** 入场通知 */
        ENTER
    }
}

/*
 * Abstract serializable base for push messages: it holds the shared type field and the result
 * constants that receivers compare pushed messages against.
 */
package com.soltezo.ucheuxingcharge.push.bean;

import java.io.Serializable;

/**
 * 表示所有协议的基类,还存放一些通用的消息
 */
public abstract class BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final int CODE_OK = 0;  // 如果 0 就表示OK
    public static final int PAY_OK = 1;

    public String type; // 消息类型

}

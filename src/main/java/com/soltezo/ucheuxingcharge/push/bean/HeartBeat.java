/*
 * Minimal message carrying only a type string; it stands apart from BaseBean.
 */
package com.soltezo.ucheuxingcharge.push.bean;

/**
 *  <p>心跳消息</p>
 */
public class HeartBeat {

    public String type; // 消息类型

    public HeartBeat(String type) {
        this.type = type;
    }

}

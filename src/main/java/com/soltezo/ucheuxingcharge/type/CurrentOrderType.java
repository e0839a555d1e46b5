/*
 * Maps the two kinds of entered order to fixed integer codes, 1 and 3.
 */
package com.soltezo.ucheuxingcharge.type;

/**
 * 已进场订单的类型
 */
public enum CurrentOrderType {
    NORMAL(1),      //普通订单
    BOOK(3);        //提前预定订单

    public int value;

    CurrentOrderType(int value){
        this.value = value;
    }
}

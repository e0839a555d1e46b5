/*
 * Four order kinds with no attached values, told apart only by name and ordinal.
 */
package com.soltezo.ucheuxingcharge.type;

/**
 * 订单类型
 */
public enum OrderType {
    PAY,        //已完成的订单
    UNPAY,      //未完成的订单
    ESCAPED,
    BOOK        //预定订单
}

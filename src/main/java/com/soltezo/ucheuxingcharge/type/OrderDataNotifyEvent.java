/*
 * Carries a has-data flag with the order kind it concerns, as a mutable event object whose
 * toString prints both fields.
 */
package com.soltezo.ucheuxingcharge.type;

/**
 * 订单数据通知事件
 */
public class OrderDataNotifyEvent {
    /**
     * The no-argument constructor leaves these public fields at their defaults, false and null,
     * until a caller assigns them.
     */
    public boolean hasData;
    public OrderType orderType;

    public OrderDataNotifyEvent(){}

    public OrderDataNotifyEvent(boolean hasData, OrderType orderType) {
        this.hasData = hasData;
        this.orderType = orderType;
    }

    @Override
    public String toString() {
        return "OrderDataNotifyEvent{" +
                "hasData=" + hasData +
                ", orderType=" + orderType +
                '}';
    }
}

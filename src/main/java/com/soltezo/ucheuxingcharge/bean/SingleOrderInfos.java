/*
 * Wraps one SingleOrder; toString requires order to be non-null.
 */
package com.soltezo.ucheuxingcharge.bean;

public class SingleOrderInfos {

  public SingleOrder order;

  @Override
  public String toString() {
    return "SingleOrderInfos{" +
      "order=" + order.toString() +
      '}';
  }
}

/*
 * One page of orders: the OrderBean list plus a pagenum value.
 */
package com.soltezo.ucheuxingcharge.bean;

import java.util.List;

public class OrderInfos {

  public List<OrderBean> orders;
  public int pagenum;

  @Override
  public String toString() {
    return "OrderInfos{" +
      "orders=" + orders +
      ", pagenum=" + pagenum +
      '}';
  }
}

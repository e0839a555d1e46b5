/*
 * Holds a remaining-stall count as a string in num.
 */
package com.soltezo.ucheuxingcharge.bean;

/**
 * 获取空车位数
 */

public class QueryEmptyStallRetBean {

  // 剩余车位
  public String num;

  @Override
  public String toString() {
    return "QueryEmptyStallRetBean{" +
      "num='" + num + '\'' +
      '}';
  }
}

/*
 * Mutable bean with getters and setters for a money type code, a date string, an amount kept as a
 * string and a paid flag.
 */
package com.soltezo.ucheuxingcharge.bean;

/**
 * 出入金情况实体类
 */

public class MoneyInOutBean {
  private int moneyType;
  private String date;
  private String moneyNumber;
  private boolean isPayed;


  public int getMoneyType() {
    return moneyType;
  }

  public void setMoneyType(int moneyType) {
    this.moneyType = moneyType;
  }

  public String getDate() {
    return date;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public String getMoneyNumber() {
    return moneyNumber;
  }

  public void setMoneyNumber(String moneyNumber) {
    this.moneyNumber = moneyNumber;
  }

  public boolean isPayed() {
    return isPayed;
  }

  /**
   * The boolean field isPayed is exposed through isPayed and setPayed, following the boolean bean
   * naming pattern.
   */
  public void setPayed(boolean payed) {
    isPayed = payed;
  }
}

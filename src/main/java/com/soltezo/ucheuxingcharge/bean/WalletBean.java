/*
 * Float totals for income, amount already withdrawn and amount still withdrawable, each 0 until
 * set.
 */
package com.soltezo.ucheuxingcharge.bean;

/**
 * 挣得的钱
 */

public class WalletBean {

  //总收益
  public float income;
  //已提现
  public float withdw;
  //可提现
  public float remain;

  @Override
  public String toString() {
    return "WalletBean{" +
      "income=" + income +
      ", withdw=" + withdw +
      ", remain=" + remain +
      '}';
  }
}

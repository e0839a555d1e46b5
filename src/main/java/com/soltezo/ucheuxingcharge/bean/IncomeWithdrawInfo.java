/*
 * One page of withdrawal entries: csInfo holds the list and totalpg the total page count.
 */
package com.soltezo.ucheuxingcharge.bean;

import java.util.List;

public class IncomeWithdrawInfo {

  // 总页数
  public int totalpg;
  //收益信息实体
  public List<IncomeWithdrawBean> csInfo;


  @Override
  public String toString() {
    return "IncomeWithdrawInfo{" +
      "csInfo=" + csInfo +
      ", totalpg=" + totalpg +
      '}';
  }
}

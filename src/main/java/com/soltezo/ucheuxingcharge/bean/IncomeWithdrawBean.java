/*
 * One income or withdrawal entry, with helpers that format its time and map its type and status
 * codes to Chinese labels.
 */
package com.soltezo.ucheuxingcharge.bean;

import com.soltezo.ucheuxinglibs.util.MyUtil;

public class IncomeWithdrawBean {

  public float amount;
  public long time;
  public int type;
  public int status;


  @Override
  public String toString() {
    return "IncomeWithdrawBean{" +
      "amount=" + amount +
      ", time=" + time +
      ", otype=" + type +
      ", status=" + status +
      '}';
  }

  public String getDate() {
    // time is handed to formatDate as is and rendered to the minute.
    return MyUtil.formatDate(time, "yyyy-MM-dd HH:mm");
  }

  /**
   * Type 1 yields the paid label whatever the status is. Type 2 picks a withdrawal label for
   * status 0, 1, 2, 3 or 99, e.g. type 2 with status 99 gives the withdrawal-success label. Any
   * other type or status returns null.
   */
  public String getStatus() {
    String status_tag = null;
    switch (type) {
      case 1:
        status_tag = "已支付";
        break;
      case 2:
        switch (status) {
          case 0:
            status_tag = "提现申请中";
            break;
          case 1:
            status_tag = "审核不通过";
            break;
          case 2:
            status_tag = "审核通过";
            break;
          case 99:
            status_tag = "提现成功";
            break;
          case 3:
            status_tag = "提现失败";
            break;
        }
        break;
    }
    return status_tag;
  }
}

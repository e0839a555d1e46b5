/*
 * Order record with display helpers. It turns the pay type code into a label and epoch-second
 * fields into date and time strings. It also turns the booking date into a relative day tag using
 * TimeUtil and MyConstants.DAY_TAGS.
 */
package com.soltezo.ucheuxingcharge.bean;

import com.soltezo.ucheuxinglibs.util.MyConstants;
import com.soltezo.ucheuxinglibs.util.MyUtil;
import com.soltezo.ucheuxinglibs.util.TimeUtil;

/**
 * 订单实体bean
 */

public class OrderBean {

  public double amount;
  public String realname;
  public String oid;
  public String opno;
  public String puid;
  public String plname;
  public String plid;
  public String uid;
  public String cid;
  public String plateno;
  public int status;
  // 进入时间
  public long entertime;

  // 离开时间
  public long leavetime;

  public int bltime;
  public String bdate;

  public int paytype;


  public int betime;
  public int otype;

  @Override
  public String toString() {
    return "OrderBean{" +
      "amount=" + amount +
      ", uid='" + uid + '\'' +
      ", plateno='" + plateno + '\'' +
      ", status='" + status + '\'' +
      ", opno='" + opno + '\'' +
      ", leavetime=" + leavetime +
      ", betime=" + betime +
      ", entertime=" + entertime +
      ", bltime=" + bltime +
      ", paytype=" + paytype +
      ", otype=" + otype +
      ", cid='" + cid + '\'' +
      ", oid='" + oid + '\'' +
      ", plid='" + plid + '\'' +
      ", plname='" + plname + '\'' +
      ", puid='" + puid + '\'' +
      '}';
  }

  // 获取支付类型
  public String getPaymentType() {
    String strPaymentType = "";
    // Codes 1 to 4 each map to a fixed Chinese label; any other code returns an empty string, not
    // null.
    switch (this.paytype) {
      case 1:
        strPaymentType = "现金";
        break;
      case 2:
        strPaymentType = "支付宝";
        break;
      case 3:
        strPaymentType = "微信";
        break;
      case 4:
        strPaymentType = "百度";
        break;
      default:
        break;
    }
    return strPaymentType;
  }

  // 获取进入时间（日期）

  public String getEnterDate() {
    // entertime is in seconds and is multiplied by 1000 into milliseconds, e.g. 60 becomes 60000.
    // The product is long, so it does not overflow int.
    return MyUtil.formatDate(this.entertime * 1000, "yyyy-MM-dd");
  }

  // 获取进入时间（时间）

  public String getEnterTime() {
    return MyUtil.formatDate(this.entertime * 1000, "HH:mm");
  }

  /**
   * 获取离开时间
   *
   * @return 09：10
   */

  public String getLeaveTime() {
    return MyUtil.formatDate(this.leavetime * 1000, "HH:mm");
  }

  /**
   * 预订日期
   *
   * @return 2016年10月05日-
   */

  public String getBdateStr() {
    // bdate is a decimal string of epoch seconds. Long.parseLong throws NumberFormatException if
    // it is null or not numeric.
    return MyUtil.formatDate(Long.parseLong(this.bdate) * 1000, "yyyy年MM月dd日-");
  }

  public int getWhichDayLevel(String currentDate) {
    return TimeUtil.getDayLevel(this.bdate, currentDate);
  }

  // 级别非负时取对应标签，否则返回年份
  public String getWhichDayTAG(String currentDate) {
    int dayLevel = getWhichDayLevel(currentDate);
    // A non-negative level indexes DAY_TAGS, wrapped by modulo, e.g. with 3 tags level 4 gives
    // index 1. A negative level falls back to the four-digit year of bdate.
    return (dayLevel >= 0) ? MyConstants.DAY_TAGS[dayLevel % MyConstants.DAY_TAGS.length] : MyUtil.formatDate(Long.parseLong(this.bdate) * 1000, "yyyy");
  }

  /**
   * 车位预订时间段
   *
   * @return 9:00--15:00
   */

  public String getBookTime() {
    // Hours are printed without zero-padding, so an hour of 9 appears as 9, not 09.
    return betime + ":00--" + bltime + ":00";
  }

  /**
   * 04月15日
   *
   * @return String
   */

  public String getWhichDay() {
    // Parses bdate the same way as getBdateStr, so the same NumberFormatException rule applies.
    return MyUtil.formatDate(Long.parseLong(this.bdate) * 1000, "MM月dd日");
  }


}

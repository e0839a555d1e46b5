/*
 * Serializable single order with the same date helpers as OrderBean. Epoch-second fields are
 * scaled to milliseconds for MyUtil.formatDate, and bdate drives a relative day tag from TimeUtil
 * and MyConstants.DAY_TAGS.
 */
package com.soltezo.ucheuxingcharge.bean;

import com.soltezo.ucheuxinglibs.util.MyConstants;
import com.soltezo.ucheuxinglibs.util.MyUtil;
import com.soltezo.ucheuxinglibs.util.TimeUtil;

import java.io.Serializable;

public class SingleOrder implements Serializable {

  public float amount;
  public String realname;
  public String oid;
  public String opno;
  public String puid;
  public String plname;
  public String plid;
  public String uid;
  public String cid;
  public String plateno;
  public long entertime;
  public long leavetime;
  public int paytype;
  public String bdate;
  public int betime;


  @Override
  public String toString() {
    // bdate and betime are left out of this text.
    return "SingleOrder{" +
      "amount=" + amount +
      ", realname='" + realname + '\'' +
      ", oid='" + oid + '\'' +
      ", opno='" + opno + '\'' +
      ", puid='" + puid + '\'' +
      ", plname='" + plname + '\'' +
      ", plid='" + plid + '\'' +
      ", uid='" + uid + '\'' +
      ", cid='" + cid + '\'' +
      ", plateno='" + plateno + '\'' +
      ", entertime=" + entertime +
      ", leavetime=" + leavetime +
      ", paytype=" + paytype +
      '}';
  }


  /**
   * 预订日期
   *
   * @return 2016年10月05日-
   */


  public String getBdateStr() {
    // bdate must be a numeric string of seconds; otherwise Long.parseLong throws
    // NumberFormatException.
    return MyUtil.formatDate(Long.parseLong(this.bdate) * 1000, "yyyy年MM月dd日-");
  }


  // 获取进入时间（时间）
  public String getEnterTime() {
    return MyUtil.formatDate(this.entertime * 1000, "HH:mm");
  }


  public String getLeaveTime() {
    // leavetime is in seconds; the long multiplication by 1000 gives milliseconds, e.g. 90 becomes
    // 90000, formatted as hour and minute.
    return MyUtil.formatDate(this.leavetime * 1000, "HH:mm");
  }


  public int getWhichDayLevel(String currentDate) {
    return TimeUtil.getDayLevel(this.bdate, currentDate);
  }


  // 级别非负时取对应标签，否则返回年份
  public String getWhichDayTAG(String currentDate) {
    int dayLevel = getWhichDayLevel(currentDate);
    // Same rule as in OrderBean. A non-negative level wraps into DAY_TAGS by modulo, e.g. level 0
    // gives the first tag. A negative level yields the year of bdate.
    return (dayLevel >= 0) ? MyConstants.DAY_TAGS[dayLevel % MyConstants.DAY_TAGS.length] : MyUtil.formatDate(Long.parseLong(this.bdate) * 1000, "yyyy");
  }
}

/*
 * Parking lot details covering identity, location, capacity, description, contact, and day and
 * night pricing. Every field is held as a string.
 */
package com.soltezo.ucheuxingcharge.bean;

public class ParkInfo {

  // 停车场id
  public String id;

  // 负责人id
  public String pu_id;

  public String plname;

  public String address;

  /**
   * lat and lng are strings, so map code must parse them to numbers before use.
   */
  public String lat;

  public String lng;

  /**
   * Counts such as allnum, emptynum and booknum are strings here, unlike the int counts in
   * ParkLot. They need parsing before arithmetic, and parsing fails on null or non-numeric text.
   */
  public String allnum;

  // 剩余停车位
  public String emptynum;
  // 已经预约的车位个数
  public String booknum;
  // 停车场图片
  public String pic;
  // 停车场描述
  public String pdesc;
  // 停车场评价
  public String eval;
  public String pltype;
  // 停车场联系方式
  public String telephone;

  /**
   * Prices, units, time ranges and free-minute values are raw strings with no validation; any
   * numeric use must parse them first.
   */
  public String first_price;
  public String second_price;
  // 夜间首费价格
  public String night_first_price;
  // 夜间首费后价格
  public String night_second_price;
  // 白天单位
  public String unit;
  // 夜间单位
  public String unit_night;

  public String day_time_range;
  // 夜间时间范围
  public String night_time_range;
  // 夜间免费时间
  public String night_free_minutes;
  // 日间免费时间
  public String day_free_minutes;
  // 是否免费
  public String isfree;

  @Override
  public String toString() {
    // Most values are printed in quotes, but pltype, unit, unit_night and isfree are printed
    // unquoted.
    return "ParkInfo{" +
      "id='" + id + '\'' +
      ", pu_id='" + pu_id + '\'' +
      ", plname='" + plname + '\'' +
      ", address='" + address + '\'' +
      ", lat='" + lat + '\'' +
      ", lng='" + lng + '\'' +
      ", allnum='" + allnum + '\'' +
      ", emptynum='" + emptynum + '\'' +
      ", booknum='" + booknum + '\'' +
      ", pic='" + pic + '\'' +
      ", pdesc='" + pdesc + '\'' +
      ", eval='" + eval + '\'' +
      ", pltype=" + pltype +
      ", telephone='" + telephone + '\'' +
      ", first_price='" + first_price + '\'' +
      ", second_price='" + second_price + '\'' +
      ", night_first_price='" + night_first_price + '\'' +
      ", night_second_price='" + night_second_price + '\'' +
      ", unit=" + unit +
      ", unit_night=" + unit_night +
      ", day_time_range='" + day_time_range + '\'' +
      ", night_time_range='" + night_time_range + '\'' +
      ", night_free_minutes='" + night_free_minutes + '\'' +
      ", day_free_minutes='" + day_free_minutes + '\'' +
      ", isfree=" + isfree +
      '}';
  }
}

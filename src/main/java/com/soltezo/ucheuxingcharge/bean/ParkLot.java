/*
 * Summary of one parking lot: int counts allnum and empnum, its name and id, and integer status
 * and ustatus codes.
 */
package com.soltezo.ucheuxingcharge.bean;

public class ParkLot {

  public int allnum;
  //停车场名称
  public String plname;
  //停车场ID
  public String plid;
  //固定车位剩余数
  public int empnum;

  //停车场状态
  public int status;

  public int ustatus;

  @Override
  public String toString() {
    return "ParkLot{" +
      "allnum=" + allnum +
      ", plname='" + plname + '\'' +
      ", plid=" + plid +
      ", empnum=" + empnum +
      ", status=" + status +
      ", ustatus=" + ustatus +
      '}';
  }
}

/*
 * List of parking lot entries whose fields hold counts and flags as ints and prices, phone and
 * ranges as strings. toString prints each entry through its own toString.
 */
package com.soltezo.ucheuxingcharge.bean;

import java.util.Arrays;
import java.util.List;

/**
 * 停车场列表
 */

public class ParklotList {

  public List<ParklotEntity> parklot;

  @Override
  public String toString() {
    // Requires a non-null parklot. The list is copied into an array of its size and printed with
    // Arrays.deepToString.
    return "ParklotList{" +
      "parklot=" + Arrays.deepToString(parklot.toArray(new ParklotEntity[parklot.size()])) +
      '}';
  }

  /**
   * Non-static inner class, so creating one with new needs an enclosing ParklotList instance.
   */
  public class ParklotEntity {
    public int allnum;
    public int status;
    public String nfprice;
    public String nsprice;
    public String nfm;
    public int isfree;
    public String tel;
    public int ustatus;
    public String dtr;
    public int pltype;
    public String fprice;
    public String unit;
    public String plid;
    public String sprice;
    public String dfm;
    public String nunit;
    public int booknum;
    public int iscoop;
    public String plname;

    @Override
    public String toString() {
      // pltype is printed in quotes although it is an int.
      return "ParklotEntity{" +
        "allnum=" + allnum +
        ", status=" + status +
        ", nfprice=" + nfprice +
        ", nsprice=" + nsprice +
        ", nfm='" + nfm + '\'' +
        ", isfree=" + isfree +
        ", tel='" + tel + '\'' +
        ", ustatus=" + ustatus +
        ", dtr='" + dtr + '\'' +
        ", pltype='" + pltype + '\'' +
        ", fprice='" + fprice + '\'' +
        ", unit='" + unit + '\'' +
        ", plid='" + plid + '\'' +
        ", sprice='" + sprice + '\'' +
        ", dfm='" + dfm + '\'' +
        ", nunit='" + nunit + '\'' +
        ", booknum=" + booknum +
        ", iscoop=" + iscoop +
        ", plname='" + plname + '\'' +
        '}';
    }
  }
}

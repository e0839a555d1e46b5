/*
 * Holds the plid returned for a parking lot update, settable through either constructor.
 */
package com.soltezo.ucheuxingcharge.bean;

/**
 * 添加车位返回bean
 */

public class UpdateParklotRetBean {

  public String plid;

  public UpdateParklotRetBean() {
  }

  public UpdateParklotRetBean(String plname, String plid) {
    this.plid = plid;
  }

  @Override
  public String toString() {
    return "UpdateParklotRetBean{" +
      ", plid='" + plid + '\'' +
      '}';
  }
}

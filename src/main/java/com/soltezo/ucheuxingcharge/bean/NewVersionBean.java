/*
 * Serializable carrier of the three strings v, msg and durl, filled either through the no-argument
 * constructor plus field writes or through the three-argument constructor.
 */
package com.soltezo.ucheuxingcharge.bean;

import java.io.Serializable;

/**
 * 新版本信息bean
 */

public class NewVersionBean implements Serializable{
  public String v;
  public String msg;
  public String durl;


  public NewVersionBean() {
  }

  public NewVersionBean(String v, String msg, String durl) {
    this.v = v;
    this.msg = msg;
    this.durl = durl;
  }

  @Override
  public String toString() {
    return "NewVersionBean{" +
      "v='" + v + '\'' +
      ", msg='" + msg + '\'' +
      ", durl='" + durl + '\'' +
      '}';
  }
}

/*
 * Plain holder for the single value the Config.check call returns, readable as the public field or
 * through getVal.
 */
package com.soltezo.ucheuxingcharge.bean;

/**
 * 配置校验 (Config.check) 返回的数据
 */
public class ConfigCheckBean {

  // 校验值
  public String val;

  public String getVal() {
    return val;
  }

  @Override
  public String toString() {
    return "ConfigCheckBean{" +
      "val='" + val + '\'' +
      '}';
  }
}

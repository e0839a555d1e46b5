/*
 * Serializable user record with uid, head picture, name, a token used for login and API checks,
 * mobile number and an int isindex. toString prints all six fields.
 */
package com.soltezo.ucheuxingcharge.bean;

import java.io.Serializable;

public class UserBean implements  Serializable{

  // 用户唯一ID
  public String uid;
  //用户头像
  public String headpic;
  //用户昵称
  public String realname;
  //用户登录和接口验证供据
  public String user_token;


  public int isindex;
  //用户电话
  public String mobile;

  @Override
  public String toString() {
    return "UserBean{" +
      "uid='" + uid + '\'' +
      ", headpic='" + headpic + '\'' +
      ", realname='" + realname + '\'' +
      ", user_token='" + user_token + '\'' +
      ", isindex=" + isindex +
      ", mobile='" + mobile + '\'' +
      '}';
  }
}

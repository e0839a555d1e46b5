/*
 * Login packet for the push socket, built in one step by the constructor with signature, client
 * type, version, client id and puid.
 */
package com.soltezo.ucheuxingcharge.push.bean;

/**
 * <pre>
 *     登录请求包
 *     {"type":"login","sign":"******","ct":1,"v":17,"user_id":1}
 * </pre>
 */
public class LoginRequest extends BaseBean {

    private static final long serialVersionUID = 1L;

    public String sign;   // 签名
    public String ct; //终端类型
    public String v;  //登录设备的版本号
    public String client_id;  // Socket Connection's clientId
    public String puid;

    public LoginRequest(String sign, String ct, String v, String client_id, String puid) {
        // Fixed in the constructor, so a caller cannot send a LoginRequest with any other type.
        type = "login";
        this.sign = sign;
        this.ct = ct;
        this.v = v;
        this.client_id = client_id;
        this.puid = puid;
    }

    @Override
    public String toString() {
        // The labels differ from the field names: ct is shown as client_type, v as version and
        // puid as user_id.
        return "LoginRequest [otype=" + type + ", sign=" + sign + ", client_type=" + ct + ", version=" + v + ", client_id=" + client_id
                + ", user_id=" + puid + "]";
    }
}

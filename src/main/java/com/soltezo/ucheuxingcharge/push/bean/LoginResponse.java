/*
 * Server's answer to a login, sent to UUPushBaseReceiver as the data extra for the LOGIN business
 * type. MyUUPushReceiver treats code equal to BaseBean.CODE_OK as success and otherwise logs msg.
 */
package com.soltezo.ucheuxingcharge.push.bean;

/**
 * <pre>
 *     登录应答包.
 *     响应结构: {"otype":"login","code":0,"msg":10,"puid":"1","client_id":"67049e9e-c1ed-4c9b-75b9-a737ba444e19"}
 * </pre>
 */
public class LoginResponse extends BaseBean {

    private static final long serialVersionUID = 1L;

    public String msg;    //对应的错误提示
    public int code; // 验证结果,0表示成功,其他表示失败
    public String client_id;  // Socket连接的clientId
    public String puid;

    /**
     * Unlike LoginRequest, the type is passed in rather than fixed, so the inherited field holds
     * whatever the caller supplies.
     */
    public LoginResponse(String type, String msg, int code, String client_id, String puid) {
        this.type = type;
        this.msg = msg;
        this.code = code;
        this.client_id = client_id;
        this.puid = puid;
    }

    @Override
    public String toString() {
        return "LoginResponse [otype=" + type + ", msg=" + msg + ", code=" + code + ", client_id=" + client_id + ", puid=" + puid + "]";
    }
}

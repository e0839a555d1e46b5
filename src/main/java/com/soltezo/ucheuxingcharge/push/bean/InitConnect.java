/*
 * Bean for the server's first frame after the socket opens, whose client_id PushService signs into
 * its LoginRequest and then broadcasts as the CONNECT data. Gson fills it from the frame; type is
 * inherited from BaseBean.
 */
package com.soltezo.ucheuxingcharge.push.bean;

/**
 * <pre>
 *     连接建立后服务端下发的初始包,分配clientid.
 *     结构: {"type":"connect","code":0,"msg":"服务端分配clientid","client_id":"67049e9e-c1ed-4c9b-75b9-a737ba444e19"}
 * </pre>
 */
public class InitConnect extends BaseBean {

    /**
     * The bean travels as a Serializable intent extra, and a fixed id keeps its serialized form
     * stable.
     */
    private static final long serialVersionUID = 1L;

    public int code;         // 0表示成功,其他表示失败
    public String msg;       // 提示信息
    public String client_id; // 服务端分配的clientId

    /**
     * Gson uses this no-argument constructor when it builds the bean from a frame.
     */
    public InitConnect() {
    }

    public InitConnect(String type, String msg, int code, String client_id) {
        this.type = type;
        this.msg = msg;
        this.code = code;
        this.client_id = client_id;
    }

    @Override
    public String toString() {
        return "InitConnect [type=" + type + ", code=" + code + ", msg=" + msg + ", client_id=" + client_id + "]";
    }
}

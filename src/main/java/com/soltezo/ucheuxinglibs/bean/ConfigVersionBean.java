package com.soltezo.ucheuxinglibs.bean;

/**
 * Payload of Config.version: {"version":"1.0.3","code":103,"msg":"...","url":"..."}.
 */
public class ConfigVersionBean {
    /** Version name of the newest build. */
    public String version;
    /** Version code of the newest build, compared with the installed one. */
    public int code;
    /** What is new. */
    public String msg;
    /** Where the new apk is. */
    public String url;
}

/*
 * Server configuration read by Gson at startup. Each field takes its value from the JSON key of
 * the same name, and ConfigInitUtils saves them for later screens, which then read them from
 * storage.
 */
package com.soltezo.ucheuxinglibs.bean;

import java.util.Map;

/**
 * Payload of Config.ui. Gson field names are the JSON keys; ConfigInitUtils stores them.
 */
public class ConfigInitBean {
    public String api_url;
    /** Service name to its path. */
    public Map<String, String> services;
    public String register;
    public String question;
    public String useagree;
    public String downurl;
    public String share_url;
    /** Seconds before a new code may be asked for. */
    public int code_countdown;
    /** Minutes a code stays valid. */
    public int code_efftime;
    /**
     * Push socket host and port, which are later saved through Utils for PushService to connect
     * to.
     */
    public String socket_url;
    public int socket_port;
}

/*
 * Gson fills both fields from the keys of the same names in the verify_code payload.
 */
package com.soltezo.ucheuxinglibs.bean;

/**
 * Payload of verify_code: {"countdown":60,"efftime":5}. The countdown is in seconds, the time the
 * code stays valid in minutes.
 */
public class CodeBean {
    public int countdown;
    public int efftime;
}

/*
 * Gson fills the private fields through reflection. Callers read one page of push history through
 * the getters: pagenum gives the paging total and phistory gives the rows.
 */
package com.soltezo.ucheuxinglibs.bean;

import java.util.List;

/**
 * Payload of PushMsg.getPushHistory: {"pagenum":N,"phistory":[{"id":..,"content":..,"addtime":..}]}.
 */
public class MessageBean {
    /**
     * Read by the message list to tell whether further pages remain.
     */
    private int pagenum;
    private List<PhistoryEntity> phistory;

    public int getPagenum() {
        return pagenum;
    }

    public List<PhistoryEntity> getPhistory() {
        return phistory;
    }

    public static class PhistoryEntity {
        private String content;
        /** Unix seconds as text. */
        private String addtime;

        public String getContent() {
            return content;
        }

        public String getAddtime() {
            return addtime;
        }
    }
}

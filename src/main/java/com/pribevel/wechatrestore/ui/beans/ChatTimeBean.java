/*
 * Read-only holder for one chat time string, set at construction.
 */
package com.pribevel.wechatrestore.ui.beans;

public class ChatTimeBean {
    private String time;

    public ChatTimeBean(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}

/*
 * Read-only holder of a page message's command and content strings; the class offers only getters.
 */
package com.dz.cly.bean;

/**
 * 页面发给原生的命令：{"command": "...", "content": "..."}
 */
public class JsBean {
    private String command;
    private String content;

    public String getCommand() {
        return command;
    }

    public String getContent() {
        return content;
    }
}

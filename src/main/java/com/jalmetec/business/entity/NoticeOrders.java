/*
 * One system notice: its title, HTML content, author name and publish time, exposed through
 * getters only.
 */
package com.jalmetec.business.entity;

/**
 * 系统公告
 */
public class NoticeOrders {
    private int id;
    private String title;
    /**
     * 公告内容（HTML）
     */
    private String content;
    /**
     * 发布时间（毫秒）
     */
    private long createDateTime;
    private String createUserName;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCreateDateTime() {
        return createDateTime;
    }

    public String getCreateUserName() {
        return createUserName;
    }
}

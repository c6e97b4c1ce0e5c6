/*
 * One courier who can be chosen for a delivery: user id, real name and mobile number, with getters
 * only.
 */
package com.jalmetec.business.entity;

/**
 * 配送员
 */
public class Sender {
    private String userId;
    private String userRealName;
    private String mobilePhone;

    public String getUserId() {
        return userId;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }
}

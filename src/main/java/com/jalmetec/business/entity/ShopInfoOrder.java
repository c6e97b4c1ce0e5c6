/*
 * Holds the merchant's profile: its name, contact details, introduction, codes for business
 * status, user type and order permission, and its opening hours in milliseconds, exposed through
 * getters only.
 */
package com.jalmetec.business.entity;

/**
 * 商户信息
 */
public class ShopInfoOrder {
    private String merchantId;
    private String name;
    /**
     * 营业状态：0 营业中，1 休息
     */
    private int isService;
    /**
     * 商户用户类型，0 时不显示营业开关
     */
    private int merchantUserType;
    /**
     * 接单权限（存为 orderPermission）
     */
    private int merchantLabel;
    private String inTime;
    private String address;
    private String contacterName;
    private String mobile;
    private String telephone;
    private String introduction;
    /**
     * 营业开始、结束时间（毫秒）
     */
    private long startTime;
    private long endTime;

    public String getMerchantId() {
        return merchantId;
    }

    public String getName() {
        return name;
    }

    public int getIsService() {
        return isService;
    }

    public int getMerchantUserType() {
        return merchantUserType;
    }

    public int getMerchantLabel() {
        return merchantLabel;
    }

    public String getInTime() {
        return inTime;
    }

    public String getAddress() {
        return address;
    }

    public String getContacterName() {
        return contacterName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getIntroduction() {
        return introduction;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}

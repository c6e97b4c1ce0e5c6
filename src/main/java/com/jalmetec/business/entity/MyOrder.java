/*
 * One row of the order list: the platform and merchant order numbers, four separate codes, and the
 * text and image shown for the order, all exposed through getters only.
 */
package com.jalmetec.business.entity;

/**
 * 订单列表中的一条订单
 */
public class MyOrder {
    private String orderNumber;
    private String merchantOrderNumber;
    /**
     * 订单状态：0 未接单，1 已接单，2 已完成
     */
    private int status;
    /**
     * 配送状态：0 接单超时
     */
    private int sendStatus;
    /**
     * 配送方式：1 物流配送，其它 自主配送
     */
    private int sendType;
    /**
     * 买家订单状态：4 及以上为已收货
     */
    private int orderStatus;
    private String title;
    private String address;
    private String imageUrl;
    private String merchantName;

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getMerchantOrderNumber() {
        return merchantOrderNumber;
    }

    public int getStatus() {
        return status;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public int getSendType() {
        return sendType;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMerchantName() {
        return merchantName;
    }
}

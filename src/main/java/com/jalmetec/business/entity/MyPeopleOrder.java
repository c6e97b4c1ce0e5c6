/*
 * One row of the manual order list, keyed by an int id instead of a platform order number, with
 * getters only.
 */
package com.jalmetec.business.entity;

/**
 * 人工订单列表中的一条订单
 */
public class MyPeopleOrder {
    private int id;
    private String merchantOrderNumber;
    /**
     * 订单状态：0、1 可接单
     */
    private int status;
    private String title;
    private String address;
    private String imageUrl;

    public int getId() {
        return id;
    }

    public String getMerchantOrderNumber() {
        return merchantOrderNumber;
    }

    public int getStatus() {
        return status;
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
}

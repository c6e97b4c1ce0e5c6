/*
 * Holds a full order for the detail view: the buyer and address, two status codes, the total,
 * remarks, the goods lines and the delivery record. Unlike the other entities here, it is built
 * through one constructor that takes every field in order. The goods list and delivery record are
 * kept by reference, so callers share them with this object.
 */
package com.jalmetec.business.entity;

import java.util.ArrayList;

/**
 * 订单详情（订单头），每个商品见 OrderDetails
 */
public class OrderDetail {
    /**
     * 买家订单状态：4 及以上显示评价，大于 4 为已完成
     */
    private int orderStauts;
    private String merchantId;
    private int id;
    private String orderNumber;
    private String merchantOrderNumber;
    /**
     * 商户订单状态：0 未接单，1 已接单，2 配送中
     */
    private int status;
    /**
     * A double here, while Income keeps the order total as text.
     */
    private double totalMoney;
    private String createTime;
    private int isDelete;
    private String goodsUnit;
    private String goodsId;
    private String name;
    private String telePhoneNo;
    private String detailAddress;
    private String orderTime;
    private String userNickName;
    private String remarks;
    /**
     * Typed with the base OrderDetails, not Income's subclass, so these lines carry no last-line
     * fields.
     */
    private ArrayList<OrderDetails> orderDetails;
    private MerchantExpress merchantExpress;

    /**
     * Arguments are assigned in declaration order, with orderStauts first and the goods list and
     * delivery record last. Swapping two ints, such as status and id, still compiles and silently
     * stores wrong values.
     */
    public OrderDetail(int orderStauts, String merchantId, int id, String orderNumber, String merchantOrderNumber, int status,
                       double totalMoney, String createTime, int isDelete, String goodsUnit, String goodsId, String name,
                       String telePhoneNo, String detailAddress, String orderTime, String userNickName, String remarks,
                       ArrayList<OrderDetails> orderDetails, MerchantExpress merchantExpress) {
        this.orderStauts = orderStauts;
        this.merchantId = merchantId;
        this.id = id;
        this.orderNumber = orderNumber;
        this.merchantOrderNumber = merchantOrderNumber;
        this.status = status;
        this.totalMoney = totalMoney;
        this.createTime = createTime;
        this.isDelete = isDelete;
        this.goodsUnit = goodsUnit;
        this.goodsId = goodsId;
        this.name = name;
        this.telePhoneNo = telePhoneNo;
        this.detailAddress = detailAddress;
        this.orderTime = orderTime;
        this.userNickName = userNickName;
        this.remarks = remarks;
        this.orderDetails = orderDetails;
        this.merchantExpress = merchantExpress;
    }

    public int getOrderStauts() {
        return orderStauts;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getMerchantOrderNumber() {
        return merchantOrderNumber;
    }

    public int getStatus() {
        return status;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getName() {
        return name;
    }

    public String getTelePhoneNo() {
        return telePhoneNo;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getRemarks() {
        return remarks;
    }

    /**
     * The list given to the constructor itself, not a copy.
     */
    public ArrayList<OrderDetails> getOrderDetails() {
        return orderDetails;
    }

    public MerchantExpress getMerchantExpress() {
        return merchantExpress;
    }
}

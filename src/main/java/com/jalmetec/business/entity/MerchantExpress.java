/*
 * Carries an order's delivery details: a status, the courier's name and phone, or a logistics
 * company and tracking number.
 */
package com.jalmetec.business.entity;

/**
 * 订单的配送信息；id 为 null 表示还没有配送
 */
public class MerchantExpress {
    /**
     * A boxed Integer lets a missing id stay null, which is how the no-delivery case is told
     * apart.
     */
    private Integer id;
    private Integer status;
    private String courierName;
    private String courierPhone;
    /**
     * 物流公司
     */
    private String express;
    /**
     * 物流单号
     */
    private String expressNo;

    public MerchantExpress() {
    }

    public Integer getId() {
        return id;
    }

    public Integer getStatus() {
        return status;
    }

    public String getCourierName() {
        return courierName;
    }

    public String getCourierPhone() {
        return courierPhone;
    }

    public String getExpress() {
        return express;
    }

    public String getExpressNo() {
        return expressNo;
    }
}

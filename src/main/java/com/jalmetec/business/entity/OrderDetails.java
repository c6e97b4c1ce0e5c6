/*
 * One goods line of an order: its name, image, price, quantity and unit text, plus the buyer's
 * review text and level. Income.orderDetails extends this class, so any change here reaches both
 * the income and order-detail lists.
 */
package com.jalmetec.business.entity;

/**
 * 订单中的一个商品
 */
public class OrderDetails {
    private String orderNumber;
    private int goodsId;
    private int goodsType;
    private String imageUrl;
    private String goodsName;
    private double price;
    /**
     * 规格数量，文本，与 goodsUnit 拼接显示（如 "500" + "g"）
     */
    private String goodsUnitCount;
    private String goodsUnit;
    private int quantity;
    /**
     * 买家评价内容
     */
    private String content;
    /**
     * 评价等级：1 好评，2 中评，3 差评
     */
    private int level;

    public String getOrderNumber() {
        return orderNumber;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public double getPrice() {
        return price;
    }

    public String getGoodsUnitCount() {
        return goodsUnitCount;
    }

    public String getGoodsUnit() {
        return goodsUnit;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getContent() {
        return content;
    }

    public int getLevel() {
        return level;
    }
}

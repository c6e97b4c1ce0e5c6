/*
 * Holds one goods item and implements Serializable, so it can be written with Java serialization.
 * Its getters turn numbers into display text, and setGoodsPrice is its only setter.
 */
package com.jalmetec.business.entity;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * 商品信息
 */
public class Product implements Serializable {
    private Integer id;
    private Integer goodsType;
    /**
     * 1 表示团购商品（改价时改团购价）
     */
    private Integer isGroupbuy;
    private double goodsPrice;
    private String goodsImgUrl;
    private String goodsName;
    /**
     * 规格数量
     */
    private double goodsUnitCount;
    private String goodsUnit;
    /**
     * 销量
     */
    private int salesVolume;
    /**
     * 库存
     */
    private int goodsIntrade;
    private String goodsBrand;

    public Integer getId() {
        return id;
    }

    public Integer getGoodsType() {
        return goodsType;
    }

    public Integer getIsGroupbuy() {
        return isGroupbuy;
    }

    /**
     * 显示的价格，两位小数，如 12.5 显示为 "12.50"
     */
    public String getGoodsShowPrice() {
        // Pattern "0.00" always shows two decimals and rounds half-even, so 12.125 gives "12.12".
        // The decimal separator follows the default locale, so it may be a comma.
        return new DecimalFormat("0.00").format(goodsPrice);
    }

    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsImgUrl() {
        return goodsImgUrl;
    }

    public String getGoodsName() {
        return goodsName;
    }

    /**
     * 规格数量的文本，去掉多余的小数，如 500.0 显示为 "500"，0.5 显示为 "0.5"
     */
    public String getGoodsUnitCount_String() {
        // Pattern "0.##" keeps at most two decimals and rounds half-even, so 0.125 gives "0.12".
        return new DecimalFormat("0.##").format(goodsUnitCount);
    }

    public String getGoodsUnit() {
        return goodsUnit;
    }

    public String getSalesVolume_String() {
        return String.valueOf(salesVolume);
    }

    public String getGoodsIntrade_String() {
        return String.valueOf(goodsIntrade);
    }

    public String getGoodsBrand() {
        return goodsBrand;
    }
}

/*
 * Holds one product review, with replies stored as children of the same class. getLevel turns the
 * raw level number into the enum, and getCreateTime_Format cuts the stored time to minutes for
 * display. addChildernComment creates the reply list on first use, so replies can be added whether
 * or not the list came with the data.
 */
package com.jalmetec.business.entity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价，children 为对它的回复
 */
public class ProductComment {

    /**
     * 评价等级：eNone 全部/未知，eGood 好评，eMiddle 中评，eBad 差评
     */
    public enum eCommentLevel {
        eNone, eGood, eMiddle, eBad
    }

    private Integer id;
    private Integer goodsId;
    private String userNickName;
    private String content;
    /**
     * 评价时间，格式 yyyy-MM-dd HH:mm:ss
     */
    private String createTime;
    /**
     * 评价等级：1 好评，2 中评，3 差评
     */
    private int level;
    private List<ProductComment> children;

    /**
     * Any value outside 1 to 3, including the default 0, maps to eNone, so an unknown level looks
     * the same as the "all" value.
     */
    public eCommentLevel getLevel() {
        switch (level) {
            case 1:
                return eCommentLevel.eGood;
            case 2:
                return eCommentLevel.eMiddle;
            case 3:
                return eCommentLevel.eBad;
            default:
                return eCommentLevel.eNone;
        }
    }

    public Integer getId() {
        return id;
    }

    public Integer getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Integer goodsId) {
        this.goodsId = goodsId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * 显示用的时间：yyyy-MM-dd HH:mm:ss 显示为 yyyy-MM-dd HH:mm；其它格式原样返回
     */
    public String getCreateTime_Format() {
        // A null time gives an empty string instead of "null".
        if (createTime == null) {
            return "";
        }
        try {
            // Both formatters are built on each call. parse reads from the start of the text and
            // ignores any extra text after the seconds. It is lenient by default, so minute 61
            // rolls over into the next hour. Text without seconds throws and falls to the catch.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(createTime));
        } catch (ParseException e) {
            return createTime;
        }
    }

    /**
     * May return null when no replies were loaded and none were added.
     */
    public List<ProductComment> getChildren() {
        return children;
    }

    public void addChildernComment(ProductComment comment) {
        // Gson leaves children null when the reply list is absent.
        if (children == null) {
            children = new ArrayList<ProductComment>();
        }
        children.add(comment);
    }
}

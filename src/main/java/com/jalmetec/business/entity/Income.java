/*
 * Holds one order from a day's income, with its goods lines as the nested orderDetails type, which
 * extends OrderDetails with fields set locally instead of being read. The total stays as text and
 * becomes a number only when getTotalMoneyDouble is called. setTheLast copies the order's number,
 * total and time onto a goods line, so that one line can show the order's summary by itself.
 */
package com.jalmetec.business.entity;

import java.util.List;

/**
 * 某天收入中的一个订单，orderDetails 为订单中的商品
 */
public class Income {
    private String orderNumber;
    /**
     * 订单总额，文本，如 "12.50"
     */
    private String totalMoney;
    private String createTime;
    private List<orderDetails> orderDetails;

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    /**
     * Double.parseDouble turns "12.50" into 12.5. It throws NumberFormatException on text that is
     * not a number and NullPointerException when totalMoney is null.
     */
    public double getTotalMoneyDouble() {
        return Double.parseDouble(totalMoney);
    }

    public String getCreatetime() {
        return createTime;
    }

    public List<orderDetails> getOrderDetails() {
        return orderDetails;
    }

    /**
     * 订单中的一个商品，另记其是否为订单的最后一个商品
     */
    public static class orderDetails extends OrderDetails {
        /**
         * Set locally (not from JSON) on the last goods line of an order, which also shows the
         * order's number, time and total.
         */
        private transient boolean theLast;
        /**
         * transient keeps these fields out of Java serialization and, by default, out of Gson's
         * mapping, so they stay null until setTheLast fills them.
         */
        private transient String outOrderNumber;
        private transient String outTotalMoney;
        private transient String outCreatetime;

        public void setTheLast(boolean theLast, String orderNumber, String totalMoney, String createtime) {
            this.theLast = theLast;
            this.outOrderNumber = orderNumber;
            this.outTotalMoney = totalMoney;
            this.outCreatetime = createtime;
        }

        public boolean isTheLast() {
            return theLast;
        }

        public String getOutOrderNumber() {
            return outOrderNumber;
        }

        public String getOutTotalMoney() {
            return outTotalMoney;
        }

        public String getOutCreatetime() {
            return outCreatetime;
        }
    }
}

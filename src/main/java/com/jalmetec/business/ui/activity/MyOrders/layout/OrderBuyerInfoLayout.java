/*
 * Fills the buyer and order section of an order screen from the first entry of the list given to
 * the constructor. init takes the section's container and looks up its child views by id. It then
 * copies the receiver's name, phone and address, the buyer's remark and nickname, the merchant
 * order number and the creation time into those views. Nothing is read back from the views, so the
 * class only displays. init must follow construction, and the list must hold at least one entry,
 * because every value comes from get(0).
 */
package com.jalmetec.business.ui.activity.MyOrders.layout;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalmetec.business.R;
import com.jalmetec.business.entity.MerchantExpress;
import com.jalmetec.business.entity.OrderDetail;

import java.util.ArrayList;

/**
 * 只是展示
 * 买家信息
 */
public class OrderBuyerInfoLayout {
    /**
     * Replaced by the constructor's argument; it holds the order rows, of which only index 0 is
     * read.
     */
    ArrayList<OrderDetail> orderDetail = new ArrayList<OrderDetail>();
    MerchantExpress merchantExpress = new MerchantExpress();
    private LinearLayout infoLayout;
    private TextView receiverName;
    private TextView receiverPhone;
    private TextView receiverAddress;
    private TextView buyerLeaveMessage;
    private TextView buyerName;
    private TextView orderNumber;
    private TextView orderBillingTime;
    private EditText etLogisticsCompany;
    private EditText etCourierNumber;
    private Spinner spSendPeopleName;
    private EditText etSendPeoplePhone;
    private RadioButton rbZizhuSend;
    private RadioButton rbWuliuSend;
    private RadioGroup rgSendType;

    /**
     * Keeps the caller's list by reference, so changes the caller makes before init are what the
     * views show.
     */
    public OrderBuyerInfoLayout(ArrayList orderDetail) {
        this.orderDetail = orderDetail;
    }

    public void init(LinearLayout infoLayout) {
        this.infoLayout = infoLayout;
        // With no container there is nothing to look views up in, so every view field stays null
        // and nothing is displayed.
        if (this.infoLayout == null) {
            return;
        }
        // Each id must exist in the container's layout; findViewById returns null otherwise, and
        // the setText calls below then fail.
        receiverName = (TextView) this.infoLayout.findViewById(R.id.receiverName);
        receiverPhone = (TextView) this.infoLayout.findViewById(R.id.receiverPhone);
        receiverAddress = (TextView) this.infoLayout.findViewById(R.id.receiverAddress);
        buyerLeaveMessage = (TextView) this.infoLayout.findViewById(R.id.buyerLeaveMessage);
        buyerName = (TextView) this.infoLayout.findViewById(R.id.buyerName);
        orderNumber = (TextView) this.infoLayout.findViewById(R.id.orderNumber);
        orderBillingTime = (TextView) this.infoLayout.findViewById(R.id.orderBillingTime);

        etLogisticsCompany = (EditText) this.infoLayout.findViewById(R.id.et_logistics_company);
        etCourierNumber = (EditText) this.infoLayout.findViewById(R.id.et_courier_number);
        etLogisticsCompany = (EditText) this.infoLayout.findViewById(R.id.et_logistics_company);
        etLogisticsCompany = (EditText) this.infoLayout.findViewById(R.id.et_logistics_company);

        if (orderDetail.get(0).getName() != null) {
            receiverName.setText(orderDetail.get(0).getName());
        } else {
            receiverName.setText("");
        }
        if (orderDetail.get(0).getName() != null) {
            receiverName.setText(orderDetail.get(0).getName());
        } else {
            receiverName.setText("");
        }
        // A null field is written as empty text, which clears anything the view showed before.
        if (orderDetail.get(0).getTelePhoneNo() != null) {
            receiverPhone.setText(orderDetail.get(0).getTelePhoneNo());
        } else {
            receiverPhone.setText("");
        }
        if (orderDetail.get(0).getDetailAddress() != null) {
            receiverAddress.setText(orderDetail.get(0).getDetailAddress());
        } else {
            receiverAddress.setText("");
        }
        // A remark that is null and a remark that is the four-letter text "null" both show as an
        // empty message; for example "null" becomes "" while "Ring twice" stays "Ring twice".
        if (orderDetail.get(0).getRemarks() != null) {
            if (orderDetail.get(0).getRemarks().equals("null")) {
                buyerLeaveMessage.setText("");
            } else {
                buyerLeaveMessage.setText(orderDetail.get(0).getRemarks());
            }
        } else {
            buyerLeaveMessage.setText("");
        }
        if (orderDetail.get(0).getUserNickName() != null) {
            buyerName.setText(orderDetail.get(0).getUserNickName());
        } else {
            buyerName.setText("");
        }
        if (orderDetail.get(0).getMerchantOrderNumber() != null) {
            orderNumber.setText(orderDetail.get(0).getMerchantOrderNumber());
        } else {
            orderNumber.setText("");
        }

        orderBillingTime.setText(orderDetail.get(0).getCreateTime());

    }
}

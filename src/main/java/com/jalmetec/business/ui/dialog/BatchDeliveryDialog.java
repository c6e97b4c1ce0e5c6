/*
 * Runs a dialog where the user picks a deliveryman for a set of orders and submits the delivery.
 * The caller passes in text for the order count through setOrderNum and the order identifiers
 * through setOrderInfo. onCreate binds the views and then asks the model for the deliveryman list.
 * The dialog gives itself to the model as its listener, so results come back through the listener
 * methods: the list fills a spinner with a placeholder first, and the confirm outcome closes the
 * dialog. A successful confirm also asks the caller's RefreshDataView to reload its data.
 */
package com.jalmetec.business.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmetec.business.R;
import com.jalmetec.business.entity.Sender;
import com.jalmetec.business.iview.MyOrder.RefreshDataView;
import com.jalmetec.business.iview.batch.BatchDeliveryListener;
import com.jalmetec.business.model.batch.BatchDeliveryModel;

import java.util.ArrayList;

public class BatchDeliveryDialog extends Dialog implements BatchDeliveryListener {

    private Context context;
    private TextView orderAmount;
    private Spinner deliverymanName;
    private TextView deliverymanPhone;
    private Button confirmDelivery;
    private ImageView clearImageView;

    private RefreshDataView refreshDataView;
    private BatchDeliveryModel model;
    /**
     * Holds the formatted count text, not a number; initDialogView reads it only when the dialog
     * is first created, so setOrderNum must be called before the first show.
     */
    private String orderNum = "";
    /**
     * These stay empty strings until setOrderInfo runs, and are read only when confirm is clicked.
     */
    private String orderNumber = "";
    private String merchantOrderNumber = "";
    private ArrayAdapter<String> adapter;
    /**
     * senders and phones are parallel arrays, one slot longer than dataList, with the placeholder
     * at index 0.
     */
    private String[] senders;
    private String[] phones;
    private ArrayList<Sender> dataList;
    /**
     * These are null until the spinner reports a selection, and are empty strings while the
     * placeholder is selected.
     */
    private String senderUserId;
    private String courierName;
    private String courierPhone;

    public BatchDeliveryDialog(Context context, RefreshDataView refreshDataView) {
        super(context, R.style.SimpleDialog);
        this.context = context;
        this.refreshDataView = refreshDataView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_batch_delivery);
        initData();
        initView();
        // The request comes after initView so deliverymanName is already bound when the list
        // arrives and initSpinner attaches its adapter.
        model.getDeliverymanList();
    }

    private void initData() {
        dataList = new ArrayList<>();
        model = new BatchDeliveryModel(context, this);
    }

    private void initView() {
        initDialogView();
        initClickListener();
    }

    private void initDialogView() {
        orderAmount = (TextView) findViewById(R.id.tv_batch_delivery_num_order);
        orderAmount.setText(orderNum);
        deliverymanName = (Spinner) findViewById(R.id.ns_delivery_man_name);
        deliverymanPhone = (TextView) findViewById(R.id.tv_delivery_man_phone);
        confirmDelivery = (Button) findViewById(R.id.btn_confirm_delivery);
        clearImageView = (ImageView) findViewById(R.id.iv_clear);
    }

    private void initClickListener() {

        confirmDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever the last spinner selection stored, so choosing the placeholder
                // submits empty sender fields.
                model.onConfirmDelivery(orderNumber, merchantOrderNumber, senderUserId, courierName, courierPhone);
            }
        });

        clearImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initSpinner() {

        // A new adapter is built from the current senders array each time a list arrives.
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, senders);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        deliverymanName.setAdapter(adapter);
        deliverymanName.setVisibility(View.VISIBLE);
        deliverymanName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position indexes phones directly because the two arrays line up slot
                // for slot.
                deliverymanPhone.setText(phones[position]);
                deliverymanPhone.setFocusable(false);

                // Position 0 is the "select a name" placeholder
                if (position > 0) {
                    // The offset of one skips the placeholder, e.g. position 3 reads dataList
                    // index 2; this takes the values from dataList even when the slot is shown
                    // blank.
                    senderUserId = dataList.get(position - 1).getUserId();
                    courierName = dataList.get(position - 1).getUserRealName();
                    courierPhone = dataList.get(position - 1).getMobilePhone();
                } else {
                    senderUserId = "";
                    courierName = "";
                    courierPhone = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setSpinnerData(ArrayList<Sender> dataList) {

        // For example, 2 senders give arrays of length 3: the placeholder, then senders 0 and 1.
        senders = new String[dataList.size() + 1];
        phones = new String[dataList.size() + 1];

        for (int i = 0; i < senders.length; i++) {

            if (i == 0) {
                senders[i] = "选择姓名";
                phones[i] = "先选择姓名";
            } else {
                if (!TextUtils.isEmpty(dataList.get(i - 1).getUserRealName()) &&
                        !TextUtils.isEmpty(dataList.get(i - 1).getMobilePhone())) {

                    senders[i] = dataList.get(i - 1).getUserRealName();
                    phones[i] = dataList.get(i - 1).getMobilePhone();
                } else {
                    // A sender without name or phone keeps its slot, so positions still match
                    // dataList, but shows empty.
                    senders[i] = "";
                    phones[i] = "";
                }
            }
        }
        // Only runs after the arrays are filled, since the adapter and selection listener read
        // them.
        initSpinner();
    }

    public void setOrderNum(int num) {
        // Substitutes the count as a string into the total_num format, e.g. 5 becomes "5" in that
        // template.
        orderNum = String.format(context.getResources().getString(R.string.total_num), String.valueOf(num));
    }

    public void setOrderInfo(String orderId, String merchantOrderNumber) {
        this.orderNumber = orderId;
        this.merchantOrderNumber = merchantOrderNumber;
    }

    @Override
    public void getDeliverymanListSuccess(ArrayList<Sender> dataList) {
        // Copies into the dialog's own list rather than keeping the caller's, so the selection
        // listener always reads the list that matches the arrays built next.
        this.dataList.clear();
        this.dataList.addAll(dataList);
        setSpinnerData(this.dataList);
    }

    @Override
    public void getDeliverymanListFailure(String message) {
        // An empty or null message shows no toast.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onConfirmDeliverySuccess(String msg) {
        // Closes before telling the caller to reload, so the refreshed list is shown without the
        // dialog on top.
        dismiss();
        refreshDataView.refreshData();
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onConfirmDeliveryFailure(String msg) {
        // Failure also closes the dialog but leaves the caller's data unrefreshed.
        dismiss();
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}

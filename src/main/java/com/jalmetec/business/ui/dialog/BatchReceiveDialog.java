/*
 * Runs a confirmation dialog for receiving a batch of orders. The caller sets the count text
 * through setOrderNum before the first show and sets the order ids through setIds. Confirm passes
 * those ids to the model, which reports back through the listener methods this dialog implements.
 * The cancel button and the close icon only dismiss the dialog. A successful receive also
 * refreshes the caller.
 */
package com.jalmetec.business.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmetec.business.R;
import com.jalmetec.business.iview.MyOrder.RefreshDataView;
import com.jalmetec.business.iview.batch.BatchReceiveListener;
import com.jalmetec.business.model.batch.BatchReceiveModel;

public class BatchReceiveDialog extends Dialog implements BatchReceiveListener {

    private Context context;
    private TextView orderAmount;
    private Button confirmReceive;
    private Button confirmCancel;
    private ImageView clearImageView;

    private RefreshDataView refreshDataView;
    private BatchReceiveModel model;
    private String orderNum = "";
    /**
     * Null until setIds is called; passed to the model unchanged on confirm.
     */
    private String ids;

    public BatchReceiveDialog(Context context, RefreshDataView refreshDataView) {
        super(context, R.style.SimpleDialog);
        this.context = context;
        this.refreshDataView = refreshDataView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_batch_receive);
        initData();
        initView();
    }

    private void initData() {
        model = new BatchReceiveModel(context, this);
    }

    private void initView() {
        initDialogView();
        initClickListener();
    }

    private void initDialogView() {
        orderAmount = (TextView) findViewById(R.id.tv_batch_delivery_num_order);
        // orderNum is read only here, so a setOrderNum call after the dialog is created does not
        // change the shown text.
        orderAmount.setText(orderNum);
        confirmReceive = (Button) findViewById(R.id.btn_confirm_receive);
        confirmCancel = (Button) findViewById(R.id.btn_confirm_cancel);
        clearImageView = (ImageView) findViewById(R.id.iv_clear);
    }

    private void initClickListener() {

        confirmReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the ids that were last set.
                model.onReceive(ids);
            }
        });

        confirmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        clearImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOrderNum(int ordersNum) {
        // Substitutes the count as a string into the batch_receive_total_num format.
        orderNum = String.format(context.getResources().getString(R.string.batch_receive_total_num), String.valueOf(ordersNum));
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    @Override
    public void onConfirmReceiveSuccess(String msg) {
        // Dismisses first and then triggers the caller's reload; the message toast is skipped when
        // empty.
        dismiss();
        refreshDataView.refreshData();

        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onConfirmReceiveFailure(String msg) {
        // Failure closes the dialog without refreshing the caller.
        dismiss();
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}

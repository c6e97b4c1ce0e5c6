/*
 * Adapter for the merchant's order list that appends or replaces orders and binds each to a row
 * with order number, title, address and a remotely loaded image. Rows with status 1 get a checkbox
 * whose state is read from and written to a position-keyed map the caller hands in through
 * setCheckBoxStatus. Rows with status 2 show a status block with a timeout or received label and
 * the delivery type. Binding runs in a try block, so an exception is printed and the row is
 * returned as far as it got bound.
 */
package com.jalmetec.business.ui.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmetec.business.R;
import com.jalmetec.business.entity.MyOrder;
import com.jalmetec.business.ui.widget.AsynImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyOrderListAdapter extends BaseAdapter {

    private ArrayList<MyOrder> orderDatas;
    /**
     * Selection by list position, shared with the caller; it stays null until setCheckBoxStatus
     * gives a map, and status-1 rows read it.
     */
    private HashMap<Integer, Boolean> isSelected;


    public MyOrderListAdapter() {
        orderDatas = new ArrayList<MyOrder>();
    }

    @Override
    public int getCount() {
        return orderDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions outside 0 to size-1 give null.
        if (0 <= position && position < orderDatas.size()) {
            return orderDatas.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (position > orderDatas.size()) {
            return null;
        }

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_myorder_item, null);
            holder = new ViewHolder();

            holder.orderNumber = (TextView) convertView.findViewById(R.id.orderNumber);
            holder.productContent = (TextView) convertView.findViewById(R.id.productContent);
            holder.productAddress = (TextView) convertView.findViewById(R.id.productAddress);
            holder.productImage = (ImageView) convertView.findViewById(R.id.productImage);
            holder.tvSendType = (TextView) convertView.findViewById(R.id.tv_send_type);
            holder.llStatus = (LinearLayout) convertView.findViewById(R.id.ll_status);
            holder.tvIsSelected = (CheckBox) convertView.findViewById(R.id.tv_is_selected);
            holder.tvReceiveOrderTimeOut = (TextView) convertView.findViewById(R.id.tv_receive_order_time_out);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            MyOrder orderData = orderDatas.get(position);

            if (orderData.getStatus() == 1) {
                holder.tvIsSelected.setVisibility(View.VISIBLE);
                // A position without an entry shows unchecked; setting the box either way clears
                // the state a recycled checkbox carried over.
                if (isSelected.containsKey(position)) {
                    holder.tvIsSelected.setChecked(isSelected.get(position));
                } else {
                    holder.tvIsSelected.setChecked(false);
                }
                // A click listener, not a checked-change one, so the setChecked calls above never
                // write back to the map; the captured position is this row's, since every bind
                // sets a new listener.
                holder.tvIsSelected.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CheckBox box = (CheckBox) view;
                        isSelected.put(position, box.isChecked());
                    }
                });
            } else {
                holder.tvIsSelected.setVisibility(View.GONE);
            }
            Log.i("sadsada", "position" + position + " " + orderDatas.size());

            if (orderData != null) {
                holder.orderNumber.setText(orderData.getMerchantOrderNumber());
                holder.productContent.setText(orderData.getTitle());
                if (!TextUtils.isEmpty(orderData.getAddress()))
                    holder.productAddress.setText(orderData.getAddress());
                else
                    holder.productAddress.setText("");
                AsynImageLoader asyn = new AsynImageLoader();
                // The stored image path is appended to the image server base URL, with
                // small_empty_img passed as the fallback drawable.
                asyn.showImageAsyn(holder.productImage, com.jalmetec.business.utils.ServerUrlUtils.IMAGE_BASE_SERVER_URL + orderData.getImageUrl(), R.drawable.small_empty_img);
            }

            Log.i("sdsadsadsds", "orderData.getStatus()" + orderData.getStatus());
            Log.i("kkkkMYorder", orderData.getOrderNumber() + String.valueOf(orderData.getOrderStatus()));
            if (orderData.getStatus() == 2) {
                holder.llStatus.setVisibility(View.VISIBLE);
                // sendStatus is checked first, so sendStatus 0 shows the timeout label even when
                // orderStatus is 4 or more; sendStatus 1 with orderStatus 5 shows the received
                // label, and sendStatus 1 with orderStatus 3 hides and blanks it.
                if (orderData.getSendStatus() == 0) {
                    holder.tvReceiveOrderTimeOut.setText("接单超时");
                    holder.tvReceiveOrderTimeOut.setVisibility(View.VISIBLE);
                } else if (orderData.getOrderStatus() >= 4) {
                    holder.tvReceiveOrderTimeOut.setText("已收货");
                    holder.tvReceiveOrderTimeOut.setVisibility(View.VISIBLE);
                } else {
                    holder.tvReceiveOrderTimeOut.setVisibility(View.GONE);
                    holder.tvReceiveOrderTimeOut.setText("");
                }
                // sendType 1 shows wuliu_send; any other value shows zhizu_send.
                if (orderData.getSendType() == 1) {
                    holder.tvSendType.setText(R.string.wuliu_send);
                } else {
                    holder.tvSendType.setText(R.string.zhizu_send);
                }
            } else {
                holder.llStatus.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return convertView;
    }

    class ViewHolder {
        TextView orderNumber;
        TextView productContent;
        TextView productAddress;
        ImageView productImage;
        TextView tvSendType;
        LinearLayout llStatus;
        CheckBox tvIsSelected;
        TextView tvReceiveOrderTimeOut;
    }

    /**
     * Appends; a null or empty list adds nothing but still refreshes the view.
     */
    public void addData(List<MyOrder> orderData) {
        if (orderDatas != null && orderData != null && !orderData.isEmpty()) {
            orderDatas.addAll(orderData);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Keeps the caller's map object itself, so clicks recorded here are visible to the caller;
     * null keeps the current map.
     */
    public void setCheckBoxStatus(HashMap<Integer, Boolean> map) {
        if (map != null) {
            isSelected = map;
        }
        this.notifyDataSetChanged();
    }


    public void addItem(MyOrder orderData) {
        if (orderDatas != null) {
            orderDatas.add(orderData);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the rows: a null list changes nothing and skips the refresh, while an empty list
     * clears and then refreshes through addData to show no rows.
     */
    public void setOrderDatas(List<MyOrder> orderDatas) {
        if (this.orderDatas != null && orderDatas != null) {
            this.orderDatas.clear();
            addData(orderDatas);
        }
    }

    /**
     * The selection map is left as it is, so its position keys can still mark rows added later.
     */
    public void clear() {
        if (orderDatas != null) {
            orderDatas.clear();
            this.notifyDataSetChanged();
        }
    }
}

/*
 * Feeds a ListView with orders. Each row shows the merchant order number, title, address, merchant
 * name, an image and a status label. The image URL is the server's image base URL plus the order's
 * image path, loaded through AsynImageLoader. The label comes from curOrderStatus, one value for
 * the whole adapter set by addData, not from each order. Binding runs inside a try block, so an
 * exception is printed and the row is still returned.
 */
package com.jalmetec.business.ui.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmetec.business.R;
import com.jalmetec.business.entity.MyOrder;
import com.jalmetec.business.ui.widget.AsynImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ReadOrderListAdapter extends BaseAdapter {
    private ArrayList<MyOrder> orderDatas = new ArrayList<>();

    /**
     * Starts at 0, which matches no case in getView, until addData receives a non-empty list.
     */
    private int curOrderStatus;

    @Override
    public int getCount() {
        return orderDatas.size();
    }

    @Override
    public Object getItem(int i) {
        // Checks both bounds, so negative or too-large indexes give null.
        if (i >= 0 && i < orderDatas.size())
            return orderDatas.get(i);

        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position > orderDatas.size()) {
            return null;
        }

        ViewHolder holder = null;
        // Inflates the row once and caches its child views in the tag for reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_read_order_item, null);
            holder = new ViewHolder();

            holder.orderNumber = convertView.findViewById(R.id.orderNumber);
            holder.productContent = convertView.findViewById(R.id.productContent);
            holder.productAddress = convertView.findViewById(R.id.productAddress);
            holder.merchantName = (TextView) convertView.findViewById(R.id.merchantName);
            holder.productImage = (ImageView) convertView.findViewById(R.id.productImage);
            holder.tvSendType = (TextView) convertView.findViewById(R.id.tv_send_type);
            holder.llStatus = (LinearLayout) convertView.findViewById(R.id.ll_status);
            holder.tvReceiveOrderTimeOut = (TextView) convertView.findViewById(R.id.tv_receive_order_time_out);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Any exception during binding is printed and skipped, leaving the row partly bound with
        // whatever the reused view already showed.
        try {
            MyOrder orderData = orderDatas.get(position);

            Log.i("sadsada", "position" + position + " " + orderDatas.size());
            if (orderData != null) {
                holder.orderNumber.setText(orderData.getMerchantOrderNumber());
                holder.productContent.setText(orderData.getTitle());
                // Address and merchant name are set only when non-empty. Otherwise the view is
                // emptied, so a recycled row shows nothing of the order it had before.
                if (!TextUtils.isEmpty(orderData.getAddress())) {
                    holder.productAddress.setText(orderData.getAddress());
                } else {
                    holder.productAddress.setText("");
                }
                if (!TextUtils.isEmpty(orderData.getMerchantName())) {
                    holder.merchantName.setText(orderData.getMerchantName());
                } else {
                    holder.merchantName.setText("");
                }
                // The image path is appended straight onto IMAGE_BASE_SERVER_URL with no separator
                // added, so any needed slash must be part of one of them.
                String orderImageUrl = com.jalmetec.business.utils.ServerUrlUtils.IMAGE_BASE_SERVER_URL + orderData.getImageUrl();
                // A new loader per bind; the small empty image is the placeholder passed for the
                // row.
                AsynImageLoader loader = new AsynImageLoader();
                loader.showImageAsyn(holder.productImage, orderImageUrl, R.drawable.small_empty_img);
            }

            Log.i("sdsadsadsds", "orderData.getStatus()" + orderData.getStatus());
            Log.i("kkkkMYorder", orderData.getOrderNumber() + String.valueOf(orderData.getOrderStatus()));

            // Every row shows the same label, e.g. after addData(list, 2) all rows get the case 2
            // text. Values other than 1 to 3 leave tvSendType as the recycled view had it.
            switch (curOrderStatus) {
                case 1:
                    holder.tvSendType.setVisibility(View.VISIBLE);
                    holder.tvSendType
                            .setText("待接单");

                    break;
                case 2:
                    holder.tvSendType.setVisibility(View.VISIBLE);
                    holder.tvSendType
                            .setText("待派单");

                    break;
                case 3:
                    holder.tvSendType.setVisibility(View.VISIBLE);
                    holder.tvSendType
                            .setText("已完成");

                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * The status changes only when a non-empty list is added; an empty or null list keeps the old
     * status but still notifies.
     */
    public void addData(List<MyOrder> listData, int orderStatus) {
        if (orderDatas != null && listData != null && !listData.isEmpty()) {
            orderDatas.addAll(listData);
            this.curOrderStatus = orderStatus;
        }

        notifyDataSetChanged();
    }

    /**
     * Leaves curOrderStatus as it was, so the added order shows the current shared label.
     */
    public void addItem(MyOrder item) {
        if (orderDatas != null) {
            orderDatas.add(item);
        }

        notifyDataSetChanged();
    }

    /**
     * Empties the orders but keeps curOrderStatus for the next addData.
     */
    public void clear() {
        if (orderDatas != null) {
            orderDatas.clear();

            notifyDataSetChanged();
        }
    }

    class ViewHolder {
        TextView orderNumber;
        TextView productContent;
        TextView productAddress;
        TextView merchantName;
        ImageView productImage;
        TextView tvSendType;
        TextView tvReceiveOrderTimeOut;
        LinearLayout llStatus;
    }
}

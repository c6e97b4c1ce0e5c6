/*
 * Adapter for the people-order list. Orders are appended or replaced through addData, addItem and
 * setOrderDatas, and getView binds order number, title, address and a remotely loaded image
 * through a ViewHolder. Rows with status 0 or 1 get a checkbox backed by a position-keyed map from
 * setCheckBoxStatus. Binding errors inside the try block are printed and the partly bound row is
 * returned.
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
import android.widget.TextView;

import com.jalmetec.business.R;
import com.jalmetec.business.entity.MyPeopleOrder;
import com.jalmetec.business.ui.widget.AsynImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyPeopleOrderListAdapter extends BaseAdapter {

    /**
     * Shared with the caller and null until setCheckBoxStatus supplies a map; rows with status 0
     * or 1 read it.
     */
    private HashMap<Integer, Boolean> isSelected;


    private ArrayList<MyPeopleOrder> orderPeopleDatas;

    public MyPeopleOrderListAdapter() {
        orderPeopleDatas = new ArrayList<MyPeopleOrder>();
    }

    @Override
    public int getCount() {
        return orderPeopleDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions outside 0 to size-1 give null.
        if (0 <= position && position < orderPeopleDatas.size()) {
            return orderPeopleDatas.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (position > orderPeopleDatas.size()) {
            return null;
        }
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mypeopleorder_item, null);
            holder = new ViewHolder();
            holder.orderNumber = (TextView) convertView.findViewById(R.id.orderNumber);
            holder.productContent = (TextView) convertView.findViewById(R.id.productContent);
            holder.productAddress = (TextView) convertView.findViewById(R.id.productAddress);
            holder.productImage = (ImageView) convertView.findViewById(R.id.productImage);
            holder.tvIsSelected = (CheckBox) convertView.findViewById(R.id.tv_is_selected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            MyPeopleOrder orderPeopleData = orderPeopleDatas.get(position);
            // Status 0 and 1 both show the checkbox; any other status, for example 2, hides it.
            if (orderPeopleData.getStatus() == 1 || orderPeopleData.getStatus() == 0) {
                holder.tvIsSelected.setVisibility(View.VISIBLE);
                // Missing keys show unchecked, which also resets a checkbox state left from a
                // recycled row.
                if (isSelected.containsKey(position)) {
                    holder.tvIsSelected.setChecked(isSelected.get(position));
                } else {
                    holder.tvIsSelected.setChecked(false);
                }
                // Listening to clicks means the setChecked calls during binding never reach the
                // map; each bind sets a new listener with this row's position.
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
            Log.i("sadsada", "position" + position + " " + orderPeopleDatas.size());
            if (orderPeopleData != null) {
                holder.orderNumber.setText(orderPeopleData.getMerchantOrderNumber());
                holder.productContent.setText(orderPeopleData.getTitle());
                if (!TextUtils.isEmpty(orderPeopleData.getAddress()))
                    holder.productAddress.setText(orderPeopleData.getAddress());
                else
                    holder.productAddress.setText("");
                AsynImageLoader asyn = new AsynImageLoader();
                // The image path is appended to the image server base URL, with small_empty_img
                // passed as the fallback.
                asyn.showImageAsyn(holder.productImage, com.jalmetec.business.utils.ServerUrlUtils.IMAGE_BASE_SERVER_URL + orderPeopleData.getImageUrl(), R.drawable.small_empty_img);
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
        CheckBox tvIsSelected;
    }

    /**
     * Stores the caller's map itself, so clicks recorded here are seen by the caller; null keeps
     * the current map.
     */
    public void setCheckBoxStatus(HashMap<Integer, Boolean> map) {
        if (map != null) {
            isSelected = map;
        }
        this.notifyDataSetChanged();
    }

    /**
     * Appends; a null or empty list adds nothing but the view is still refreshed.
     */
    public void addData(List<MyPeopleOrder> orderPeopleData) {

        if (orderPeopleDatas != null && orderPeopleData != null && !orderPeopleData.isEmpty()) {
            orderPeopleDatas.addAll(orderPeopleData);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Appends one order and refreshes.
     */
    public void addItem(MyPeopleOrder orderData) {
        if (orderPeopleDatas != null) {
            orderPeopleDatas.add(orderData);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Replaces rows: null changes nothing and skips the refresh, while an empty list clears and
     * refreshes through addData.
     */
    public void setOrderDatas(List<MyPeopleOrder> orderDatas) {
        if (this.orderPeopleDatas != null && orderDatas != null) {
            this.orderPeopleDatas.clear();
            addData(orderDatas);
        }
    }

    /**
     * The selection map keeps its entries, so old position keys can mark rows added later.
     */
    public void clear() {
        if (orderPeopleDatas != null) {
            orderPeopleDatas.clear();
            this.notifyDataSetChanged();
        }
    }
}

/*
 * Adapter that lists notices with a title and a formatted creation time. It holds the list object
 * the caller passes rather than a copy, and addData swaps in a new caller list after emptying the
 * old one.
 */
package com.jalmetec.business.ui.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetec.business.R;
import com.jalmetec.business.entity.NoticeOrders;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NoticeAdapter extends BaseAdapter {
    private List<NoticeOrders> listItem;

    private int count;

    /**
     * The new ArrayList is replaced at once, so listItem is the caller's list itself.
     */
    public NoticeAdapter(List<NoticeOrders> list) {
        listItem = new ArrayList<NoticeOrders>();

        listItem = list;
    }

    class ViewHolder {
        TextView title = null;
        ImageView image = null;
        TextView contex = null;
    }

    @Override
    public int getCount() {
        Log.i("NotiveAdapter", listItem.size() + " ");
        return listItem.size();
    }

    @Override
    public Object getItem(int i) {
        // Positions at or past the end give null.
        if (listItem.size() > i) {
            return listItem.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Log.i("NoticeAdapter", "~~~~~~~~~~~~~" + listItem.size() + "!!!!!!!!!!");
        if (i > listItem.size()) {
            return null;
        }
        ViewHolder holder = null;
        View v = null;
        // A recycled view keeps its holder in the tag; only fresh rows are inflated and looked up.
        if (view == null) {
            holder = new ViewHolder();
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notice_layout, null);
            holder.title = (TextView) v.findViewById(R.id.notice_title);
            holder.image = (ImageView) v.findViewById(R.id.notice_type);
            holder.contex = (TextView) v.findViewById(R.id.notice_tex);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            v = view;
        }

        NoticeOrders noticeOrders = listItem.get(i);

        holder.title.setText(noticeOrders.getTitle());
        // The creation time goes through the Date constructor and is shown as year/month/day
        // hour:minute on a 24-hour clock in the default time zone; a new formatter is made for
        // every row.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        holder.contex.setText(format.format(new Date(noticeOrders.getCreateDateTime())));
        return v;

    }

    /**
     * Replaces rather than appends, so afterwards listItem is the passed list object; a null or
     * empty list keeps the current rows but still refreshes.
     */
    public void addData(List<NoticeOrders> noticeOrDatas) {
        Log.i("NotiveAdapter", (noticeOrDatas == null ? 0 : noticeOrDatas.size()) + " ");
        if (listItem != null && noticeOrDatas != null && !noticeOrDatas.isEmpty()) {
            // This empties the old list object, which may be the list the caller passed to the
            // constructor; the same list passed again is kept as it is.
            if (noticeOrDatas != listItem) {
                delData();
            }
            listItem = noticeOrDatas;
        }
        this.notifyDataSetChanged();
    }

    /**
     * Empties the current list without refreshing the view; addData refreshes after calling it.
     */
    public void delData() {
        listItem.clear();
    }
}

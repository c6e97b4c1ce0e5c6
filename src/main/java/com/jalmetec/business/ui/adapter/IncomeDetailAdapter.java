/*
 * Adapter that shows order goods lines for an income list, one row per order detail item. The
 * caller replaces the rows with setOrderDetailsDates. getView reuses row views through a
 * ViewHolder, loads the product picture with Picasso and, for rows marked as last, also shows an
 * order summary block. Tapping a row's detail area opens ProductDetailInfoActivity for that goods
 * item.
 */
package com.jalmetec.business.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.jalmetec.business.R;
import com.jalmetec.business.entity.Income;
import com.jalmetec.business.ui.activity.ProductList.ProductDetailInfoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单收益
 */
public class IncomeDetailAdapter extends BaseAdapter {

    public IncomeDetailAdapter(Context context) {
        this.context = context;
        orderDetailsDates = new ArrayList<>();
    }

    /**
     * Used both to inflate rows and to start the detail activity from row clicks.
     */
    private Context context;
    private ArrayList<Income.orderDetails> orderDetailsDates;

    /**
     * 设置收益详情信息
     */
    public void setOrderDetailsDates(List<Income.orderDetails> orderDetailsDates) {
        // A null or empty list is ignored, so the previous rows stay; this method cannot empty the
        // adapter.
        if (this.orderDetailsDates != null && orderDetailsDates != null && !orderDetailsDates.isEmpty()) {
            this.orderDetailsDates.clear();
            this.orderDetailsDates.addAll(orderDetailsDates);
            notifyDataSetChanged();

        }
    }

    @Override
    public int getCount() {
        return orderDetailsDates.size();
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end gives null rather than an exception.
        if (orderDetailsDates.size() > position) {
            return orderDetailsDates.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position > orderDetailsDates.size()) {
            return null;
        }

        ViewHolder holder;
        // Rows are inflated and their views looked up only when no recycled view is offered;
        // otherwise the holder stored in the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_onesincome_item, null);
            holder = new ViewHolder();

            holder.productImage = (ImageView) convertView.findViewById(R.id.income_unit_image);
            holder.productContent = (TextView) convertView.findViewById(R.id.income_unit_name);
            holder.onePrice = (TextView) convertView.findViewById(R.id.income_unit_price);
            holder.productWeight = (TextView) convertView.findViewById(R.id.income_unit_goodsunit);
            holder.productSales = (TextView) convertView.findViewById(R.id.income_unit_quantity);
            holder.unit_all = (LinearLayout) convertView.findViewById(R.id.income_unit_all);
            holder.unit_detail = (LinearLayout) convertView.findViewById(R.id.income_unit_detail);

            holder.orderNumber = (TextView) convertView.findViewById(R.id.income_unit_ordernumber);
            holder.createTime = (TextView) convertView.findViewById(R.id.income_unit_createtime);
            holder.totalMoney = (TextView) convertView.findViewById(R.id.income_unit_totalmoney);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Income.orderDetails orderDetails = orderDetailsDates.get(position);
        // An empty image URL skips the Picasso load; the recycled row's picture and any pending
        // load for it are dropped.
        if (!orderDetails.getImageUrl().equals("")) {
            Picasso.with(context).load(orderDetails.getImageUrl()).into(holder.productImage);
        } else {
            Picasso.with(context).cancelRequest(holder.productImage);
            holder.productImage.setImageDrawable(null);
        }
        holder.productContent.setText(orderDetails.getGoodsName());
        // Price is shown after a yuan sign, so a price of 12.5 shows as ￥12.5.
        holder.onePrice.setText("￥" + orderDetails.getPrice());
        holder.productWeight.setText(orderDetails.getGoodsUnitCount() + orderDetails.getGoodsUnit());
        // Quantity is shown as x followed by the number, so 3 gives x3.
        holder.productSales.setText("x" + orderDetails.getQuantity());

        // Both branches set visibility because a recycled row may still show the summary block of
        // the row it last held.
        if (orderDetails.isTheLast()) {
            holder.unit_all.setVisibility(View.VISIBLE);

            // The summary uses the outer order fields carried on this item: order number, creation
            // time and total.
            holder.orderNumber.setText(orderDetails.getOutOrderNumber());
            holder.createTime.setText(orderDetails.getOutCreatetime());
            holder.totalMoney.setText("￥" + orderDetails.getOutTotalMoney());
        } else {
            holder.unit_all.setVisibility(View.GONE);
        }

        // The item rides on the view's tag so the click handler reads whichever item was bound
        // last to this recycled view.
        holder.unit_detail.setTag(orderDetails);
        holder.unit_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Income.orderDetails orderDetails = (Income.orderDetails) view.getTag();
                //跳转后到对应的产品详情信息页面。
                Intent goodsDetailIntent = new Intent(context, ProductDetailInfoActivity.class);
                // Uses the same productId and productType extra keys that ProductListActivity
                // sends to ProductDetailInfoActivity.
                goodsDetailIntent.putExtra("productId", orderDetails.getGoodsId());
                goodsDetailIntent.putExtra("productType", orderDetails.getGoodsType());
                context.startActivity(goodsDetailIntent);
            }
        });

        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row.
     */
    class ViewHolder {
        ImageView productImage;
        TextView productContent;
        TextView onePrice;
        TextView productWeight;
        TextView productSales;
        LinearLayout unit_all;
        LinearLayout unit_detail;

        TextView orderNumber;//订单编号
        TextView createTime;//下单时间
        TextView totalMoney;//总金额
    }
}

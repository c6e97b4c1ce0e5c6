/*
 * Feeds a ListView with products, binding image, name, price, stock, unit weight and sales into
 * rows that are reused through a ViewHolder kept in each row's tag. The shown data lives only in
 * productDatas. addData, addItem, setProductDatas and clear change it and call
 * notifyDataSetChanged, so the list asks again for getCount and getView. Images are loaded
 * asynchronously through Picasso.
 */
package com.jalmetec.business.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.jalmetec.business.R;
import com.jalmetec.business.entity.Product;

import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter extends BaseAdapter {
    private ArrayList<Product> productDatas = new ArrayList<>();


    @Override
    public int getCount() {
        return productDatas.size();
    }

    @Override
    public Object getItem(int i) {
        // An index at or past the end gives null.
        if (productDatas.size() > i)
            return productDatas.get(i);

        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position > productDatas.size()) {
            return null;
        }

        ViewHolder holder = null;
        // The first use of a row inflates it and caches its child views; later calls reuse the
        // cached holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_product_item, null);
            holder = new ViewHolder();

            holder.productImage = convertView.findViewById(R.id.productImage);
            holder.productContent = convertView.findViewById(R.id.productContent);
            holder.onePrice = convertView.findViewById(R.id.onePrice);
            holder.stockNum = convertView.findViewById(R.id.stockNum);
            holder.productWeight = convertView.findViewById(R.id.productWeight);
            holder.productSales = convertView.findViewById(R.id.productSales);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Product productData = productDatas.get(position);
        if (productData != null) {

            // getGoodsImgUrl must not be null here, since isEmpty is called on it. The image loads
            // only for a non-empty URL; otherwise the recycled row's picture and any pending load
            // for it are dropped.
            if (!productData.getGoodsImgUrl().isEmpty()) {
                Picasso.with(parent.getContext()).load(productData.getGoodsImgUrl()).into(holder.productImage);
            } else {
                Picasso.with(parent.getContext()).cancelRequest(holder.productImage);
                holder.productImage.setImageDrawable(null);
            }
            holder.productContent.setText(productData.getGoodsName());
            // The shown price is prefixed with a currency sign.
            holder.onePrice.setText("￥" + productData.getGoodsShowPrice());
            holder.stockNum.setText(productData.getGoodsIntrade_String());
            // Unit count and unit are joined without a space, e.g. "500" and "g" give "500g".
            holder.productWeight.setText(productData.getGoodsUnitCount_String() + productData.getGoodsUnit());
            holder.productSales.setText(productData.getSalesVolume_String());
        }

        return convertView;
    }

    /**
     * A null or empty list adds nothing, but the list is still notified.
     */
    public void addData(List<Product> listProduct) {
        if (productDatas != null && listProduct != null && !listProduct.isEmpty()) {
            productDatas.addAll(listProduct);
        }

        notifyDataSetChanged();
    }

    public void addItem(Product item) {
        if (productDatas != null) {
            productDatas.add(item);
        }

        notifyDataSetChanged();
    }

    /**
     * Replaces the contents; a null list keeps the old data and does not notify, an empty list
     * clears and notifies via addData.
     */
    public void setProductDatas(List<Product> listProduct) {
        if (productDatas != null && listProduct != null) {
            productDatas.clear();

            addData(listProduct);
        }
    }

    /**
     * Empties the data and notifies, so getCount returns 0.
     */
    public void clear() {
        if (productDatas != null) {
            productDatas.clear();

            notifyDataSetChanged();
        }
    }

    class ViewHolder {
        ImageView productImage;
        TextView productContent;
        TextView onePrice;
        TextView stockNum;
        TextView productWeight;
        TextView productSales;
    }
}

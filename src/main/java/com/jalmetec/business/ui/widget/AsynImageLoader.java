package com.jalmetec.business.ui.widget;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * 异步加载网络图片
 */
public class AsynImageLoader {

    public AsynImageLoader() {
    }

    /**
     * 在后台线程加载url的图片显示到imageView；加载完成前和加载失败时显示 resId 的图片。
     * A reused (recycled) ImageView gets only its latest image: Picasso cancels the earlier
     * request for the same view.
     */
    public void showImageAsyn(ImageView imageView, String url, int resId) {
        Picasso.with(imageView.getContext())
                .load(url)
                .placeholder(resId)
                .error(resId)
                .into(imageView);
    }
}

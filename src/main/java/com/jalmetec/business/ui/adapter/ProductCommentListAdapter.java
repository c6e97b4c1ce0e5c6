/*
 * Feeds a ListView with product comments, each row showing the commenter, date and text, plus a
 * nested list of replies inflated into the row's LinearLayout. Tapping a row's reply button opens
 * a CommentReplyWindow whose send button passes the reply to a ProductCommentReplyModel, with this
 * adapter given to it as the IProductCommentReplyView. When sendCommentReply returns true, the
 * row's reply layout and comment are remembered in curReplyLayout and curReplyCommentData.
 * showReplyContent later appends the new reply to both. Only one reply window is referenced at a
 * time, and opening another dismisses the one showing.
 */
package com.jalmetec.business.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetec.business.R;
import com.jalmetec.business.entity.ProductComment;
import com.jalmetec.business.iview.Product.IProductCommentReplyView;
import com.jalmetec.business.model.Product.ProductCommentReplyModel;
import com.jalmetec.business.ui.activity.ProductList.CommentReplyWindow;

import java.util.ArrayList;
import java.util.List;

public class ProductCommentListAdapter extends BaseAdapter implements IProductCommentReplyView {

    private Context context;
    private ListView ownerListView;
    /**
     * The window last opened from any row, shared by every row's listener and by hideReplyWindow.
     */
    private CommentReplyWindow replyWindow;

    private ArrayList<ProductComment> commentDatas = new ArrayList<>();
    /**
     * Set together with curReplyCommentData only when a send is accepted, and read by
     * showReplyContent; both keep pointing at the last accepted send until the next one.
     */
    private LinearLayout curReplyLayout = null;
    private ProductComment curReplyCommentData = null;

    public ProductCommentListAdapter(Context context, ListView parent) {
        this.context = context;
        this.ownerListView = parent;
    }

    @Override
    public int getCount() {
        return commentDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end give null instead of throwing.
        if (commentDatas.size() > position) {
            return commentDatas.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        if (position > commentDatas.size()) {
            return null;
        }

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_product_comment_item, null);
            holder = new ViewHolder();

            holder.userHeadImage = convertView.findViewById(R.id.userHeadImage);
            holder.commentUserName = convertView.findViewById(R.id.commentUserName);
            holder.commentDate = convertView.findViewById(R.id.commentDate);
            holder.replyComment = convertView.findViewById(R.id.replyComment);
            holder.commentContent = convertView.findViewById(R.id.commentContent);
            holder.replyLayout = convertView.findViewById(R.id.replyLayout);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled row still holds the previous comment's reply views; clearing them here
            // keeps fillReplyList from stacking this comment's replies onto them.
            holder.replyLayout.removeAllViews();
            holder.replyLayout.setVisibility(View.GONE);
        }

        final ProductComment commentData = commentDatas.get(position);
        if (commentData != null) {

            // Final copy so the nested send listener can capture this row's holder.
            final ViewHolder viewHolder = holder;

            holder.replyComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissing first keeps two reply windows from showing at once, since the
                    // field is about to be replaced.
                    if (replyWindow != null && replyWindow.isShowing()) {
                        replyWindow.dismiss();
                    }

                    //回复评论被点击
                    replyWindow = new CommentReplyWindow(context);
                    // Each send builds a fresh model with this adapter as its view; commentData
                    // and viewHolder are the values captured when this row was bound.
                    replyWindow.setSendBtnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            ProductCommentReplyModel model = new ProductCommentReplyModel(ProductCommentListAdapter.this);
                            // The target row and comment are recorded only when sendCommentReply
                            // returns true, so a rejected send leaves the previous target in
                            // place.
                            if (model.sendCommentReply(commentData.getGoodsId(), commentData.getId(), replyWindow.getReplyContent())) {
                                curReplyLayout = viewHolder.replyLayout;
                                curReplyCommentData = commentData;
                            }
                        }
                    });

                    replyWindow.setReplyHintText("回复：" + commentData.getUserNickName());
                    replyWindow.show(parent);
                }
            });

            holder.commentUserName.setText(commentData.getUserNickName());
            holder.commentDate.setText(commentData.getCreateTime_Format());
            holder.commentContent.setText(commentData.getContent());

            // Rebuilds the reply rows from the comment's children, which also hold replies added
            // by showReplyContent.
            fillReplyList(holder.replyLayout, commentData.getChildren());
        }

        return convertView;
    }

    /**
     * A null or empty list adds nothing but still notifies the list.
     */
    public void addData(List<ProductComment> listData) {
        if (commentDatas != null && listData != null && !listData.isEmpty()) {
            commentDatas.addAll(listData);
        }

        notifyDataSetChanged();
    }

    public void addItem(ProductComment item) {
        if (commentDatas != null) {
            commentDatas.add(item);
        }

        notifyDataSetChanged();
    }

    /**
     * Replaces the contents; a null list leaves the data and the view untouched, while an empty
     * list clears and notifies through addData.
     */
    public void setCommentDatas(List<ProductComment> listData) {
        if (commentDatas != null && listData != null) {
            commentDatas.clear();
            addData(listData);
        }
    }

    public void clear() {
        if (commentDatas != null) {
            commentDatas.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public void hideReplyWindow() {
        if (replyWindow != null && replyWindow.isShowing()) {
            replyWindow.dismiss();
        }
    }

    @Override
    public void showReplyContent(ProductComment commentData) {
        if (curReplyLayout != null) {
            if (curReplyLayout.getVisibility() != View.VISIBLE) {
                curReplyLayout.setVisibility(View.VISIBLE);
            }

            addReplyItem(curReplyLayout, commentData);
        }

        if (curReplyCommentData != null) {
            curReplyCommentData.addChildernComment(commentData);
        }
    }

    /**
     * For example, three children make the layout visible with three reply rows; a null or empty
     * list hides it.
     */
    private void fillReplyList(LinearLayout replyLayout, List<ProductComment> childrenComment) {
        if (childrenComment != null && childrenComment.size() > 0) {
            replyLayout.setVisibility(View.VISIBLE);

            int count = childrenComment.size();
            for(int i = 0; i < count; i++) {

                addReplyItem(replyLayout, childrenComment.get(i));
            }
        } else {
            replyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates one reply row from the adapter's context, prefixes the content with a fixed label,
     * and appends it below existing replies.
     */
    private void addReplyItem(LinearLayout replyLayout, ProductComment commentData) {
        LinearLayout item = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_reply_item, null);
        if (item != null) {
            TextView replyText = item.findViewById(R.id.replyText);
            TextView replyTime = item.findViewById(R.id.replyTime);

            replyText.setText("卖家回复： " + commentData.getContent());
            replyTime.setText(commentData.getCreateTime_Format());

            replyLayout.addView(item);
        }
    }

    class ViewHolder {
        LinearLayout replyLayout;
        ImageView userHeadImage;
        TextView commentUserName;
        TextView commentDate;
        TextView replyComment;
        TextView commentContent;
    }
}

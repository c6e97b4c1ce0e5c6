/*
 * Lists notices in a ListView and opens a detail page for the one tapped. onCreate binds the views
 * and then calls initView, which shows a progress dialog, starts a NoticeModle request with this
 * activity as its INoticeView, attaches an adapter over listItem and installs the click listener.
 * The callback showReturn swaps in the received list with a fresh adapter, and showRuturn shows a
 * message; both close the dialog. The click listener indexes listItem, so positions match the list
 * last given to the adapter.
 */
package com.jalmetec.business.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalmetec.business.R;
import com.jalmetec.business.entity.NoticeOrders;
import com.jalmetec.business.iview.INoticeView;
import com.jalmetec.business.model.NoticeModle;
import com.jalmetec.business.ui.activity.Notice.NoticeDetailsWebsActivity;
import com.jalmetec.business.ui.adapter.NoticeAdapter;
import com.jalmetec.business.ui.widget.ProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends BaseActivity implements INoticeView{

    @Bind(R.id.notice_list_view)
    ListView lv;
    /**
     * Holds this activity for the inner ItemClickEvent, which builds its intent with it.
     */
    private Context context;
    private NoticeAdapter adapters;
    private ProgressDialog progressDialog;
    private List<NoticeOrders> listItem = new ArrayList<NoticeOrders>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitleBar(true);
        setTitle(R.string.notice);
        showBack(true);
        setContentView(R.layout.activity_notice);
        ButterKnife.bind(this);
        context = this;
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getResources().getString(R.string.notice));
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getResources().getString(R.string.notice));
        MobclickAgent.onPause(this);
    }

    private void showProgressBar() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(this, "请稍后");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void closeProgressBar() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    /**
     * The first call creates the adapter. Later calls only notify the existing one, which still
     * wraps the list it was built with, so after listItem is reassigned a new adapter is needed,
     * as showReturn does.
     */
    private void setAdatapter() {
        if (adapters == null) {
            adapters = new NoticeAdapter(listItem);
            lv.setAdapter(adapters);
        } else {
            adapters.notifyDataSetChanged();
        }
    }

    public void initView() {
        showProgressBar();
        new NoticeModle(this).OpenRequest();
        // Runs after OpenRequest returns, so the adapter is set up over the current listItem
        // whichever way the request completes.
        setAdatapter();
        lv.setOnItemClickListener(new ItemClickEvent());

    }

    /**
     * Does the same as showProgressBar: it cancels any open dialog and shows a new non-cancelable
     * one.
     */
    @Override
    public void loadingStatus() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(this, "请稍后");
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    /**
     * Closes the dialog if one is open. Both result callbacks go through it.
     */
    @Override
    public void upLoadSuccesStatus() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    @Override
    public void showReturn(List<NoticeOrders> noticeItems) {

        // The reference is replaced rather than the contents copied, so a new adapter is built
        // over the new list; notifying the old adapter would show the old list.
        listItem = noticeItems;
        adapters = new NoticeAdapter(listItem);
        lv.setAdapter(adapters);
        upLoadSuccesStatus();
    }

    @Override
    public void showRuturn(String str) {
        upLoadSuccesStatus();
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }



    /**
     * The tapped position indexes listItem directly. For example, position 2 sends the third
     * notice's title, content, creation time and creator name as extras under the keys title,
     * noticeContent, createTime and createName.
     */
    class ItemClickEvent implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            listItem.get(position).getId();
            Intent intent = new Intent(context,NoticeDetailsWebsActivity.class);
            intent.putExtra("title",listItem.get(position).getTitle());
            intent.putExtra("noticeContent",listItem.get(position).getContent());
            intent.putExtra("createTime",listItem.get(position).getCreateDateTime());
            intent.putExtra("createName",listItem.get(position).getCreateUserName());
            startActivity(intent);
        }
    }
}

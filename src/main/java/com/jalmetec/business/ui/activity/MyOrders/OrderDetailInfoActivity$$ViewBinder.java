/*
 * Connects the order detail screen's views to the activity's fields. bind looks up each required
 * view by resource id in the source and casts it to the field's type. It stores the view on the
 * target, and for the accept, confirm and close buttons it also attaches a debounced click
 * listener that forwards the clicked view to the target's single onClick. unbind sets the same
 * eighteen fields back to null so the target no longer holds views. bind must run after the layout
 * is in place, because findRequiredView fails when an id is absent.
 */
package com.jalmetec.business.ui.activity.MyOrders;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalmetec.business.R;

public class OrderDetailInfoActivity$$ViewBinder<T extends OrderDetailInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found with findRequiredView, so a missing id stops binding with an error. The
   * quoted description names the field, and the method when there is one, in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_send_info, "field 'rlSendInfo'");
    // castView turns the found View into the field's declared type, here the send info section.
    target.rlSendInfo = finder.castView(view, R.id.rl_send_info, "field 'rlSendInfo'");
    view = finder.findRequiredView(source, R.id.rg_send_type, "field 'rgSendType'");
    target.rgSendType = finder.castView(view, R.id.rg_send_type, "field 'rgSendType'");
    view = finder.findRequiredView(source, R.id.rb_zizhu_send, "field 'rbZizhuSend'");
    target.rbZizhuSend = finder.castView(view, R.id.rb_zizhu_send, "field 'rbZizhuSend'");
    view = finder.findRequiredView(source, R.id.rb_wuliu_send, "field 'rbWuliuSend'");
    target.rbWuliuSend = finder.castView(view, R.id.rb_wuliu_send, "field 'rbWuliuSend'");
    view = finder.findRequiredView(source, R.id.ll_logistics_company, "field 'llLogisticsCompany'");
    target.llLogisticsCompany = finder.castView(view, R.id.ll_logistics_company, "field 'llLogisticsCompany'");
    view = finder.findRequiredView(source, R.id.et_logistics_company, "field 'etLogisticsCompany'");
    target.etLogisticsCompany = finder.castView(view, R.id.et_logistics_company, "field 'etLogisticsCompany'");
    view = finder.findRequiredView(source, R.id.ll_courier_number, "field 'llCourierNumber'");
    target.llCourierNumber = finder.castView(view, R.id.ll_courier_number, "field 'llCourierNumber'");
    view = finder.findRequiredView(source, R.id.et_courier_number, "field 'etCourierNumber'");
    target.etCourierNumber = finder.castView(view, R.id.et_courier_number, "field 'etCourierNumber'");
    view = finder.findRequiredView(source, R.id.ll_send_people_name, "field 'llSendPeopleName'");
    target.llSendPeopleName = finder.castView(view, R.id.ll_send_people_name, "field 'llSendPeopleName'");
    view = finder.findRequiredView(source, R.id.sp_send_people_name, "field 'spSendPeopleName'");
    target.spSendPeopleName = finder.castView(view, R.id.sp_send_people_name, "field 'spSendPeopleName'");
    view = finder.findRequiredView(source, R.id.ll_send_people_phone, "field 'llSendPeoplePhone'");
    target.llSendPeoplePhone = finder.castView(view, R.id.ll_send_people_phone, "field 'llSendPeoplePhone'");
    view = finder.findRequiredView(source, R.id.et_send_people_phone, "field 'etSendPeoplePhone'");
    target.etSendPeoplePhone = finder.castView(view, R.id.et_send_people_phone, "field 'etSendPeoplePhone'");
    view = finder.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.contentLayout, "field 'contentLayout'");
    view = finder.findRequiredView(source, R.id.totalPrice, "field 'totalPrice'");
    target.totalPrice = finder.castView(view, R.id.totalPrice, "field 'totalPrice'");
    // The description mentions both the field and onClick because this view feeds both the field
    // and a click handler.
    view = finder.findRequiredView(source, R.id.acceptOrderBtn, "field 'acceptOrderBtn' and method 'onClick'");
    target.acceptOrderBtn = finder.castView(view, R.id.acceptOrderBtn, "field 'acceptOrderBtn'");
    // DebouncingOnClickListener drops rapid repeat taps, so one quick double tap does not send two
    // accept requests. doClick hands the view to the target so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The confirm button shares the same onClick as the other two buttons; the target tells them
    // apart by view id.
    view = finder.findRequiredView(source, R.id.orderConfirmBtn, "field 'orderConfirmBtn' and method 'onClick'");
    target.orderConfirmBtn = finder.castView(view, R.id.orderConfirmBtn, "field 'orderConfirmBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The close button is wired the same way. Its tap leads to the delivery submission in the
    // target's onClick.
    view = finder.findRequiredView(source, R.id.closeOrderBtn, "field 'closeOrderBtn' and method 'onClick'");
    target.closeOrderBtn = finder.castView(view, R.id.closeOrderBtn, "field 'closeOrderBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // orderFinish is only stored as a field and gets no listener.
    view = finder.findRequiredView(source, R.id.orderFinish, "field 'orderFinish'");
    target.orderFinish = finder.castView(view, R.id.orderFinish, "field 'orderFinish'");
  }

  /**
   * Clears every field bind set, in the same order, so the target does not keep references to
   * views after unbinding.
   */
  @Override public void unbind(T target) {
    target.rlSendInfo = null;
    target.rgSendType = null;
    target.rbZizhuSend = null;
    target.rbWuliuSend = null;
    target.llLogisticsCompany = null;
    target.etLogisticsCompany = null;
    target.llCourierNumber = null;
    target.etCourierNumber = null;
    target.llSendPeopleName = null;
    target.spSendPeopleName = null;
    target.llSendPeoplePhone = null;
    target.etSendPeoplePhone = null;
    target.contentLayout = null;
    target.totalPrice = null;
    target.acceptOrderBtn = null;
    target.orderConfirmBtn = null;
    target.closeOrderBtn = null;
    target.orderFinish = null;
  }
}

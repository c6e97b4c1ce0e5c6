/*
 * Wires PersonageActivity to its layout. bind finds each required view by id in the source, casts
 * it and stores it in the target's field, and it attaches click listeners that forward to the
 * target's onClick. unbind clears the same ten fields again. The target's fields are
 * package-private and are assigned directly, so they must stay non-private and this class must
 * stay in the target's package. bind must run before the activity uses any of these fields.
 */
package com.jalmetec.business.ui.activity.Personage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalmetec.business.R;

public class PersonageActivity$$ViewBinder<T extends com.jalmetec.business.ui.activity.Personage.PersonageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup and cast uses the same id and field name, so a view of the wrong type shows
        // up as a cast error naming that field.
        view = finder.findRequiredView(source, R.id.begin_time_text, "field 'beginTimeText'");
        target.beginTimeText = finder.castView(view, R.id.begin_time_text, "field 'beginTimeText'");
        view = finder.findRequiredView(source, R.id.personage_title, "field 'personageTitle'");
        target.personageTitle = finder.castView(view, R.id.personage_title, "field 'personageTitle'");
        view = finder.findRequiredView(source, R.id.personage_titles, "field 'personageTitles'");
        target.personageTitles = finder.castView(view, R.id.personage_titles, "field 'personageTitles'");
        view = finder.findRequiredView(source, R.id.personage_addres, "field 'personageAddres'");
        target.personageAddres = finder.castView(view, R.id.personage_addres, "field 'personageAddres'");
        view = finder.findRequiredView(source, R.id.personage_phone, "field 'personagePhone'");
        target.personagePhone = finder.castView(view, R.id.personage_phone, "field 'personagePhone'");
        view = finder.findRequiredView(source, R.id.personage_linkman, "field 'personageLinkman'");
        target.personageLinkman = finder.castView(view, R.id.personage_linkman, "field 'personageLinkman'");
        view = finder.findRequiredView(source, R.id.presonage_Introducing, "field 'personageIntroducing'");
        target.personageIntroducing = finder.castView(view, R.id.presonage_Introducing, "field 'personageIntroducing'");
        view = finder.findRequiredView(source, R.id.app_version, "field 'appVersion'");
        target.appVersion = finder.castView(view, R.id.app_version, "field 'appVersion'");
        view = finder.findRequiredView(source, R.id.check_update, "field 'checkUpdate'");
        target.checkUpdate = finder.castView(view, R.id.check_update, "field 'checkUpdate'");
        // The back button is both stored and made clickable, so one lookup serves both the field
        // and the listener.
        view = finder.findRequiredView(source, R.id.personage_backBtn, "field 'backBtn' and method 'onClick'");
        target.backBtn = finder.castView(view, R.id.personage_backBtn, "field 'backBtn'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These four views get only a listener and no field keeps them, so unbind has nothing to
        // reset for them.
        view = finder.findRequiredView(source, R.id.company_time, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.updpwd, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.Introducing, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.exit_login, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.beginTimeText = null;
        target.personageTitle = null;
        target.personageTitles = null;
        target.personageAddres = null;
        target.personagePhone = null;
        target.personageLinkman = null;
        target.personageIntroducing = null;
        target.appVersion = null;
        target.checkUpdate = null;
        target.backBtn = null;
    }
}

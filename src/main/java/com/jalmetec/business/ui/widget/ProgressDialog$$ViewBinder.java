/*
 * Looks up the progress dialog's title and dots views by id, assigns them to the dialog's fields,
 * and clears both fields again on unbind.
 */
package com.jalmetec.business.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.jalmetec.business.R;

public class ProgressDialog$$ViewBinder<T extends ProgressDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source, so the dialog's layout must
        // contain both progressbar_title and dots.
        view = finder.findRequiredView(source, R.id.progressbar_title, "field 'progressbarTitle'");
        target.progressbarTitle = finder.castView(view, R.id.progressbar_title, "field 'progressbarTitle'");
        view = finder.findRequiredView(source, R.id.dots, "field 'dots'");
        target.dots = finder.castView(view, R.id.dots, "field 'dots'");
    }

    @Override
    public void unbind(T target) {
        target.progressbarTitle = null;
        target.dots = null;
    }
}

/*
 * Binds HistoryActivity's views for ButterKnife. It stores six views into the target's fields and
 * attaches a debouncing listener that calls target.onViewClicked to three of them: cancel, confirm
 * and back. Each lookup is required, so a layout missing one of these ids makes binding fail.
 * castView casts each view to the field's declared type, so each id must name a view of that type.
 * unbind sets all six fields to null but does not remove the click listeners.
 */
package com.valtario.pipophotoeditor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mjt.pipophotoeditor.R;

public class HistoryActivity$$ViewBinder<T extends HistoryActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One lookup feeds both the field and the listener, so the description names both.
        view = finder.findRequiredView(source, R.id.cancel_del, "field 'cancelDel' and method 'onViewClicked'");
        target.cancelDel = finder.castView(view, R.id.cancel_del, "field 'cancelDel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // selectImgCount, llDel and gview are only stored and get no listener here.
        view = finder.findRequiredView(source, R.id.select_img_count, "field 'selectImgCount'");
        target.selectImgCount = finder.castView(view, R.id.select_img_count, "field 'selectImgCount'");
        view = finder.findRequiredView(source, R.id.del_confirm, "field 'delConfirm' and method 'onViewClicked'");
        target.delConfirm = finder.castView(view, R.id.del_confirm, "field 'delConfirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_del, "field 'llDel'");
        target.llDel = finder.castView(view, R.id.ll_del, "field 'llDel'");
        view = finder.findRequiredView(source, R.id.gview, "field 'gview'");
        target.gview = finder.castView(view, R.id.gview, "field 'gview'");
        view = finder.findRequiredView(source, R.id.history_back, "field 'historyBack' and method 'onViewClicked'");
        target.historyBack = finder.castView(view, R.id.history_back, "field 'historyBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.cancelDel = null;
        target.selectImgCount = null;
        target.delConfirm = null;
        target.llDel = null;
        target.gview = null;
        target.historyBack = null;
    }
}

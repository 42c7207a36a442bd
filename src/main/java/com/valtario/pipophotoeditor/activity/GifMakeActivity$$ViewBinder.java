/*
 * Binds GifMakeActivity's views for ButterKnife. The grid RecyclerView is stored in
 * target.gridView. Clicks on the back, generate and clear buttons all go to the same
 * target.onClick, each through a debouncing listener that filters rapid repeat taps. Each lookup
 * is required, so binding fails if an id is missing from the layout. unbind clears only gridView
 * because the buttons are not kept in fields.
 */
package com.valtario.pipophotoeditor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mjt.pipophotoeditor.R;

public class GifMakeActivity$$ViewBinder<T extends GifMakeActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.grid_view, "field 'gridView'");
        target.gridView = finder.castView(view, R.id.grid_view, "field 'gridView'");
        // The view variable is reused, and each button gets its listener right after its own
        // lookup.
        view = finder.findRequiredView(source, R.id.gif_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.gif_generate, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.gif_clear, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.gridView = null;
    }
}

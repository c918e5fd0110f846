/*
 * Wires a click on the share relay screen's root layout to its onClick method through a debouncing
 * listener, so a second tap in quick succession is ignored. unbind has nothing to clear, because
 * bind sets no fields.
 */
package com.app.pinealgland.ui.discover.speech.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;

public class SpeechIntentActivity$$ViewBinder<T extends SpeechIntentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.layout_root, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {

    }
}

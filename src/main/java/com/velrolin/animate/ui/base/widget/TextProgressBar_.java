/*
 * AndroidAnnotations subclass that inflates ap_fan_progress_view into itself and fills the
 * parent's view fields. Each constructor registers the instance as listener on its own notifier.
 * onFinishInflate inflates once and notifies that notifier, which calls back into onViewChanged to
 * look up the three views by id. The create factories call onFinishInflate themselves, because a
 * view built in code gets no such call from the framework.
 */
package com.velrolin.animate.ui.base.widget;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.velrolin.animate.R;

public final class TextProgressBar_ extends TextProgressBar implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Guards against a second inflation when both XML inflation and an explicit call reach
     * onFinishInflate.
     */
    private boolean isInflated = false;

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public TextProgressBar_(android.content.Context context) {
        super(context);
        init_();
    }

    public TextProgressBar_(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static TextProgressBar create(android.content.Context context) {
        TextProgressBar_ instance = new TextProgressBar_(context);
        // Needed so a view built in code inflates its layout and binds its fields.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!isInflated) {
            isInflated = true;
            android.view.View.inflate(getContext(), R.layout.ap_fan_progress_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily installs this instance's notifier so the registration lands on it, then
        // restores whichever notifier was active before.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TextProgressBar create(android.content.Context context, android.util.AttributeSet attrs) {
        TextProgressBar_ instance = new TextProgressBar_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // The layout ids differ from the field names, so each view is mapped explicitly:
        // tvTotalFan, tvProgressFan and progressBarFan.
        totalText = (TextView) hasViews.internalFindViewById(R.id.tvTotalFan);
        progressText = (TextView) hasViews.internalFindViewById(R.id.tvProgressFan);
        progressBar = (ProgressBar) hasViews.internalFindViewById(R.id.progressBarFan);
    }

}

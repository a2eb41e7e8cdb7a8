/*
 * Subclass of SetTitleView that inflates its layout into itself and binds the back click once the
 * children exist. Each constructor registers the view as a listener on its own notifier.
 * onFinishInflate then inflates and notifies, which runs onViewChanged to attach the click
 * listener. newInstance is for creation from code, as in SetActivity.createTitleView, and calls
 * onFinishInflate itself because no XML inflation takes place.
 */
package com.velrolin.animate.ui.set;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.velrolin.animate.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SetTitleView_ extends SetTitleView
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    public SetTitleView_(Context context) {
        super(context);
        registerListener();
    }

    public SetTitleView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerListener();
    }

    public static SetTitleView newInstance(Context context) {
        SetTitleView_ instance = new SetTitleView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void registerListener() {
        // The swap makes the static register call go to this view's notifier; the previous
        // notifier is restored for whatever code was using it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SetTitleView newInstance(Context context, AttributeSet attrs) {
        SetTitleView_ instance = new SetTitleView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    // Inflates the layout only once, then notifies the view listeners
    private boolean inflated = false;
    @Override
    public void onFinishInflate() {
        if(!this.inflated) {
            this.inflated = true;
            // The layout's children are added to this view itself, so findViewById in
            // onViewChanged can reach llBack.
            inflate(getContext(), R.layout.ap_set_title, this);
            this.viewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        {
            View view = hasViews.internalFindViewById(R.id.llBack);
            // If the layout lacks llBack, no listener is attached and the back control does
            // nothing.
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SetTitleView_.this.closeActivity();
                    }
                });
            }
        }
    }

}

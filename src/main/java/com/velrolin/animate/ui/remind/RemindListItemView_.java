/*
 * Extends the list item view with generated wiring: it inflates the item layout into itself once,
 * binds the check box and title views, and moves calls onto the right thread. Each constructor
 * registers the instance with its own notifier. Inflation through onFinishInflate then fires that
 * notifier, and its onViewChanged finds the views, attaches the click listener and calls init.
 * showSuccess is posted to the main thread, and saveRemind runs on the background executor.
 */
package com.velrolin.animate.ui.remind;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velrolin.animate.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RemindListItemView_
    extends RemindListItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice, since create calls onFinishInflate directly and
     * the framework also calls it after XML inflation.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    private Handler handler = new Handler(Looper.getMainLooper());

    public RemindListItemView_(Context context) {
        super(context);
        initNotifier();
    }

    public RemindListItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNotifier();
    }

    public static RemindListItemView create(Context context) {
        RemindListItemView_ instance = new RemindListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.ap_remind_list_item, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void initNotifier() {
        // The static notifier is swapped in only for the registration, so this view listens to its
        // own notifier, and the previous notifier is restored for any enclosing code.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static RemindListItemView create(Context context, AttributeSet attrs) {
        RemindListItemView_ instance = new RemindListItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        checkBox = ((CheckBox) hasViews.internalFindViewById(R.id.cbTip));
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tvName));
        // The check box may be absent from the layout, so the click listener is attached only when
        // it was found.
        if (checkBox!= null) {
            checkBox.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    RemindListItemView_.this.onCheckChanged();
                }
            }
            );
        }
        // init runs after both view fields are bound, so it can use them.
        init();
    }

    @Override
    public void showSuccess() {
        handler.post(new Runnable() {
            public void run() {
                RemindListItemView_.super.showSuccess();
            }
        }
        );
    }

    @Override
    public void saveRemind(final boolean remind) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    RemindListItemView_.super.saveRemind(remind);
                } catch (Throwable e) {
                    // Any failure of the save goes to the thread's default uncaught handler
                    // instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

}

/*
 * Subclass used at run time for RemindActivity. It fills in the application field, sets the
 * layout, and makes every setContentView notify a view-change notifier, so showRemindFragment runs
 * once the views exist. Static intent builders start this activity from a context, a platform
 * fragment or a support fragment, with or without a request code.
 */
package com.velrolin.animate.ui.remind;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.velrolin.animate.MyApplication_;
import com.velrolin.animate.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RemindActivity_
    extends RemindActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one while super.onCreate runs, so the
        // listener registered in initState attaches to it; the previous notifier is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // Runs before super.onCreate so app is non-null when initGraph builds the graph.
        initState(savedInstanceState) ;
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the parent's onCreate. This call notifies this activity as
        // a listener, which runs showRemindFragment.
        setContentView(R.layout.ap_remind_activity);
    }

    private void initState(Bundle savedInstanceState) {
        app = MyApplication_.getInstance();
        // Registers with the notifier installed just before, which is this instance's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static RemindActivity_.IntentBuilder_ intent(Context context) {
        return new RemindActivity_.IntentBuilder_(context);
    }

    public static RemindActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new RemindActivity_.IntentBuilder_(fragment);
    }

    public static RemindActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new RemindActivity_.IntentBuilder_(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below platform version 5, the first back key press without repeat calls onBackPressed;
        // the key still falls through to super either way.
        if (Build.VERSION.SDK_INT < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs on each content view change, so a second setContentView repeats showRemindFragment;
        // its findFragmentById check stops a duplicate fragment.
        showRemindFragment();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<RemindActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, by the fragment constructors; both stay null when the
         * builder is made from a context.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public IntentBuilder_(Context context) {
            super(context, RemindActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), RemindActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RemindActivity_.class);
            supportFragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starts from the most specific source: a support fragment, then a platform fragment,
            // then an activity context through ActivityCompat. A plain context can only start
            // without a result, so the request code is dropped there. Platform fragments and plain
            // contexts receive options only on Jelly Bean and above.
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}

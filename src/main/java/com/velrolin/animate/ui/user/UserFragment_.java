/*
 * Extends UserFragment to wire up its views, its preferences and its threading. onCreate builds
 * the CommonPrefs_ instance and registers this fragment as a view-change listener. Once the view
 * exists, onViewCreated fires the notifier, which calls onViewChanged. That method looks up each
 * view by id, attaches click handlers that forward to the parent's handlers, and then runs
 * initUser. Several parent methods are overridden so their bodies run on the main thread through a
 * Handler, or on a background executor, instead of on the caller's thread. rootView is held only
 * between onCreateView and onDestroyView, and lookups outside that window return null.
 */
package com.velrolin.animate.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrolin.animate.R;
import com.velrolin.animate.pref.CommonPrefs_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserFragment_
    extends UserFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that collects this fragment's listeners; onViewCreated fires it each
     * time a view is created.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so Runnables posted from any thread run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is current, so this fragment's
        // notifier is installed while init_ runs and the previous one is put back afterwards.
        // Without the swap, this fragment would register on a different notifier and never be told
        // that its views exist.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view tree, so lookups yield null
        // and the null checks in onViewChanged skip binding.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the parent call so that no later lookup reaches a destroyed view tree.
        rootView = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        // getActivity() is read during onCreate, so the fragment must already be attached at that
        // point.
        commonPrefs = new CommonPrefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent's onViewCreated, by which time rootView is set, so onViewChanged
        // can find the views.
        notifier.notifyViewChanged(this);
    }

    public static UserFragment_.FragmentBuilder_ builder() {
        return new UserFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        upgradeBadge = ((ImageView) hasViews.internalFindViewById(R.id.ivTip));
        nicknameView = ((TextView) hasViews.internalFindViewById(R.id.tvLoginMsg));
        avatarView = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.ivIcon));
        loginLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.llLogin));
        logoutButton = ((Button) hasViews.internalFindViewById(R.id.btnLogout));
        cacheSizeView = ((TextView) hasViews.internalFindViewById(R.id.tvData));
        // Any lookup may return null if the layout lacks that id; binding is then skipped instead
        // of throwing.
        if (loginLayout!= null) {
            loginLayout.setOnClickListener(new android.view.View.OnClickListener() {


                public void onClick(View view) {
                    UserFragment_.this.onLoginClick();
                }

            }
            );
        }
        {
            View view = hasViews.internalFindViewById(R.id.rlAbout);
            if (view!= null) {
                view.setOnClickListener(new android.view.View.OnClickListener() {


                    public void onClick(View view) {
                        UserFragment_.this.onAboutClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.rlCheckUpgrade);
            if (view!= null) {
                view.setOnClickListener(new android.view.View.OnClickListener() {


                    public void onClick(View view) {
                        UserFragment_.this.onUpgradeClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.rlWeChat);
            if (view!= null) {
                view.setOnClickListener(new android.view.View.OnClickListener() {


                    public void onClick(View view) {
                        UserFragment_.this.onWechatClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.rlFeedback);
            if (view!= null) {
                view.setOnClickListener(new android.view.View.OnClickListener() {


                    public void onClick(View view) {
                        UserFragment_.this.onFeedbackClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.rlClear);
            if (view!= null) {
                view.setOnClickListener(new android.view.View.OnClickListener() {


                    public void onClick(View view) {
                        UserFragment_.this.onClearCacheClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.rlRemind);
            if (view!= null) {
                view.setOnClickListener(new android.view.View.OnClickListener() {


                    public void onClick(View view) {
                        UserFragment_.this.onRemindClick();
                    }

                }
                );
            }
        }
        if (logoutButton!= null) {
            logoutButton.setOnClickListener(new android.view.View.OnClickListener() {


                public void onClick(View view) {
                    UserFragment_.this.onLogoutClick();
                }

            }
            );
        }
        // Called last, so the parent sees every view field already assigned and every click
        // handler already attached.
        initUser();
    }

    @Override
    public void refreshUserInfo() {
        // The parent body does not run now. It is queued on the main thread, even when called from
        // that thread, so it runs only after the current call returns.
        handler.post(new Runnable() {


            public void run() {
                UserFragment_.super.refreshUserInfo();
            }

        }
        );
    }

    @Override
    public void performLogout() {
        handler.post(new Runnable() {


            public void run() {
                UserFragment_.super.performLogout();
            }

        }
        );
    }

    @Override
    public void showUpgradeBadge() {
        handler.post(new Runnable() {


            public void run() {
                UserFragment_.super.showUpgradeBadge();
            }

        }
        );
    }

    @Override
    public void removeUserAlias() {
        // The parent body runs off the main thread; any Throwable is handed to the default
        // uncaught-exception handler instead of being lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    UserFragment_.super.removeUserAlias();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder
    {


        /**
         * The arguments collected by the builder are set before the fragment is returned, so they
         * are in place before it is attached.
         */
        public UserFragment build() {
            UserFragment_ fragment_ = new UserFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}

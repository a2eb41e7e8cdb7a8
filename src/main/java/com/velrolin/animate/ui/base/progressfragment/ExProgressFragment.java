package com.velrolin.animate.ui.base.progressfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

/**
 * A fragment whose view is one of five states stacked in a FrameLayout: content, empty, error,
 * login and loading. Subclasses supply each state's view through the create...View hooks, which
 * are all called from onCreateView, and switch states with the show... methods. Loading is shown
 * until the first switch.
 */
public abstract class ExProgressFragment extends Fragment {
    /**
     * True between onViewCreated and onDestroyView.
     */
    protected boolean isViewCreated;

    private View contentView;
    private View emptyView;
    private View errorView;
    private View loginView;
    private View loadingView;
    private View shownView;

    public abstract View createContentView(LayoutInflater inflater);

    public abstract View createEmptyView(LayoutInflater inflater);

    public abstract View createErrorView(LayoutInflater inflater);

    public abstract View createLoadingView(LayoutInflater inflater);

    public abstract View createLoginView(LayoutInflater inflater);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        contentView = addState(root, createContentView(inflater));
        emptyView = addState(root, createEmptyView(inflater));
        errorView = addState(root, createErrorView(inflater));
        loginView = addState(root, createLoginView(inflater));
        loadingView = addState(root, createLoadingView(inflater));
        shownView = null;
        showLoading(false);
        return root;
    }

    private View addState(FrameLayout root, View view) {
        // Views inflated without a parent get FrameLayout's default MATCH_PARENT size.
        view.setVisibility(View.GONE);
        root.addView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
    }

    @Override
    public void onDestroyView() {
        isViewCreated = false;
        super.onDestroyView();
    }

    public void setContentShown(boolean animate) {
        showContent(animate);
    }

    public void showContent(boolean animate) {
        show(contentView, animate);
    }

    public void showEmpty(boolean animate) {
        show(emptyView, animate);
    }

    public void showError(boolean animate) {
        show(errorView, animate);
    }

    public void showLogin(boolean animate) {
        show(loginView, animate);
    }

    public void showLoading(boolean animate) {
        show(loadingView, animate);
    }

    /**
     * Hides the state shown so far and shows the given one, fading between them when animate is
     * true.
     */
    private void show(View view, boolean animate) {
        if (view == shownView) {
            return;
        }
        if (shownView != null) {
            if (animate) {
                shownView.startAnimation(AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_out));
            } else {
                shownView.clearAnimation();
            }
            shownView.setVisibility(View.GONE);
        }
        if (animate) {
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_in));
        } else {
            view.clearAnimation();
        }
        view.setVisibility(View.VISIBLE);
        shownView = view;
    }
}

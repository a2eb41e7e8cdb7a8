/*
 * Progress fragment that waits until it is both visible to the user and has its view created
 * before calling loadData, and then calls it only once per instance.
 */
package com.velrolin.animate.ui.base;

public abstract class BaseLazyLoadFragment extends MyExProgressFragment {
    private boolean loadPending = true;

    @Override
    public void onResume() {
        super.onResume();
        // Covers a fragment already marked visible before its view existed; setUserVisibleHint
        // covers later visibility changes, as in a pager.
        if (getUserVisibleHint()) {
            loadIfVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadIfVisible();
        }
    }

    // loads only once, after the view has been created
    private void loadIfVisible() {
        if(loadPending && isViewCreated) {
            loadData();
            // Cleared only after loadData returns, so a load that throws is tried again on the
            // next visibility change.
            loadPending = false;
        }
    }

    public abstract void loadData();
}

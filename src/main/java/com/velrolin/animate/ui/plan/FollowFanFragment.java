/*
 * Shows a weekday list beside a stack of child list fragments, one per entry of the follow_weeks
 * string array, each built with the follow plan state and its own index as the week. Dependencies
 * are injected in onCreate through the host MainActivity's object graph. Once views are bound,
 * setUp builds the week list, selects today, creates the child fragments and shows the selected
 * one. A week click swaps the visible child by hiding the old one and then showing or adding the
 * new one. Other code marks weeks with a tip icon through showTip, hideTip and clearTips, and each
 * of these repaints the list.
 */
package com.velrolin.animate.ui.plan;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrolin.animate.R;
import com.velrolin.animate.storage.DramaStorage;
import com.velrolin.animate.ui.base.MyExProgressFragment;
import com.velrolin.animate.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public class FollowFanFragment extends MyExProgressFragment implements AdapterView.OnItemClickListener {
    private ListAdapter weekAdapter;
    @ViewById
    ListView weekList;
    @ViewById
    FrameLayout followContainer;

    /**
     * One list fragment per week name, where index n goes with row n. The list survives view
     * re-creation.
     */
    private List<PlanListFragment> fragments;
    private PlanListFragment currentFragment;
    private Context context;
    private String[] weekNames;
    /**
     * Row indexes that show the tip icon. getView reads this list, so it must exist before any row
     * is drawn.
     */
    private List<Integer> tipWeeks;

    @Inject
    DramaStorage dramaStorage;

    /**
     * Index of the selected row, which is also the index into fragments. getView compares it with
     * each row position to choose the highlight colour.
     */
    public int currentWeek;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        injectDependencies();
    }

    private void injectDependencies() {
        // The host is cast to MainActivity. Its object graph is built on demand if the activity
        // has not made it yet, so inject never runs on a null graph.
        MainActivity activity = (MainActivity) getActivity();
        if (activity.getObjectGraph() == null) {
            activity.injectDependencies();
        }
        activity.getObjectGraph().inject(this);
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.ap_plan_follow_fragment, null);
    }

    @AfterViews
    void setUp() {
        // Order matters: initList sets currentWeek and weekNames, and initFragments and
        // switchFragment then read them.
        initList();
        initFragments();
        switchFragment(currentWeek);
        setContentShown(true);
    }

    private void initList() {
        initCurrentWeek();

        weekNames = getResources().getStringArray(R.array.follow_weeks);
        // Replaced on every view build, so tips marked before this point are dropped.
        tipWeeks = new ArrayList<>();

        weekAdapter = new ListAdapter(Arrays.asList(weekNames));
        weekList.setAdapter(weekAdapter);
        // Brings today's row into view. The highlight itself comes from currentWeek in getView.
        weekList.setSelection(currentWeek);
        weekList.setOnItemClickListener(this);
    }

    // Monday..Saturday become 1..6, Sunday becomes 7
    private void initCurrentWeek() {
        int currentDayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        currentDayOfWeek--;
        if (currentDayOfWeek == 0) {
            currentDayOfWeek = 7;
        }
        currentWeek = currentDayOfWeek;
    }

    private void initFragments() {
        // Built and added once: when the view is made again, the child fragment manager still
        // holds them and shows them in the new container.
        if (fragments != null)
            return;
        fragments = new ArrayList<>();
        for (int i = 0; i < weekNames.length; i++) {
            PlanListFragment fragment = PlanListFragment_
                    .builder()
                    .withPlanState(PlanFragment.TYPE_FOLLOW)
                    .withWeek(i)
                    .build();
            fragments.add(fragment);
        }

        // The first fragment is added as the starting child so switchFragment always has a
        // currentFragment to hide. For example, with currentWeek 3, setUp then hides index 0 and
        // adds index 3.
        currentFragment = fragments.get(0);
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.flFollowContainer, currentFragment)
                .commit();
    }

    private void switchFragment(int week) {
        PlanListFragment newFragment = fragments.get(week);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // An already added fragment is only shown again, which keeps its state. A fragment not yet
        // added is put into the same container.
        if (newFragment.isAdded()) {
            transaction
                    .hide(currentFragment)
                    .show(newFragment)
                    .commit();
        } else {
            transaction
                    .hide(currentFragment)
                    .add(R.id.flFollowContainer, newFragment)
                    .commit();
        }
        currentFragment = newFragment;

        // Both callers pass currentWeek as week, so opening a week clears its tip.
        if (tipWeeks.contains(currentWeek))
            hideTip(currentWeek);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicking the row that is already selected does nothing. Otherwise the adapter is
        // refreshed so the highlight moves to the new row.
        if (position != currentWeek) {
            currentWeek = position;
            switchFragment(currentWeek);
            weekAdapter.notifyDataSetChanged();
        }
    }

    public void showTip(int index) {
        // Created here as well because a tip can arrive before initList has built the list.
        if (tipWeeks == null)
            tipWeeks = new ArrayList<>();
        if (!tipWeeks.contains(index)) {
            tipWeeks.add(index);
            weekAdapter.notifyDataSetChanged();
        }
    }

    public void hideTip(int index) {
        if (tipWeeks != null && tipWeeks.contains(index)) {
            // Boxed so that List.remove(Object) removes the value. With [3, 5], hideTip(3) must
            // drop the 3, not the element at index 3, which remove(int) would do.
            tipWeeks.remove(Integer.valueOf(index));
            weekAdapter.notifyDataSetChanged();
        }
    }

    public void clearTips() {
        if (tipWeeks != null)
            tipWeeks.clear();
        weekAdapter.notifyDataSetChanged();
    }

    public class ListAdapter extends BaseAdapter {
        List<String> items;

        public ListAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the week name; the week text is read from items
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Android may pass back a reused row, so every property below is set on each call,
            // including the background and the tip visibility.
            if (convertView == null)
                convertView = LayoutInflater.from(context).inflate(R.layout.ap_follow_week_view, null);

            RelativeLayout root = (RelativeLayout) convertView.findViewById(R.id.rlWeekRoot);
            TextView text = (TextView) convertView.findViewById(R.id.tvWeek);
            ImageView tipImage = (ImageView) convertView.findViewById(R.id.ivTip);

            text.setText(items.get(position));

            if (position == currentWeek)
                root.setBackgroundColor(ContextCompat.getColor(context, R.color.ap_background_color_white));
            else
                root.setBackgroundColor(ContextCompat.getColor(context, R.color.ap_base_pager_dark_background));

            if (tipWeeks.contains(position)) {
                tipImage.setVisibility(View.VISIBLE);
            } else {
                tipImage.setVisibility(View.GONE);
            }

            return convertView;
        }
    }
}

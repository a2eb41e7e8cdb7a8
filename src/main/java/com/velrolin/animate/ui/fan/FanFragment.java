/*
 * Shows the schedule screen: a ViewPager with one FanListFragment per entry of the fan_weeks
 * array, plus a season picker and a sort picker shown as popups. onCreate injects its services
 * from the MainActivity object graph, and once views are bound initViews builds the pager,
 * registers for bus events and starts fetchSeason. fetchSeason runs on a background thread, asks
 * FanApi for the season range, falls back to the current date, and publishes the season lists that
 * the season popup reads. Picking a season or a sort stores it in selectedSeason or sortIndex and
 * pushes both to every list fragment through refreshFragments. A TimeUpdateEvent refreshes the
 * season label and redraws the lists that have data.
 */
package com.velrolin.animate.ui.fan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velrolin.animate.R;
import com.velrolin.animate.api.fan.FanApi;
import com.velrolin.animate.base.DateHelper;
import com.velrolin.animate.base.DisplayHelper;
import com.velrolin.animate.otto.EventBusProvider;
import com.velrolin.animate.otto.TimeUpdateEvent;
import com.velrolin.animate.pref.CommonPrefs_;
import com.velrolin.animate.storage.beans.SeasonData;
import com.velrolin.animate.storage.beans.SeasonResult;
import com.velrolin.animate.ui.base.MyExProgressFragment;
import com.velrolin.animate.ui.base.viewpaper.PagerSlidingTabStrip;
import com.velrolin.animate.ui.base.widget.TriangleView;
import com.velrolin.animate.ui.main.MainActivity;
import com.velrolin.animate.ui.search.SearchActivity_;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.apache.log4j.Logger;

@EFragment
public class FanFragment extends MyExProgressFragment {

    Logger logger = Logger.getLogger(FanFragment.class.getSimpleName());

    @Inject
    FanApi fanApi;

    @Inject
    DateHelper dateHelper;
    @Inject
    Context context;

    @Pref
    CommonPrefs_ prefs;

    @ViewById
    PagerSlidingTabStrip tabStrip;
    @ViewById
    ViewPager viewPager;
    @ViewById
    LinearLayout sortLayout;
    @ViewById
    TextView seasonText;
    @ViewById
    LinearLayout searchLayout;

    private FanViewPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private PopupWindow seasonPopup, sortPopup;
    /**
     * volatile because fetchSeason writes these on a background thread while the popups read them
     * on the UI thread.
     */
    private volatile List<Integer> seasonCodes;
    private volatile List<String> seasonNames;
    /**
     * latestSeason is the newest season code, from the server or the date fallback, and is also
     * saved to prefs; selectedSeason is the season the lists are filtered by.
     */
    private int latestSeason, selectedSeason;
    private String selectedSeasonName;
    private String[] sortNames;
    /**
     * Index into sortNames and into the sort popup rows; 0 is the default and is restored on every
     * season change.
     */
    private int sortIndex = 0;
    private EventHandler eventHandler = new EventHandler();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injecting here puts fanApi, dateHelper and context in place before initViews, which only
        // runs after the view is created.
        injectDependencies();
    }

    private void injectDependencies() {
        // The host activity must be a MainActivity; its object graph is built on demand if this
        // fragment asks for it first.
        MainActivity activity = (MainActivity) getActivity();
        if (activity.getObjectGraph()==null)activity.injectDependencies();
        activity.getObjectGraph().inject(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.ap_main_fan_fragment, null);
    }

    @AfterViews
    void initViews(){
        sortNames = context.getResources().getStringArray(R.array.fan_sort_type);
        // Shows the date-based current season at once; fetchSeason does not change this label.
        seasonText.setText(dateHelper.getCurrentSeasonText(context));
        setupViewPager();
        setContentShown(false);
        // Returns at once because the work runs on a background thread, so seasonNames may still
        // be null when the label is first tapped, and showSeasonPopup then does nothing.
        fetchSeason();
        // Registered once the views and fragments exist, since the handler uses seasonText and
        // fragments; onDestroy unregisters it.
        EventBusProvider.getBus().register(eventHandler);

    }

    /**
     * Fills the parallel lists seasonCodes and seasonNames, where the same index is the same
     * season. Example: begin 2014 and end 2016 give 2014 from beginMonth's season to the last, all
     * of 2015, and 2016 from the first season to endMonth's. With null data, both ends are the
     * current year and month. The lists are set once filled, as the season button reads them on
     * the UI thread.
     */
    private void loadSeasons(SeasonData seasonData) {
        List<Integer> seasonCodes = new ArrayList<>();
        List<String> seasonNames = new ArrayList<>();
        int beginFanYear = seasonData != null ? seasonData.beginYear : dateHelper.getCurrentYear();
        int beginFanMonth = seasonData!=null ? seasonData.beginMonth : dateHelper.getCurrentMonth();
        int endFanYear = seasonData!=null ? seasonData.endYear : dateHelper.getCurrentYear();
        int endFanMonth = seasonData!=null ? seasonData.endMonth : dateHelper.getCurrentMonth();
        // The two arrays are parallel, so code j and name j describe the same season, and
        // getSeasonIndex(month) is used as an index into both.
        String[] seasonsCodes = context.getResources().getStringArray(R.array.fan_seasons_code);
        String[] seasons = context.getResources().getStringArray(R.array.fan_seasons);
        for (int i = beginFanYear; i <= endFanYear;i++){
            String seasonsName = String.format(context.getString(R.string.ap_fan_send_time), i);
            // First year of a multi-year range: from beginMonth's season up to the last season of
            // the array.
            if (i == beginFanYear && beginFanYear != endFanYear){
                for (int j = dateHelper.getSeasonIndex(beginFanMonth); j < seasonsCodes.length; j++) {
                    // The year's digits are followed by the season code string and parsed as one
                    // int, so every code carries its year.
                    seasonCodes.add(Integer.parseInt(i + seasonsCodes[j]));
                    seasonNames.add(seasonsName+ seasons[j]);
                }
            }else if (i == endFanYear){
                // When begin and end years are equal, the end year starts at beginMonth's season.
                for (int j = i == beginFanYear ? dateHelper.getSeasonIndex(beginFanMonth) : 0; j <= dateHelper.getSeasonIndex(endFanMonth); j++) {
                    seasonCodes.add(Integer.parseInt(i + seasonsCodes[j]));
                    seasonNames.add(seasonsName + seasons[j]);
                }
            }else {
                // Years strictly between begin and end get every season.
                for (int j = 0; j < seasonsCodes.length; j++) {
                    seasonCodes.add(Integer.parseInt(i + seasonsCodes[j]));
                    seasonNames.add(seasonsName + seasons[j]);
                }
            }
        }
        // The fields are assigned only after both lists are complete, so the UI thread never sees
        // a half-filled list through them.
        this.seasonCodes = seasonCodes;
        this.seasonNames = seasonNames;
    }

    private void setupViewPager(){
        fragments = new ArrayList<>();
        String[] weeks = context.getResources().getStringArray(R.array.fan_weeks);
        for (int i = 0; i < weeks.length; i++){
            // The tab at index 8 gets week -1 instead of its index; every other tab uses its
            // position.
            int days = i == 8 ? -1 : i;
            // On the first call latestSeason is still 0, since fetchSeason only starts after this
            // method.
            fragments.add(FanListFragment_.builder().season(latestSeason).week(days).sortType(sortIndex).build());
        }
        pagerAdapter = new FanViewPagerAdapter(getChildFragmentManager(),fragments, Arrays.asList(weeks));
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the tab count, so no page's fragment view is torn down when swiping
        // away from it.
        viewPager.setOffscreenPageLimit(weeks.length);
        tabStrip.setViewPager(viewPager);
        // Opens on the tab that DateHelper picks for the current day of the week.
        viewPager.setCurrentItem(dateHelper.getDayOfWeekIndex());
    }

    @Background
    void fetchSeason(){
        SeasonResult result = null;
        try {
             result = fanApi.getCurrentSeason();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only state "1" counts as success. Anything else, a null result or an exception uses the
        // fallback: the current season by the date.
        if (result != null && result.state.equals("1")){
            // A state of "1" is taken to mean that result.data is present; its season becomes the
            // newest season and its range feeds loadSeasons.
            latestSeason = result.data.season;
            loadSeasons(result.data);
        } else {
            loadSeasons(null);
            latestSeason = seasonCodes.get(0);  //默认最新季节: the only one loadSeasons(null) lists
        }

        // Saved to shared preferences; selectedSeason starts equal to it, so the season popup
        // highlights the newest season.
        prefs.currentSeason().put(latestSeason);
        selectedSeason = latestSeason;
    }

    /**
     * Sends the current season and sort to every page; the entries are all FanListFragment
     * instances, as setupViewPager built them.
     */
    void refreshFragments(){
        for(Fragment fragment : fragments){
            ((FanListFragment)fragment).updateFilter(selectedSeason, sortIndex);
        }
    }

    @Click
    void showSeasonPopup(){
        // Does nothing until fetchSeason has published a non-empty list.
        if (seasonNames != null && seasonNames.size() > 0){
            // Created on the first tap and reused after that; the listener reads seasonNames and
            // seasonCodes at click time, while the popup's adapter keeps the list it was given
            // here.
            if (seasonPopup == null){
                seasonPopup = createPopup(seasonNames, DisplayHelper.dpToPx(context,140),DisplayHelper.dpToPx(context,172),true,
                        new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                seasonPopup.dismiss();
                                Log.i("SeasonPopupWindow","SeasonsName-->" + seasonNames.get(position) + "  SeasonsCode-->" + seasonCodes.get(position));
                                // Choosing the season that is already selected only closes the
                                // popup.
                                if (selectedSeason != seasonCodes.get(position)){
                                    selectedSeasonName = seasonNames.get(position);
                                    selectedSeason = seasonCodes.get(position);
                                    // TODO 切换季度让排序恢复默认？？？
                                    sortIndex = 0;
                                    // The TimeUpdateEvent handler may later set this label back to
                                    // the date-based season text when the two differ.
                                    seasonText.setText(selectedSeasonName);
                                    refreshFragments();
                                }
                            }
                        });
            }
            ListView listView = (ListView) seasonPopup.getContentView().findViewById(R.id.lvFanSeason);
            // Scrolls the list to the selected season; when no code matches, the list keeps its
            // position.
            for (int i = 0; i < seasonNames.size(); i++){
                if (seasonCodes.get(i).equals(selectedSeason)) {
                    listView.setSelection(i);
                    break;
                }
            }
            seasonPopup.showAsDropDown(seasonText,0,0);
        }
    }

    @Click
    void openSearch(){
        SearchActivity_.intent(this).start();

    }

    @Click
    void showSortPopup(){
        if (sortPopup == null){
            // Built once, with rows from the fan_sort_type array; the position of the tapped row
            // becomes sortIndex.
            sortPopup = createPopup(Arrays.asList(sortNames),DisplayHelper.dpToPx(context,100),DisplayHelper.dpToPx(context,132),false,
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            sortPopup.dismiss();
                            if (sortIndex != position ){
                                sortIndex = position;
                                refreshFragments();
                            }
                        }
                    });
        }
        // Dropped down from sortLayout and shifted 10dp upwards.
        sortPopup.showAsDropDown(sortLayout,0,DisplayHelper.dpToPx(context,-10));
    }

    /**
     * Both popups share one layout, including the list id lvFanSeason; isSeasonType chooses
     * PopupAdapter's highlight rule and the side the triangle pointer sits on, 16dp from that
     * edge.
     */
    private PopupWindow createPopup(List<String> items, int width, int height, final boolean isSeasonType, AdapterView.OnItemClickListener itemClickListener){
        View view = LayoutInflater.from(context).inflate(R.layout.ap_fan_list_popup_view,null);
        ListView listView = ((ListView) view.findViewById(R.id.lvFanSeason));
        TriangleView triangleView = (TriangleView) view.findViewById(R.id.triangleView);
        listView.setAdapter(new PopupAdapter(items,isSeasonType));
        listView.setOnItemClickListener(itemClickListener);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) triangleView.getLayoutParams();
        int margin = DisplayHelper.dpToPx(context,16);
        if (isSeasonType){
            params.gravity = Gravity.LEFT;
            params.leftMargin = margin;
        }else {
            params.gravity = Gravity.RIGHT;
            params.rightMargin = margin;
        }
        triangleView.setLayoutParams(params);
        PopupWindow popup = new PopupWindow(view, width, height);
        // Focusable and outside-touchable together with a background drawable let a tap outside
        // the popup or the back key dismiss it.
        popup.setTouchable(true);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        return popup;
    }

    /**
     * Linear search for selectedSeason in seasonCodes; -1 when absent, so no row is highlighted.
     * seasonCodes is non-null whenever the season popup exists.
     */
    private int findSeasonIndex(){
        for (int i = 0; i < seasonCodes.size(); i++) {
            if (seasonCodes.get(i) == selectedSeason) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Row adapter shared by both popups; isSeasonType decides whether the highlighted row comes
     * from the selected season or from sortIndex.
     */
    public class PopupAdapter extends BaseAdapter{

        private List<String> items;
        private boolean isSeasonType;

        public PopupAdapter(List<String> items,boolean isSeasonType) {
            this.items = items;
            this.isSeasonType = isSeasonType;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself; both click listeners work from the position, not from
            // the item.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Rows are recycled, so both the text and the background are set on every call, and no
            // old highlight carries over.
            if (view == null)
                view = LayoutInflater.from(context).inflate(R.layout.ap_fan_season_item,null);
            TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
            tvContent.setText(items.get(i));
            // Recomputed for each row, so reopening a popup shows the current choice.
            int selectedIndex = isSeasonType ? findSeasonIndex() : sortIndex;
            if (selectedIndex == i){
                tvContent.setBackgroundColor(ContextCompat.getColor(context,R.color.md_material_blue_600));
            }else {
                tvContent.setBackgroundColor(Color.TRANSPARENT);
            }
            return view;
        }
    }

    @Override
    public void onDestroy() {
        // eventHandler is set when the fragment is constructed, so this always unregisters what
        // initViews registered.
        if (eventHandler != null) EventBusProvider.getBus().unregister(eventHandler);
        super.onDestroy();
    }

    /**
     * Otto subscriber for TimeUpdateEvent, kept as a separate object so only this handler is
     * registered on the bus.
     */
    public class EventHandler {

        @Subscribe
        public void onTimeUpdateEvent(TimeUpdateEvent event){
            Log.i("onTimeUpdateEvent","tvFanSeason-->" + seasonText.getText().toString());
            // The label is rewritten only when the date-based season text differs from what it
            // shows.
            if (!seasonText.getText().toString().equals(dateHelper.getCurrentSeasonText(context))){
                seasonText.setText(dateHelper.getCurrentSeasonText(context));
                Log.i("onTimeUpdateEvent","tvFanSeason-->" + dateHelper.getCurrentSeasonText(context));
            }
            for (Fragment fragment : fragments){
                final FanListFragment listFragment = (FanListFragment) fragment;
                // Pages with no data are skipped; the others redraw their rows.
                if (!listFragment.isAdapterEmpty()) {
                    Log.i("onTimeUpdateEvent","!isAdapterDataEmpty");
                    listFragment.notifyAdapterChanged();
                }
            }
        }
    }

}

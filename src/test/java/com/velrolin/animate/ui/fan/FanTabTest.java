/*
 * Checks the fan tab of MainActivity_. The season label and which rows can be followed depend on
 * the server's clock. The season popup lists the seasons the server has and reloads every week
 * list, the sort popup reloads in another order, and the search entry starts search. Tests move
 * the server's clock with Clock.offset or edit its data before startMain(). Expected labels come
 * from quarter, seasonName and names, and expected titles from serverTitles. weekList, titles and
 * serverTitles are package-level so FanListTest reuses them.
 */
package com.velrolin.animate.ui.fan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velrolin.animate.AppServer;
import com.velrolin.animate.R;
import com.velrolin.animate.api.fan.FanApi;
import com.velrolin.animate.pref.CommonPrefs_;
import com.velrolin.animate.storage.beans.Drama;
import com.velrolin.animate.ui.main.MainActivity_;
import com.velrolin.animate.ui.search.SearchActivity_;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/** The fan tab: server time, its season label, week tabs, season and sort popups, search entry. */
@RunWith(RobolectricTestRunner.class)
public class FanTabTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void serverTimeSetsTheSeasonLabelAndTheFollowButtons() {
        // the server's clock is in the middle of the device's next quarter
        LocalDateTime serverNow = quarter(LocalDate.now()).plusMonths(3).plusDays(45).atTime(12, 0);
        // Clock.offset shifts the server's clock by the gap between now and serverNow, so the
        // server is mid next quarter while the device keeps its own date.
        app.server.clock = Clock.offset(Clock.systemDefaultZone(), Duration.between(LocalDateTime.now(), serverNow));
        MainActivity_ main = app.startMain();
        // the shown rows are of the server's season, aired by its clock though not yet by the device's
        assertSeasonAndFollowButtons(main, quarter(serverNow.toLocalDate()), true);

        // a server time that comes after the tab is shown: the device's
        app.server.clock = Clock.systemDefaultZone();
        // Fetches the time again after the server's clock is reset. The label moves back to the
        // device's quarter, and the shown rows' follow buttons are disabled.
        main.fetchServerTime();
        app.settle();
        assertSeasonAndFollowButtons(main, quarter(LocalDate.now()), false);
    }

    private static void assertSeasonAndFollowButtons(MainActivity_ main, LocalDate season, boolean enabled) {
        assertEquals(seasonName(season), ((TextView) main.findViewById(R.id.tvFanSeason)).getText());
        RecyclerView list = AppServer.currentWeekList(main);
        // Only FanRecyclerItem children are checked, and at least one must be found, so an empty
        // list cannot pass.
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof FanRecyclerItem) {
                assertEquals(enabled, list.getChildAt(i).findViewById(R.id.btnFanFollow).isEnabled());
                rows++;
            }
        }
        assertTrue(rows > 0);
    }

    @Test
    public void theSeasonPopupListsTheServersSeasonsAndReloadsEveryWeekList() throws Exception {
        MainActivity_ main = app.startMain();
        LocalDate now = quarter(LocalDate.now());
        // With no added dramas, the server's range runs from two quarters back to the next one:
        // four entries, oldest first.
        ListView seasons = popup(main, R.id.tvFanSeason, "seasonPopup");
        assertEquals(names(now.minusMonths(6), now.plusMonths(3)), items(seasons));

        LocalDate last = now.minusMonths(3);
        // Entry 1 is the previous quarter.
        seasons.performItemClick(seasons.getAdapter().getView(1, null, seasons), 1, 1);
        app.settle();
        assertEquals(seasonName(last), ((TextView) main.findViewById(R.id.tvFanSeason)).getText());
        // the loaded list of today and each list loaded later show that season's dramas
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPagerFan);
        // Every tab, loaded as it becomes current, must show the server's titles for that season
        // code. Tab 8 maps to week -1, and the empty view shows exactly when the server has none.
        for (int tab = 0; tab < pager.getAdapter().getCount(); tab++) {
            pager.setCurrentItem(tab);
            app.settle();
            List<String> expected = serverTitles(main, last.getYear() * 100 + last.getMonthValue(), tab == 8 ? -1 : tab, 0);
            assertEquals(expected, titles(main, tab));
            assertEquals(expected.isEmpty(), weekList(main, tab).getView().findViewById(R.id.tvEmpty).isShown());
        }
    }

    @Test
    public void theSortPopupReloadsTheListsAndTheSearchEntryOpensSearch() throws Exception {
        MainActivity_ main = app.startMain();
        ((ViewPager) main.findViewById(R.id.viewPagerFan)).setCurrentItem(8);
        app.settle();
        List<String> byAirTime = titles(main, 8);

        // The popup helper looks up lvFanSeason, which the sort popup's list also uses; entry 1 is
        // sort code 1.
        ListView sorts = popup(main, R.id.llFanSort, "sortPopup");
        assertEquals(3, sorts.getAdapter().getCount());
        sorts.performItemClick(sorts.getAdapter().getView(1, null, sorts), 1, 1);
        app.settle();
        assertEquals(serverTitles(main, 0, -1, 1), titles(main, 8));
        // Sort 1 must give an order different from the default one.
        assertNotEquals(byAirTime, titles(main, 8));

        main.findViewById(R.id.llFanSearch).performClick();
        assertEquals(SearchActivity_.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void seasonCodesRunQuarterByQuarterOverTheYears() throws Exception {
        // the server's range: from two years back to the next quarter
        app.addDrama(901, -8, 3, 1);
        MainActivity_ main = app.startMain();
        LocalDate now = quarter(LocalDate.now());
        ListView seasons = popup(main, R.id.tvFanSeason, "seasonPopup");
        // A drama eight quarters back widens the range to two years: 24 / 3 + 2 = 10 entries.
        assertEquals(names(now.minusMonths(24), now.plusMonths(3)), items(seasons));

        // the first one's code asks the server for that season
        seasons.performItemClick(seasons.getAdapter().getView(0, null, seasons), 0, 0);
        ((ViewPager) main.findViewById(R.id.viewPagerFan)).setCurrentItem(8);
        // Entry 0 is the oldest season; the all-week list for it holds only drama 901.
        app.settle();
        List<String> first = new ArrayList<>();
        first.add("drama 901");
        assertEquals(first, titles(main, 8));
    }

    @Test
    public void seasonsOfOneYearStartAtTheFirstOnesQuarter() {
        // the server's clock in July, its dramas from April to October
        LocalDate july = LocalDate.of(LocalDate.now().getYear(), 7, 1);
        // The server's clock is set to noon on the first of July this year. Its dramas two
        // quarters back are removed from its data by reflection, so the entries run April, July,
        // October.
        app.server.clock = Clock.offset(Clock.systemDefaultZone(), Duration.between(LocalDateTime.now(), july.atTime(12, 0)));
        List<Object> dramas = AppServer.field(AppServer.field(app.server, "data"), "dramas");
        dramas.removeIf(drama -> AppServer.<Integer>field(drama, "season") == -2);
        MainActivity_ main = app.startMain();
        assertEquals(names(july.minusMonths(3), july.plusMonths(3)), items(popup(main, R.id.tvFanSeason, "seasonPopup")));
    }

    @Test
    public void withoutTheServersSeasonsTheCurrentOneIsKept() {
        // The server is stopped before start, so no season list arrives. The stored current season
        // stays the device's quarter code: the year times 100 plus the quarter's first month.
        app.server.stop();
        MainActivity_ main = app.startMain();
        LocalDate now = quarter(LocalDate.now());
        assertEquals(now.getYear() * 100 + now.getMonthValue(), new CommonPrefs_(main).currentSeason().get().intValue());
    }

    /** Opens a popup by its anchor and returns its list. */
    private ListView popup(MainActivity_ main, int anchor, String name) {
        // Clicking the anchor shows the popup held in fanFragment under the given field name.
        main.findViewById(anchor).performClick();
        PopupWindow popup = AppServer.field(AppServer.field(main, "fanFragment"), name);
        assertTrue(popup.isShowing());
        return (ListView) popup.getContentView().findViewById(R.id.lvFanSeason);
    }

    private static List<String> items(ListView list) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row view is built fresh with a null convertView, and its tvContent text is
            // read.
            View item = list.getAdapter().getView(i, null, list);
            items.add(((TextView) item.findViewById(R.id.tvContent)).getText().toString());
        }
        return items;
    }

    private static LocalDate quarter(LocalDate day) {
        // Gives the first day of the day's quarter: months 1 to 3 give 1, 4 to 6 give 4, and
        // November gives (11 - 1) / 3 * 3 + 1 = 10.
        return LocalDate.of(day.getYear(), (day.getMonthValue() - 1) / 3 * 3 + 1, 1);
    }

    private static String seasonName(LocalDate quarter) {
        // Builds the label shown on tvFanSeason: the year, then the quarter's first month.
        return quarter.getYear() + "年" + quarter.getMonthValue() + "月新番";
    }

    private static List<String> names(LocalDate from, LocalDate to) {
        List<String> names = new ArrayList<>();
        // Both ends are included, with one entry per quarter.
        for (LocalDate q = from; !q.isAfter(to); q = q.plusMonths(3)) {
            names.add(seasonName(q));
        }
        return names;
    }

    static FanListFragment weekList(MainActivity_ main, int tab) {
        // fanFragment's fragments list is indexed by tab; tab 8 is the all-week list.
        List<Fragment> lists = AppServer.field(AppServer.field(main, "fanFragment"), "fragments");
        return (FanListFragment) lists.get(tab);
    }

    static List<String> titles(MainActivity_ main, int tab) {
        return AppServer.texts((RecyclerView) weekList(main, tab).getView().findViewById(R.id.rvFanList), R.id.tvFanTitle);
    }

    /** What the server has for a season, week and sort (all on one page). */
    static List<String> serverTitles(MainActivity_ main, int season, int week, int sort) throws Exception {
        List<String> titles = new ArrayList<>();
        // Asked as uid 0, on page 1 with up to 100 rows, so only the first 100 titles are
        // compared.
        for (Drama drama : AppServer.<FanApi>field(main, "fanApi").getDramas(0, season, week, sort, 1, 100).data.dramas) {
            titles.add(drama.cnTitle);
        }
        return titles;
    }
}

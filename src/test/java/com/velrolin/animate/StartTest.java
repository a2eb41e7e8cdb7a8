/*
 * Starts the app through the AppServer rule and checks the first screen it reaches. The fan tab is
 * checked and the plan tab is not, the week pager sits on today's index as DateHelper computes it,
 * and today's page lists at least one drama title.
 */
package com.velrolin.animate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.CheckedTextView;

import com.velrolin.animate.base.DateHelper;
import com.velrolin.animate.ui.main.MainActivity_;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start, as the README's start command runs it: splash, then the main screen on the fan tab. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void splashOpensTheFanTabWithTodaysDramas() {
        MainActivity_ main = app.startMain();
        assertTrue(((CheckedTextView) main.findViewById(R.id.tvFan)).isChecked());
        assertFalse(((CheckedTextView) main.findViewById(R.id.tvPlan)).isChecked());
        ViewPager weeks = (ViewPager) main.findViewById(R.id.viewPagerFan);
        // DateHelper is built fresh at this point, so the expected index is today's. The pager
        // must have been moved to it during start.
        assertEquals(new DateHelper().getDayOfWeekIndex(), weeks.getCurrentItem());
        assertFalse(AppServer.texts(AppServer.currentWeekList(main), R.id.tvFanTitle).isEmpty());
    }
}

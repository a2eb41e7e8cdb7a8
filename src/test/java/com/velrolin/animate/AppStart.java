package com.velrolin.animate;

import android.widget.TextView;

import com.velrolin.animate.ui.main.MainActivity_;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: the stand-in server and the app in Robolectric, from the launcher to
 * the main screen, printing what the screen shows. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void start() {
        MainActivity_ main = app.startMain();
        System.out.println("tabs: " + text(main, R.id.tvFan) + " | " + text(main, R.id.tvPlan) + " | " + text(main, R.id.tvUser));
        System.out.println("season: " + text(main, R.id.tvFanSeason));
        System.out.println("this week: " + AppServer.texts(AppServer.currentWeekList(main), R.id.tvFanTitle));
    }

    private static String text(MainActivity_ main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}

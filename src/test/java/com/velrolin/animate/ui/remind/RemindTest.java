/*
 * Robolectric tests of the remind screen that the main activity's user tab opens, each run against
 * the server of the AppServer rule. Every test starts the main activity, signs a user in and taps
 * the user tab. It then reaches the screen through open(), which builds RemindActivity_ from the
 * intent that the remind row's click recorded. The tests check rows and checkbox states, the empty
 * button that returns to the fan tab, a recreated screen that holds a single content view, and
 * replies that lack their list or their state. The last test runs its own HTTP server on the app's
 * port for that.
 */
package com.velrolin.animate.ui.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;

import com.velrolin.animate.AppServer;
import com.velrolin.animate.R;
import com.velrolin.animate.api.fan.FanApi;
import com.velrolin.animate.otto.EventBusProvider;
import com.velrolin.animate.otto.LoginFinishEvent;
import com.velrolin.animate.storage.beans.RemindFan;
import com.velrolin.animate.storage.beans.UserInfo;
import com.velrolin.animate.ui.main.MainActivity_;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

/** J32: the remind list from the user tab. */
@RunWith(RobolectricTestRunner.class)
public class RemindTest {

    /**
     * Each test gets a fresh rule, whose server and settle() step the tests below use through the
     * app field.
     */
    @Rule
    public AppServer app = new AppServer();

    @Test
    public void userTabOpensTheSeasonsRemindsAndACheckboxSetsOne() throws Exception {
        MainActivity_ main = app.startMain();
        UserInfo user = AppServer.login(main, "remind-user");
        FanApi fanApi = AppServer.field(main, "fanApi");
        // Three follows are stored, but the list assertion below expects only two rows, in a fixed
        // order.
        fanApi.followFan(user.uid, 301, 1, 12);
        fanApi.followFan(user.uid, 303, 2, 13);
        fanApi.followFan(user.uid, 201, 2, 24);
        // Remind is set only for 303, so the second row should start checked and the first
        // unchecked.
        fanApi.setRemind(user.uid, 303, true);
        // Posted only after the follows and the remind exist on the server, so whatever handles
        // the login event finds them.
        EventBusProvider.getBus().post(new LoginFinishEvent());
        main.findViewById(R.id.rlUser).performClick();
        RemindActivity_ remind = open(main);

        RecyclerView list = (RecyclerView) remind.findViewById(R.id.rvList);
        assertEquals(Arrays.asList("天空竞速者", "深海图书馆"), AppServer.texts(list, R.id.tvName));
        View first = AppServer.row(list, 0);
        assertFalse(((CheckBox) first.findViewById(R.id.cbTip)).isChecked());
        assertTrue(((CheckBox) AppServer.row(list, 1).findViewById(R.id.cbTip)).isChecked());
        // the rows given to the list again stay
        RemindAdapter adapter = AppServer.field(remind.getSupportFragmentManager().findFragmentById(R.id.flContent), "adapter");
        // Passing the adapter's own list back must keep both rows; a setItems that emptied its
        // list before copying from the argument would empty itself here and leave a count of 0.
        adapter.setItems(adapter.getItems());
        assertEquals(2, adapter.getItemCount());

        // Ticking the unchecked first row asks the server to turn its remind on; the success toast
        // is read only after settle().
        first.findViewById(R.id.cbTip).performClick();
        app.settle();
        assertEquals(remind.getString(R.string.ap_action_success), ShadowToast.getTextOfLatestToast());
        // The flag is OR-ed over every returned entry, so it ends true only if some entry is drama
        // 301 with istip set, wherever that entry sits in the list.
        boolean reminded = false;
        for (RemindFan fan : fanApi.getRemind(user.uid, 0).data.tiplst) {
            reminded |= fan.dramaid == 301 && fan.istip;
        }
        assertTrue(reminded);
    }

    @Test
    public void withNoRemindsTheEmptyButtonClosesTheListOnTheFanTab() throws Exception {
        MainActivity_ main = app.startMain();
        // This user follows nothing, so the screen opens on its empty button.
        AppServer.login(main, "no-reminds");
        main.findViewById(R.id.rlUser).performClick();
        RemindActivity_ remind = open(main);

        View empty = remind.findViewById(R.id.btnEmpty);
        assertTrue(empty.isShown());
        empty.performClick();
        // Advances the main looper's clock by 500 ms, so work the click posted with a delay runs
        // before the finishing and tab checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(remind.isFinishing());
        // A checked tvFan on the main activity shows that the fan tab is selected after the list
        // closes.
        assertTrue(((CheckedTextView) main.findViewById(R.id.tvFan)).isChecked());
    }

    @Test
    public void aScreenMadeAgainShowsItsListOnce() throws Exception {
        MainActivity_ main = app.startMain();
        AppServer.login(main, "no-reminds");
        main.findViewById(R.id.rlUser).performClick();
        main.findViewById(R.id.rlRemind).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Built by hand like open(), but the controller is kept so that recreate() can be called
        // on it.
        ActivityController<RemindActivity_> remind = Robolectric.buildActivity(RemindActivity_.class, started).setup();
        app.settle();
        // Recreation destroys the activity and builds it again from saved state; a fragment
        // restored by the system plus one added again on create would leave two children, so
        // exactly 1 is expected.
        remind.recreate();
        app.settle();
        assertEquals(1, ((ViewGroup) remind.get().findViewById(R.id.flContent)).getChildCount());
        assertTrue(remind.get().findViewById(R.id.btnEmpty).isShown());
    }

    @Test
    public void aReplyWithoutItsListOrItsStateEndsOnTheEmptyOrTheErrorView() throws Exception {
        MainActivity_ main = app.startMain();
        AppServer.login(main, "odd-replies");
        main.findViewById(R.id.rlUser).performClick();
        app.settle();
        // a server in its place that gives every request the reply set here
        int port = URI.create(System.getProperty(FanApi.URL_PROPERTY)).getPort();
        app.server.stop();
        // A one-element array, because the handler lambda needs an effectively final reference
        // while the test changes the reply between opens.
        String[] reply = {"{\"state\":\"1\",\"data\":{}}"};
        // A backlog of 0 lets the system choose its default queue length.
        HttpServer odd = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        odd.createContext("/", exchange -> {
            // The length sent is the byte count of the UTF-8 body, not the character count.
            byte[] body = reply[0].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        odd.start();
        try {
            // First reply: state "1" with a data object that has no tiplst, which must end on the
            // empty view.
            assertTrue(open(main).findViewById(R.id.btnEmpty).isShown());
            // Second reply: a tiplst but no state, which must end on the error view; each open()
            // builds a new screen, so it sees the current reply.
            reply[0] = "{\"data\":{\"tiplst\":[]}}";
            assertTrue(open(main).findViewById(R.id.btnError).isShown());
        } finally {
            // Stops with no delay in finally, so the port is freed even when an assertion fails.
            odd.stop(0);
        }
    }

    /** The remind row of the user tab, and the screen it starts. */
    private RemindActivity_ open(MainActivity_ main) {
        // Under Robolectric the click only records an intent; getNextStartedActivity takes it off
        // the queue, and setup() runs create, start and resume.
        main.findViewById(R.id.rlRemind).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RemindActivity_ remind = Robolectric.buildActivity(RemindActivity_.class, started).setup().get();
        app.settle();
        return remind;
    }
}

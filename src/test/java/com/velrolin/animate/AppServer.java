package com.velrolin.animate;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garlator.sharelogin.base.ThirdPartUser;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.squareup.okhttp.OkHttpClient;
import com.velrolin.animate.api.fan.FanApi;
import com.velrolin.animate.otto.EventBusProvider;
import com.velrolin.animate.server.FanServer;
import com.velrolin.animate.storage.UserStorage;
import com.velrolin.animate.storage.beans.Drama;
import com.velrolin.animate.storage.beans.UserInfo;
import com.velrolin.animate.ui.base.AppManager;
import com.velrolin.animate.ui.detail.FanDetailActivity_;
import com.velrolin.animate.ui.main.MainActivity_;
import com.velrolin.animate.ui.play.VideoListActivity_;
import com.velrolin.animate.ui.splash.SplashActivity_;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's backend for a test: the stand-in server (stubs/server) on a free port of this machine,
 * with the app's server setting pointed at it. It also runs the app's background tasks
 * (AndroidAnnotations' @Background) on an executor it can wait for, so that settle() lets the
 * app's requests and their @UiThread answers finish.
 */
public class AppServer extends ExternalResource {

    public FanServer server;
    private ThreadPoolExecutor executor;
    /** Tasks handed to the executor and not yet done (a task being handed to a thread is neither active nor queued). */
    private final AtomicInteger unfinished = new AtomicInteger();

    @Override
    protected void before() throws Throwable {
        // the app's static state lives as long as the test JVM: each test starts with none
        for (Class<?> owner : new Class<?>[] {EventBusProvider.class, AppManager.class}) {
            for (Field field : owner.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        server = new FanServer();
        System.setProperty(FanApi.URL_PROPERTY, server.start(0));
        executor = new ThreadPoolExecutor(4, 4, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>()) {
            @Override
            public void execute(Runnable task) {
                unfinished.incrementAndGet();
                super.execute(task);
            }

            @Override
            protected void afterExecute(Runnable task, Throwable thrown) {
                unfinished.decrementAndGet();
            }
        };
        BackgroundExecutor.setExecutor(executor);
    }

    @Override
    protected void after() {
        // the sign-in stand-ins' accounts are set by a test's own call: none outlives it
        Tencent.setAccount(null, null, null);
        WXAPIFactory.setAccount(null, null, null);
        BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
        executor.shutdownNow();
        server.stop();
        System.clearProperty(FanApi.URL_PROPERTY);
    }

    /** Runs the main looper and the background tasks until neither has work left. */
    public void settle() {
        settle(0);
    }

    /** As settle(), but leaves `held` background tasks running: those whose requests hold() holds. */
    public void settle(int held) {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (unfinished.get() == held
                    && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            sleep();
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("the app did not settle");
    }

    /**
     * Runs `action` and holds the first request that follows from a screen's FanApi to a URL
     * holding `part`: returns once that request is sent, with the latch that lets it go on.
     */
    public static CountDownLatch hold(Object screen, String part, Runnable action) throws InterruptedException {
        CountDownLatch sent = new CountDownLatch(1), release = new CountDownLatch(1);
        AppServer.<OkHttpClient>field(field(screen, "fanApi"), "client").interceptors().add(chain -> {
            if (chain.request().urlString().contains(part) && sent.getCount() > 0) {
                sent.countDown();
                try {
                    release.await();
                } catch (InterruptedException e) {
                    throw new InterruptedIOException();
                }
            }
            return chain.proceed(chain.request());
        });
        action.run();
        if (!sent.await(10, TimeUnit.SECONDS)) {
            throw new AssertionError("no request to " + part);
        }
        return release;
    }

    /** A field of an app object, e.g. what its graph injected into a screen. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                // declared higher up
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    /**
     * Signs a user in with the server, as a login does, and keeps it in the app's UserStorage,
     * through the FanApi and UserStorage that the app's graph injected into a screen.
     */
    public static UserInfo login(Object screen, String openId) throws Exception {
        ThirdPartUser user = new ThirdPartUser();
        user.setOpenId(openId);
        user.setNickName("user " + openId);
        UserInfo info = AppServer.<FanApi>field(screen, "fanApi").login(5, user).data;
        AppServer.<UserStorage>field(screen, "userStorage").userInfo = info;
        return info;
    }

    /** A drama as the server lists it (found by its title), as a list row hands it to its detail screen. */
    public static Drama drama(String title) throws IOException {
        return fanApi().searchDramas(0, 0, title, 0, 1, 1).data.dramas.get(0);
    }

    /** A FanApi of the test's own, pointed at the server like the app's. */
    public static FanApi fanApi() {
        // the date pattern of AppModule's Gson
        return new FanApi(RuntimeEnvironment.getApplication(), new OkHttpClient(),
                new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create());
    }

    /** An app "installed" on the device, as the app looks it up by its package name. */
    public static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The detail screen of a drama as a drama row starts it (with the row's drama and its id), loaded. */
    public FanDetailActivity_ openDetail(String title) throws IOException {
        Drama drama = drama(title);
        Intent intent = FanDetailActivity_.intent(RuntimeEnvironment.getApplication())
                .dramaExtra(drama).dramaId(drama.dramaid).get();
        FanDetailActivity_ detail = Robolectric.buildActivity(FanDetailActivity_.class, intent).setup().get();
        settle();
        return detail;
    }

    /** "Watch online" on a logged-in detail screen, and the video list it starts. */
    public VideoListActivity_ watchOnline(FanDetailActivity_ detail) {
        detail.findViewById(R.id.bblOnlineBtn).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VideoListActivity_ list = Robolectric.buildActivity(VideoListActivity_.class, intent).setup().get();
        settle();
        return list;
    }

    /**
     * Adds a drama to the server's data: a copy of its first one under a new id and title, in a
     * season (quarters from the server's current one) and week, with the given tags.
     */
    public void addDrama(int dramaid, int season, int sendWeek, Integer... tags) {
        List<Object> dramas = field(field(server, "data"), "dramas");
        Gson gson = new Gson();
        JsonObject copy = gson.toJsonTree(dramas.get(0)).getAsJsonObject();
        copy.addProperty("dramaid", dramaid);
        copy.addProperty("cnTitle", "drama " + dramaid);
        copy.addProperty("season", season);
        copy.addProperty("sendWeek", sendWeek);
        copy.add("tags", gson.toJsonTree(tags));
        dramas.add(gson.fromJson(copy, dramas.get(0).getClass()));
    }

    /** The start: the launcher's splash screen opens the main screen after its delay. */
    public MainActivity_ startMain() {
        Robolectric.buildActivity(SplashActivity_.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity_ activity = Robolectric.buildActivity(MainActivity_.class, main).setup().get();
        settle();
        return activity;
    }

    /** The fan tab's list of the week it shows. */
    public static RecyclerView currentWeekList(MainActivity_ main) {
        ViewPager weeks = (ViewPager) main.findViewById(R.id.viewPagerFan);
        return (RecyclerView) ((android.support.v4.app.FragmentPagerAdapter) weeks.getAdapter())
                .getItem(weeks.getCurrentItem()).getView().findViewById(R.id.rvFanList);
    }

    /** The text of view `id` in each row of a list, each row bound by the list's own adapter. */
    public static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View text = row(list, i).findViewById(id);
            if (text != null) {
                texts.add(((TextView) text).getText().toString());
            }
        }
        return texts;
    }

    /** Types a query into a screen's search bar (etSearch) and taps its search icon (ivSearch). */
    public static void search(android.app.Activity screen, String query) {
        ((TextView) screen.findViewById(R.id.etSearch)).setText(query);
        screen.findViewById(R.id.ivSearch).performClick();
    }

    /** Row `i` of a list, bound by the list's own adapter (to click in it). */
    public static View row(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    private static void sleep() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}

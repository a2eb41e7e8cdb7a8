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
import com.velrolin.animate.api.fan.FanApi;
import com.velrolin.animate.otto.EventBusProvider;
import com.velrolin.animate.server.FanServer;
import com.velrolin.animate.storage.UserStorage;
import com.velrolin.animate.storage.beans.UserInfo;
import com.velrolin.animate.ui.base.AppManager;
import com.velrolin.animate.ui.main.MainActivity_;
import com.velrolin.animate.ui.splash.SplashActivity_;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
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
    private final AtomicInteger pending = new AtomicInteger();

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
        // counts each task from its hand-over to its end (the pool's own counts miss a task just taken off the queue)
        executor = new ThreadPoolExecutor(4, 4, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>()) {
            @Override
            public void execute(Runnable task) {
                pending.incrementAndGet();
                super.execute(task);
            }

            @Override
            protected void afterExecute(Runnable task, Throwable thrown) {
                pending.decrementAndGet();
            }
        };
        BackgroundExecutor.setExecutor(executor);
    }

    @Override
    protected void after() {
        BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
        executor.shutdownNow();
        server.stop();
        System.clearProperty(FanApi.URL_PROPERTY);
    }

    /** Runs the main looper and the background tasks until neither has work left. */
    public void settle() {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (pending.get() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            sleep();
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("the app did not settle");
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
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            View text = holder.itemView.findViewById(id);
            if (text != null) {
                texts.add(((TextView) text).getText().toString());
            }
        }
        return texts;
    }

    /** Makes another app (e.g. com.tencent.mobileqq) count as installed on the device. */
    public static void installApp(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static void sleep() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}

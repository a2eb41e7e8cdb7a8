/*
 * Supplies the app's shared objects to a Dagger graph: system services, a network client, a JSON
 * parser, two event buses, storages and a database access object. The constructor keeps the
 * application context and the given handler, and the other providers build their values from these
 * or from nothing. Each method is @Singleton, so the graph calls it at most once and hands the
 * same instance to every later request. Providers with a Context parameter receive the one from
 * provideContext through the graph rather than reading the field.
 */
package com.velrolin.animate;

import android.app.AlarmManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;
import com.velrolin.animate.base.AppOpenHelper;
import com.velrolin.animate.base.DateHelper;
import com.velrolin.animate.storage.DramaStorage;
import com.velrolin.animate.storage.UpgradeStorage;
import com.velrolin.animate.storage.UserStorage;

import dagger.Module;
import dagger.Provides;

import java.lang.reflect.Method;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * library = true allows bindings that nothing here injects, and complete = false lets this module
 * rely on bindings supplied by other modules.
 */
@Module(library = true, complete = false, injects = {
})
public class AppModule {

    private Context context;
    private final Handler handler;

    public AppModule(Context context, Handler handler) {
        // Keeping the application context rather than the one passed in means a singleton holding
        // it never keeps an activity alive.
        this.context = context.getApplicationContext();
        this.handler = handler;
    }

    @Provides @Singleton Context provideContext() {
        return context;
    }

    @Provides @Singleton Handler mainHandler(){
        return handler;
    }

    @Provides @Singleton TelephonyManager provideTelephonyManager() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Provides @Singleton PackageManager providePackageManager(Context context) {
        return context.getPackageManager();
    }

    @Provides @Singleton LayoutInflater provideLayoutInflater(Context context) {
        return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Reads the system time zone property through the hidden SystemProperties class;
     * returns null if that lookup fails.
     */
    @Provides @Singleton TimeZone provideTimeZone() {
        TimeZone tz = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            // If the class, the method or the reflective call throws, the catch below logs it and
            // null is returned, so code using the injected TimeZone must handle null.
            tz = TimeZone.getTimeZone((String) get.invoke(c, "persist.sys.timezone"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tz;
    }

    @Provides @Singleton WindowManager provideWindowManager() {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    @Provides @Singleton OkHttpClient provideOkHttpClient() {
        OkHttpClient client = new OkHttpClient();
        // A connection attempt that takes longer than five seconds fails, and retry on connection
        // failure lets the client try again.
        client.setConnectTimeout(5, TimeUnit.SECONDS);
        client.setRetryOnConnectionFailure(true);
        return client;
    }

    @Provides @Singleton Gson provideGson() {
        // JSON dates are read and written in this pattern, which carries no zone offset.
        return new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .create();
    }

    @Provides @Singleton AlarmManager provideAlarmManager(Context context) {
        return (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
    }

    @Named("any")
    @Provides @Singleton Bus provideAnyBus() {
        // ANY allows events to be posted from any thread, while the main bus below enforces the
        // main thread.
        return new Bus(ThreadEnforcer.ANY);
    }

    @Named("main")
    @Provides @Singleton Bus provideMainBus() {
        return new Bus(ThreadEnforcer.MAIN);
    }

    // The storages and DateHelper hold state that every screen shares (the logged-in user, the
    // current drama, the upgrade data, the server time), so they are bound here in the application
    // graph: a graph made by plus() finds them here instead of making its own.
    @Provides @Singleton UserStorage provideUserStorage() {
        return new UserStorage();
    }

    @Provides @Singleton DramaStorage provideDramaStorage() {
        return new DramaStorage();
    }

    @Provides @Singleton UpgradeStorage provideUpgradeStorage() {
        return new UpgradeStorage();
    }

    @Provides @Singleton DateHelper provideDateHelper() {
        return new DateHelper();
    }

    @Provides @Singleton FollowInfoDao provideFollowInfoDao(Context context) {
        // The database is opened writable on the first request for the DAO, and the singleton
        // scope keeps this to one helper and one session per graph.
        return new DaoMaster(new AppOpenHelper(context, "animate.db", null).getWritableDatabase())
                .newSession().getFollowInfoDao();
    }

}

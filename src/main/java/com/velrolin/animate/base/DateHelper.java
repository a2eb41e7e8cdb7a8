package com.velrolin.animate.base;

import android.content.Context;

import com.velrolin.animate.R;
import com.velrolin.animate.storage.beans.Drama;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Time as the server sees it. Months are 1 to 12 here (as the server sends them in SeasonData),
 * not Calendar's 0 to 11.
 */
@Singleton
public class DateHelper {
    // 服务器时间与本机时间的差值(毫秒)
    private long serverTimeOffset = 0;

    @Inject
    public DateHelper() {
    }

    public void setServerTime(Date serverTime) {
        serverTimeOffset = serverTime.getTime() - System.currentTimeMillis();
    }

    // 当前的服务器时间(毫秒)
    public long getCurrentTime() {
        return System.currentTimeMillis() + serverTimeOffset;
    }

    public int getCurrentYear() {
        return currentCalendar().get(Calendar.YEAR);
    }

    // 1 to 12
    public int getCurrentMonth() {
        return currentCalendar().get(Calendar.MONTH) + 1;
    }

    /**
     * The index into R.array.fan_seasons of the season a month (1 to 12) falls in: January to
     * March give 0, April to June 1, July to September 2, October to December 3.
     */
    public int getSeasonIndex(int month) {
        return (month - 1) / 3;
    }

    // 当前季度的名称,与番剧页季度列表中的名称相同,如"2016年" + "10月新番"
    public String getCurrentSeasonText(Context context) {
        String year = String.format(context.getString(R.string.ap_fan_send_time), getCurrentYear());
        return year + context.getResources().getStringArray(R.array.fan_seasons)[getSeasonIndex(getCurrentMonth())];
    }

    /**
     * Today's tab in R.array.fan_weeks: Monday is 1 and Sunday is 7, the server's week numbers
     * (tab 0 is the server's week 0, tab 8 all weeks).
     */
    public int getDayOfWeekIndex() {
        int dayOfWeek = currentCalendar().get(Calendar.DAY_OF_WEEK) - 1;
        if (dayOfWeek == 0) {
            dayOfWeek = 7;
        }
        return dayOfWeek;
    }

    /**
     * The air info line of a drama, built as FanDetailActivity builds it from the detail: week day,
     * time, "放送", year and season, e.g. "周一22:30放送  2016年10月新番". Empty without an air date.
     */
    public String getAirInfo(Context context, Drama drama) {
        if (drama.sendDateTime == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(drama.sendDateTime);
        String week = context.getResources().getStringArray(R.array.fan_weeks)[drama.sendWeek];
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(drama.sendDateTime) + "\u653e\u9001  ";
        String year = String.format(context.getString(R.string.ap_fan_send_time), calendar.get(Calendar.YEAR));
        String season = context.getResources().getStringArray(R.array.fan_seasons)
                [getSeasonIndex(calendar.get(Calendar.MONTH) + 1)];
        return week + time + year + season;
    }

    private Calendar currentCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getCurrentTime());
        return calendar;
    }
}

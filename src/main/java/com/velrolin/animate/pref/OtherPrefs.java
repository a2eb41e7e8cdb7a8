package com.velrolin.animate.pref;

import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

/**
 * 其它杂项 pf
 */
@SharedPref(SharedPref.Scope.UNIQUE)
public interface OtherPrefs {

    // 历史列表
    @DefaultString("")
    String historyList();

    // 季节列表
    @DefaultString("")
    String seasons();

    /**
     * 当前最新的季节
     */
    @DefaultInt(201610)
    int currentSeason();
}

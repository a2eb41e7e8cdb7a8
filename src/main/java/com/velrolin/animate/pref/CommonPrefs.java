/*
 * Declares preference keys for AndroidAnnotations, which generates CommonPrefs_ from this
 * interface. UNIQUE scope gives one app-wide preferences file. Each annotation sets the value
 * returned while that key is unset.
 */
package com.velrolin.animate.pref;

import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(value = SharedPref.Scope.UNIQUE)
public interface CommonPrefs {

    @DefaultInt(201610)
    int currentSeason();

    @DefaultString("")
    String historyList();

    @DefaultString("")
    String openid();

    @DefaultString("")
    String weChatOpenId();

    @DefaultInt(0)
    int loginType();
}

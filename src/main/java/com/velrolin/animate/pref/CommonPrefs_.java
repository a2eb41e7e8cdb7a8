/*
 * Generated accessor for the private "CommonPrefs" preferences file. Each reader method returns a
 * typed field bound to one key name and its default. edit() returns a chained editor whose methods
 * return editor fields for the same keys, and staged changes take effect once the editor's apply()
 * is called. A key string changed on only one side would read and write different entries.
 */
package com.velrolin.animate.pref;

import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class CommonPrefs_ extends org.androidannotations.api.sharedpreferences.SharedPreferencesHelper {
  
  public CommonPrefs_(android.content.Context context_) {
    // MODE_PRIVATE keeps the file readable only by this app; the name must stay "CommonPrefs" to
    // find existing data.
    super(context_.getSharedPreferences("CommonPrefs", android.content.Context.MODE_PRIVATE));
  }
  
  /**
   * A new editor each call, wrapping the same SharedPreferences, so separate edits do not share
   * staged values.
   */
  public CommonPrefsEditor_ edit() {
    return new CommonPrefsEditor_(getSharedPreferences());
  }
  
  public IntPrefField currentSeason() {
    return intField("currentSeason", 201610);
  }
  
  public StringPrefField historyList() {
    return stringField("historyList", "");
  }
  
  public StringPrefField openid() {
    return stringField("openid", "");
  }
  
  public StringPrefField weChatOpenId() {
    return stringField("weChatOpenId", "");
  }
  
  public IntPrefField loginType() {
    return intField("loginType", 0);
  }
  
  /**
   * Each method returns a field that sets one key and hands the editor back, allowing chained puts
   * before apply().
   */
  public static final class CommonPrefsEditor_ extends org.androidannotations.api.sharedpreferences.EditorHelper<CommonPrefsEditor_> {
    
    CommonPrefsEditor_(android.content.SharedPreferences sharedPreferences_) {
      super(sharedPreferences_);
    }
    
    public org.androidannotations.api.sharedpreferences.IntPrefEditorField<CommonPrefsEditor_> currentSeason() {
      return intField("currentSeason");
    }
    
    public org.androidannotations.api.sharedpreferences.StringPrefEditorField<CommonPrefsEditor_> historyList() {
      return stringField("historyList");
    }
    
    public org.androidannotations.api.sharedpreferences.StringPrefEditorField<CommonPrefsEditor_> openid() {
      return stringField("openid");
    }
    
    public org.androidannotations.api.sharedpreferences.StringPrefEditorField<CommonPrefsEditor_> weChatOpenId() {
      return stringField("weChatOpenId");
    }
    
    public org.androidannotations.api.sharedpreferences.IntPrefEditorField<CommonPrefsEditor_> loginType() {
      return intField("loginType");
    }
  }
}

/*
 * Typed access to the private SharedPreferences file named OtherPrefs, keyed as declared in
 * OtherPrefs. Read accessors return fields bound to a key and its default. edit() returns an
 * editor whose fields write the same keys and chain back to the editor, so several values can be
 * changed before one apply().
 */
package com.velrolin.animate.pref;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class OtherPrefs_
        extends SharedPreferencesHelper {

    public OtherPrefs_(Context context) {
        super(context.getSharedPreferences("OtherPrefs", Context.MODE_PRIVATE));

    }

    public OtherPrefsEditor_ edit() {
        return new OtherPrefsEditor_(getSharedPreferences());

    }

    public StringPrefField historyPref() {
        // The key is historyList, not the method name; the editor's historyListEditor writes this
        // same key.
        return stringField("historyList", "");

    }

    public StringPrefField seasonsPref() {
        return stringField("seasons", "");

    }

    public IntPrefField currentSeasonPref() {
        // Same default as @DefaultInt on OtherPrefs.currentSeason; it is returned when the key is
        // absent.
        return intField("currentSeason", (201610));

    }

    public static final class OtherPrefsEditor_
            extends EditorHelper<OtherPrefsEditor_> {

        OtherPrefsEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);

        }

        public StringPrefEditorField<OtherPrefsEditor_> historyListEditor() {
            return stringField("historyList");

        }

        public StringPrefEditorField<OtherPrefsEditor_> seasonsEditor() {
            return stringField("seasons");

        }

        public IntPrefEditorField<OtherPrefsEditor_> currentSeasonEditor() {
            return intField("currentSeason");

        }

    }

}

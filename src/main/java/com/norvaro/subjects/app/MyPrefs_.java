/*
 * Wraps one private SharedPreferences file so each setting is read through a typed field and
 * written through a chained editor. The keys and defaults here must stay identical to those in
 * MyPrefs and to the editor's keys, or values written under one name are never read back under
 * another. Reads come from the field methods on this object. Writes start from edit(), whose field
 * methods return the editor so several changes can be chained.
 */
package com.norvaro.subjects.app;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class MyPrefs_
    extends SharedPreferencesHelper
{


    /**
     * The file is named after the context's class plus "_MyPrefs". For example, package
     * com.norvaro.subjects.app and class com.norvaro.subjects.app.MainActivity give
     * "MainActivity_MyPrefs", so contexts of different classes open different files.
     */
    public MyPrefs_(Context context) {
        super(context.getSharedPreferences(getLocalClassName(context)+"_MyPrefs", Context.MODE_PRIVATE));
    }

    private static String getLocalClassName(Context context) {
        String packageName = context.getPackageName();
        String className = context.getClass().getName();
        int packageNameLength = packageName.length();
        // Strip the package prefix only when the class lives inside the app package
        if (className.startsWith(packageName) && className.length() > packageNameLength && className.charAt(packageNameLength) == '.') {
            className = className.substring(packageNameLength + 1);
        }
        return className;
    }

    /**
     * Each call makes a new editor over the same underlying preferences.
     */
    public MyPrefs_.MyPrefsEditor_ edit() {
        return new MyPrefs_.MyPrefsEditor_(getSharedPreferences());
    }

    public BooleanPrefField ISLogin() {
        return booleanField("ISLogin", false);
    }

    /**
     * Unset reads give -1, matching the MyPrefs default.
     */
    public IntPrefField UserLoginID() {
        return intField("UserLoginID", -1);
    }

    public StringPrefField UserLoginNumber() {
        return stringField("UserLoginNumber", "");
    }

    public IntPrefField Screenwidth() {
        return intField("Screenwidth", 0);
    }

    public StringPrefField Latitude() {
        return stringField("Latitude", "");
    }

    public StringPrefField Longitude() {
        return stringField("Longitude", "");
    }

    public StringPrefField PollAnswerIDs() {
        return stringField("PollAnswerIDs", "");
    }

    /**
     * Write side of the same file; every field method returns this editor type, which is what lets
     * calls chain.
     */
    public static final class MyPrefsEditor_
        extends EditorHelper<MyPrefsEditor_>
    {

        MyPrefsEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        /**
         * The key string must equal the reader's "ISLogin" exactly for a written value to be seen
         * by ISLogin().
         */
        public BooleanPrefEditorField<MyPrefsEditor_> ISLogin() {
            return booleanField("ISLogin");
        }

        public IntPrefEditorField<MyPrefsEditor_> UserLoginID() {
            return intField("UserLoginID");
        }

        public StringPrefEditorField<MyPrefsEditor_> UserLoginNumber() {
            return stringField("UserLoginNumber");
        }

        public IntPrefEditorField<MyPrefsEditor_> Screenwidth() {
            return intField("Screenwidth");
        }

        public StringPrefEditorField<MyPrefsEditor_> Latitude() {
            return stringField("Latitude");
        }

        public StringPrefEditorField<MyPrefsEditor_> Longitude() {
            return stringField("Longitude");
        }

        public StringPrefEditorField<MyPrefsEditor_> PollAnswerIDs() {
            return stringField("PollAnswerIDs");
        }

    }

}

/*
 * Declares the stored user settings, each method naming one key and the default returned while it
 * is unset. The AndroidAnnotations processor builds the MyPrefs_ helper from it with the same keys
 * and defaults.
 */
package com.norvaro.subjects.app;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref
public interface MyPrefs {



    @DefaultString("")
    String UserLoginNumber();

    /**
     * Reads as -1 until an ID has been written.
     */
    @DefaultInt(-1)
    int UserLoginID();

    @DefaultBoolean(false)
    boolean ISLogin();

    @DefaultInt(0)
    int Screenwidth();

    @DefaultString("")
    String Latitude();

    @DefaultString("")
    String Longitude();

    @DefaultString("")
    String PollAnswerIDs();

}

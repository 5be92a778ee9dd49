/*
 * An immutable guide entry built in code rather than parsed; all four values are set once in the
 * constructor and only read afterwards.
 */
package com.norvaro.subjects.model;

import android.support.annotation.DrawableRes;

/**
 * A fixed guide entry of the student, teacher or parent lists: title, summary, icon and its
 * document link.
 */
public class Content {

    /**
     * Maps each audience to a fixed number from 1 to 3 through getValue; the ordinal is not used.
     */
    public enum ContentEnum {
        STUDENT(1), TEACHER(2), PARENT(3);

        private final int value;

        ContentEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final String title;
    private final String describe;
    private final int icon;
    private final String URL;

    /**
     * icon must be a drawable resource id, which the annotation lets lint check.
     */
    public Content(String title, String describe, @DrawableRes int icon, String URL) {
        this.title = title;
        this.describe = describe;
        this.icon = icon;
        this.URL = URL;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public int getIcon() {
        return icon;
    }

    public String getURL() {
        return URL;
    }
}

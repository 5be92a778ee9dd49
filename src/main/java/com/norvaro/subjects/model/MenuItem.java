/*
 * Describes one menu entry: a display name, an int icon reference and a MenuEnum tag naming the
 * screen it stands for. Entries are built with the three-argument constructor, while the no-arg
 * constructor leaves every field empty. getMenu_Enum gives callers the tag's string value rather
 * than the enum itself, and the nested MenuEnum maps such strings back to constants, falling back
 * to NEWS.
 */
package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MenuItem implements Serializable {

    private String Menu_Name;
    private int Menu_Icon;
    private MenuEnum Menu_Enum;

    public MenuItem() {
    }

    public MenuItem(String menu_Name, int menu_Icon, MenuItem.MenuEnum menu_Enum) {
        Menu_Name = menu_Name;
        Menu_Icon = menu_Icon;
        Menu_Enum = menu_Enum;
    }

    public String getMenu_Name() {
        return Menu_Name;
    }

    public void setMenu_Name(String menu_Name) {
        Menu_Name = menu_Name;
    }

    public int getMenu_Icon() {
        return Menu_Icon;
    }

    public void setMenu_Icon(int menu_Icon) {
        Menu_Icon = menu_Icon;
    }

    /**
     * Returns the empty string instead of null when no tag is set, so callers can call equals on
     * the result without a null check; an entry built with LOGOUT yields "LOGOUT".
     */
    public String getMenu_Enum() {
        return Menu_Enum == null ? "" : Menu_Enum.getValue() ;
    }

    public void setMenu_Enum(MenuEnum menu_Enum) {
        Menu_Enum = menu_Enum;
    }

    /**
     * Each constant's stored value is identical to its own name, so getValue and name() give the
     * same text for every entry.
     */
    public enum MenuEnum {


        PROFILE("PROFILE"),
        CHANGE_PASSWORD("CHANGE_PASSWORD"),
        NEWS("NEWS"),
        EVENT("EVENT"),
        VOICE("VOICE"),
        VIDEO("VIDEO"),
        FILE("FILE"),
        IMAGE("IMAGE"),
        POLLS("POLLS"),
        ADVERTISING("ADVERTISING"),
        SUCCESS_PARTNER("SUCCESS_PARTNER"),
        PARTNERSHIP_UNITS("PARTNERSHIP_UNITS"),
        ABOUT("ABOUT"),
        SCHOOLS_ACTIVITIES("SCHOOLS_ACTIVITIES"),
        TRAINING_COURSES("TRAINING_COURSES"),
        WORKSHOPS("WORKSHOPS"),
        CONSULTATIONS("CONSULTATIONS"),
        MESSAGES("MESSAGES"),
        TRAINING_VESSELS("TRAINING_VESSELS"),
        STUDY_PLANS("STUDY_PLANS"),
        ADMISSION("ADMISSION"),
        TEST_KNOWLEDGE("TEST_KNOWLEDGE"),
        SYSTEM_TERMINOLOGY("SYSTEM_TERMINOLOGY"),
        STATISTICS("STATISTICS"),
        FREQUENTLY_QUESTIONS("FREQUENTLY_QUESTIONS"),
        PRIVACY_POLICY("PRIVACY_POLICY"),
        USEFUL_LINKS("USEFUL_LINKS"),
        CONNECT_US("CONNECT_US"),
        LOGOUT("LOGOUT");

        private String mValue;

        MenuEnum(String value) {
            mValue = value;
        }

        /**
         * Scans the constants in declaration order comparing stored values; an unmatched code
         * returns NEWS, and a null code also returns NEWS because equals(null) is false for every
         * value.
         */
        static MenuEnum mapIntToValue(final String code) {
            for (MenuEnum value : MenuEnum.values()) {
                if (value.getValue().equals(code)) {
                    return value;
                }
            }
            return getDefault();
        }

        /**
         * The fallback returned by mapIntToValue when no constant matches.
         */
        static MenuEnum getDefault() {
            return NEWS;
        }

        public String getValue() {
            return mValue;
        }

    }

}

/*
 * Holds the app's fixed settings (server addresses, page size and date patterns) and one helper
 * that turns a Date into text. The page and API addresses are built once, at class load, by
 * appending paths to URL. TEST_KNOWLEDGE_URL is the only address left relative.
 */
package com.norvaro.subjects.app;

import com.roomorama.caldroid.CalendarHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Constants {


    public static final String URL = "https://portal.example/";
    public static final String TRAINING_VESSELS_URL = "https://vessels.example/";


    /**
     * Derived from URL, so changing URL moves every API call that uses this root; it keeps the
     * trailing slash so relative endpoint paths can follow it.
     */
    public final static String BASE_URL = URL + "APIs/api/";
    public static final String BASE_URL2 = URL;

    public static final int PAGE_SIZE = 20;
    public static final String DATE_LOCALE = "US";
    /**
     * SimpleDateFormat pattern: four-digit year, month, day, a literal T, then 24-hour time with
     * seconds.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    public static final String DATE_FORMAT_DAY = "yyyy-MM-dd";


    /**
     * Upper-case pattern meant for the date object that CalendarHelper returns, not for
     * SimpleDateFormat; GetDateString uses it in its flagged branch.
     */
    public static final String DATE_FORMAT_DAY_st2 = "YYYY/MM/DD";
    public static final String DATE_FORMAT_DAY_WITH_TIME = "YYYY/MM/DD HH:mm";


    public static final String USEFUL_LINKS_URL = URL + "UsefullLinks/Links";
    public static final String SYSTEM_TERMINOLOGY_URL = URL+"Content/SystemTeminology";

    // Relative path, not prefixed with the site URL
    public static final String TEST_KNOWLEDGE_URL = "Home/QuestionsTest/#/coursesAssessment/2";

    public static final String FREQUENTLY_QUESTIONS_URL = URL+"Faq";

    public static final String PRIVACY_POLICY_URL = URL+"Content/PrivacyPolicy";

    public static final String STATISTICS_URL = URL + "Statistics";

    public static final String ADMISSION_URL = URL+"Docs/Public/Registration.pdf";
    public static final String STUDY_PLANS_URL = URL+"Docs/Public/Plans.pdf";


    /**
     * Returns an empty string for a null date. When isHijri is false it formats with the given
     * pattern in English. When it is true it converts the date through CalendarHelper and always
     * applies DATE_FORMAT_DAY_st2, so Format is not used in that branch.
     */
    public static String GetDateString(Date date,String Format,boolean isHijri){
        String s="";

        if(date==null)
            return "";

        if (!isHijri) {
            // The fixed English locale keeps the digits and names in the output the same whatever
            // the device language.
            SimpleDateFormat dateFormat = new SimpleDateFormat(Format, new Locale("en"));
            s = dateFormat.format(date);
        }else {

           s = CalendarHelper.convertDateToDateTime(date,true).format(DATE_FORMAT_DAY_st2);


        }

        return s;
    }



}

/*
 * Stand-in for the Umm al-Qura converter that the app's date4j fork carried (date4j 1.5.1 has
 * none). Conversion is handed to the JDK's java.time.chrono.HijrahDate, which is Umm al-Qura.
 */
package hirondelle.date4j;

import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;

public class UmmAlQuraCalender {

    /** Gregorian year, month (1-12) and day to the Hijri date as a DateTime (year, month, day). */
    public static DateTime fromGtoHijri(int year, int month, int day) {
        HijrahDate hijri = HijrahDate.from(LocalDate.of(year, month, day));
        return DateTime.forDateOnly(hijri.get(ChronoField.YEAR), hijri.get(ChronoField.MONTH_OF_YEAR),
                hijri.get(ChronoField.DAY_OF_MONTH));
    }
}

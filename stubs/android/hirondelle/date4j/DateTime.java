/*
 * Stand-in for the DateTime of the app's date4j fork (hirondelle.date4j), which no registry
 * serves. It holds Hijri dates as well as Gregorian ones: a day is not checked against the
 * Gregorian length of its month, so 29 and 30 Safar stand. Only the members that the app and the
 * calendar stand-in call; day arithmetic, week days and instants treat the date as Gregorian.
 */
package hirondelle.date4j;

import java.time.Instant;
import java.time.LocalDate;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public final class DateTime {

    private final Integer year, month, day;

    private DateTime(Integer year, Integer month, Integer day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static DateTime forDateOnly(Integer year, Integer month, Integer day) {
        return new DateTime(year, month, day);
    }

    public static DateTime forInstant(long milliseconds, TimeZone timeZone) {
        return of(Instant.ofEpochMilli(milliseconds).atZone(timeZone.toZoneId()).toLocalDate());
    }

    private static DateTime of(LocalDate date) {
        return new DateTime(date.getYear(), date.getMonthValue(), date.getDayOfMonth());
    }

    private LocalDate gregorian() {
        return LocalDate.of(year, month, day);
    }

    public Integer getYear() {
        return year;
    }

    public Integer getMonth() {
        return month;
    }

    public Integer getDay() {
        return day;
    }

    /** Sunday is 1, Saturday 7. */
    public Integer getWeekDay() {
        return gregorian().getDayOfWeek().getValue() % 7 + 1;
    }

    public DateTime plusDays(Integer days) {
        return of(gregorian().plusDays(days));
    }

    public DateTime minusDays(Integer days) {
        return of(gregorian().minusDays(days));
    }

    public boolean gt(DateTime other) {
        return year > other.year || year.equals(other.year) && (month > other.month || month.equals(other.month) && day > other.day);
    }

    /** The start of the day in the given zone. */
    public long getMilliseconds(TimeZone timeZone) {
        return gregorian().atStartOfDay(timeZone.toZoneId()).toInstant().toEpochMilli();
    }

    /** Replaces the tokens YYYY, MM and DD with the year, month and day, padded with zeros. */
    public String format(String format) {
        return format.replace("YYYY", String.format(Locale.ENGLISH, "%04d", year))
                .replace("MM", String.format(Locale.ENGLISH, "%02d", month))
                .replace("DD", String.format(Locale.ENGLISH, "%02d", day));
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof DateTime))
            return false;
        DateTime that = (DateTime) other;
        return year.equals(that.year) && month.equals(that.month) && day.equals(that.day);
    }

    @Override
    public int hashCode() {
        return Objects.hash(year, month, day);
    }
}

/*
 * Declares a formatter that renders a Date, epoch milliseconds or a Calendar, either to a new
 * String or appended to a StringBuffer, and reports the pattern, time zone and locale it uses.
 */
package unnamed;

import java.text.FieldPosition;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public interface DateFormatter {
    String format(Date date);
    String format(long millis);
    String format(Calendar calendar);

    StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos);

    StringBuffer format(Date date, StringBuffer buf);

    StringBuffer format(long millis, StringBuffer buf);

    StringBuffer format(Calendar calendar, StringBuffer buf);

    String getPattern();

    TimeZone getTimeZone();
    Locale getLocale();
}

package festival;

import android.icu.util.ChineseCalendar;

import java.util.Date;

/**
 * The festival season today falls in, by the Chinese lunar calendar: "春节" from the 23rd of the
 * twelfth month (小年) to the 15th of the first month (元宵), otherwise "".
 */
public final class TimeFormatter {

    public static final String SPRING_FESTIVAL = "春节";

    private TimeFormatter() {
    }

    public static String getFestival() {
        return getFestival(new Date());
    }

    public static String getFestival(Date date) {
        ChineseCalendar lunar = new ChineseCalendar(date);
        int month = lunar.get(ChineseCalendar.MONTH) + 1;
        int day = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        boolean leap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        if (!leap && ((month == 12 && day >= 23) || (month == 1 && day <= 15))) {
            return SPRING_FESTIVAL;
        }
        return "";
    }
}

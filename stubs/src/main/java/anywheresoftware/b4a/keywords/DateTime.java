// Stand-in for the UI toolkit's runtime (not served by any registry): dates as ticks (ms), with one
// date format for the whole process.
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import anywheresoftware.b4a.BA;

public class DateTime {
    private static SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", BA.cul);

    public static void setDateFormat(String pattern) {
        format = new SimpleDateFormat(pattern, BA.cul);
    }

    public static long getNow() {
        return System.currentTimeMillis();
    }

    public static String Date(long ticks) {
        return format.format(new java.util.Date(ticks));
    }

    public static long DateParse(String date) throws ParseException {
        return format.parse(date).getTime();
    }
}

// Stand-in for the toolkit's DateUtils library module (not served by any registry): shifts ticks by
// a period, as a calendar does.
package b4a.example;

import java.util.Calendar;

import anywheresoftware.b4a.BA;

public class dateutils {
    public static class _period {
        public int Hours;
        public int Minutes;
    }

    public static long _addperiod(BA ba, long ticks, _period period) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ticks);
        c.add(Calendar.HOUR_OF_DAY, period.Hours);
        c.add(Calendar.MINUTE, period.Minutes);
        return c.getTimeInMillis();
    }
}

package dates;

import java.util.Date;

import app.consent.DateFormats;

public final class DateUtils {

    // whole days from the given time (epoch ms) to now
    public static long daysSince(long time) {
        return (System.currentTimeMillis() - time) / 86400000L;
    }

    // epoch ms as the date and time shown on a row
    public static String format(long time) {
        return DateFormats.dateFormat.format(new Date(time));
    }
}

package app.consent;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateFormats {
    // the date and time shown on history and bookmark rows
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
}

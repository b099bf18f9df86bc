package net.ralsazo.utils.timeutils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the status-report client's clock: the current date and time as text.
 */
public final class CurrentTime {

    private CurrentTime() {
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}

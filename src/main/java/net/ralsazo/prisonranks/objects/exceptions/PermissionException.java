package net.ralsazo.prisonranks.objects.exceptions;

import net.ralsazo.prisonranks.Main;

/**
 * A permission node could not be given or taken. The one-argument Main constructor only stores the
 * plugin for throwException, as RankUtil does, and must run first.
 */
public class PermissionException extends Exception {

    private static Main main;

    public PermissionException(Main main) {
        PermissionException.main = main;
    }

    public PermissionException(String message) {
        super(message);
    }

    /**
     * Reports a new exception with this message and prints its stack trace; nothing is thrown.
     */
    public static void throwException(String message) {
        PermissionException exception = new PermissionException(message);
        main.getStatusReporting().sendException(exception);
        exception.printStackTrace();
    }
}

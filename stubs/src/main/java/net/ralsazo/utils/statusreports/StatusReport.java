package net.ralsazo.utils.statusreports;

import net.ralsazo.utils.statusreports.objects.Status;

import org.bukkit.Bukkit;

/**
 * Stand-in for the status-report client, whose report server cannot be had: a report is delivered
 * to the server's log, with no network, so there is no connection to open or close.
 */
public final class StatusReport {

    private final Status status;

    private StatusReport(Status status) {
        this.status = status;
    }

    public static StatusReport createStatusReport(Status status) {
        return new StatusReport(status);
    }

    public void openConnection() {
    }

    public void sendStatus() {
        Bukkit.getServer().getLogger().info("Status report: " + status);
    }

    public void closeConnection() {
    }
}

/*
 * Sends a status report made of a server label, the current time and one message, but only when
 * the "send-plugin-information" config flag is true. Each call builds a Status, creates a
 * StatusReport from it, then opens, sends and closes its connection in that order.
 */
package net.ralsazo.prisonranks.utils;

import net.ralsazo.prisonranks.Main;
import net.ralsazo.utils.statusreports.StatusReport;
import net.ralsazo.utils.statusreports.objects.Status;
import net.ralsazo.utils.timeutils.CurrentTime;

import org.apache.commons.lang.exception.ExceptionUtils;

public class StatusReporting {

    private Main main;

    public StatusReporting(Main main) {
        this.main = main;
    }

    public void sendException(Exception ex) {
        if (!main.getConfiguration().getConfig().getBoolean("send-plugin-information")) return;

        // The label holds the server's IP and port, so reports from different servers carry
        // different names.
        String pluginName = "Prison Ranks - Server: " + main.getServer().getIp() + ":" + main.getServer().getPort();
        String date = CurrentTime.getCurrentTime();
        // The full stack trace of the exception becomes the report's single message.
        String message = ExceptionUtils.getStackTrace(ex);

        Status status = new Status(pluginName, date);
        status.addMessage(message);

        StatusReport statusReport = StatusReport.createStatusReport(status);
        statusReport.openConnection();
        statusReport.sendStatus();
        statusReport.closeConnection();
    }

    /**
     * Same steps as sendException, with the given text used as the message.
     */
    public void sendString(String string) {
        if (!main.getConfiguration().getConfig().getBoolean("send-plugin-information")) return;

        String pluginName = "Prison Ranks - Server: " + main.getServer().getIp() + ":" + main.getServer().getPort();
        String date = CurrentTime.getCurrentTime();

        Status status = new Status(pluginName, date);
        status.addMessage(string);

        StatusReport statusReport = StatusReport.createStatusReport(status);
        statusReport.openConnection();
        statusReport.sendStatus();
        statusReport.closeConnection();
    }

}

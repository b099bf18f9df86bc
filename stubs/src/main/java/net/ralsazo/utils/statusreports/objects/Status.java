package net.ralsazo.utils.statusreports.objects;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the status-report client's Status: a named, dated report and its messages.
 */
public class Status {

    private final String name;
    private final String date;
    private final List<String> messages = new ArrayList<>();

    public Status(String name, String date) {
        this.name = name;
        this.date = date;
    }

    public void addMessage(String message) {
        messages.add(message);
    }

    @Override
    public String toString() {
        return name + " (" + date + ")\n" + String.join("\n", messages);
    }
}

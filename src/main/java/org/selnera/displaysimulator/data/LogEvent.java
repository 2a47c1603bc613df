package org.selnera.displaysimulator.data;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * One line of the simulator's log: a description and the moment it was logged.
 *
 */
public class LogEvent {
    private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final String dateTime;
    private final String description;

    /**
     * Create a log event at the current time.
     *
     * @param description
     *            Event description
     */
    public LogEvent(String description) {
        this.dateTime = LocalDateTime.now().format(FORMAT);
        this.description = description;
    }

    /**
     * @return the moment the event was logged, as yyyy-MM-dd HH:mm:ss
     */
    public final String getDateTime() {
        return dateTime;
    }

    /**
     * @return the event description
     */
    public final String getDescription() {
        return description;
    }
}

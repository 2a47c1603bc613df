/*
 * Backs a two-column Swing table of log entries, newest first. log wraps each description in a
 * LogEvent, writes it to the debug log, puts it at the front of the list and tells the table to
 * reload. The table methods then read rows directly from that list.
 */
package org.selnera.displaysimulator.ui.models;

import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

import org.selnera.displaysimulator.data.ILogger;
import org.selnera.displaysimulator.data.LogEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LoggingModel contains the log messages that are shown in the logging screen.
 * The model can be filled with new logging messages, fires a refresh of the listeners
 */
public class LoggingModel extends AbstractTableModel implements ILogger {

    private static final Logger LOG = LoggerFactory.getLogger(LoggingModel.class);

    /**
     * Column order must match the branches in getValueAt: 0 is the date and time, 1 the
     * description.
     */
    private final String[] columnNames = new String[]{"Date and time", "Description"};
    private final LinkedList<LogEvent> eventList = new LinkedList<LogEvent>();

    @Override
    public final int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public final int getRowCount() {
        return eventList.size();
    }

    @Override
    public final String getColumnName(int col) {
        return columnNames[col];
    }

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex) {
        // Row 0 is always the most recent event, because log inserts at the front.
        if (columnIndex == 0) {
            return eventList.get(rowIndex).getDateTime();
        } else if (columnIndex == 1) {
            return eventList.get(rowIndex).getDescription();
        } else {
            throw new IllegalArgumentException("Unexpected column index (" + columnIndex + ")");
        }
    }

    /**
     * Add a new log message at the front of the event list.
     * @param description event description
     */
    @Override
    public final void log(String description) {
        LogEvent event = new LogEvent(description);
        LOG.debug(event.getDescription());
        eventList.addFirst(event);
        // Every insert shifts all row indices by one, so the whole table is reported as changed.
        fireTableDataChanged();
    }

}

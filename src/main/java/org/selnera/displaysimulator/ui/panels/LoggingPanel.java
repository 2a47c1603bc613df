package org.selnera.displaysimulator.ui.panels;

import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

import org.selnera.displaysimulator.ui.models.LoggingModel;

/**
 * Creates the GUI component (table) which displays a collection of known logs. 
 *
 */
public class LoggingPanel implements TableModelListener {

    /** Table component "renderer" */
    private Component editor;
    
    /** Model backing the table */
    private LoggingModel loggingModel;
    
    /**
     * Constructor.
     * 
     * @param lm inject model
     */
    public LoggingPanel(LoggingModel lm) {
        this.loggingModel = lm;
    }

    /**
     * Has the table be rendered, returns the same component all the time.
     * 
     * @return UI component, rendered as a table
     */
    public final Component getEditor() {
        // Built lazily once and cached, so each call returns the same scroll pane wrapping one
        // table.
        if (this.editor == null) {
            JTable table = new JTable(this.loggingModel);
            
            // Assumes the model has at least one column; getColumn(0) throws otherwise.
            TableColumn col = table.getColumnModel().getColumn(0);
            col.setPreferredWidth(180);

            col.setMinWidth(180);
            // Equal minimum, maximum and preferred widths fix the first column at 180 pixels while
            // the other columns resize.
            col.setMaxWidth(180);
            
            this.editor = new JScrollPane(table);
        }
        return this.editor;
    }

    @Override
    public void tableChanged(TableModelEvent e) {
    }
}

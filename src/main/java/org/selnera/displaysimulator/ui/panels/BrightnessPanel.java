package org.selnera.displaysimulator.ui.panels;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import net.miginfocom.swing.MigLayout;

import org.selnera.messages.SetBrightnessCommand;

/**
 * Read-only panel with the brightness table of the selected display: one row, one column per
 * entry of the largest table a display accepts.
 */
public class BrightnessPanel extends JPanel {
    private JTable brightnessTable;

    public BrightnessPanel() {
        initUI();
    }

    private void initUI() {
        setLayout(new MigLayout("", "[grow]"));
        setBorder(BorderFactory.createTitledBorder("Brightness table"));
        brightnessTable = new JTable(1, SetBrightnessCommand.MAX_ENTRIES);
        brightnessTable.setEnabled(false);
        JScrollPane pane = new JScrollPane(brightnessTable);
        // Room for the header and the one row.
        pane.setPreferredSize(new Dimension(400, 45));
        add(pane, "grow");
    }

    /**
     * Row 0 holds entry i of the table in column i; the model is a DefaultTableModel.
     */
    public final JTable getBrightnessTable() {
        return brightnessTable;
    }
}

/*
 * Keeps the brightness table panel showing the table of the currently selected display.
 * displayChanged records the new address and replays that display's table through
 * brightnessTableChanged. brightnessTableChanged also receives live updates and drops any that
 * belong to another display.
 */
package org.selnera.displaysimulator.ui.controllers;

import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.selnera.data.TdpBrightnessTable;
import org.selnera.displaysimulator.data.DisplayController;
import org.selnera.displaysimulator.listeners.IBrightnessTableListener;
import org.selnera.displaysimulator.listeners.IDisplayControllerListener;
import org.selnera.displaysimulator.ui.panels.BrightnessPanel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class BrightnessViewController.
 */
public class BrightnessViewController implements IDisplayControllerListener, IBrightnessTableListener {

    /** The Constant LOG. */
    private static final Logger LOG = LoggerFactory.getLogger(BrightnessViewController.class);
    
    /** The display address. */
    private int displayAddress;

    /** The panel. */
    private BrightnessPanel panel;

    /** The controller. */
    private DisplayController controller;

    /**
     * Instantiates a new brightness view controller.
     *
     * @param panel the panel
     * @param controller the controller
     */
    public BrightnessViewController(BrightnessPanel panel, DisplayController controller) {
        this.panel = panel;
        this.controller = controller;
    }

    /**
     * @see IDisplayControllerListener
     */
    @Override
    public void displayChanged(int activeDisplay) {
        LOG.debug("Settings changed");
        this.displayAddress = activeDisplay;
        // Reusing the listener method gives both a display switch and a live update one rendering
        // path.
        brightnessTableChanged(this.displayAddress, this.controller.getDisplay(this.displayAddress).getBrightnessTable());
    }

    /**
     * @see IBrightnessTableListener
     */
    @Override
    public void brightnessTableChanged(int displayAddress, TdpBrightnessTable brightnessTable) {
        // The address starts at 0, so updates for display 0 are shown even before any display is
        // selected.
        if (displayAddress != this.displayAddress) {
            return;
        }
        List<Integer> table = brightnessTable.getBrightnessTable();
        for (int i = 0; i < this.panel.getBrightnessTable().getColumnCount(); i++) {
            // Values go into row 0, one column per entry: a table of 10, 20, 30 fills columns 0 to
            // 2. Columns past the list's size are emptied.
            this.panel.getBrightnessTable().setValueAt(i < table.size() ? table.get(i) : null, 0, i);
        }
        ((AbstractTableModel) this.panel.getBrightnessTable().getModel()).fireTableDataChanged();
    }
}

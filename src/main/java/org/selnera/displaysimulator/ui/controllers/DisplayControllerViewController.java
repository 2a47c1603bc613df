/*
 * Applies the connection settings entered in the panel to the display controller. The panel builds
 * the connection object; this class only checks that the required fields are filled and hands the
 * object over. It does so once when constructed and again whenever the apply button fires.
 */
package org.selnera.displaysimulator.ui.controllers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import org.selnera.displaysimulator.data.DisplayController;
import org.selnera.displaysimulator.ui.panels.DisplayControllerPanel;
import org.selnera.enums.EIpConnectionType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class DisplayControllerViewController.
 */
public class DisplayControllerViewController implements ActionListener {
    
    private static final Logger LOG = LoggerFactory.getLogger(DisplayControllerViewController.class);
    
    /** The panel. */
    private final DisplayControllerPanel panel;
    
    /** The controller. */
    private final DisplayController controller;

    /**
     * Instantiates a new display controller view controller.
     *
     * @param panel the panel
     * @param controller the controller
     */
    public DisplayControllerViewController(DisplayControllerPanel panel, DisplayController controller) {
        this.panel = panel;
        this.controller = controller;
        // The initial connection is handed over without calling validate, so the panel's starting
        // values take effect even if a field is empty.
        setConnection();
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        LOG.debug("Apply button pressed");
        if (!validate()) {
            return;
        }
        // A new connection is taken from the panel on every apply, even when nothing has changed.
        setConnection();
    }

    /**
     * Validate.
     *
     * @return true, if the entered connection settings are valid
     */
    private boolean validate() {
        // Only the empty string fails; whitespace or non-numeric text passes this check.
        if (this.panel.getReceivePort().getText().equals("")) {
            JOptionPane.showMessageDialog(this.panel.getRootPane(), "Receive port is mandatory");
            return false;
        }
        // The timeout is mandatory only for UDP; for other connection types an empty timeout is
        // accepted.
        if ((this.panel.getConnectionType() == EIpConnectionType.UDP) && (this.panel.getTimeout().getText().equals(""))) {
            JOptionPane.showMessageDialog(this.panel.getRootPane(), "Timeout is mandatory for UDP");
            return false;
        }
        return true;
    }

    /**
     * Sets the connection.
     */
    private void setConnection() {
        this.controller.setConnection(this.panel.getConnection());
    }
}

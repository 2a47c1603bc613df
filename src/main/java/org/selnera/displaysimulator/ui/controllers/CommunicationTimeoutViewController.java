/*
 * Shows the communication timeout settings of the selected display. On a display switch it stores
 * the address and replays that display's settings through settingsChanged. settingsChanged ignores
 * updates for other displays and sets the panel's fields and their visibility from the timeout
 * mode.
 */
package org.selnera.displaysimulator.ui.controllers;

import org.selnera.data.TdpTimeoutSettings;
import org.selnera.displaysimulator.data.DisplayController;
import org.selnera.displaysimulator.listeners.ICommunicationSettingsListener;
import org.selnera.displaysimulator.listeners.IDisplayControllerListener;
import org.selnera.displaysimulator.ui.panels.CommunicationTimeoutPanel;
import org.selnera.enums.ETdpTimeoutMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class CommunicationTimeoutViewController.
 */
public class CommunicationTimeoutViewController implements IDisplayControllerListener, ICommunicationSettingsListener {
    
    /** The Constant LOG. */
    private static final Logger LOG = LoggerFactory.getLogger(CommunicationTimeoutViewController.class);
    
    /** The display address. */
    private int displayAddress;

    /** The panel. */
    private CommunicationTimeoutPanel panel;

    /** The controller. */
    private DisplayController controller;

    /**
     * Instantiates a new communication timeout view controller.
     *
     * @param panel the panel
     * @param controller the controller
     */
    public CommunicationTimeoutViewController(CommunicationTimeoutPanel panel, DisplayController controller) {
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
        settingsChanged(this.displayAddress, this.controller.getDisplay(this.displayAddress).getTimeoutSettings());
    }

    /**
     * @see ICommunicationSettingsListener
     */
    @Override
    public final void settingsChanged(int displayAddress, TdpTimeoutSettings settings) {
        // Until displayChanged runs, the stored address is 0, the int default.
        if (displayAddress != this.displayAddress) {
            return;
        }
        // The panel shows the mode's description text, not its enum name.
        this.panel.getModeField().setText(settings.getTimeoutMode().getDescription());
        // The timeout value is hidden only for NO_TIMEOUT; every other mode shows it in seconds,
        // so a 30 s setting appears as "30".
        if (settings.getTimeoutMode() != ETdpTimeoutMode.NO_TIMEOUT) {
            this.panel.getTimeoutLabel().setVisible(true);
            this.panel.getTimeoutField().setVisible(true);
            this.panel.getTimeoutField().setText("" + settings.getTimeoutInSec());
        } else {
            // Hidden fields keep their previous text; only their visibility changes.
            this.panel.getTimeoutLabel().setVisible(false);
            this.panel.getTimeoutField().setVisible(false);
        }
        // The image slot is shown only for SHOW_IMAGE. That mode shows both the timeout and the
        // slot, while other timing modes show just the timeout.
        if (settings.getTimeoutMode() == ETdpTimeoutMode.SHOW_IMAGE) {
            this.panel.getImageSlotLabel().setVisible(true);
            this.panel.getImageSlotField().setVisible(true);
            this.panel.getImageSlotField().setText("" + settings.getImageSlot());
        } else {
            this.panel.getImageSlotLabel().setVisible(false);
            this.panel.getImageSlotField().setVisible(false);
        }
    }
}

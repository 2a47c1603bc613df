/*
 * Edits the notifications reported by the selected display. On a display switch it loads a copy of
 * that display's notifications into the model. On save it rebuilds the list from the panel's check
 * boxes and gives it to both the model and the display. A clear event for the selected display
 * only empties the model.
 * validate sits between the save button and the rebuild and always accepts.
 */
package org.selnera.displaysimulator.ui.controllers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import org.selnera.data.TdpCommunicationError;
import org.selnera.data.TdpNotification;
import org.selnera.displaysimulator.data.DisplayController;
import org.selnera.displaysimulator.listeners.IClearNotificationsListener;
import org.selnera.displaysimulator.listeners.IDisplayControllerListener;
import org.selnera.displaysimulator.ui.models.NotificationModel;
import org.selnera.displaysimulator.ui.panels.NotificationPanel;
import org.selnera.enums.ETdpCommunicationError;
import org.selnera.enums.ETdpNotification;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class NotificationViewController.
 */
public class NotificationViewController implements ActionListener, IDisplayControllerListener, IClearNotificationsListener {

    /** The Constant LOG. */
    private static final Logger LOG = LoggerFactory.getLogger(NotificationViewController.class);

    /** The model. */
    private NotificationModel model;

    /** The panel. */
    private NotificationPanel panel;

    /** The controller. */
    private DisplayController controller;

    /** The display address. */
    private int displayAddress;

    /**
     * Instantiates a new notification view controller.
     *
     * @param panel the panel
     * @param model the model
     * @param controller the controller
     */
    public NotificationViewController(NotificationPanel panel, NotificationModel model, DisplayController controller) {
        this.model = model;
        this.panel = panel;
        this.controller = controller;
    }

    /**
     * Inits the model.
     *
     * @param notifications the notifications
     */
    private void initModel(List<TdpNotification> notifications) {
        // Replaces the model's list wholesale, with no merging into earlier entries.
        this.model.setNotifications(notifications);
    }

    /**
     * @see ActionListener
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Fired by the save button; a failing validate would leave both the model and the display
        // unchanged.
        LOG.debug("Save button pressed");
        if (!validate()) {
            return;
        }
        setNotifications();
    }

    /**
     * Validate.
     *
     * @return true, if notification are valid
     */
    private boolean validate() {
        // Always true, so every save goes through.
        return true;
    }

    /**
     * Sets the notifications.
     */
    private void setNotifications() {
        // A fresh list is built on each save. Unchecked boxes simply leave their notification out,
        // so saving with nothing checked sends an empty list.
        List<TdpNotification> notifications = new ArrayList<>();
        if (this.panel.getCommunicationErrorCheck().isSelected()) {
            // The communication error is the only entry that carries a value: the error type
            // chosen in the combo box.
            TdpCommunicationError communicationError = new TdpCommunicationError();
            // The cast expects the combo box to hold ETdpCommunicationError items; the selected
            // item becomes the error code.
            communicationError.setCommunicationError((ETdpCommunicationError) this.panel.getCommunicationErrorField()
                    .getSelectedItem());
            notifications.add(communicationError);
        }
        if (this.panel.getSoftwareFailureCheck().isSelected()) {
            // Entries follow the check box order here: if software failure and intrusion are
            // checked, the list is SOFTWARE_FAILURE, INTRUSION.
            notifications.add(new TdpNotification(ETdpNotification.SOFTWARE_FAILURE));
        }
        if (this.panel.getHardwareFailureCheck().isSelected()) {
            notifications.add(new TdpNotification(ETdpNotification.HARDWARE_FAILURE));
        }
        if (this.panel.getColdRestartCheck().isSelected()) {
            notifications.add(new TdpNotification(ETdpNotification.COLD_RESTART));
        }
        if (this.panel.getWarmRestartCheck().isSelected()) {
            notifications.add(new TdpNotification(ETdpNotification.WARM_RESTART));
        }
        if (this.panel.getCommunicationTimeoutCheck().isSelected()) {
            notifications.add(new TdpNotification(ETdpNotification.COMMUNICATION_TIMEOUT));
        }
        if (this.panel.getNonCriticalDisplayDefectCheck().isSelected()) {
            notifications.add(new TdpNotification(ETdpNotification.NON_CRITICAL_DISPLAY_DEFECT));
        }
        if (this.panel.getCriticalDisplayDefectCheck().isSelected()) {
            notifications.add(new TdpNotification(ETdpNotification.CRITICAL_DISPLAY_DEFECT));
        }
        if (this.panel.getIntrusionCheck().isSelected()) {
            notifications.add(new TdpNotification(ETdpNotification.INTRUSION));
        }
        if (this.panel.getExternalLightingDefectCheck().isSelected()) {
            notifications.add(new TdpNotification(ETdpNotification.EXTERNAL_LIGHTING_DEFECT));
        }
        if (this.panel.getHeatingDefectCheck().isSelected()) {
            notifications.add(new TdpNotification(ETdpNotification.HEATING_DEFECT));
        }
        if (this.panel.getCoolingDefectCheck().isSelected()) {
            notifications.add(new TdpNotification(ETdpNotification.COOLING_DEFECT));
        }
        if (this.panel.getTemperatureLowCheck().isSelected()) {
            notifications.add(new TdpNotification(ETdpNotification.TEMPERATURE_LOW));
        }
        if (this.panel.getTemperatureHighCheck().isSelected()) {
            notifications.add(new TdpNotification(ETdpNotification.TEMPERATURE_HIGH));
        }
        // Luminance sensor defect is the last entry when selected, so one save yields at most
        // fifteen notifications.
        if (this.panel.getLuminanceSensorDefectCheck().isSelected()) {
            notifications.add(new TdpNotification(ETdpNotification.LUMINANCE_SENSOR_DEFECT));
        }
        // The same list instance goes to the model and the display, so both hold one object.
        this.model.setNotifications(notifications);
        // Saves to the display at the stored address, which is 0 until displayChanged has run.
        this.controller.getDisplay(this.displayAddress).setNotifications(notifications);
    }

    /**
     * @see IDisplayControllerListener
     */
    @Override
    public final void displayChanged(int activeDisplay) {
        LOG.debug("Notifications are set");
        this.displayAddress = activeDisplay;
        // Wrapping in a new ArrayList gives the model a copy rather than the display's own list
        // instance.
        initModel(new ArrayList<TdpNotification>(this.controller.getDisplay(this.displayAddress).getNotifications()));
    }

    /**
     * @see IClearNotificationsListener
     */
    @Override
    public final void clear(int displayAddress) {
        // A clear for another display leaves the panel alone. Only the model is emptied; the
        // display's stored notifications are not touched here.
        if (displayAddress != this.displayAddress) {
            return;
        }
        this.model.setNotifications(new ArrayList<TdpNotification>());
    }
}

/*
 * Synchronises the status editor with the active display's status. displayChanged loads a new
 * TdpStatus built from the display's status into the StatusModel. itemStateChanged only enables or
 * disables input fields as their checkboxes change. actionPerformed runs validate and then
 * setStatus, which writes the panel values into the model's status and passes a new TdpStatus to
 * the display. As a properties listener, propertiesChanged keeps the external lighting intensity
 * set or null according to whether the display has external lighting, which setStatus relies on.
 */
package org.selnera.displaysimulator.ui.controllers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

import org.selnera.data.TdpDisplayProperties;
import org.selnera.data.TdpStatus;
import org.selnera.displaysimulator.data.DisplayController;
import org.selnera.displaysimulator.listeners.IDisplayControllerListener;
import org.selnera.displaysimulator.listeners.IPropertiesListener;
import org.selnera.displaysimulator.ui.models.StatusModel;
import org.selnera.displaysimulator.ui.panels.StatusPanel;
import org.selnera.enums.ETdpLightingState;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controller responsible for synchronizing the status panel with the data.
 */
public class StatusViewController implements ActionListener, ItemListener, IPropertiesListener, IDisplayControllerListener {

    private static final Logger LOG = LoggerFactory.getLogger(StatusViewController.class);

    private StatusModel model;
    private StatusPanel panel;
    private DisplayController controller;
    /**
     * Address used by setStatus and displayChanged; it stays 0 until displayChanged sets it.
     */
    private int displayAddress;

    /**
     * Constructor for view controller
     * @param panel the panel that displays the status
     * @param model the model containing the status
     * @param controller display controller
     */
    public StatusViewController(StatusPanel panel, StatusModel model, DisplayController controller) {
        this.model = model;
        this.panel = panel;
        this.controller = controller;
    }

    /**
     * Each time the save button is pressed, the input is validated and the status is
     * stored in the model and the active display.
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        LOG.debug("Status changed");
        // On failure validate has already shown a dialog for the first bad field, so the status
        // stays untouched.
        if (!validate()) {
            return;
        }
        setStatus();
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
        LOG.debug("Item changed");
        // Several checkboxes share this listener, so the source is compared by identity with each
        // panel checkbox to pick the fields to toggle.
        Object source = e.getSource();
        //We only need to enable an GUI element here, do not perform a model update
        if (source == panel.getLightSensorsCheck()) {
            JCheckBox checkBox = (JCheckBox) source;
            // Both measured light intensity fields follow the light sensors checkbox, matching the
            // two values setStatus reads when it is selected.
            if (checkBox.isSelected()) {
                panel.getMeasuredLightIntensity1Field().setEnabled(true);
                panel.getMeasuredLightIntensity2Field().setEnabled(true);
            } else {
                panel.getMeasuredLightIntensity1Field().setEnabled(false);
                panel.getMeasuredLightIntensity2Field().setEnabled(false);
            }
        }
        // Temperature, heating and cooling follow the same pattern: a field is enabled exactly
        // while its checkbox is selected, and setStatus reads it only under that condition.
        if (source == panel.getTemperatureCheck()) {
            JCheckBox checkBox = (JCheckBox) source;
            if (checkBox.isSelected()) {
                panel.getTemperatureField().setEnabled(true);
            } else {
                panel.getTemperatureField().setEnabled(false);
            }
        }
        if (source == panel.getHeatingCheck()) {
            JCheckBox checkBox = (JCheckBox) source;
            if (checkBox.isSelected()) {
                panel.getHeatingField().setEnabled(true);
            } else {
                panel.getHeatingField().setEnabled(false);
            }
        }
        if (source == panel.getCoolingCheck()) {
            JCheckBox checkBox = (JCheckBox) source;
            if (checkBox.isSelected()) {
                panel.getCoolingField().setEnabled(true);
            } else {
                panel.getCoolingField().setEnabled(false);
            }
        }
    }

    /**
     * There are some values that cannot be validated with the Formatted Text Field views, since
     * they refer to exceptions between different fields. They are settled here (and not somewhere else)
     * because GUI elements are used.
     *
     * @return true if there everything has been validated.
     * False, if there is still something invalid.
     */
    private boolean validate() {
        // Checks run in a fixed order and stop at the first failure, so each save attempt shows at
        // most one message; brightness is always checked.
        if (!panel.getBrightnessField().isValueValid()) {
            JOptionPane.showMessageDialog(panel.getRootPane(),
                "Brightness field is mandatory and should contain a valid between 0 and 100");
            return false;
        } else if (model.getStatus().getIntensityExternalLighting() != null
                && !panel.getIntensityExternalLightingField().isValueValid()) {
            JOptionPane.showMessageDialog(panel.getRootPane(),
                "Intensity external lighting field is mandatory and should contain a valid between 0 and 100");
            return false;
        } else if (!panel.getIntensityExternalLightingField().isValueValid()) {
            JOptionPane.showMessageDialog(panel.getRootPane(),
                "Intensity external lighting field is mandatory and should contain a valid between 0 and 100");
            return false;
        } else if (panel.getLightSensorsCheck().isSelected() && (!panel.getMeasuredLightIntensity1Field().isValueValid()
                || !panel.getMeasuredLightIntensity2Field().isValueValid())) {
            JOptionPane.showMessageDialog(panel.getRootPane(),
                "Measured light intensity fields are mandatory when light sensors are present"
                + " and should contain a valid between 0 and 100");
            return false;
        } else if (panel.getGpsPositionField().getText() == null) {
            JOptionPane.showMessageDialog(panel.getRootPane(),  "GPS position field is mandatory"
                + " and should contain a GPS position <longitude,latitude> in decimal values (e.g 5.659,51.473)");
            return false;
        } else if (panel.getTemperatureCheck().isSelected() && !panel.getTemperatureField().isValueValid()) {
            JOptionPane.showMessageDialog(panel.getRootPane(),
                "Temperature field is mandatory when temperature sensor is present and should contain a valid between 0 and 100");
            return false;
        } else if (panel.getHeatingCheck().isSelected() && panel.getHeatingField().getSelectedItem() == null) {
            JOptionPane.showMessageDialog(panel.getRootPane(), "Heating field is mandatory when heating is present");
            return false;
        } else if (panel.getCoolingCheck().isSelected() && panel.getCoolingField().getSelectedItem() == null) {
            JOptionPane.showMessageDialog(panel.getRootPane(), "Cooling field is mandatory when cooling is present");
            return false;
        }
        return true;
    }

    private void setStatus() {
        // The model's status object is modified in place and then passed back to setStatus so
        // listeners are notified.
        TdpStatus status = model.getStatus();
        status.setBrightnessInPercentage((int) panel.getBrightnessField().getValue());
        // If the field is disabled the stored intensity is kept, which is the 100 or null left by
        // propertiesChanged.
        if (panel.getIntensityExternalLightingField().isEnabled()) {
            status.setIntensityExternalLighting((int) panel.getIntensityExternalLightingField().getValue());
        }
        // With sensors selected the list holds exactly two readings, first field then second;
        // otherwise it is an empty list rather than null.
        if (panel.getLightSensorsCheck().isSelected()) {
            ArrayList<Integer> list = new ArrayList<Integer>();
            list.add((int) panel.getMeasuredLightIntensity1Field().getValue());
            list.add((int) panel.getMeasuredLightIntensity2Field().getValue());
            status.setMeasuredLightIntensity(list);
        } else {
            status.setMeasuredLightIntensity(new ArrayList<Integer>());
        }
        // Unchecked optional readings are stored as null; for example, unticking heating turns a
        // stored heating state into null on the next save.
        if (panel.getTemperatureCheck().isSelected()) {
            status.setTemperature((int) panel.getTemperatureField().getValue());
        } else {
            status.setTemperature(null);
        }
        if (panel.getHeatingCheck().isSelected()) {
            // The selected item is cast to ETdpLightingState and only its getValue result is
            // stored; validate has already rejected a null selection.
            ETdpLightingState state = (ETdpLightingState) panel.getHeatingField().getSelectedItem();
            status.setHeating(state.getValue());
        } else {
            status.setHeating(null);
        }
        if (panel.getCoolingCheck().isSelected()) {
            ETdpLightingState state = (ETdpLightingState) panel.getCoolingField().getSelectedItem();
            status.setCooling(state.getValue());
        } else {
            status.setCooling(null);
        }

        // The model is notified first, then the display receives a new TdpStatus built from the
        // edited one, separate from the object the model keeps.
        model.setStatus(status);
        controller.getDisplay(displayAddress).setStatus(new TdpStatus(status));
    }

    /**
     * Controller listens to changes in display properties. When there is a change, the intensity
     * lighting value will be either initialised or cleared.
     *
     * @param displayAddress address of the display whose properties changed
     * @param properties the changed display properties
     */
    @Override
    public final void propertiesChanged(int displayAddress, TdpDisplayProperties properties) {
        TdpStatus s = model.getStatus();
        LOG.debug("Status: display properties changed");
        // The displayAddress argument is not consulted; the change applies to the status currently
        // in the model. Example: properties gain external lighting while the intensity is null, so
        // it becomes 100 and listeners fire; if it already holds a value such as 40 it is kept and
        // nothing fires.
        if (properties.hasExternalLighting()) {
            if (s.getIntensityExternalLighting() == null) {
                s.setIntensityExternalLighting(100);
                model.setStatus(s);
            }
        } else {
            // Without external lighting the intensity is cleared to null, and the model fires only
            // if it had been set.
            if (s.getIntensityExternalLighting() != null) {
                s.setIntensityExternalLighting(null);
                model.setStatus(s);
            }
        }
    }

    @Override
    public final void displayChanged(int activeDisplay) {
        displayAddress = activeDisplay;
        // A new TdpStatus built from the display's status goes into the model, so panel edits
        // reach the display only when setStatus runs.
        model.setStatus(new TdpStatus(controller.getDisplay(displayAddress).getStatus()));
    }
}

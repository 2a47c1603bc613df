/*
 * A Swing panel that shows which notifications a display currently reports, with one checkbox per
 * notification kind and a combo box for the communication error code. The constructor builds every
 * control through initUI, so the getters and addListener are usable as soon as the panel exists.
 * When the panel is registered as an INotificationListener, notificationsChanged mirrors a
 * notification list onto the checkboxes. Edits the user makes stay in the widgets until Apply is
 * pressed. The action listeners added through addListener then read the live controls back through
 * the getters.
 */
package org.selnera.displaysimulator.ui.panels;

import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

import org.selnera.data.TdpCommunicationError;
import org.selnera.data.TdpNotification;
import org.selnera.displaysimulator.listeners.INotificationListener;
import org.selnera.enums.ETdpCommunicationError;
import org.selnera.enums.ETdpNotification;

/**
 * The panel keeps no notification objects of its own; its whole state is the selection state of
 * the widgets below.
 */
public class NotificationPanel extends JPanel implements INotificationListener {

    /**
     * The checkbox marks whether a communication error is present, and the combo box holds which
     * error it is. notificationsChanged never resets the combo box, so after the error clears it
     * still shows the last code received.
     */
    private JCheckBox communicationErrorCheck;
    private JComboBox<ETdpCommunicationError> communicationErrorField;

    private JCheckBox softwareFailureCheck;
    private JCheckBox hardwareFailureCheck;

    private JCheckBox coldRestartCheck;
    private JCheckBox warmRestartCheck;

    private JCheckBox communicationTimeoutCheck;
    private JCheckBox nonCriticalDisplayDefectCheck;
    private JCheckBox criticalDisplayDefectCheck;

    private JCheckBox intrusionCheck;
    private JCheckBox externalLightingDefectCheck;

    private JCheckBox heatingDefectCheck;
    private JCheckBox coolingDefectCheck;
    private JCheckBox temperatureLowCheck;
    private JCheckBox temperatureHighCheck;

    private JCheckBox luminanceSensorDefectCheck;

    private JButton saveButton;


    public NotificationPanel() {
        initUI();
    }


    /**
     * Only the Apply button receives the listener; ticking or unticking a checkbox fires nothing
     * through it.
     */
    public final void addListener(ActionListener listener) {
        saveButton.addActionListener(listener);
    }


    private void initUI() {
        // Each row is a label cell followed by its control, and the "wrap" constraint ends the
        // row. The communication error row is the only one with a third cell, holding the combo
        // box.
        setLayout(new MigLayout());
        setBorder(BorderFactory.createTitledBorder("Notifications"));

        communicationErrorCheck = new JCheckBox();
        // The combo box lists every constant in declaration order, and a non-empty JComboBox built
        // from an array starts with the first constant selected.
        communicationErrorField = new JComboBox<>(ETdpCommunicationError.values());

        softwareFailureCheck = new JCheckBox();
        hardwareFailureCheck = new JCheckBox();

        coldRestartCheck = new JCheckBox();
        warmRestartCheck = new JCheckBox();

        communicationTimeoutCheck = new JCheckBox();
        nonCriticalDisplayDefectCheck = new JCheckBox();
        criticalDisplayDefectCheck = new JCheckBox();

        intrusionCheck = new JCheckBox();
        externalLightingDefectCheck = new JCheckBox();

        heatingDefectCheck = new JCheckBox();
        coolingDefectCheck = new JCheckBox();
        temperatureLowCheck = new JCheckBox();
        temperatureHighCheck = new JCheckBox();

        luminanceSensorDefectCheck = new JCheckBox();


        add(new JLabel("Communication error:"));
        // An empty constraint string does not wrap, so the combo box lands in the same row, to the
        // right of this checkbox.
        add(communicationErrorCheck, "");
        add(communicationErrorField, "wrap");

        add(new JLabel("Software Failure:"));
        add(softwareFailureCheck, "wrap");

        add(new JLabel("Hardware Failure:"));
        add(hardwareFailureCheck, "wrap");

        add(new JLabel("Cold restart:"));
        add(coldRestartCheck, "wrap");

        add(new JLabel("Warm restart:"));
        add(warmRestartCheck, "wrap");

        add(new JLabel("Communication timeout:"));
        add(communicationTimeoutCheck, "wrap");

        add(new JLabel("Non critical display defect:"));
        add(nonCriticalDisplayDefectCheck, "wrap");

        add(new JLabel("Critical display defect:"));
        add(criticalDisplayDefectCheck, "wrap");

        add(new JLabel("Intrusion:"));
        add(intrusionCheck, "wrap");

        add(new JLabel("External lighting defect:"));
        add(externalLightingDefectCheck, "wrap");

        add(new JLabel("Heating defect:"));
        add(heatingDefectCheck, "wrap");

        add(new JLabel("Cooling defect:"));
        add(coolingDefectCheck, "wrap");

        add(new JLabel("Temperature low:"));
        add(temperatureLowCheck, "wrap");

        add(new JLabel("Temperature high:"));
        add(temperatureHighCheck, "wrap");

        add(new JLabel("Luminance sensor defect:"));
        add(luminanceSensorDefectCheck, "wrap");
        
        saveButton = new JButton("Apply");
        // An empty label fills the label column so that the Apply button lines up under the other
        // controls.
        add(new JLabel());
        add(saveButton, "wrap");
    }


    @Override
    public final void notificationsChanged(int displayAddress, List<TdpNotification> notifications) {
        // All boxes are cleared first so that the list alone decides the result: a kind missing
        // from the list ends up unticked. For example, if heating defect was ticked and the new
        // list holds only an INTRUSION entry, heating defect is cleared and only intrusion is
        // ticked.
        communicationErrorCheck.setSelected(false);
        softwareFailureCheck.setSelected(false);
        hardwareFailureCheck.setSelected(false);
        coldRestartCheck.setSelected(false);
        warmRestartCheck.setSelected(false);
        communicationTimeoutCheck.setSelected(false);
        nonCriticalDisplayDefectCheck.setSelected(false);
        criticalDisplayDefectCheck.setSelected(false);
        intrusionCheck.setSelected(false);
        externalLightingDefectCheck.setSelected(false);
        heatingDefectCheck.setSelected(false);
        coolingDefectCheck.setSelected(false);
        temperatureLowCheck.setSelected(false);
        temperatureHighCheck.setSelected(false);
        luminanceSensorDefectCheck.setSelected(false);

        // An empty list leaves every box unticked, and a repeated tag just ticks the same box
        // again. The list must not be null, since the for-each loop would throw a
        // NullPointerException. displayAddress is not used here.
        for (TdpNotification notification : notifications) {
            if (notification.getTag() == ETdpNotification.COMMUNICATION_ERROR) {
                // The cast assumes that every notification tagged COMMUNICATION_ERROR is a
                // TdpCommunicationError, or a ClassCastException is thrown. If the list holds
                // several such entries, the code of the last one stays selected.
                TdpCommunicationError communicationError = (TdpCommunicationError)notification;
                communicationErrorCheck.setSelected(true);
                communicationErrorField.setSelectedItem(communicationError.getCommunicationError());
            }
            // Separate if statements rather than else-if are harmless, because a notification
            // carries one tag and so at most one branch matches it. A tag with no branch is
            // skipped.
            if (notification.getTag() == ETdpNotification.SOFTWARE_FAILURE) {
                softwareFailureCheck.setSelected(true);
            }
            if (notification.getTag() == ETdpNotification.HARDWARE_FAILURE) {
                hardwareFailureCheck.setSelected(true);
            }
            if (notification.getTag() == ETdpNotification.COLD_RESTART) {
                coldRestartCheck.setSelected(true);
            }
            if (notification.getTag() == ETdpNotification.WARM_RESTART) {
                warmRestartCheck.setSelected(true);
            }
            if (notification.getTag() == ETdpNotification.COMMUNICATION_TIMEOUT) {
                communicationTimeoutCheck.setSelected(true);
            }
            if (notification.getTag() == ETdpNotification.NON_CRITICAL_DISPLAY_DEFECT) {
                nonCriticalDisplayDefectCheck.setSelected(true);
            }
            if (notification.getTag() == ETdpNotification.CRITICAL_DISPLAY_DEFECT) {
                criticalDisplayDefectCheck.setSelected(true);
            }
            if (notification.getTag() == ETdpNotification.INTRUSION) {
                intrusionCheck.setSelected(true);
            }
            if (notification.getTag() == ETdpNotification.EXTERNAL_LIGHTING_DEFECT) {
                externalLightingDefectCheck.setSelected(true);
            }
            if (notification.getTag() == ETdpNotification.HEATING_DEFECT) {
                heatingDefectCheck.setSelected(true);
            }
            if (notification.getTag() == ETdpNotification.COOLING_DEFECT) {
                coolingDefectCheck.setSelected(true);
            }
            if (notification.getTag() == ETdpNotification.TEMPERATURE_LOW) {
                temperatureLowCheck.setSelected(true);
            }
            if (notification.getTag() == ETdpNotification.TEMPERATURE_HIGH) {
                temperatureHighCheck.setSelected(true);
            }
            if (notification.getTag() == ETdpNotification.LUMINANCE_SENSOR_DEFECT) {
                luminanceSensorDefectCheck.setSelected(true);
            }
        }
        
    }


    /**
     * The getters hand out the live widgets rather than copies of their values, so the Apply
     * listener reads what the user currently sees, and any change made through them shows on
     * screen at once.
     */
    public final JCheckBox getCommunicationErrorCheck() {
        return communicationErrorCheck;
    }


    public final JComboBox<ETdpCommunicationError> getCommunicationErrorField() {
        return communicationErrorField;
    }


    public final JCheckBox getSoftwareFailureCheck() {
        return softwareFailureCheck;
    }


    public final JCheckBox getHardwareFailureCheck() {
        return hardwareFailureCheck;
    }


    public final JCheckBox getColdRestartCheck() {
        return coldRestartCheck;
    }


    public final JCheckBox getWarmRestartCheck() {
        return warmRestartCheck;
    }


    public final JCheckBox getCommunicationTimeoutCheck() {
        return communicationTimeoutCheck;
    }


    public final JCheckBox getNonCriticalDisplayDefectCheck() {
        return nonCriticalDisplayDefectCheck;
    }


    public final JCheckBox getCriticalDisplayDefectCheck() {
        return criticalDisplayDefectCheck;
    }


    public final JCheckBox getIntrusionCheck() {
        return intrusionCheck;
    }


    public final JCheckBox getExternalLightingDefectCheck() {
        return externalLightingDefectCheck;
    }


    public final JCheckBox getHeatingDefectCheck() {
        return heatingDefectCheck;
    }


    public final JCheckBox getCoolingDefectCheck() {
        return coolingDefectCheck;
    }


    public final JCheckBox getTemperatureLowCheck() {
        return temperatureLowCheck;
    }


    public final JCheckBox getTemperatureHighCheck() {
        return temperatureHighCheck;
    }


    public final JCheckBox getLuminanceSensorDefectCheck() {
        return luminanceSensorDefectCheck;
    }

}

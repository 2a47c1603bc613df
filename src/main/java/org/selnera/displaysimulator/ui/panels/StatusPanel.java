/*
 * A Swing panel that shows one display's runtime status: the shown images, brightness, external
 * lighting, light sensor readings, GPS position, and the temperature, heating and cooling states.
 * statusChanged copies a TdpStatus into the controls. Action listeners run only when Apply is
 * pressed, and one item listener is shared by the four checkboxes. Because statusChanged calls
 * setSelected on those checkboxes, an update can trigger that item listener as well as a user
 * click can. Fixed capability flags are exposed through the isHas getters.
 */
package org.selnera.displaysimulator.ui.panels;

import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

import org.selnera.data.TdpStatus;
import org.selnera.displaysimulator.listeners.IStatusListener;
import org.selnera.displaysimulator.ui.components.NumericTextField;
import org.selnera.enums.ETdpLightingState;

public class StatusPanel extends JPanel implements IStatusListener {

    /**
     * These flags are compile-time constants that only their getters return; nothing in this panel
     * hides or disables controls based on them.
     */
    private static final boolean HAS_LIGHT_SENSORS = false;
    private static final boolean HAS_TEMPERATURE_SENSOR = true;
    private static final boolean HAS_HEATING_SENSOR = true;
    private static final boolean HAS_COOLING_SENSOR = true;

    private JLabel shownImagesField;
    private NumericTextField brightnessField;
    private NumericTextField intensityExternalLightingField;
    private JCheckBox lightSensorsCheck;
    private NumericTextField measuredLightIntensity1Field;
    private NumericTextField measuredLightIntensity2Field;
    private JTextField gpsPositionField;
    private JCheckBox temperatureCheck;
    private NumericTextField temperatureField;
    private JCheckBox heatingCheck;
    private JComboBox<ETdpLightingState> heatingField;
    private JCheckBox coolingCheck;
    private JComboBox<ETdpLightingState> coolingField;

    private JButton saveButton;


    public StatusPanel() {
        initUI();
    }


    public final void addActionListener(ActionListener listener) {
        saveButton.addActionListener(listener);
    }


    /**
     * A single listener is attached to all four checkboxes, so it has to check the event source to
     * tell them apart. Swing fires the item event only when the selection actually changes.
     */
    public final void addItemListener(ItemListener listener) {
        lightSensorsCheck.addItemListener(listener);
        temperatureCheck.addItemListener(listener);
        heatingCheck.addItemListener(listener);
        coolingCheck.addItemListener(listener);
    }


    private void initUI() {
        setLayout(new MigLayout());
        setBorder(BorderFactory.createTitledBorder("Status"));

        shownImagesField = new JLabel();
        // Brightness and external lighting start at 1, while the measured light intensities and
        // the temperature start at 0.
        brightnessField = new NumericTextField(1, 100);
        intensityExternalLightingField = new NumericTextField(1, 100);
        lightSensorsCheck = new JCheckBox();
        measuredLightIntensity1Field = new NumericTextField(0, 100);
        measuredLightIntensity2Field = new NumericTextField(0, 100);
        gpsPositionField = new JTextField(10);
        temperatureCheck = new JCheckBox();
        temperatureField = new NumericTextField(0, 100);
        heatingCheck = new JCheckBox();
        heatingField = new JComboBox<>(ETdpLightingState.values());
        // AUTOMATIC is removed from both combo boxes, so the user cannot choose it. If a status
        // still maps to AUTOMATIC, the non-editable combo box ignores that item and keeps its
        // previous selection, while a null item clears the selection.
        heatingField.removeItem(ETdpLightingState.AUTOMATIC);
        coolingCheck = new JCheckBox();
        coolingField = new JComboBox<>(ETdpLightingState.values());
        coolingField.removeItem(ETdpLightingState.AUTOMATIC);
        saveButton = new JButton("Apply");

        add(new JLabel("Shown image(s):"));
        add(shownImagesField, "wrap");

        add(new JLabel("Brightness (%):"));
        add(brightnessField, "wrap, grow");

        add(new JLabel("Intensity external lighting (%):"));
        add(intensityExternalLightingField, "wrap, grow");

        add(new JLabel("Light sensors:"));
        // This checkbox takes "grow" as well, unlike the plain checkboxes elsewhere; its only
        // effect is on the width of its cell.
        add(lightSensorsCheck, "wrap, grow");

        add(new JLabel("Measured light intensity 1 (%):"));
        add(measuredLightIntensity1Field, "wrap, grow");
        
        add(new JLabel("Measured light intensity 2 (%):"));
        add(measuredLightIntensity2Field, "wrap, grow");

        add(new JLabel("GPS position:"));
        add(gpsPositionField, "wrap, grow");

        add(new JLabel("Temperature:"));
        add(temperatureCheck, "split 2");
        add(temperatureField, "wrap, grow");

        add(new JLabel("Heating:"));
        add(heatingCheck, "split 2");
        add(heatingField, "wrap, grow");

        add(new JLabel("Cooling:"));
        add(coolingCheck, "split 2");
        add(coolingField, "wrap, grow");
        // The empty label takes the label column, so Apply sits under the controls.
        add(new JLabel(""));

        add(saveButton, "wrap");
    }


    @Override
    public final void statusChanged(int displayAddress, TdpStatus status) {
        // getShownImages must not be null. A non-empty list is shown in its toString form, so
        // images 1 and 3 appear as "[1, 3]".
        if (status.getShownImages().size() > 0) {
            shownImagesField.setText(status.getShownImages().toString());
        } else {
            shownImagesField.setText("No image shown");
        }
        // The brightness value must not be null, because intValue() is called on it directly.
        brightnessField.setValue(status.getBrightnessInPercentage().intValue());
        if (status.getIntensityExternalLighting() == null) {
            // When the intensity is missing, the field is parked at 1, the lowest value it takes,
            // and then disabled. A later status that carries a value enables it again.
            intensityExternalLightingField.setValue(1L);
            intensityExternalLightingField.setEnabled(false);
        } else {
            intensityExternalLightingField.setValue(status.getIntensityExternalLighting().intValue());
            intensityExternalLightingField.setEnabled(true);
        }
        // The light sensors box is ticked only when at least one measured intensity is present, and
        // the two intensity fields show the readings there are.
        if (status.getMeasuredLightIntensity().size() > 0) {
            lightSensorsCheck.setSelected(true);
            // When only one reading arrives, the second field keeps whatever it showed before.
            // With no readings, both fields keep their old values, and neither field is disabled.
            measuredLightIntensity1Field.setValue(status.getMeasuredLightIntensity().get(0));
            if (status.getMeasuredLightIntensity().size() > 1) {
                measuredLightIntensity2Field.setValue(status.getMeasuredLightIntensity().get(1));
            }
        } else {
            lightSensorsCheck.setSelected(false);
        }
        gpsPositionField.setText(status.getGpsPosition());

        // The temperature, heating and cooling checkboxes are ticked exactly when the status holds
        // a value. Each setSelected can fire the item listeners.
        temperatureCheck.setSelected(status.getTemperature() != null);
        if (status.getTemperature() != null) {
            // When the temperature is null, the box is unticked but the field keeps its previous
            // number.
            temperatureField.setValue(status.getTemperature().intValue());
        }
        heatingCheck.setSelected(status.getHeating() != null);
        heatingField.setSelectedItem(lightingState(status.getHeating()));
        coolingCheck.setSelected(status.getCooling() != null);
        coolingField.setSelectedItem(lightingState(status.getCooling()));
    }

    /** The state whose value is given, or null for none. */
    private static ETdpLightingState lightingState(Integer value) {
        // A null value matches no state and gives null, which clears the combo box's selection. A
        // value that matches no constant also gives null.
        for (ETdpLightingState state : ETdpLightingState.values()) {
            if (value != null && state.getValue() == value) {
                return state;
            }
        }
        return null;
    }


    /**
     * These return the fixed constants, so with the values above the panel reports no light
     * sensors but does report temperature, heating and cooling sensors.
     */
    public final boolean isHasLightSensors() {
        return HAS_LIGHT_SENSORS;
    }


    public final boolean isHasTemperatureSensor() {
        return HAS_TEMPERATURE_SENSOR;
    }


    public final boolean isHasHeatingSensor() {
        return HAS_HEATING_SENSOR;
    }


    public final boolean isHasCoolingSensor() {
        return HAS_COOLING_SENSOR;
    }


    /**
     * The getters return the live controls, which the Apply listener reads back.
     */
    public final JLabel getShownImagesField() {
        return shownImagesField;
    }


    public final NumericTextField getBrightnessField() {
        return brightnessField;
    }


    public final NumericTextField getIntensityExternalLightingField() {
        return intensityExternalLightingField;
    }


    public final JCheckBox getLightSensorsCheck() {
        return lightSensorsCheck;
    }


    public final NumericTextField getMeasuredLightIntensity1Field() {
        return measuredLightIntensity1Field;
    }


    public final NumericTextField getMeasuredLightIntensity2Field() {
        return measuredLightIntensity2Field;
    }


    public final JTextField getGpsPositionField() {
        return gpsPositionField;
    }


    public final JCheckBox getTemperatureCheck() {
        return temperatureCheck;
    }


    public final NumericTextField getTemperatureField() {
        return temperatureField;
    }


    public final JCheckBox getHeatingCheck() {
        return heatingCheck;
    }


    public final JComboBox<ETdpLightingState> getHeatingField() {
        return heatingField;
    }


    public final JCheckBox getCoolingCheck() {
        return coolingCheck;
    }


    public final JComboBox<ETdpLightingState> getCoolingField() {
        return coolingField;
    }

}

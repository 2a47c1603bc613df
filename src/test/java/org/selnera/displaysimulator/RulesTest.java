/*
 * Checks what NumericTextField accepts and how it judges its range, and that each StatusPanel
 * check box enables its fields in a live Simulator. The field tests insert straight into the
 * field's document rather than typing keys.
 */
package org.selnera.displaysimulator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.selnera.displaysimulator.Simulator.find;
import static org.selnera.displaysimulator.Simulator.onEdt;

import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.text.Document;

import org.junit.jupiter.api.Test;
import org.selnera.displaysimulator.ui.components.NumericTextField;
import org.selnera.displaysimulator.ui.panels.StatusPanel;

/** The rules the jobs rest on: what numeric fields take, and the status boxes. */
class RulesTest {

    @Test
    void numericFieldStartsAtItsMinimumAndTakesDigitsAndAMinusOnlyWhereTheMinimumIsBelowZero() throws Exception {
        // With minimum 0 the field starts as "0". The test expects it to refuse the letter, minus,
        // plus and "1.5" inserted around "12", leaving "12".
        NumericTextField positive = new NumericTextField(0, 100);
        assertEquals("0", positive.getText());
        assertEquals("-10", new NumericTextField(-10, 10).getText());
        positive.setText("");
        Document document = positive.getDocument();
        document.insertString(0, "12", null);
        document.insertString(2, "a", null);
        document.insertString(0, "-", null);
        document.insertString(2, "+", null);
        document.insertString(2, "1.5", null);
        assertEquals("12", positive.getText());

        // With a negative minimum the test expects a minus inserted after the digit to end up in
        // front, giving "-5". A digit inserted before the minus is expected to be refused. A plus
        // is expected to drop the minus, giving "5".
        NumericTextField signed = new NumericTextField(-10, 10);
        signed.setText("5");
        signed.getDocument().insertString(1, "-", null);
        assertEquals("-5", signed.getText());
        signed.getDocument().insertString(0, "3", null);
        assertEquals("-5", signed.getText());
        signed.getDocument().insertString(2, "+", null);
        assertEquals("5", signed.getText());
    }

    @Test
    void rangeCheckIncludesBothBoundsAndRefusesText() {
        // Both bounds count as valid: 1 and 100 pass, while 0, 101 and empty text fail. With the
        // field left empty, getValue is expected to give the minimum, 1.
        NumericTextField field = new NumericTextField(1, 100);
        for (String valid : List.of("1", "100")) {
            field.setText(valid);
            assertTrue(field.isValueValid(), valid);
        }
        for (String invalid : List.of("0", "101", "")) {
            field.setText(invalid);
            assertFalse(field.isValueValid(), invalid);
        }
        assertEquals(1, field.getValue());
    }

    @Test
    void statusBoxesEnableAndDisableTheirFields() throws Exception {
        try (Simulator sim = new Simulator()) {
            StatusPanel panel = find(sim.dialog, StatusPanel.class);
            // Each group is a check box followed by the fields it controls.
            List<List<JComponent>> boxAndFields = List.of(
                    List.of(panel.getLightSensorsCheck(), panel.getMeasuredLightIntensity1Field(),
                            panel.getMeasuredLightIntensity2Field()),
                    List.of(panel.getTemperatureCheck(), panel.getTemperatureField()),
                    List.of(panel.getHeatingCheck(), panel.getHeatingField()),
                    List.of(panel.getCoolingCheck(), panel.getCoolingField()));
            for (List<JComponent> group : boxAndFields) {
                // Ticking, unticking and ticking again shows that the switch works in both
                // directions, not only from the start state.
                for (boolean ticked : new boolean[] {true, false, true}) {
                    // The box is changed on the EDT. Its fields are read only after onEdt has
                    // waited for that change to run.
                    onEdt(() -> {
                        ((JCheckBox) group.get(0)).setSelected(ticked);
                        return null;
                    });
                    for (JComponent field : group.subList(1, group.size())) {
                        assertEquals(ticked, field.isEnabled());
                    }
                }
            }
        }
    }
}

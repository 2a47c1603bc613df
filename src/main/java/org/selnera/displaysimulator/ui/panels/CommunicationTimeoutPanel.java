/*
 * Shows a titled, read-only block of three label/value rows for mode, timeout in seconds and
 * imageslot, laid out with MigLayout. The value labels start empty. Other code fills them through
 * the getters, which return the instances created once in initUI.
 */
package org.selnera.displaysimulator.ui.panels;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class CommunicationTimeoutPanel extends JPanel {
    private JLabel modeLabel;
    private JLabel timeoutLabel;
    private JLabel imageSlotLabel;
    private JLabel modeField;
    private JLabel timeoutField;
    private JLabel imageSlotField;

    public CommunicationTimeoutPanel() {
        initUI();
    }

    private void initUI() {
        setLayout(new MigLayout());
        setBorder(BorderFactory.createTitledBorder("Communication timeout settings"));
        modeLabel = new JLabel();
        modeField = new JLabel();
        timeoutLabel = new JLabel();
        timeoutField = new JLabel();
        imageSlotLabel = new JLabel();
        imageSlotField = new JLabel();
        modeLabel.setText("Mode:");
        add(modeLabel);
        // The "wrap" constraint ends the row, so each caption/value pair sits on its own line.
        add(modeField, "wrap");
        timeoutLabel.setText("Timeout (in s):");
        add(timeoutLabel);
        // "grow" lets the timeout and imageslot values widen with their cell; the mode value does
        // not get this constraint.
        add(timeoutField, "wrap, grow");
        imageSlotLabel.setText("Imageslot:");
        add(imageSlotLabel);
        add(imageSlotField, "wrap, grow");
    }


    public final JLabel getModeLabel() {
        return modeLabel;
    }


    public final JLabel getTimeoutLabel() {
        return timeoutLabel;
    }


    public final JLabel getImageSlotLabel() {
        return imageSlotLabel;
    }


    /**
     * The value labels are blank until a caller sets their text through this or the sibling
     * getters.
     */
    public final JLabel getModeField() {
        return modeField;
    }


    public final JLabel getTimeoutField() {
        return timeoutField;
    }


    public final JLabel getImageSlotField() {
        return imageSlotField;
    }

}

/*
 * Shows read-only text in a scrollable area, with a label under it for the DRIP power state; each
 * textChanged call replaces the whole text and the state label.
 */
package org.selnera.displaysimulator.ui.panels;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import net.miginfocom.swing.MigLayout;

import org.selnera.displaysimulator.listeners.ITextListener;

public final class TextPanel extends JPanel implements ITextListener {

    private JTextArea textLines;
    private JLabel displayEnabledLabel;

    public TextPanel() {
        initUI();
    }

    private void initUI() {
        // The third column grows and the first row fills, so the text area takes the spare space.
        setLayout(new MigLayout("", "[][][grow]", "[fill][]"));

        textLines = new JTextArea();
        textLines.setEditable(false);
        textLines.setLineWrap(false);

        // Spanning and wrapping gives the scroll pane the whole first row and moves the label pair
        // to the second row.
        add(new JScrollPane(textLines), "grow, push, wrap, span");

        displayEnabledLabel = new JLabel();

        add(new JLabel("DRIP power state:"), "");
        add(displayEnabledLabel, "wrap");
    }

    public final JTextArea getTextLines() {
        return textLines;
    }

    @Override
    public void textChanged(String text, boolean isDisplayEnabled) {
        textLines.setText(text);
        // The boolean becomes the word "enabled" or "disabled".
        displayEnabledLabel.setText(isDisplayEnabled ? "enabled" : "disabled");
    }
}

package org.selnera.displaysimulator.ui.panels;

import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeListener;

import net.miginfocom.swing.MigLayout;

/**
 * Panel consisting of:
 * <ul>
 * <li>A {@link FontPreviewPanel} at the top</li>
 * <li>Radio buttons and a spinner with regards to the imageslot to show.</li> 
 * </ul>
 */
public class ImagePanel extends JPanel {

    /** Panel at the top */
    private FontPreviewPanel fontPreviewPanel;

    /** Show currently displayed image */
    private JRadioButton currentlyShownRadio;

    /** Show image from a specific imageslot */
    private JRadioButton imageSlotRadio;

    /** Spinner with image slot number */
    private JSpinner imageSlot;

    /** Constructor */
    public ImagePanel() {
        // Created before initUI, because initUI adds it to the layout.
        fontPreviewPanel = new FontPreviewPanel();
        initUI();
    }

    /** Initialize UI components */
    private void initUI() {
        this.setLayout(new MigLayout());
        currentlyShownRadio = new JRadioButton("Currently shown image");

        imageSlotRadio = new JRadioButton("Select imageslot to show: ");

        currentlyShownRadio.setSelected(true);

        ButtonGroup radioGroup = new ButtonGroup();
        // The group makes the two radio buttons mutually exclusive; the current-image option
        // starts selected.
        radioGroup.add(currentlyShownRadio);
        radioGroup.add(imageSlotRadio);

        // Slots range from 0 to 999999 in steps of 1, starting at 0.
        imageSlot = new JSpinner(new SpinnerNumberModel(0, 0, 999999, 1));

        // "span 2" lets the preview cover both columns above the radio button and spinner row.
        this.add(fontPreviewPanel, "span 2, wrap");
        this.add(currentlyShownRadio, "wrap");
        this.add(imageSlotRadio);
        this.add(imageSlot, "width 50, wrap");
    }
    
    /**
     * Add an {@link ActionListener} to the {@link #currentlyShownRadio} and the {@link #imageSlotRadio}.
     * 
     * @param listener the ActionListener to add
     */
    public final void addActionListener(final ActionListener listener) {
        // One listener is shared by both radios, so it must read the selection state itself to
        // tell them apart.
        this.currentlyShownRadio.addActionListener(listener);
        this.imageSlotRadio.addActionListener(listener);
    }

    /**
     * Add a {@link ChangeListener} to the {@link #imageSlot}.
     * 
     * @param listener the listener to add
     */
    public final void addChangeListener(final ChangeListener listener) {
        // Fires on every spinner value change, even while the current-image radio is selected.
        this.imageSlot.addChangeListener(listener);
    }

    /**
     * Get the {@link #fontPreviewPanel} field.
     * 
     * @return {@link #fontPreviewPanel}
     */
    public final FontPreviewPanel getFontPreviewPanel() {
        return fontPreviewPanel;
    }

    /**
     * Get the {@link #imageSlot} field.
     * 
     * @return {@link #imageSlot}
     */
    public final JSpinner getImageSlot() {
        return imageSlot;
    }

    /**
     * Get the currently shown image field.
     * 
     * @return {@link #currentlyShownRadio}
     */
    public final JRadioButton getCurrentlyShownRadio() {
        return currentlyShownRadio;
    }

    /**
     * Get the radio button which selects showing a specific imageslot.
     * 
     * @return {@link #imageSlotRadio}
     */
    public final JRadioButton getImageSlotRadio() {
        return imageSlotRadio;
    }
}

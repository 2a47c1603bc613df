/*
 * Drives the image panel from display state. It tracks the selected display address and copies the
 * active image slot, enabled flag, image and text into the DisplayModel. It re-renders when the
 * display, its properties, a slide or the user's slot choice changes. Every image update goes
 * through setImage, which chooses between the slot currently shown and the slot picked in the
 * spinner, and draws a placeholder for fixed image slots.
 */
package org.selnera.displaysimulator.ui.controllers;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.selnera.data.TdpDisplayProperties;
import org.selnera.data.TdpSetText;
import org.selnera.displaysimulator.data.Display;
import org.selnera.displaysimulator.data.DisplayController;
import org.selnera.displaysimulator.data.ShowInfo;
import org.selnera.displaysimulator.listeners.IDisplayControllerListener;
import org.selnera.displaysimulator.listeners.IDisplayListener;
import org.selnera.displaysimulator.listeners.IPropertiesListener;
import org.selnera.displaysimulator.ui.models.DisplayModel;
import org.selnera.displaysimulator.ui.panels.ImagePanel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class ImageViewController.
 */
public class ImageViewController implements ActionListener, ChangeListener, IDisplayControllerListener, IDisplayListener, IPropertiesListener {

    /** The Constant LOG. */
    private static final Logger LOG = LoggerFactory.getLogger(ImageViewController.class);

    /** The model. */
    private final DisplayModel model;

    /** The panel. */
    private final ImagePanel panel;

    /** The controller. */
    private final DisplayController controller;

    /** The display address, -1 until a display is selected. */
    private int displayAddress = -1;

    /**
     * Instantiates a new image view controller.
     *
     * @param panel the panel
     * @param model the model
     * @param controller the controller
     */
    public ImageViewController(ImagePanel panel, DisplayModel model, DisplayController controller) {
        this.model = model;
        this.panel = panel;
        this.controller = controller;
    }

    private void initDisplay(int imageSlot, boolean isDisplayEnabled) {
        // Selecting the currently-shown radio makes later setImage calls follow the active slot
        // rather than the spinner.
        this.panel.getCurrentlyShownRadio().setSelected(true);
        this.model.setActiveImageSlot(imageSlot);
        this.model.setDisplayEnabled(isDisplayEnabled);
        setImage();
        this.model.setShownText(this.controller.getDisplay(this.displayAddress).getTextLines());
    }

    /**
     * @see ActionListener
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        LOG.debug("Image bank changed");
        setImage();
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
        LOG.debug("Spinner changed");
        setImage();
    }

    /**
     * Sets the image of the active or the selected image slot.
     */
    private void setImage() {
        // For example, with active slot 3 and the spinner on 7, slot 7 is shown when the slot
        // radio is selected and slot 3 otherwise.
        int imageSlot = this.model.getActiveImageSlot();
        if (this.panel.getImageSlotRadio().isSelected()) {
            imageSlot = (Integer) this.panel.getImageSlot().getValue();
        }
        Display display = this.controller.getDisplay(this.displayAddress);
        // With no display at the address, the image is cleared rather than left over from the
        // previous display.
        if (display == null) {
            this.model.setShownImage(null);
            return;
        }
        TdpDisplayProperties props = display.getDisplayProperties();
        if (props.isFixedImage(imageSlot)) {
            this.model.setShownImage(createFixedImage(props, imageSlot));
        } else {
            this.model.setShownImage(display.getBanks().getImage(imageSlot));
        }
    }

    /**
     * @see IDisplayControllerListener
     */
    @Override
    public final void displayChanged(int activeDisplay) {
        // Repeating the same address does nothing. The field starts at -1, which no display has,
        // so the first switch always loads the display.
        if (activeDisplay != this.displayAddress) {
            this.displayAddress = activeDisplay;
            ShowInfo info = this.controller.getDisplay(this.displayAddress).getShowInfo();
            initDisplay(info.getActiveImageSlot(), info.isDisplayEnabled());
        }
    }

    /**
     * @see IDisplayListener
     */
    @Override
    public final void imageChanged(int imageSlot, boolean isDisplayEnabled) {
        // The slot is applied without checking which display sent it.
        this.model.setActiveImageSlot(imageSlot);
        this.model.setDisplayEnabled(isDisplayEnabled);
        setImage();
    }

    private void setText(TdpSetText textLines) {

        Display display = this.controller.getDisplay(this.displayAddress);
        // The text is stored only while a display exists at the selected address; otherwise it is
        // cleared.
        if (display == null) {
            this.model.setShownText(null);
            return;
        }
        this.model.setShownText(textLines);
    }

    /**
     * @see IDisplayListener
     */
    @Override
    public void textChanged(TdpSetText textLines, boolean isDisplayEnabled) {
        this.model.setDisplayEnabled(isDisplayEnabled);
        setText(textLines);
    }

    /**
     * Updates the shown image when the properties change.
     * 
     * @see IPropertiesListener
     */
    @Override
    public void propertiesChanged(int displayAddress, TdpDisplayProperties properties) {
        // The address argument is ignored; the image is re-rendered for the currently selected
        // display, picking up changed fixed slots or size.
        setImage();
    }

    /**
     * Creates the fixed image.
     *
     * @param props the props
     * @param imageSlot the image slot
     * @return the buffered image
     */
    private static BufferedImage createFixedImage(TdpDisplayProperties props, int imageSlot) {
        int w = props.getDisplayWidthInPixels();
        int h = props.getDisplayHeightInPixels();
        // Zero in either dimension falls back to a 192 by 180 image.
        if ((w == 0) || (h == 0)) {
            w = 192;
            h = 180;
        }
        String text = "Fixed image #" + imageSlot;
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        Rectangle r = g.getFontMetrics().getStringBounds(text, g).getBounds();
        // Centers the text: on an image 192 wide with text 80 wide, x is 56. y is a baseline set
        // half the text height below the middle. The background stays black, because a new RGB
        // image starts with all pixels zero.
        g.drawString(text, (w - r.width) / 2, (h + r.height) / 2);
        g.dispose();
        return image;

    }
}

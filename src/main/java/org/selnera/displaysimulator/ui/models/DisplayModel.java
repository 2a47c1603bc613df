/*
 * Holds what a simulated display currently shows, an image, formatted text and an enabled flag,
 * and pushes changes to registered listeners. Image listeners receive the address, the image and
 * the flag; text listeners receive the text and the flag.
 */
package org.selnera.displaysimulator.ui.models;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.selnera.data.TdpSetText;
import org.selnera.displaysimulator.listeners.IImageListener;
import org.selnera.displaysimulator.listeners.ITextListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The actual image or text shown by the virtual display can be retrieved from this model.
 */
public class DisplayModel {

    private static final Logger LOG = LoggerFactory.getLogger(DisplayModel.class);

    private int displayAddress;
    /**
     * Starts true, so content counts as shown until setDisplayEnabled(false) is called.
     */
    private boolean isDisplayEnabled = true;
    /**
     * Changing the active slot fires no event; listeners hear only about image, text and enabled
     * changes.
     */
    private int activeImageSlot;
    private BufferedImage shownImage;
    private String shownText;

    private final List<IImageListener> imageListeners = new ArrayList<IImageListener>();
    private final List<ITextListener> textListeners = new ArrayList<ITextListener>();

    public final int getActiveImageSlot() {
        return activeImageSlot;
    }

    public final void setActiveImageSlot(int activeImageSlot) {
        this.activeImageSlot = activeImageSlot;
    }

    public boolean isDisplayEnabled() {
        return isDisplayEnabled;
    }

    /**
     * Both image and text listeners are told about the new flag.
     */
    public void setDisplayEnabled(boolean isDisplayEnabled) {
        this.isDisplayEnabled = isDisplayEnabled;
        fireImageChange();
        fireTextChange();
    }

    public final void setShownImage(BufferedImage shownImage) {
        this.shownImage = shownImage;
        fireImageChange();
    }

    public final BufferedImage getShownImage() {
        return shownImage;
    }

    /**
     * Each line becomes its alignment, a colon, a tab, its text and a newline, so two lines give
     * "A:\tx\nB:\ty\n" where A and B are their alignments. A null argument sets an empty string,
     * and both cases notify text listeners.
     */
    public void setShownText(TdpSetText textLines) {
        if (textLines == null) {
            shownText = "";
        } else {
            StringBuilder builder = new StringBuilder();
            for (TdpSetText.TdpTextLine line : textLines.getLines()) {
                builder.append(line.getAlignment()).append(":\t")
                    .append(line.getText()).append("\n");
            }
            shownText = builder.toString();
        }
        fireTextChange();
    }

    public String getShownText() {
        return shownText;
    }

    public final void addListener(IImageListener listener) {
        imageListeners.add(listener);
    }

    public final void addListener(ITextListener listener) {
        textListeners.add(listener);
    }

    /**
     * Listeners are called synchronously, in the order they were added, on the calling thread.
     */
    public final void fireImageChange() {
        LOG.debug("Fire image change");
        for (IImageListener listener : imageListeners) {
            listener.imageChanged(displayAddress, shownImage, isDisplayEnabled);
        }
    }

    public final void fireTextChange() {
        LOG.debug("Fire text change");
        for (ITextListener listener : textListeners) {
            listener.textChanged(shownText, isDisplayEnabled);
        }
    }
}

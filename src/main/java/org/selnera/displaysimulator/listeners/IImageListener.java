package org.selnera.displaysimulator.listeners;

import java.awt.image.BufferedImage;

/**
 * The listener interface for receiving IImage events.
 */
public interface IImageListener {

    /**
     * Image changed.
     *
     * @param displayAddress the display address
     * @param image the new value
     * @param isDisplayEnabled flag is display enabled
     */
    public void imageChanged(int displayAddress, BufferedImage image, boolean isDisplayEnabled);
}

package org.selnera.displaysimulator.data;

import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Image banks object for a display.
 *
 */
public class ImageBanks {

    private final Map<Integer, BufferedImage> images = new HashMap<>();

    /**
     * Get writable image at given index.
     *
     * @param slot
     *            Slot for image
     * @return Image at that slot (null if not defined). Please note: null can be a valid value
     */
    public final synchronized BufferedImage getImage(int slot) {
        return images.get(slot);
    }

    /**
     * Set/store image at given index.
     *
     * @param slot
     *            Slot for storing an image file; not checked at this level.
     * @param writableImage
     *            Image to be stored (or null, which is a valid image to be stored in a bank)
     */
    public final synchronized void setImage(int slot, BufferedImage writableImage) {
        // Storing null still creates the slot, so getSlots lists it while getImage returns null.
        images.put(slot, writableImage);
    }

    public synchronized Set<Integer> getSlots() {
        // Returns a copy, so callers can iterate without holding the lock.
        return new HashSet<>(images.keySet());
    }
}

/*
 * Plays a slide show on its own thread. run walks the image slots in the start-slide-show
 * settings, tells every registered listener which slot is now shown, and waits for that slot's
 * display time before moving to the next. The pass repeats until stop clears the shared volatile
 * flag, or ends after a single pass in show-once mode. The listener list is read from the run
 * loop, so listeners added while it runs share that list with the running thread.
 */
package org.selnera.displaysimulator.data;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.selnera.data.TdpStartSlideShow;
import org.selnera.displaysimulator.listeners.IDisplayListener;
import org.selnera.displaysimulator.utils.ThreadHelper;
import org.selnera.enums.ETdpSlideShowMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class SlideShowThread.
 */
public class SlideShowThread implements Runnable {

    /** The Constant LOG. */
    private static final Logger LOG = LoggerFactory.getLogger(SlideShowThread.class);

    /** The listeners. */
    private final List<IDisplayListener> listeners = new CopyOnWriteArrayList<>();

    /** The active. */
    private volatile boolean active = true;

    /** The slide show info. */
    private final TdpStartSlideShow slideShowInfo;

    /**
     * Instantiates a new slide show thread.
     *
     * @param slideShowInfo the slide show info
     */
    public SlideShowThread(TdpStartSlideShow slideShowInfo) {
        this.slideShowInfo = slideShowInfo;
    }

    public final TdpStartSlideShow getSlideShowInfo() {
        return this.slideShowInfo;
    }

    @Override
    public final void run() {
        LOG.debug("Slide show started");
        // The label lets the inner check leave both loops at once. The flag is read only before
        // each slot and before each round, so a stop takes effect once the current wait returns.
        outer: while (this.active) {
            for (Integer imageSlot : this.slideShowInfo.getImageSlotsSetting().keySet()) {
                if (!this.active) {
                    break outer;
                }
                // Each slot value is a time in 100 ms units, so a setting of 25 holds the slot for
                // 2500 ms after the listeners are told.
                fireChange(imageSlot);
                ThreadHelper.sleep(this.slideShowInfo.getImageSlotsSetting().get(imageSlot) * 100);
            }
            // Any other mode starts the next pass over the same slots.
            if (this.slideShowInfo.getMode() == ETdpSlideShowMode.SHOW_ONCE) {
                break;
            }
        }
        LOG.debug("Slide show stopped");
    }

    /**
     * Stop.
     */
    public final void stop() {
        this.active = false;
    }

    /**
     * Adds the listener.
     *
     * @param listener the listener
     */
    public final void addListener(IDisplayListener listener) {
        this.listeners.add(listener);
    }

    /**
     * Clear listeners.
     */
    public final void clearListeners() {
        this.listeners.clear();
    }

    /**
     * Notifies the listeners that the given image slot is shown.
     *
     * @param imageSlot the image slot
     */
    private void fireChange(Integer imageSlot) {
        LOG.debug("Fire change for slide image slot: " + imageSlot);
        for (IDisplayListener listener : this.listeners) {
            // Slides are always reported with the display enabled.
            listener.imageChanged(imageSlot, true);
        }
    }
}

package org.selnera.displaysimulator.data;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.selnera.data.TdpBrightnessTable;
import org.selnera.data.TdpSetText;
import org.selnera.data.TdpStartSlideShow;
import org.selnera.displaysimulator.listeners.IDisplayListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is responsible for the display status.
 */
public class ShowInfo {
  private static final Logger LOG = LoggerFactory.getLogger(ShowInfo.class);

  /**
   * The slide show settings.
   */
  private SlideShowThread slideShow;
  /**
   * The brightness table setting.
   */
  private TdpBrightnessTable brightnessTable;
  /**
   * True, when any image should be displayed.
   */
  private boolean isDisplayEnabled = true;
  /**
   * The memory slot that should be displayed.
   */
  private int activeImageSlot = 0;
  /**
   * Contains the registered {@link IDisplayListener}s.
   */
  private final List<IDisplayListener> listeners = new CopyOnWriteArrayList<>();

  /**
   * The text that is currently displayed.
   */
  private TdpSetText shownText;

  /**
   * @return the {@link TdpStartSlideShow} data
   */
  public final TdpStartSlideShow getSlideShow() {
    if (slideShow != null) {
      return slideShow.getSlideShowInfo();
    }
    return null;
  }

  /**
   * Stops the current slide show.
   */
  public final void stopSlideShow() {
    if (slideShow != null) {
      slideShow.stop();
      slideShow.clearListeners();
    }
  }

  /**
   * Builds the {@link SlideShowThread} and starts it
   * @param slideShowSettings The {@link TdpStartSlideShow} data
   */
  public final void setSlideShow(final TdpStartSlideShow slideShowSettings) {
    stopSlideShow();

    if (slideShowSettings != null) {
      slideShow = new SlideShowThread(slideShowSettings);

      for (IDisplayListener listener : listeners) {
        slideShow.addListener(listener);
      }

      ExecutorService threadExecutor = Executors.newFixedThreadPool(1);
      threadExecutor.execute(slideShow);
      threadExecutor.shutdown();
    }
  }

  /**
   * @return The brightness table as given in the command {@link org.selnera.messages.SetBrightnessCommand}
   */
  public final TdpBrightnessTable getBrightnessTable() {
    return brightnessTable;
  }

  /**
   * @param table The brightness table as given in the command {@link org.selnera.messages.SetBrightnessCommand}
   */
  public final void setBrightnessTable(final TdpBrightnessTable table) {
    brightnessTable = table;
  }

  /**
   * @return The slot of the currently active image
   */
  public final int getActiveImageSlot() {
    return activeImageSlot;
  }

  /**
   * @param showSlot The slot of the image that should be displayed.
   */
  public final void setActiveImageSlot(final int showSlot) {
    isDisplayEnabled = true;
    activeImageSlot = showSlot;
    fireImageChange();
  }

  public final void setText(final TdpSetText textLines) {
    isDisplayEnabled = true;
    this.shownText = textLines;
    fireTextChange();
  }

  /**
   * @return true, when the display is currently enabled
   */
  public boolean isDisplayEnabled() {
    return isDisplayEnabled;
  }

  /**
   * Method is called, when a show-no-image command is received
   */
  public void setNoImage() {
    isDisplayEnabled = false;
    fireImageChange();
  }

  /**
   * @param listener {@link IDisplayListener} that is added
   */
  public final void addListener(final IDisplayListener listener) {
    listeners.add(listener);
  }

  /**
   * @param listener {@link IDisplayListener} that is removed
   */
  public final void removeListener(final IDisplayListener listener) {
    listeners.remove(listener);
  }

  private void fireImageChange() {
    LOG.debug("Fire image change for active image slot: " + activeImageSlot + ", display enabled: " + isDisplayEnabled);
    for (IDisplayListener listener : listeners) {
      listener.imageChanged(activeImageSlot, isDisplayEnabled);
    }
  }

  private void fireTextChange() {
    LOG.debug("Fire text change, display enabled: " + isDisplayEnabled);
    for (IDisplayListener listener : listeners) {
      listener.textChanged(shownText, isDisplayEnabled);
    }
  }
}

/*
 * Holds the simulated state of one display at one address: properties, status, timeout settings,
 * brightness table, external lighting, diagnostics, notifications, image banks, text lines and
 * show info. Only four changes notify listeners: replacing the timeout settings, the brightness
 * table or the external lighting, and clearing notifications. Every other setter just swaps the
 * reference. Each notification passes the display address and the new value to listeners held in
 * copy-on-write lists, so a listener may add or remove listeners during a callback. Display
 * listeners are not stored here but in the current ShowInfo, and close stops its slide show.
 */
package org.selnera.displaysimulator.data;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.selnera.data.TdpBrightnessTable;
import org.selnera.data.TdpDiagnostics;
import org.selnera.data.TdpDisplayProperties;
import org.selnera.data.TdpExternalLighting;
import org.selnera.data.TdpNotification;
import org.selnera.data.TdpSetText;
import org.selnera.data.TdpStatus;
import org.selnera.data.TdpTimeoutSettings;
import org.selnera.displaysimulator.listeners.IBrightnessTableListener;
import org.selnera.displaysimulator.listeners.IClearNotificationsListener;
import org.selnera.displaysimulator.listeners.ICommunicationSettingsListener;
import org.selnera.displaysimulator.listeners.IDisplayListener;
import org.selnera.enums.ETdpLightingState;
import org.selnera.enums.ETdpTimeoutMode;

/**
 * Display data object which can also fire change events.
 *
 */
public class Display implements AutoCloseable {
    // Display address
    private int address;
    /**
     * Set only through the constructor or the setter; DisplayCreator supplies it.
     */
    private TdpDisplayProperties displayProperties;

    // Display status
    private TdpStatus status = new TdpStatus();
    // Display timeout (communication timeout)
    private TdpTimeoutSettings timeoutSettings = new TdpTimeoutSettings();

    /**
     * These start as fresh default objects; the constructor then sets the lighting to OFF and adds
     * the diagnostics message.
     */
    private TdpBrightnessTable brightnessTable = new TdpBrightnessTable();
    private TdpExternalLighting externalLighting = new TdpExternalLighting();
    private TdpDiagnostics diagnostics = new TdpDiagnostics();
    // Display notifications
    private List<TdpNotification> notifications = new ArrayList<>();

    // Display upload images
    private ImageBanks banks = new ImageBanks();

    // Display text set
    private TdpSetText textLines = new TdpSetText();

    // Display show info
    private ShowInfo showInfo = new ShowInfo();

    // Listeners
    private final List<ICommunicationSettingsListener> timeoutListeners = new CopyOnWriteArrayList<>();
    /**
     * Iteration in the fire methods works on a snapshot, so a registration made during a callback
     * takes effect from the next event.
     */
    private final List<IBrightnessTableListener> brightnessListeners = new CopyOnWriteArrayList<>();
    private final List<IClearNotificationsListener> clearListeners = new CopyOnWriteArrayList<>();
    private final List<IExternalLightingListener> externalLightingListeners = new CopyOnWriteArrayList<>();

    /**
     * Create filled Display object.
     *
     * @param address
     *            Display address
     * @param properties
     *            Display properties
     * @param status
     *            Display status
     */
    public Display(int address, TdpDisplayProperties properties, TdpStatus status) {
        // The given status replaces the default TdpStatus created in the field initialiser.
        this.address = address;
        this.displayProperties = properties;
        this.status = status;
        // Defaults are no communication timeout, lighting off and a placeholder diagnostics
        // message.
        timeoutSettings.setTimeoutMode(ETdpTimeoutMode.NO_TIMEOUT);
        diagnostics.setMessage("No diagnostics available");
        externalLighting.setState(ETdpLightingState.OFF);
    }

    @Override
    public void close() {
        // DisplayController.removeDisplay calls this after its listeners have been told of the
        // removal.
        showInfo.stopSlideShow();
    }

    public final int getAddress() {
        return address;
    }

    /**
     * Does not re-key the DisplayController map, which keeps displays under the address they had
     * when added; events fired after this carry the new address.
     */
    public final void setAddress(int address) {
        this.address = address;
    }

    public final TdpDisplayProperties getDisplayProperties() {
        return displayProperties;
    }

    public final void setDisplayProperties(TdpDisplayProperties displayProperties) {
        this.displayProperties = displayProperties;
    }

    public final TdpStatus getStatus() {
        return status;
    }

    public final void setStatus(TdpStatus status) {
        this.status = status;
    }

    public final TdpTimeoutSettings getTimeoutSettings() {
        return timeoutSettings;
    }

    /**
     * Listeners get the new settings, with this display's address, straight after the swap.
     */
    public final void setTimeoutSettings(TdpTimeoutSettings timeoutSettings) {
        this.timeoutSettings = timeoutSettings;
        fireTimeoutChange();
    }

    public TdpBrightnessTable getBrightnessTable() {
        return brightnessTable;
    }

    public void setBrightnessTable(TdpBrightnessTable brightnessTable) {
        this.brightnessTable = brightnessTable;
        fireBrightnessChange();
    }

    public final TdpDiagnostics getDiagnostics() {
        return diagnostics;
    }

    public final void setDiagnostics(TdpDiagnostics diagnostics) {
        this.diagnostics = diagnostics;
    }

    /**
     * Returns the live list, not a copy.
     */
    public final List<TdpNotification> getNotifications() {
        return notifications;
    }

    public final void setNotifications(List<TdpNotification> notifications) {
        this.notifications = notifications;
    }

    /**
     * Swaps in a new empty list instead of emptying the old one, so a list fetched earlier through
     * getNotifications keeps its entries; then notifies the clear listeners.
     */
    public final void clearNotifications() {
        this.notifications = new ArrayList<>();
        fireClearNotificationsChange();
    }

    public final ImageBanks getBanks() {
        return banks;
    }

    /**
     * No event is fired for banks, text lines, show info, diagnostics, notifications, status or
     * properties.
     */
    public final void setBanks(ImageBanks banks) {
        this.banks = banks;
    }

    public final TdpSetText getTextLines() {
        return textLines;
    }

    public final void setTextLines(TdpSetText textLines) {
        this.textLines = textLines;
    }

    public final ShowInfo getShowInfo() {
        return showInfo;
    }

    /**
     * Display listeners added earlier stay on the replaced ShowInfo; the new one starts with
     * whatever listeners it already has.
     */
    public final void setShowInfo(ShowInfo showInfo) {
        this.showInfo = showInfo;
    }

    public TdpExternalLighting getExternalLighting() {
        return externalLighting;
    }

    public void setExternalLighting(TdpExternalLighting externalLighting) {
        this.externalLighting = externalLighting;
        fireExternalLightingChange();
    }

    public final void addExternalLightingListener(IExternalLightingListener listener) {
        // A null listener is ignored.
        if (listener != null) {
            externalLightingListeners.add(listener);
        }
    }

    public final void removeExternalLightingListener(IExternalLightingListener listener) {
        if (listener != null) {
            externalLightingListeners.remove(listener);
        }
    }

    private void fireExternalLightingChange() {
        for (IExternalLightingListener listener : externalLightingListeners) {
            listener.externalLightingChanged(address, externalLighting);
        }
    }

    public final void addDisplayListener(IDisplayListener listener) {
        // Registration goes to the current ShowInfo; this class keeps no list of display
        // listeners.
        showInfo.addListener(listener);
    }

    public final void removeDisplayListener(IDisplayListener listener) {
        if (listener != null) {
            showInfo.removeListener(listener);
        }
    }

    public final void addTimeoutListener(ICommunicationSettingsListener listener) {
        timeoutListeners.add(listener);
    }

    public final void removeTimeoutListener(ICommunicationSettingsListener listener) {
        if (listener != null) {
            timeoutListeners.remove(listener);
        }
    }

    private void fireTimeoutChange() {
        for (ICommunicationSettingsListener listener : timeoutListeners) {
            // Listeners receive the address as it is when the event fires.
            listener.settingsChanged(address, getTimeoutSettings());
        }
    }

    public final void addBrightnessTableListener(IBrightnessTableListener listener) {
        brightnessListeners.add(listener);
    }

    public final void removeBrightnessTableListener(IBrightnessTableListener listener) {
        if (listener != null) {
            brightnessListeners.remove(listener);
        }
    }

    private void fireBrightnessChange() {
        for (IBrightnessTableListener listener : brightnessListeners) {
            listener.brightnessTableChanged(address, getBrightnessTable());
        }
    }

    public final void addClearNotificationListener(IClearNotificationsListener listener) {
        clearListeners.add(listener);
    }

    public final void removeClearNotificationListener(IClearNotificationsListener listener) {
        if (listener != null) {
            clearListeners.remove(listener);
        }
    }

    private void fireClearNotificationsChange() {
        for (IClearNotificationsListener listener : clearListeners) {
            // Listeners receive only the address, not the new list.
            listener.clear(address);
        }
    }
}

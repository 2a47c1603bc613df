/*
 * Stores one display's properties and address, and notifies every properties listener whenever
 * they are set. PropertiesViewController writes through setProperties. StatusViewController
 * implements the listener interface and adjusts its status from each propertiesChanged call.
 */
package org.selnera.displaysimulator.ui.models;

import java.util.ArrayList;
import java.util.List;

import org.selnera.data.TdpDisplayProperties;
import org.selnera.displaysimulator.listeners.IPropertiesListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The properties model contains all the properties of a virtual display.
 * These properties can be updated, a refresh is also fired to the listeners.
 *
 */
public class PropertiesModel {

    private static final Logger LOG = LoggerFactory.getLogger(PropertiesModel.class);

    private int displayAddress;
    /**
     * An empty properties object gives getProperties something to return before the first
     * setProperties.
     */
    private TdpDisplayProperties properties = new TdpDisplayProperties();
    private List<IPropertiesListener> listeners = new ArrayList<IPropertiesListener>();

    public final int getDisplayAddress() {
        return displayAddress;
    }

    public final TdpDisplayProperties getProperties() {
        return properties;
    }

    public final void setProperties(int displayAddress, TdpDisplayProperties properties) {
        LOG.debug("Properties are set");
        this.displayAddress = displayAddress;
        // The object is kept by reference; callers that mutate it later must call fireChange for
        // listeners to see the change.
        this.properties = properties;
        fireChange();
    }

    public final void addListener(IPropertiesListener listener) {
        listeners.add(listener);
    }

    public final void fireChange() {
        LOG.debug("Fire change");
        for (IPropertiesListener listener : listeners) {
            listener.propertiesChanged(displayAddress, properties);
        }
    }
}

/*
 * Holds the status being edited for a display and forwards every new status to the registered
 * status listeners.
 */
package org.selnera.displaysimulator.ui.models;

import java.util.ArrayList;
import java.util.List;

import org.selnera.data.TdpStatus;
import org.selnera.displaysimulator.listeners.IStatusListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The status model contains all the status information in a virtual display.
 * These values can be updated, a refresh is also fired to the listeners.
 *
 */
public class StatusModel {

    private static final Logger LOG = LoggerFactory.getLogger(StatusModel.class);

    private int displayAddress;
    /**
     * A fresh TdpStatus gives getStatus an object to return before the first setStatus call.
     */
    private TdpStatus status = new TdpStatus();
    private List<IStatusListener> listeners = new ArrayList<IStatusListener>();

    public final TdpStatus getStatus() {
        return status;
    }

    public final void setStatus(TdpStatus status) {
        LOG.debug("Status is set");
        this.status = status;
        fireChange(displayAddress, status);
    }

    public final void addListener(IStatusListener listener) {
        listeners.add(listener);
    }

    /**
     * The parameters shadow the fields, so listeners get exactly the values passed in; setStatus
     * passes the stored status.
     */
    public final void fireChange(int displayAddress, TdpStatus status) {
        for (IStatusListener listener : listeners) {
            listener.statusChanged(displayAddress, status);
        }
    }
}

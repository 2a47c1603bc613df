package org.selnera.displaysimulator.data;

import org.selnera.data.TdpExternalLighting;

/**
 * External lighting listener for Display object.
 *
 */
public interface IExternalLightingListener {
    /**
     * Fire when external lighting settings change.
     *
     * @param address
     *            Display address
     * @param settings
     *            New external lighting settings
     */
    void externalLightingChanged(int address, TdpExternalLighting settings);

}

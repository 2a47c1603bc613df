/* Stand-in for the maker's TDP protocol library, written for the simulator; see stubs/README.md. */
package org.selnera.enums;

/** Notification tags; the wire tag is the position, starting at 1. */
public enum ETdpNotification {
    COMMUNICATION_ERROR, SOFTWARE_FAILURE, HARDWARE_FAILURE, COLD_RESTART, WARM_RESTART, COMMUNICATION_TIMEOUT,
    NON_CRITICAL_DISPLAY_DEFECT, CRITICAL_DISPLAY_DEFECT, INTRUSION, EXTERNAL_LIGHTING_DEFECT, HEATING_DEFECT,
    COOLING_DEFECT, TEMPERATURE_LOW, TEMPERATURE_HIGH, LUMINANCE_SENSOR_DEFECT
}

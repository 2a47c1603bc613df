/* Stand-in for the maker's TDP protocol library, written for the simulator; see stubs/README.md. */
package org.selnera.enums;

/** TDP commands; the wire code of each is its position, starting at 1. UNKNOWN stands for any other code. */
public enum ETdpCommand {
    DISPLAY_PROPERTIES("Display properties"),
    STATUS("Status"),
    REBOOT("Reboot"),
    KEEP_ALIVE("Keep alive"),
    SET_COMMUNICATION_TIMEOUT("Set communication timeout"),
    SET_BRIGHTNESS("Set brightness"),
    SET_EXTERNAL_LIGHTING("Set external lighting"),
    DIAGNOSTICS("Diagnostics"),
    MANIPULATE_MEMORY_SLOT("Manipulate memory slot"),
    CALCULATE_CRC_IMAGES("Calculate CRC images"),
    SHOW_NO_IMAGE("Show no image"),
    SHOW_IMAGE("Show image"),
    START_SLIDE_SHOW("Start slide show"),
    SUPPLIER_SERVICE_MODE("Supplier service mode"),
    SET_TEXT("Set text"),
    NOTIFICATION("Notification"),
    UNKNOWN("Unknown");

    private final String name;

    ETdpCommand(String name) {
        this.name = name;
    }

    /** @return a readable name */
    public String getName() {
        return name;
    }

    /** @return the wire code (UNKNOWN has none and gives 0) */
    public int getCode() {
        return this == UNKNOWN ? 0 : ordinal() + 1;
    }

    /**
     * @param code wire code
     * @return the command with that code, or UNKNOWN
     */
    public static ETdpCommand fromCode(int code) {
        return (code >= 1 && code < UNKNOWN.ordinal() + 1) ? values()[code - 1] : UNKNOWN;
    }
}

/* Stand-in for the maker's TDP protocol library, written for the simulator; see stubs/README.md. */
package org.selnera.enums;

/** What a display does when the communication times out; the wire code is the position, from 0. */
public enum ETdpTimeoutMode {
    NO_TIMEOUT("No timeout"), SHOW_NO_IMAGE("Show no image"), SHOW_IMAGE("Show image");

    private final String description;

    ETdpTimeoutMode(String description) {
        this.description = description;
    }

    /** @return a readable description */
    public String getDescription() {
        return description;
    }
}

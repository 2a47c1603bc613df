/* Stand-in for the maker's TDP protocol library, written for the simulator; see stubs/README.md. */
package org.selnera.enums;

/** Lighting state, also used for heating and cooling; the wire code is getValue(). */
public enum ETdpLightingState {
    OFF("Off"), ON("On"), AUTOMATIC("Automatic");

    private final String description;

    ETdpLightingState(String description) {
        this.description = description;
    }

    /** @return 0, 1 or 2 */
    public int getValue() {
        return ordinal();
    }

    /** @return a readable description */
    public String getDescription() {
        return description;
    }
}

/* Stand-in for the maker's TDP protocol library, written for the simulator; see stubs/README.md. */
package org.selnera.data;

import java.util.ArrayList;
import java.util.List;

/** Brightness table of a SET_BRIGHTNESS command, in percent; empty when new. */
public class TdpBrightnessTable {
    private final List<Integer> brightnessTable = new ArrayList<>();

    public List<Integer> getBrightnessTable() {
        return brightnessTable;
    }
}

/* Stand-in for the maker's TDP protocol library, written for the simulator; see stubs/README.md. */
package org.selnera.data;

import org.selnera.enums.ETdpLightingState;

/** External lighting state of a SET_EXTERNAL_LIGHTING command. */
public class TdpExternalLighting {
    private ETdpLightingState state;

    public ETdpLightingState getState() {
        return state;
    }

    public void setState(ETdpLightingState state) {
        this.state = state;
    }
}

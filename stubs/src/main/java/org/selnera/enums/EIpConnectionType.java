/* Stand-in for the maker's TDP protocol library, written for the simulator; see stubs/README.md. */
package org.selnera.enums;

import java.util.List;

/** IP transports a display can be reached over. */
public enum EIpConnectionType {
    TCP, UDP;

    /** @return the connection types that can be chosen */
    public static List<EIpConnectionType> getEnabled() {
        return List.of(values());
    }
}

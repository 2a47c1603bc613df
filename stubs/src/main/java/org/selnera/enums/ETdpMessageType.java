/* Stand-in for the maker's TDP protocol library, written for the simulator; see stubs/README.md. */
package org.selnera.enums;

/** The kind of a TDP message; the wire code is its position, starting at 0. */
public enum ETdpMessageType {
    COMMAND, RESPONSE, NOTIFICATION
}

/* Stand-in for the maker's TDP protocol library, written for the simulator; see stubs/README.md. */
package org.selnera.enums;

/** Alignment of a text line; the wire code is the position, starting at 0. */
public enum ETdpTextAlignment {
    LEFT, CENTER, RIGHT
}

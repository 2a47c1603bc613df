/* Stand-in for the maker's TDP protocol library, written for the simulator; see stubs/README.md. */
package org.selnera.enums;

/** Slide show modes; the wire code is the position, starting at 0. */
public enum ETdpSlideShowMode {
    SHOW_ONCE, REPEAT
}

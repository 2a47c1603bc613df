/* Stand-in for the maker's TDP protocol library, written for the simulator; see stubs/README.md. */
package org.selnera.enums;

/** Operations of a MANIPULATE_MEMORY_SLOT command; the wire code is the position, starting at 1. */
public enum ETdpImageOperation {
    INITIALIZE_WORKING_MEMORY, CLEAR_RECTANGLE, LOAD_IMAGE, COPY_IMAGE, STORE_IMAGE
}

/* Stand-in for the maker's TDP protocol library, written for the simulator; see stubs/README.md. */
package org.selnera.data;

import org.selnera.enums.ETdpImageOperation;

/** One operation of a MANIPULATE_MEMORY_SLOT command. */
public interface IImageOperation {
    /** @return which operation this is */
    ETdpImageOperation getType();
}

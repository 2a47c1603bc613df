/* Stand-in for the maker's TDP protocol library, written for the simulator; see stubs/README.md. */
package org.selnera.data;

import java.util.List;

/** The operations of a MANIPULATE_MEMORY_SLOT command, in the order sent. */
public class TdpManipulateMemorySlot {
    private final List<IImageOperation> operations;

    /**
     * @param operations the operations in order
     */
    public TdpManipulateMemorySlot(List<IImageOperation> operations) {
        this.operations = operations;
    }

    public List<IImageOperation> getOperations() {
        return operations;
    }
}

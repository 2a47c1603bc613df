/* Stand-in for the maker's TDP protocol library, written for the simulator; see stubs/README.md. */
package org.selnera.data;

import org.selnera.enums.ETdpImageOperation;

/** Stores the working image in a memory slot. */
public class TdpStoreImage implements IImageOperation {
    private final int memorySlot;

    /**
     * @param memorySlot slot to store into
     */
    public TdpStoreImage(int memorySlot) {
        this.memorySlot = memorySlot;
    }

    @Override
    public ETdpImageOperation getType() {
        return ETdpImageOperation.STORE_IMAGE;
    }

    public int getMemorySlot() {
        return memorySlot;
    }
}

/* Stand-in for the maker's TDP protocol library, written for the simulator; see stubs/README.md. */
package org.selnera.data;

import org.selnera.enums.ETdpImageOperation;

/** Draws the image of a memory slot into the working image. */
public class TdpCopyImage implements IImageOperation {
    private final int memorySlot;
    private final int left;
    private final int top;

    /**
     * @param memorySlot slot to copy from
     * @param left left edge
     * @param top top edge
     */
    public TdpCopyImage(int memorySlot, int left, int top) {
        this.memorySlot = memorySlot;
        this.left = left;
        this.top = top;
    }

    @Override
    public ETdpImageOperation getType() {
        return ETdpImageOperation.COPY_IMAGE;
    }

    public int getMemorySlot() {
        return memorySlot;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }
}

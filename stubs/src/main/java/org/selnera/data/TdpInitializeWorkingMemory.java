/* Stand-in for the maker's TDP protocol library, written for the simulator; see stubs/README.md. */
package org.selnera.data;

import org.selnera.enums.ETdpImageOperation;

/** Starts a new, black working image of the given size. */
public class TdpInitializeWorkingMemory implements IImageOperation {
    private final int width;
    private final int height;

    /**
     * @param width width in pixels
     * @param height height in pixels
     */
    public TdpInitializeWorkingMemory(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public ETdpImageOperation getType() {
        return ETdpImageOperation.INITIALIZE_WORKING_MEMORY;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

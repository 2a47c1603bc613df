/* Stand-in for the maker's TDP protocol library, written for the simulator; see stubs/README.md. */
package org.selnera.data;

import org.selnera.enums.ETdpImageOperation;

/** Clears a rectangle of the working image. */
public class TdpClearRectangle implements IImageOperation {
    private final int left;
    private final int top;
    private final int width;
    private final int height;

    /**
     * @param left left edge
     * @param top top edge
     * @param width width in pixels
     * @param height height in pixels
     */
    public TdpClearRectangle(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    @Override
    public ETdpImageOperation getType() {
        return ETdpImageOperation.CLEAR_RECTANGLE;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

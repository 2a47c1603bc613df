/* Stand-in for the maker's TDP protocol library, written for the simulator; see stubs/README.md. */
package org.selnera.messages;

import java.util.ArrayList;
import java.util.List;

import org.selnera.data.IImageOperation;
import org.selnera.data.TdpClearRectangle;
import org.selnera.data.TdpCopyImage;
import org.selnera.data.TdpInitializeWorkingMemory;
import org.selnera.data.TdpLoadImage;
import org.selnera.data.TdpManipulateMemorySlot;
import org.selnera.data.TdpStoreImage;
import org.selnera.enums.ETdpImageOperation;
import org.selnera.exception.TdpProtocolException;

/** MANIPULATE_MEMORY_SLOT payload: u8 operation count, then per operation a u8 type and its fields. */
public final class ManipulateMemorySlotCommand {
    private ManipulateMemorySlotCommand() {
    }

    /**
     * @param message the command
     * @return the operations in the order sent
     * @throws TdpProtocolException when the payload does not decode
     */
    public static TdpManipulateMemorySlot parse(TdpMessage message) throws TdpProtocolException {
        PayloadReader r = new PayloadReader(message);
        List<IImageOperation> operations = new ArrayList<>();
        for (int count = r.u8(); count > 0; count--) {
            ETdpImageOperation type = r.code(ETdpImageOperation.values(), 1);
            switch (type) {
                case INITIALIZE_WORKING_MEMORY:
                    operations.add(new TdpInitializeWorkingMemory(r.u16(), r.u16()));
                    break;
                case CLEAR_RECTANGLE:
                    operations.add(new TdpClearRectangle(r.u16(), r.u16(), r.u16(), r.u16()));
                    break;
                case LOAD_IMAGE: {
                    int left = r.u16();
                    int top = r.u16();
                    int length = (r.u16() << 16) | r.u16();
                    operations.add(new TdpLoadImage(left, top, r.bytes(length)));
                    break;
                }
                case COPY_IMAGE:
                    operations.add(new TdpCopyImage(r.u16(), r.u16(), r.u16()));
                    break;
                default:
                    operations.add(new TdpStoreImage(r.u16()));
                    break;
            }
        }
        r.end();
        return new TdpManipulateMemorySlot(operations);
    }
}

/* Stand-in for the maker's TDP protocol library, written for the simulator; see stubs/README.md. */
package org.selnera.messages;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.selnera.exception.TdpProtocolException;

/** Reads the fields of a command's payload, refusing a short payload, bytes left over and unknown codes. */
final class PayloadReader {
    private final ByteBuffer buffer;

    PayloadReader(TdpMessage message) {
        buffer = ByteBuffer.wrap(message.getPayload());
    }

    int u8() throws TdpProtocolException {
        need(1);
        return buffer.get() & 0xFF;
    }

    int u16() throws TdpProtocolException {
        need(2);
        return buffer.getShort() & 0xFFFF;
    }

    byte[] bytes(int count) throws TdpProtocolException {
        need(count);
        byte[] bytes = new byte[count];
        buffer.get(bytes);
        return bytes;
    }

    String string() throws TdpProtocolException {
        return new String(bytes(u8()), StandardCharsets.UTF_8);
    }

    /** Reads a u8 code, where values[0] has the code first. */
    <E> E code(E[] values, int first) throws TdpProtocolException {
        int code = u8();
        if (code < first || code - first >= values.length) {
            throw new TdpProtocolException("Unknown code " + code);
        }
        return values[code - first];
    }

    void end() throws TdpProtocolException {
        if (buffer.hasRemaining()) {
            throw new TdpProtocolException(buffer.remaining() + " bytes left over in payload");
        }
    }

    private void need(int count) throws TdpProtocolException {
        if (count < 0 || buffer.remaining() < count) {
            throw new TdpProtocolException("Payload too short");
        }
    }
}

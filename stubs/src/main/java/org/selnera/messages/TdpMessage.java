/* Stand-in for the maker's TDP protocol library, written for the simulator; see stubs/README.md. */
package org.selnera.messages;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import org.selnera.enums.ETdpCommand;
import org.selnera.enums.ETdpMessageType;
import org.selnera.exception.TdpProtocolException;

/**
 * One TDP frame: u8 message type, u16 message number, u8 command code, u8 address count and a u16
 * per address, u32 payload length and the payload; all big-endian.
 */
public class TdpMessage {
    private final ETdpMessageType messageType;
    private final int messageNumber;
    private final ETdpCommand command;
    private final List<Integer> addresses;
    private final byte[] payload;

    /**
     * @param messageType command, response or notification
     * @param messageNumber message number
     * @param command the command
     * @param addresses display addresses
     * @param payload the command's payload
     */
    public TdpMessage(ETdpMessageType messageType, int messageNumber, ETdpCommand command, List<Integer> addresses,
            byte[] payload) {
        this.messageType = messageType;
        this.messageNumber = messageNumber;
        this.command = command;
        this.addresses = addresses;
        this.payload = payload;
    }

    public ETdpMessageType getMessageType() {
        return messageType;
    }

    public int getMessageNumber() {
        return messageNumber;
    }

    public ETdpCommand getCommand() {
        return command;
    }

    public List<Integer> getAddresses() {
        return addresses;
    }

    public byte[] getPayload() {
        return payload;
    }

    /** @return this message as a frame */
    public byte[] toBytes() {
        return frame(messageType.ordinal(), messageNumber, command.getCode(), addresses, payload);
    }

    /**
     * Builds a frame from raw codes.
     *
     * @param type message type code
     * @param number message number
     * @param code command code
     * @param addresses display addresses
     * @param payload payload bytes
     * @return the frame
     */
    public static byte[] frame(int type, int number, int code, List<Integer> addresses, byte[] payload) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeByte(type);
            out.writeShort(number);
            out.writeByte(code);
            out.writeByte(addresses.size());
            for (int address : addresses) {
                out.writeShort(address);
            }
            out.writeInt(payload.length);
            out.write(payload);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    /**
     * Reads one frame.
     *
     * @param in the stream
     * @return the message
     * @throws IOException when the stream ends or fails
     * @throws TdpProtocolException when the frame does not decode
     */
    public static TdpMessage read(DataInputStream in) throws IOException, TdpProtocolException {
        int type = in.readUnsignedByte();
        if (type >= ETdpMessageType.values().length) {
            throw new TdpProtocolException("Unknown message type " + type);
        }
        int number = in.readUnsignedShort();
        ETdpCommand command = ETdpCommand.fromCode(in.readUnsignedByte());
        int count = in.readUnsignedByte();
        List<Integer> addresses = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            addresses.add(in.readUnsignedShort());
        }
        int length = in.readInt();
        if (length < 0) {
            throw new TdpProtocolException("Payload length out of range");
        }
        byte[] payload = new byte[length];
        in.readFully(payload);
        return new TdpMessage(ETdpMessageType.values()[type], number, command, addresses, payload);
    }

    @Override
    public String toString() {
        return String.format("%s #%d %s addresses %s, payload %d bytes", messageType, messageNumber, command,
                addresses, payload.length);
    }
}

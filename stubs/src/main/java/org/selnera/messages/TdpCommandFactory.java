/* Stand-in for the maker's TDP protocol library, written for the simulator; see stubs/README.md. */
package org.selnera.messages;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.selnera.data.TdpCommunicationError;
import org.selnera.data.TdpDiagnostics;
import org.selnera.data.TdpDisplayProperties;
import org.selnera.data.TdpNotification;
import org.selnera.data.TdpStatus;
import org.selnera.enums.ETdpCommand;
import org.selnera.enums.ETdpCommunicationError;
import org.selnera.enums.ETdpMessageType;

/** Builds the responses and notifications a display sends; stubs/README.md gives their payloads. */
public final class TdpCommandFactory {
    private TdpCommandFactory() {
    }

    /** @return DISPLAY_PROPERTIES response with the given properties */
    public static TdpMessage createDisplayPropertiesResponse(int address, int messageNumber,
            TdpDisplayProperties properties) {
        Payload p = new Payload();
        p.u8(properties.getProtocolVersion());
        p.u8(properties.getDisplayType().ordinal());
        p.string(properties.getSupplierAndProductType());
        p.string(properties.getSerialNumber());
        p.string(properties.getSoftwareVersion());
        p.flag(properties.hasExternalLighting());
        p.u16(properties.getDisplayHeightInPixels());
        p.u16(properties.getDisplayWidthInPixels());
        p.u16(properties.getNrFixedImages());
        p.u16(properties.getNrWritableImages());
        p.flag(properties.hasSlideShow());
        ByteBuffer colors = properties.getRgbColors();
        byte[] colorBytes = new byte[colors == null ? 0 : colors.limit()];
        if (colors != null) {
            colors.duplicate().rewind().get(colorBytes);
        }
        p.u8(colorBytes.length);
        p.writeBytes(colorBytes);
        p.flag(properties.isPngSupported());
        p.u8(properties.getTextDisplayRows());
        p.u8(properties.getTextDisplayColumns());
        return response(address, messageNumber, ETdpCommand.DISPLAY_PROPERTIES, p);
    }

    /** @return STATUS response with the given status */
    public static TdpMessage createStatusResponse(int address, int messageNumber, TdpStatus status) {
        Payload p = new Payload();
        p.u8(status.getShownImages().size());
        for (Map.Entry<Integer, Integer> image : status.getShownImages().entrySet()) {
            p.u16(image.getKey());
            p.u16(image.getValue());
        }
        p.u8(status.getBrightnessInPercentage());
        p.u8(status.getIntensityExternalLighting());
        p.u8(status.getMeasuredLightIntensity().size());
        for (Integer intensity : status.getMeasuredLightIntensity()) {
            p.u8(intensity);
        }
        p.string(status.getGpsPosition());
        p.u8(status.getTemperature());
        p.u8(status.getHeating());
        p.u8(status.getCooling());
        return response(address, messageNumber, ETdpCommand.STATUS, p);
    }

    /** @return REBOOT response */
    public static TdpMessage createRebootResponse(int address, int messageNumber) {
        return response(address, messageNumber, ETdpCommand.REBOOT, new Payload());
    }

    /** @return KEEP_ALIVE response */
    public static TdpMessage createKeepAliveResponse(int address, int messageNumber) {
        return response(address, messageNumber, ETdpCommand.KEEP_ALIVE, new Payload());
    }

    /** @return SET_COMMUNICATION_TIMEOUT response */
    public static TdpMessage createSetCommunicationTimeoutResponse(int address, int messageNumber) {
        return response(address, messageNumber, ETdpCommand.SET_COMMUNICATION_TIMEOUT, new Payload());
    }

    /** @return SET_BRIGHTNESS response */
    public static TdpMessage createSetBrightnessTableResponse(int address, int messageNumber) {
        return response(address, messageNumber, ETdpCommand.SET_BRIGHTNESS, new Payload());
    }

    /** @return SET_EXTERNAL_LIGHTING response */
    public static TdpMessage createSetExternalLightingResponse(int address, int messageNumber) {
        return response(address, messageNumber, ETdpCommand.SET_EXTERNAL_LIGHTING, new Payload());
    }

    /** @return DIAGNOSTICS response with the diagnostics message */
    public static TdpMessage createDiagnosticsResponse(int address, int messageNumber, TdpDiagnostics diagnostics) {
        Payload p = new Payload();
        p.string(diagnostics.getMessage());
        return response(address, messageNumber, ETdpCommand.DIAGNOSTICS, p);
    }

    /** @return MANIPULATE_MEMORY_SLOT response with the CRC of the working image */
    public static TdpMessage createManipulateMemorySlotResponse(int address, int messageNumber, short crc) {
        Payload p = new Payload();
        p.u16(crc);
        return response(address, messageNumber, ETdpCommand.MANIPULATE_MEMORY_SLOT, p);
    }

    /** @return CALCULATE_CRC_IMAGES response with a CRC per slot asked */
    public static TdpMessage createCalculateCrcImagesResponse(int address, int messageNumber, List<Short> crcs) {
        return response(address, messageNumber, ETdpCommand.CALCULATE_CRC_IMAGES, crcList(crcs));
    }

    /** @return SHOW_NO_IMAGE response */
    public static TdpMessage createShowNoImageResponse(int address, int messageNumber) {
        return response(address, messageNumber, ETdpCommand.SHOW_NO_IMAGE, new Payload());
    }

    /** @return SHOW_IMAGE response with the CRC of the shown image */
    public static TdpMessage createShowImageResponse(int address, int messageNumber, short crc) {
        Payload p = new Payload();
        p.u16(crc);
        return response(address, messageNumber, ETdpCommand.SHOW_IMAGE, p);
    }

    /** @return START_SLIDE_SHOW response with a CRC per slide */
    public static TdpMessage createStartSlideShowResponse(int address, int messageNumber, List<Short> crcs) {
        return response(address, messageNumber, ETdpCommand.START_SLIDE_SHOW, crcList(crcs));
    }

    /** @return SUPPLIER_SERVICE_MODE response */
    public static TdpMessage createServiceModeResponse(int address, int messageNumber) {
        return response(address, messageNumber, ETdpCommand.SUPPLIER_SERVICE_MODE, new Payload());
    }

    /** @return SET_TEXT response */
    public static TdpMessage createSetTextResponse(int address, int messageNumber) {
        return response(address, messageNumber, ETdpCommand.SET_TEXT, new Payload());
    }

    /**
     * @param address display address
     * @param notifications the display's notifications
     * @return NOTIFICATION message listing them
     */
    public static TdpMessage createNotification(int address, List<TdpNotification> notifications) {
        Payload p = new Payload();
        p.u8(notifications.size());
        for (TdpNotification notification : notifications) {
            p.u8(notification.getTag().ordinal() + 1);
            if (notification instanceof TdpCommunicationError) {
                p.u8(((TdpCommunicationError) notification).getCommunicationError().ordinal() + 1);
            }
        }
        return new TdpMessage(ETdpMessageType.NOTIFICATION, 0, ETdpCommand.NOTIFICATION, List.of(address),
                p.toByteArray());
    }

    /**
     * @param address display address
     * @param error the communication error
     * @return NOTIFICATION message with one COMMUNICATION_ERROR
     */
    public static TdpMessage createErrorNotification(int address, ETdpCommunicationError error) {
        TdpCommunicationError notification = new TdpCommunicationError();
        notification.setCommunicationError(error);
        return createNotification(address, List.of(notification));
    }

    private static Payload crcList(List<Short> crcs) {
        Payload p = new Payload();
        p.u8(crcs.size());
        for (short crc : crcs) {
            p.u16(crc);
        }
        return p;
    }

    private static TdpMessage response(int address, int messageNumber, ETdpCommand command, Payload payload) {
        return new TdpMessage(ETdpMessageType.RESPONSE, messageNumber, command, List.of(address),
                payload.toByteArray());
    }

    /** Big-endian payload writer; a null u8 is written as 0xFF. */
    private static final class Payload extends ByteArrayOutputStream {
        void u8(Integer value) {
            write(value == null ? 0xFF : value);
        }

        void u16(int value) {
            write(value >> 8);
            write(value);
        }

        void flag(boolean value) {
            write(value ? 1 : 0);
        }

        void string(String value) {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            if (bytes.length > 0xFF) {
                throw new IllegalArgumentException("String longer than 255 bytes: " + value);
            }
            write(bytes.length);
            writeBytes(bytes);
        }
    }
}

/*
 * End-to-end tests of the simulator's jobs. Each test drives the main dialog's panels and sends
 * real protocol frames through a fresh Simulator, then checks the replies, the stored display
 * state, the panels and the log. Replies are compared as hex payloads through payload, and
 * storeRedImage builds the image shared by the memory, CRC and preview tests. Order inside a test
 * matters: later checks rely on earlier commands having left state on a display, or on the TCP
 * stream holding no stray replies.
 */
package org.selnera.displaysimulator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.selnera.displaysimulator.Simulator.answerDialogs;
import static org.selnera.displaysimulator.Simulator.button;
import static org.selnera.displaysimulator.Simulator.find;
import static org.selnera.displaysimulator.Simulator.findAll;
import static org.selnera.displaysimulator.Simulator.onEdt;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.selnera.data.TdpDisplayProperties;
import org.selnera.data.TdpSetText;
import org.selnera.data.TdpStatus;
import org.selnera.displaysimulator.data.Display;
import org.selnera.displaysimulator.listeners.IDisplayListener;
import org.selnera.displaysimulator.ui.panels.BrightnessPanel;
import org.selnera.displaysimulator.ui.panels.CommunicationTimeoutPanel;
import org.selnera.displaysimulator.ui.panels.DisplayControllerPanel;
import org.selnera.displaysimulator.ui.panels.DisplayListPanel;
import org.selnera.displaysimulator.ui.panels.FontPreviewPanel;
import org.selnera.displaysimulator.ui.panels.NotificationPanel;
import org.selnera.displaysimulator.ui.panels.PropertiesPanel;
import org.selnera.displaysimulator.ui.panels.StatusPanel;
import org.selnera.displaysimulator.ui.panels.TextPanel;
import org.selnera.enums.EIpConnectionType;
import org.selnera.enums.ETdpCommand;
import org.selnera.enums.ETdpCommunicationError;
import org.selnera.enums.ETdpLightingState;
import org.selnera.enums.ETdpMessageType;
import org.selnera.enums.ETdpTimeoutMode;
import org.selnera.messages.TdpMessage;
import org.selnera.utils.TdpUtils;

/** One test a job of the simulator, driven through its window and over a real receiver. */
class SimulatorJobsTest {
    /**
     * STATUS reply payload of an untouched display, compared whole in
     * queriesAreAnsweredWithTheirPayloads.
     */
    private static final String DEFAULT_STATUS = "004bff000c352e3635392c35312e343830170100";
    /**
     * Payload expected whenever a frame is refused, whether as a response or, in errorsAnswer...,
     * as a notification.
     */
    private static final String ILLEGAL_DATA = "010101";

    private Simulator sim;

    /**
     * A new simulator per test keeps stored images, statuses and log rows from leaking between
     * tests.
     */
    @BeforeEach
    void start() throws Exception {
        sim = new Simulator();
    }

    @AfterEach
    void stop() throws Exception {
        sim.close();
    }

    @Test
    void startListsTheDisplaysSelectsTheFirstAndLogsTheTitle() {
        // The starting list holds displays 6, 21 and 22 in that order, and the first one is
        // selected.
        JList<?> list = find(find(sim.dialog, DisplayListPanel.class), JList.class);
        List<Integer> addresses = new ArrayList<>();
        for (int i = 0; i < list.getModel().getSize(); i++) {
            addresses.add(((Display) list.getModel().getElementAt(i)).getAddress());
        }
        assertEquals(List.of(6, 21, 22), addresses);
        assertEquals(6, ((Display) list.getSelectedValue()).getAddress());
        // The title is expected in the log with " v1.2" appended.
        assertTrue(sim.logLines().contains(Simulator.TITLE + " v1.2"));
    }

    @Test
    void connectionAnswersOverTcpAndUdpAndRebindsTheSamePort() throws Exception {
        // The first exchange goes over the TCP connection set up by the constructor.
        assertEquals(ETdpCommand.KEEP_ALIVE, sim.command(ETdpCommand.KEEP_ALIVE, 6, "", 1).get(0).getCommand());
        int port = Simulator.freePort();
        int before = sim.log.getRowCount();
        sim.apply(EIpConnectionType.UDP, port);
        assertEquals(ETdpCommand.KEEP_ALIVE, sim.command(ETdpCommand.KEEP_ALIVE, 6, "", 1).get(0).getCommand());
        // Applying the same UDP port a second time must rebind it and still answer.
        sim.apply(EIpConnectionType.UDP, port);
        assertEquals(ETdpCommand.KEEP_ALIVE, sim.command(ETdpCommand.KEEP_ALIVE, 6, "", 1).get(0).getCommand());
        // The log is newest first, so its first rows are exactly those added since before was
        // taken.
        List<String> lines = sim.logLines().subList(0, sim.log.getRowCount() - before);
        assertTrue(lines.contains("Connection settings are changed: UDP://0.0.0.0:" + port));
        assertFalse(lines.contains("Cannot open connection"));
    }

    @Test
    void applyWithAnEmptyReceivePortIsRefused() throws Exception {
        DisplayControllerPanel panel = find(sim.dialog, DisplayControllerPanel.class);
        // Clearing the port makes Apply show a refusal pane. Passing null just presses its button.
        panel.getReceivePort().setText("");
        assertEquals(List.of("Receive port is mandatory"),
                answerDialogs(() -> button(panel, "Apply").doClick(), (String) null));
        // The old TCP receiver still answers, so the refusal left the connection as it was.
        assertEquals(1, sim.command(ETdpCommand.KEEP_ALIVE, 6, "", 1).size());
    }

    @Test
    void displayListAddsRefusesRemovesAndMovesEveryPanel() throws Exception {
        DisplayListPanel listPanel = find(sim.dialog, DisplayListPanel.class);
        JList<?> list = find(listPanel, JList.class);
        // The input pane is answered with "7", and the new display becomes the selection.
        answerDialogs(() -> button(listPanel, "Add display").doClick(), "7");
        assertEquals(7, ((Display) list.getSelectedValue()).getAddress());
        assertEquals(4, sim.controller.getDisplays().size());
        // "seven" answers the input pane and is refused. null then closes the error pane, whose
        // message is the second one collected, and the display count stays 4.
        assertEquals("Invalid address. Please enter a positive integer.",
                answerDialogs(() -> button(listPanel, "Add display").doClick(), "seven", null).get(1));
        assertEquals(4, sim.controller.getDisplays().size());
        onEdt(() -> {
            // Remove acts on the selected display 7, and the selection is expected to go back to
            // display 6.
            button(listPanel, "Remove display").doClick();
            return null;
        });
        assertNull(sim.controller.getDisplay(7));
        assertEquals(6, ((Display) list.getSelectedValue()).getAddress());

        // Display 21 gets values of its own; selecting it moves every panel there.
        Display other = sim.controller.getDisplay(21);
        TdpStatus status = new TdpStatus(other.getStatus());
        status.setMeasuredLightIntensity(List.of(30, 40));
        status.setCooling(null);
        other.setStatus(status);
        other.getDisplayProperties().setSerialNumber("SN21");
        sim.command(ETdpCommand.SET_BRIGHTNESS, 21, "0105", 1);
        sim.command(ETdpCommand.SET_COMMUNICATION_TIMEOUT, 21, "01000a0000", 1);
        sim.command(ETdpCommand.SET_TEXT, 21, "01010431323121", 1);
        // The image is switched off on display 6 only. The "enabled" state read after selecting 21
        // shows that the power labels follow the selected display, not the last command sent.
        sim.command(ETdpCommand.SHOW_NO_IMAGE, 6, "", 1);
        onEdt(() -> {
            list.setSelectedIndex(1);
            return null;
        });
        StatusPanel statusPanel = find(sim.dialog, StatusPanel.class);
        assertEquals("30", statusPanel.getMeasuredLightIntensity1Field().getText());
        assertEquals("40", statusPanel.getMeasuredLightIntensity2Field().getText());
        assertEquals(ETdpLightingState.ON, statusPanel.getHeatingField().getSelectedItem());
        assertFalse(statusPanel.getCoolingCheck().isSelected());
        assertEquals("SN21", find(sim.dialog, PropertiesPanel.class).getSerialField().getText());
        // Column 0 holds the first brightness entry that display 21 received.
        assertEquals(5, find(find(sim.dialog, BrightnessPanel.class), JTable.class).getValueAt(0, 0));
        assertEquals(ETdpTimeoutMode.SHOW_NO_IMAGE.getDescription(),
                find(sim.dialog, CommunicationTimeoutPanel.class).getModeField().getText());
        // The text panel is expected to show the line set on display 21 with its alignment.
        assertEquals("CENTER:\t121!\n", find(sim.dialog, TextPanel.class).getTextLines().getText());
        assertEquals("enabled", powerState(find(sim.dialog, FontPreviewPanel.class)));
    }

    @Test
    void propertiesApplySavesToTheDisplayAndBothColourBoxesAreRefused() throws Exception {
        PropertiesPanel panel = find(sim.dialog, PropertiesPanel.class);
        // Display 6 starts with an RGB colour value.
        assertEquals("ffffff", panel.getRgbColorsField().getText());
        // Display 21 has a fixed palette: its field is the editable one there, and the RGB field again on 06.
        sim.controller.getDisplay(21).getDisplayProperties().setRgbColors(null);
        JList<?> list = find(find(sim.dialog, DisplayListPanel.class), JList.class);
        onEdt(() -> {
            list.setSelectedIndex(1);
            return null;
        });
        assertTrue(panel.getFixedColorPaletteField().isEditable());
        assertFalse(panel.getRgbColorsField().isEditable());
        onEdt(() -> {
            list.setSelectedIndex(0);
            return null;
        });
        assertTrue(panel.getRgbColorsField().isEditable());
        onEdt(() -> {
            panel.getSerialField().setText("SN-9");
            panel.getNumberWritableImagesField().setText("4");
            button(panel, "Apply").doClick();
            return null;
        });
        String payload = payload(sim.command(ETdpCommand.DISPLAY_PROPERTIES, 6, "", 1).get(0));
        // The serial appears in the properties reply after its byte count, 04, since "SN-9" is
        // four bytes.
        assertTrue(payload.contains("04" + HexFormat.of().formatHex("SN-9".getBytes())));
        assertTrue(payload.contains("b400c000000004"));

        // Ticking the fixed palette box while RGB colours are set means both boxes are ticked,
        // which Apply refuses.
        panel.getFixedColorPaletteCheck().setSelected(true);
        panel.getSerialField().setText("refused");
        assertEquals(List.of("Select rgbColors or fixedColorPallete, but do not select both"),
                answerDialogs(() -> button(panel, "Apply").doClick(), (String) null));
        // The serial on display 6 is still the last applied one, so the refused Apply saved
        // nothing.
        assertEquals("SN-9", sim.controller.getDisplay(6).getDisplayProperties().getSerialNumber());
    }

    @Test
    void statusApplySavesToTheDisplayRefusesABadBrightnessAndClearsTheTemperature() throws Exception {
        StatusPanel panel = find(sim.dialog, StatusPanel.class);
        onEdt(() -> {
            panel.getBrightnessField().setText("40");
            button(panel, "Apply").doClick();
            return null;
        });
        // The STATUS reply is expected to begin with the applied brightness; 40 is 0x28, the
        // second byte shown.
        assertTrue(payload(sim.command(ETdpCommand.STATUS, 6, "", 1).get(0)).startsWith("002864"));

        // Brightness 0 is refused with a pane, and the stored value stays 40.
        panel.getBrightnessField().setText("0");
        assertTrue(answerDialogs(() -> button(panel, "Apply").doClick(), (String) null).get(0)
                .startsWith("Brightness field is mandatory"));
        assertEquals(40, sim.controller.getDisplay(6).getStatus().getBrightnessInPercentage());

        onEdt(() -> {
            panel.getBrightnessField().setText("40");
            panel.getTemperatureCheck().setSelected(false);
            button(panel, "Apply").doClick();
            return null;
        });
        // Unticking the temperature box stores no temperature, and after Apply the box still shows
        // it unticked.
        assertNull(sim.controller.getDisplay(6).getStatus().getTemperature());
        assertFalse(panel.getTemperatureCheck().isSelected());
        // The reply's tail is expected to change from that of DEFAULT_STATUS now that no
        // temperature is set.
        assertTrue(payload(sim.command(ETdpCommand.STATUS, 6, "", 1).get(0)).endsWith("ff0100"));
    }

    @Test
    void notificationsFollowEachAnswerUntilTheNotificationCommandClearsThem() throws Exception {
        NotificationPanel panel = find(sim.dialog, NotificationPanel.class);
        // The lighting defect box is looked up through its getter, so this first proves it really
        // sits inside this panel.
        assertTrue(SwingUtilities.isDescendingFrom(panel.getExternalLightingDefectCheck(), panel));
        onEdt(() -> {
            panel.getCommunicationErrorCheck().setSelected(true);
            panel.getCommunicationErrorField().setSelectedItem(ETdpCommunicationError.ERROR_UNKNOWN_COMMAND);
            panel.getExternalLightingDefectCheck().setSelected(true);
            button(panel, "Apply").doClick();
            return null;
        });
        // While flags are set, a KEEP_ALIVE is followed by a notification, so two replies are
        // read.
        List<TdpMessage> replies = sim.command(ETdpCommand.KEEP_ALIVE, 6, "", 2);
        assertEquals(ETdpMessageType.RESPONSE, replies.get(0).getMessageType());
        assertEquals(ETdpMessageType.NOTIFICATION, replies.get(1).getMessageType());
        assertEquals("0201020a", payload(replies.get(1)));

        // A NOTIFICATION command to display 21 leaves the flags set on display 6.
        sim.command(ETdpCommand.NOTIFICATION, 21, "", 1);
        assertTrue(panel.getExternalLightingDefectCheck().isSelected());
        // The NOTIFICATION command to display 6 answers "00" and unticks the panel's box.
        assertEquals("00", payload(sim.command(ETdpCommand.NOTIFICATION, 6, "", 1).get(0)));
        assertFalse(panel.getExternalLightingDefectCheck().isSelected());
        // Only the response is read here. If a notification were still pending it would stay in
        // the stream, and the next call would read it instead of a KEEP_ALIVE.
        assertEquals(1, sim.command(ETdpCommand.KEEP_ALIVE, 6, "", 1).size());
        assertEquals(ETdpCommand.KEEP_ALIVE, sim.command(ETdpCommand.KEEP_ALIVE, 6, "", 1).get(0).getCommand());
    }

    @Test
    void queriesAreAnsweredWithTheirPayloads() throws Exception {
        String[][] queries = {
            {"DISPLAY_PROPERTIES", "01000853265020696e666f0f73657269616c6e756d626572312e300d736f66747761726520"
                + "76322e330100b400c0000000090103ffffff01031e"},
            {"STATUS", DEFAULT_STATUS},
            {"DIAGNOSTICS", "184e6f20646961676e6f737469637320617661696c61626c65"},
            {"KEEP_ALIVE", ""},
            {"REBOOT", ""},
            {"SUPPLIER_SERVICE_MODE", ""},
        };
        for (String[] query : queries) {
            // Each query goes to display 22 with an empty payload. The reply must be a response to
            // the same command and address, and the query name labels a failed payload check.
            TdpMessage reply = sim.command(ETdpCommand.valueOf(query[0]), 22, "", 1).get(0);
            assertEquals(ETdpMessageType.RESPONSE, reply.getMessageType());
            assertEquals(ETdpCommand.valueOf(query[0]), reply.getCommand());
            assertEquals(List.of(22), reply.getAddresses());
            assertEquals(query[1], payload(reply), query[0]);
        }
    }

    @Test
    void setCommunicationTimeoutShowsInTheTimeoutPanel() throws Exception {
        CommunicationTimeoutPanel panel = find(sim.dialog, CommunicationTimeoutPanel.class);
        // Expected to show mode "Show image", a 30 s timeout and image slot 3.
        sim.command(ETdpCommand.SET_COMMUNICATION_TIMEOUT, 6, "02001e0003", 1);
        assertEquals("Show image", panel.getModeField().getText());
        assertEquals("Timeout (in s):", panel.getTimeoutLabel().getText());
        assertEquals("30", panel.getTimeoutField().getText());
        assertEquals("3", panel.getImageSlotField().getText());
        assertTrue(panel.getImageSlotField().isVisible());
        // An all-zero payload means no timeout, which hides both the timeout and slot fields.
        sim.command(ETdpCommand.SET_COMMUNICATION_TIMEOUT, 6, "0000000000", 1);
        assertEquals("No timeout", panel.getModeField().getText());
        assertFalse(panel.getTimeoutField().isVisible());
        assertFalse(panel.getImageSlotField().isVisible());
    }

    @Test
    void setBrightnessShowsInTheTableAndAShorterTableLeavesNoOldCells() throws Exception {
        JTable table = find(find(sim.dialog, BrightnessPanel.class), JTable.class);
        // Display 6 gets three entries. The fourth column stays empty and row shows it as "none".
        sim.command(ETdpCommand.SET_BRIGHTNESS, 6, "030a141e", 1);
        assertEquals(List.of(10, 20, 30, "none"), row(table));
        // Display 21 gets one entry. After switching to it, columns 1 to 3 are expected empty, not
        // left over from display 6.
        sim.command(ETdpCommand.SET_BRIGHTNESS, 21, "0105", 1);
        onEdt(() -> {
            find(find(sim.dialog, DisplayListPanel.class), JList.class).setSelectedIndex(1);
            return null;
        });
        assertEquals(List.of(5, "none", "none", "none"), row(table));
    }

    @Test
    void setExternalLightingStoresTheState() throws Exception {
        sim.command(ETdpCommand.SET_EXTERNAL_LIGHTING, 6, "02", 1);
        assertEquals(ETdpLightingState.AUTOMATIC, sim.controller.getDisplay(6).getExternalLighting().getState());
    }

    @Test
    void manipulateMemorySlotStoresTheImageAndAnswersItsCrc() throws Exception {
        // The red block covers x 10 to 29 and y 10 to 19, so pixel 11,11 is red and 9,9 stays
        // black.
        TdpMessage reply = storeRedImage(1).get(0);
        BufferedImage stored = sim.controller.getDisplay(6).getBanks().getImage(1);
        assertEquals(192, stored.getWidth());
        assertEquals(Color.RED.getRGB(), stored.getRGB(11, 11));
        assertEquals(Color.BLACK.getRGB(), stored.getRGB(9, 9));
        // The CRC is masked to 16 bits and printed as four hex digits. The check against "0000"
        // keeps an empty CRC from matching by chance.
        String crc = String.format("%04x", TdpUtils.calculateCrc(stored) & 0xFFFF);
        assertNotEquals("0000", crc);
        assertEquals(crc, payload(reply));

        // A refused payload must leave slot 9 empty.
        assertEquals(ILLEGAL_DATA, payload(sim.command(ETdpCommand.MANIPULATE_MEMORY_SLOT, 6, "020100c000b4050009", 1)
                .get(0)));
        assertNull(sim.controller.getDisplay(6).getBanks().getImage(9));
        // Bytes that are no image, a clear before the working memory exists and a cut CRC list are refused.
        assertEquals(ILLEGAL_DATA, payload(sim.command(ETdpCommand.MANIPULATE_MEMORY_SLOT, 6,
                "030100c000b403000a000a00000004deadbeef050001", 1).get(0)));
        assertEquals(ILLEGAL_DATA, payload(sim.command(ETdpCommand.MANIPULATE_MEMORY_SLOT, 6, "01020000000000100010", 1)
                .get(0)));
        assertEquals(ILLEGAL_DATA, payload(sim.command(ETdpCommand.CALCULATE_CRC_IMAGES, 6, "02", 1).get(0)));
        // Expected reply to a CRC request for slots 1 and 2: the count, then slot 1's CRC, then
        // "0000" for slot 2, which was never stored.
        assertEquals("02" + crc + "0000", payload(sim.command(ETdpCommand.CALCULATE_CRC_IMAGES, 6, "0200010002", 1)
                .get(0)));
    }

    @Test
    void showImageAndShowNoImageDriveThePreviewAndBothPowerStates() throws Exception {
        FontPreviewPanel preview = find(sim.dialog, FontPreviewPanel.class);
        TextPanel textPanel = find(sim.dialog, TextPanel.class);
        String crc = payload(storeRedImage(2).get(0));
        // SHOW_IMAGE is expected to answer with the CRC of the image it shows.
        assertEquals(crc, payload(sim.command(ETdpCommand.SHOW_IMAGE, 6, "0002", 1).get(0)));
        assertEquals(Color.RED.getRGB(), paint(preview).getRGB(11, 11));
        assertEquals("enabled", powerState(textPanel));
        // A slot that is neither fixed nor writable is refused and the shown image stays.
        assertEquals(ILLEGAL_DATA, payload(sim.command(ETdpCommand.SHOW_IMAGE, 6, "0063", 1).get(0)));
        assertEquals(Color.RED.getRGB(), paint(preview).getRGB(11, 11));

        // After SHOW_NO_IMAGE the preview paints black, and both panels show their power state as
        // disabled.
        sim.command(ETdpCommand.SHOW_NO_IMAGE, 6, "", 1);
        assertEquals(Color.BLACK.getRGB(), paint(preview).getRGB(11, 11));
        assertEquals("disabled", powerState(preview));
        assertEquals("disabled", powerState(textPanel));

        // A fixed slot shows its placeholder, also after a display switch.
        sim.controller.getDisplay(6).getDisplayProperties().setNrFixedImages(2);
        sim.command(ETdpCommand.SHOW_IMAGE, 6, "0001", 1);
        assertTrue(hasWhite(paint(preview)));
        JList<?> list = find(find(sim.dialog, DisplayListPanel.class), JList.class);
        onEdt(() -> {
            // Selecting display 21 and then 6 again must redraw the placeholder for display 6.
            list.setSelectedIndex(1);
            list.setSelectedIndex(0);
            return null;
        });
        assertTrue(hasWhite(paint(preview)));
    }

    @Test
    void startSlideShowShowsTheSlotsInOrderOnceOrUntilShowNoImage() throws Exception {
        BlockingQueue<Integer> shown = new LinkedBlockingQueue<>();
        AtomicReference<Thread> slideThread = new AtomicReference<>();
        // Records each slide's slot, or -1 when the display is disabled, together with the thread
        // that reported it.
        sim.controller.getDisplay(6).addDisplayListener(new IDisplayListener() {
            @Override
            public void imageChanged(int imageSlot, boolean isDisplayEnabled) {
                slideThread.set(Thread.currentThread());
                shown.add(isDisplayEnabled ? imageSlot : -1);
            }

            @Override
            public void textChanged(TdpSetText textLines, boolean isDisplayEnabled) {
            }
        });
        // The first payload plays slots 3 and 1 once, and no further slide arrives within 300 ms.
        assertEquals("0200000000",
                payload(sim.command(ETdpCommand.START_SLIDE_SHOW, 6, "00020003000100010001", 1).get(0)));
        assertEquals(List.of(3, 1), List.of(next(shown), next(shown)));
        assertNull(shown.poll(300, TimeUnit.MILLISECONDS));
        // The thread that showed it ends with the show.
        slideThread.get().join(2000);
        assertFalse(slideThread.get().isAlive());
        // A payload holding only one byte is refused.
        assertEquals(ILLEGAL_DATA, payload(sim.command(ETdpCommand.START_SLIDE_SHOW, 6, "00", 1).get(0)));

        // The second payload repeats its slots, so slot 2 comes round again after 4.
        sim.command(ETdpCommand.START_SLIDE_SHOW, 6, "01020002000100040001", 1);
        assertEquals(List.of(2, 4, 2), List.of(next(shown), next(shown), next(shown)));
        sim.command(ETdpCommand.SHOW_NO_IMAGE, 6, "", 1);
        // Clearing after SHOW_NO_IMAGE drops the stop event and any slide already queued. An empty
        // poll then shows that the loop has ended.
        shown.clear();
        assertNull(shown.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    void setTextShowsEachLineWithItsAlignment() throws Exception {
        sim.command(ETdpCommand.SET_TEXT, 6, "02000548656c6c6f0205576f726c64", 1);
        assertEquals("LEFT:\tHello\nRIGHT:\tWorld\n", find(sim.dialog, TextPanel.class).getTextLines().getText());
    }

    @Test
    void errorsAnswerTheirCommunicationErrorAndAnUnknownAddressIsOnlyLogged() throws Exception {
        // An unknown command code 99 is answered with a communication error payload.
        assertEquals("010102", payload(sim.send(0, 99, 6, "", 1).get(0)));
        // Sending a RESPONSE type to the simulator is answered with a notification carrying
        // ILLEGAL_DATA.
        TdpMessage illegal = sim.send(ETdpMessageType.RESPONSE.ordinal(), ETdpCommand.STATUS.getCode(), 6, "", 1)
                .get(0);
        assertEquals(ETdpMessageType.NOTIFICATION, illegal.getMessageType());
        assertEquals(ILLEGAL_DATA, payload(illegal));

        // Zero replies are awaited, because an unknown address gets none, only a log line.
        sim.command(ETdpCommand.STATUS, 99, "", 0);
        // The next reply on the connection answers the next command, so 99 got none.
        assertEquals(ETdpCommand.KEEP_ALIVE, sim.command(ETdpCommand.KEEP_ALIVE, 6, "", 1).get(0).getCommand());
        assertTrue(sim.logLines().contains("Unknown address 99 received in command Status"));
    }

    @Test
    void logShowsTheNewestEntryFirstWithItsTime() throws Exception {
        sim.command(ETdpCommand.KEEP_ALIVE, 6, "", 1);
        // Response creation is logged after the command's receipt, so it is the newer row and
        // comes first.
        assertTrue(sim.logLines().get(0).startsWith("KeepAlive response created"));
        assertTrue(sim.logLines().get(1).startsWith("KeepAlive command received"));
        // Column 0 uses LogEvent's yyyy-MM-dd HH:mm:ss layout.
        assertTrue(((String) sim.log.getValueAt(0, 0)).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    /** Draws a 20 x 10 red PNG at 10,10 on a 192 x 180 working image and stores it in a slot of display 6. */
    private List<TdpMessage> storeRedImage(int slot) throws Exception {
        BufferedImage red = new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB);
        Graphics g = red.getGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 20, 10);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(red, "png", png);
        // The payload is the fixed working-image header, the PNG byte count as eight hex digits,
        // the PNG bytes, then the slot as four hex digits, for example slot 1 as "0001".
        String payload = String.format("030100c000b403000a000a%08x%s05%04x", png.size(),
                HexFormat.of().formatHex(png.toByteArray()), slot);
        return sim.command(ETdpCommand.MANIPULATE_MEMORY_SLOT, 6, payload, 1);
    }

    private static Integer next(BlockingQueue<Integer> shown) throws InterruptedException {
        // Each slide must arrive within 3 s, or the test fails.
        Integer slot = shown.poll(3, TimeUnit.SECONDS);
        assertNotNull(slot, "no slide shown");
        return slot;
    }

    private static String payload(TdpMessage message) {
        return HexFormat.of().formatHex(message.getPayload());
    }

    private static List<Object> row(JTable table) {
        List<Object> row = new ArrayList<>();
        // Reads the first four columns and shows an empty cell as "none", so lists can be compared
        // directly.
        for (int i = 0; i < 4; i++) {
            Object value = table.getValueAt(0, i);
            row.add(value == null ? "none" : value);
        }
        return row;
    }

    private static String powerState(JPanel panel) {
        // The power state is taken from the panel's last label in depth-first order.
        List<JLabel> labels = findAll(panel, JLabel.class);
        return labels.get(labels.size() - 1).getText();
    }

    /** The preview as it is painted. */
    private static BufferedImage paint(FontPreviewPanel preview) throws Exception {
        // The preview's first child is the panel that draws. It is painted into an image of its
        // current size on the EDT.
        JPanel drip = (JPanel) preview.getComponent(0);
        BufferedImage image = new BufferedImage(drip.getWidth(), drip.getHeight(), BufferedImage.TYPE_INT_RGB);
        onEdt(() -> {
            drip.paint(image.getGraphics());
            return null;
        });
        return image;
    }

    private static boolean hasWhite(BufferedImage image) {
        // Scans every pixel and stops at the first pure white one.
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if (image.getRGB(x, y) == Color.WHITE.getRGB()) {
                    return true;
                }
            }
        }
        return false;
    }
}

/*
 * Turns a batch of decoded TDP protocol messages into responses for a set of simulated displays.
 * handleCommands sends each command to every display named in its address list and routes it
 * through handleCommand's switch. There a handle* method first changes the display's state
 * (settings, image banks, ShowInfo) and a create* method then builds the reply. Protocol errors
 * become error notifications. After each successful reply, any notifications pending on the
 * display are appended as a separate notification message. Each reply carries the target display's
 * address and the command's message number.
 */
package org.selnera.displaysimulator.data;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import org.selnera.data.IImageOperation;
import org.selnera.data.TdpBrightnessTable;
import org.selnera.data.TdpClearRectangle;
import org.selnera.data.TdpCopyImage;
import org.selnera.data.TdpDisplayProperties;
import org.selnera.data.TdpExternalLighting;
import org.selnera.data.TdpInitializeWorkingMemory;
import org.selnera.data.TdpLoadImage;
import org.selnera.data.TdpManipulateMemorySlot;
import org.selnera.data.TdpSetText;
import org.selnera.data.TdpShowImage;
import org.selnera.data.TdpStartSlideShow;
import org.selnera.data.TdpStoreImage;
import org.selnera.data.TdpTimeoutSettings;
import org.selnera.enums.ETdpCommand;
import org.selnera.enums.ETdpCommunicationError;
import org.selnera.enums.ETdpImageOperation;
import org.selnera.enums.ETdpMessageType;
import org.selnera.exception.TdpProtocolException;
import org.selnera.messages.CalculateCrcImagesCommand;
import org.selnera.messages.ManipulateMemorySlotCommand;
import org.selnera.messages.SetBrightnessCommand;
import org.selnera.messages.SetExternalLightingCommand;
import org.selnera.messages.SetTextCommand;
import org.selnera.messages.SetTimeoutCommand;
import org.selnera.messages.ShowImageCommand;
import org.selnera.messages.StartSlideShowCommand;
import org.selnera.messages.TdpCommandFactory;
import org.selnera.messages.TdpMessage;
import org.selnera.utils.TdpUtils;

/**
 * Dispatches received TDP commands to the simulated displays and builds the responses.
 */
public final class MessageHandler {
  /**
   * Private constructor: all members are static, so the class is never instantiated.
   */
  private MessageHandler() {
  }

  /**
   * Returns responses in processing order: command by command, and within one command address by
   * address. Each reply is directly followed by that display's notification message, if it has
   * any. Example: a command sent to addresses [1, 2], where only display 2 has pending
   * notifications, yields reply@1, reply@2, notification@2. An unknown address produces only a log
   * line and no response at all.
   */
  public static List<TdpMessage> handleCommands(List<Display> displays,
                                                List<TdpMessage> commands,
                                                ILogger logger) {
    // Collects the responses for the whole batch; an empty command list gives an empty list.
    List<TdpMessage> responseList = new ArrayList<>();

    for (TdpMessage command : commands) {
      // One message may target several displays, and each of them is handled and answered
      // separately.
      for (int address : command.getAddresses()) {
        Display display = findDisplay(displays, address);
        // Checked before the message type, so a message to an unknown address is never answered,
        // not even with an error.
        if (display == null) {
          logger.log("Unknown address " + address + " received in command " + command.getCommand().getName());
          continue;
        }
        // Anything that is not a COMMAND message, such as a response or notification arriving
        // here, is answered per known address with ERROR_ILLEGAL_DATA, and the display state is
        // left untouched.
        if (command.getMessageType() != ETdpMessageType.COMMAND) {
          logger.log("Received non-command message: " + command.getMessageType());
          responseList.add(TdpCommandFactory.createErrorNotification(address,
                                                                    ETdpCommunicationError.ERROR_ILLEGAL_DATA));
          continue;
        }
        try {
          // Only TdpProtocolException is caught here. The IllegalArgumentException thrown by the
          // handle* methods is not caught, but it cannot occur on this path, because the switch
          // only passes each handler its own command.
          TdpMessage response = handleCommand(display, logger, command);
          if (response == null) {
            logger.log("Response was unexpectedly null for command: " + command);
          } else {
            responseList.add(response);
          }
        } catch (TdpProtocolException e) {
          // A protocol failure, such as a bad payload or an invalid slot, becomes an ILLEGAL_DATA
          // error notification. The continue skips the pending-notification step below for this
          // address.
          responseList.add(TdpCommandFactory.createErrorNotification(address,
                                                                    ETdpCommunicationError.ERROR_ILLEGAL_DATA));
          continue;
        }

        // Runs only after a normal reply, including the unknown-command error reply. For a
        // NOTIFICATION command it checks the list again after handleClearNotifications has run.
        if (display.getNotifications().size() > 0) {
          responseList.add(createNotificationResponse(display, logger));
        }
      }
    }

    return responseList;
  }

  /**
   * For state-changing commands the handler runs before the response is built, so the reply
   * reflects the new state. A handler exception therefore means no success reply is built.
   */
  private static TdpMessage handleCommand(Display display, ILogger logger, TdpMessage command)
      throws TdpProtocolException {
    // Commands without a handler (properties, status, reboot, keep-alive, diagnostics, service
    // mode) only report data or acknowledge, and leave the display state unchanged.
    switch (command.getCommand()) {
      case DISPLAY_PROPERTIES:
        logger.log("DisplayProperties command received: " + command.toString());
        return createDisplayPropertiesResponse(display, command, logger);
      case STATUS:
        logger.log("Status command received: " + command.toString());
        return createStatusResponse(display, command, logger);
      case REBOOT:
        logger.log("Reboot command received: " + command.toString());
        return createRebootResponse(display, command, logger);
      case KEEP_ALIVE:
        logger.log("KeepAlive command received: " + command.toString());
        return createKeepAliveResponse(display, command, logger);
      case SET_COMMUNICATION_TIMEOUT:
        logger.log("SetCommunicationTimeout command received: " + command.toString());
        handleSetCommunicationTimeout(display, command, logger);
        return createSetCommunicationTimeoutResponse(display, command, logger);
      case SET_BRIGHTNESS:
        logger.log("SetBrightnessTable command received: " + command.toString());
        handleSetBrightness(display, command, logger);
        return createSetBrightnessResponse(display, command, logger);
      case SET_EXTERNAL_LIGHTING:
        logger.log("SetExternalLighting command received: " + command.toString());
        handleSetExternalLighting(display, command, logger);
        return createSetExternalLightingResponse(display, command, logger);
      case DIAGNOSTICS:
        logger.log("Diagnostics command received: " + command.toString());
        return createDiagnosticsResponse(display, command, logger);
      case MANIPULATE_MEMORY_SLOT: {
        logger.log("ManipulateMemorySlot command received: " + command.toString());
        // The CRC of the final working canvas is returned and sent back in the response, so the
        // sender can check what was composed.
        short manCrc = handleManipulateMemorySlot(display, command);
        return createManipulateMemorySlotResponse(display, command, manCrc, logger);
      }
      case CALCULATE_CRC_IMAGES: {
        logger.log("CalculateCrc command received: " + command.toString());
        List<Short> crcs = handleCalculateCrc(display, command, logger);
        return createCalculateCrcResponse(display, command, crcs, logger);
      }
      case SHOW_NO_IMAGE:
        logger.log("ShowNoImage command received: " + command.toString());
        handleShowNoImage(display, command);
        return createShowNoImageResponse(display, command, logger);
      case SHOW_IMAGE: {
        logger.log("ShowImage command received: " + command.toString());
        short showImgCrc = handleShowImage(display, command, logger);
        return createShowImageResponse(display, command, showImgCrc, logger);
      }
      case START_SLIDE_SHOW: {
        logger.log("StartSlideShow command received: " + command.toString());
        List<Short> crcList = handleStartSlideShow(display, command, logger);
        return createStartSlideShowResponse(display, command, crcList, logger);
      }
      case SUPPLIER_SERVICE_MODE:
        logger.log("ServiceMode command received: " + command.toString());
        return createServiceModeResponse(display, command, logger);
      case SET_TEXT:
        logger.log("SetText command received: " + command.toString());
        handleSetText(display, command, logger);
        return createSetTextResponse(display, command, logger);
      case NOTIFICATION:
        // NOTIFICATION clears the display's notifications and then answers with a notification
        // message built from the list as it stands after clearing.
        logger.log("ClearNotifications command received: " + command.toString());
        handleClearNotifications(display);
        return createNotificationResponse(display, logger);
      // An unrecognized command is answered with an ERROR_UNKNOWN_COMMAND notification instead of
      // an exception. Because of that, the caller still appends any pending notifications.
      default:
        logger.log("Unknown command received: " + command.getCommand());
        return TdpCommandFactory.createErrorNotification(display.getAddress(),
                                                        ETdpCommunicationError.ERROR_UNKNOWN_COMMAND);
    }
  }

  /**
   * Linear scan that returns the first display with a matching address, so with duplicate
   * addresses the earlier display wins. Returns null when none matches.
   */
  private static Display findDisplay(Iterable<Display> displays, int address) {
    for (Display display : displays) {
      if (display.getAddress() == address) {
        return display;
      }
    }
    return null;
  }

  /**
   * Parses the timeout payload and stores it on the display. A parse failure is logged and
   * rethrown unchanged, and the display keeps its old settings.
   */
  private static void handleSetCommunicationTimeout(Display currentDisplay, TdpMessage message, ILogger logger)
      throws TdpProtocolException {
    if (message.getCommand() != ETdpCommand.SET_COMMUNICATION_TIMEOUT) {
      throw new IllegalArgumentException("Wrong command id in message");
    } else {
      try {
        TdpTimeoutSettings settings = SetTimeoutCommand.parse(message);
        logger.log("New timeout settings: " + settings.toString());
        currentDisplay.setTimeoutSettings(settings);
      } catch (TdpProtocolException e) {
        logger.log("TdpProtocol exception: " + e.getMessage());
        throw e;
      }
    }
  }

  /**
   * The brightness table is stored before it is logged. A parse failure leaves the previous table
   * in place and is rethrown for the caller to turn into an error notification.
   */
  private static void handleSetBrightness(Display currentDisplay, TdpMessage message, ILogger logger)
      throws TdpProtocolException {
    if (message.getCommand() != ETdpCommand.SET_BRIGHTNESS) {
      throw new IllegalArgumentException("Wrong command id in message");
    } else {
      try {
        TdpBrightnessTable brightnessTable = SetBrightnessCommand.parse(message);
        currentDisplay.setBrightnessTable(brightnessTable);
        logger.log("New brightness table: " + brightnessTable.getBrightnessTable().toString());
      } catch (TdpProtocolException e) {
        logger.log("TdpProtocol exception: " + e.getMessage());
        throw e;
      }
    }
  }

  /**
   * Same parse, store, log pattern as the other setters. The lighting state's description is
   * logged only after the new value has been applied.
   */
  private static void handleSetExternalLighting(Display currentDisplay, TdpMessage message, ILogger logger)
      throws TdpProtocolException {
    if (message.getCommand() != ETdpCommand.SET_EXTERNAL_LIGHTING) {
      throw new IllegalArgumentException("Wrong command id in message");
    } else {
      try {
        TdpExternalLighting externalLighting = SetExternalLightingCommand.parse(message);
        currentDisplay.setExternalLighting(externalLighting);
        logger.log("External lighting set to: " + externalLighting.getState().getDescription());
      } catch (TdpProtocolException e) {
        logger.log("TdpProtocol exception: " + e.getMessage());
        throw e;
      }
    }
  }

  /**
   * Computes one CRC per requested slot, in the order the slots were requested.
   */
  private static List<Short> handleCalculateCrc(Display currentDisplay, TdpMessage message, ILogger logger)
      throws TdpProtocolException {
    if (message.getCommand() != ETdpCommand.CALCULATE_CRC_IMAGES) {
      throw new IllegalArgumentException("Wrong command id in message");
    } else {
      try {
        List<Integer> imageSlots = CalculateCrcImagesCommand.parse(message);
        List<Short> crcList = new ArrayList<>();
        // Repeated slots in the request produce repeated CRC entries, and an empty slot list
        // yields an empty CRC list.
        for (Integer slot : imageSlots) {
          BufferedImage image = currentDisplay.getBanks().getImage(slot);
          crcList.add(TdpUtils.calculateCrc(image));
        }
        return crcList;
      } catch (TdpProtocolException e) {
        logger.log("TdpProtocol exception: " + e.getMessage());
        throw e;
      }
    }
  }

  /**
   * Runs a sequence of image operations against one local working canvas and writes the canvas to
   * memory slots through STORE_IMAGE. It returns the CRC of the canvas as it stands after the last
   * operation. Example: INITIALIZE 100x50, LOAD_IMAGE at (0,0), STORE_IMAGE to a writable slot
   * returns the CRC of that 100x50 canvas. Unlike the other handlers, parse failures are not
   * logged here before propagating.
   */
  private static short handleManipulateMemorySlot(Display currentDisplay, TdpMessage message)
      throws TdpProtocolException {
    if (message.getCommand() != ETdpCommand.MANIPULATE_MEMORY_SLOT) {
      throw new IllegalArgumentException("Wrong command id in message");
    } else {
      TdpManipulateMemorySlot data = ManipulateMemorySlotCommand.parse(message);
      TdpDisplayProperties displayProperties = currentDisplay.getDisplayProperties();
      BufferedImage canvas = null;
      Graphics g;
      // Operations run strictly in message order, and each drawing step paints over the result of
      // the previous ones.
      for (IImageOperation operation : data.getOperations()) {
        // Every drawing operation needs a canvas, so it must come after an
        // INITIALIZE_WORKING_MEMORY. Only initialization and STORE_IMAGE pass this check before
        // one exists.
        if (canvas == null && operation.getType() != ETdpImageOperation.INITIALIZE_WORKING_MEMORY
            && operation.getType() != ETdpImageOperation.STORE_IMAGE) {
          throw new TdpProtocolException("Working memory is not initialized before " + operation.getType());
        }
        switch (operation.getType()) {
          case INITIALIZE_WORKING_MEMORY: {
            TdpInitializeWorkingMemory init = (TdpInitializeWorkingMemory) operation;
            // A later INITIALIZE replaces the canvas with a fresh one, so earlier drawing is
            // discarded unless it was already stored. New TYPE_INT_RGB pixels start black.
            canvas = new BufferedImage(init.getWidth(), init.getHeight(), BufferedImage.TYPE_INT_RGB);
            break;
          }

          case CLEAR_RECTANGLE: {
            TdpClearRectangle clear = (TdpClearRectangle) operation;
            g = canvas.getGraphics();
            g.setColor(Color.BLACK);
            // Clearing means painting the rectangle black. Parts that lie outside the canvas are
            // clipped by Graphics.
            g.fillRect(clear.getLeft(), clear.getTop(), clear.getWidth(), clear.getHeight());
            break;
          }

          case LOAD_IMAGE: {
            TdpLoadImage loadImg = (TdpLoadImage) operation;
            ByteArrayInputStream in = new ByteArrayInputStream(loadImg.getImage());
            try {
              // ImageIO.read returns null, rather than throwing, when no installed reader
              // recognizes the bytes. Both that case and an IOException are reported as "Incorrect
              // image format".
              BufferedImage img = ImageIO.read(in);
              if (img == null) {
                throw new TdpProtocolException("Incorrect image format");
              }
              // The decoded image's top-left corner is placed at (left, top), and pixels falling
              // outside the canvas are clipped.
              canvas.getGraphics().drawImage(img,
                                            loadImg.getLeft(),
                                            loadImg.getTop(),
                                            null);
            } catch (IOException e) {
              throw new TdpProtocolException("Incorrect image format", e);
            }
            break;
          }

          case COPY_IMAGE: {
            TdpCopyImage copyImg = (TdpCopyImage) operation;
            // Draws an image already held in the display's banks onto the canvas at (left, top),
            // which makes it possible to compose from stored slots.
            BufferedImage img = currentDisplay.getBanks().getImage(copyImg.getMemorySlot());
            canvas.getGraphics().drawImage(img,
                                          copyImg.getLeft(),
                                          copyImg.getTop(),
                                          null);
            break;
          }

          // Stores the canvas in its current state. Later operations in the same message can keep
          // drawing on the canvas.
          case STORE_IMAGE:
            handleStoreImage(currentDisplay, displayProperties, canvas, operation);
            break;

          default:
            throw new IllegalStateException("Unknown type: " + operation.getType());
        }
      }
      // The returned CRC covers the final canvas, which is not necessarily the image stored by an
      // earlier STORE_IMAGE step.
      return TdpUtils.calculateCrc(canvas);
    }
  }

  /**
   * Writes the working canvas into a bank slot, but only into a slot the display properties mark
   * as writable. Fixed or out-of-range slots raise a protocol error that names the fixed and
   * writable counts.
   */
  private static void handleStoreImage(Display currentDisplay,
                                       TdpDisplayProperties displayProps,
                                       BufferedImage canvas,
                                       IImageOperation operation) throws TdpProtocolException {
    TdpStoreImage storeImg = (TdpStoreImage) operation;
    int storeSlot = storeImg.getMemorySlot();
    if (!displayProps.isWritableImage(storeSlot)) {
      throw new TdpProtocolException(String.format(Locale.ROOT,
                                                   "Slot index is not modifiable: %d (nrFixed=%d, nrWritable=%d)",
                                                   storeSlot,
                                                   displayProps.getNrFixedImages(),
                                                   displayProps.getNrWritableImages()));
    }
    // The store happens only after the writability check, so a rejected slot keeps its previous
    // image.
    currentDisplay.getBanks().setImage(storeSlot, canvas);
    final ShowInfo showInfo = currentDisplay.getShowInfo();
    // Storing into the slot currently shown calls setActiveImageSlot with the same slot. That
    // re-enables the display and fires an image change, so listeners redraw the new content.
    if (storeSlot == showInfo.getActiveImageSlot()) {
      showInfo.setActiveImageSlot(storeSlot);
    }
  }

  /**
   * The slide show is stopped first, so it cannot switch the image again after the display is
   * disabled. setNoImage keeps the active slot and only turns display output off.
   */
  private static void handleShowNoImage(Display currentDisplay, TdpMessage message) {
    if (message.getCommand() != ETdpCommand.SHOW_NO_IMAGE) {
      throw new IllegalArgumentException("Wrong command id in message");
    } else {
      currentDisplay.getShowInfo().stopSlideShow();
      currentDisplay.getShowInfo().setNoImage();
    }
  }

  /**
   * Shows a single slot and returns its CRC. Fixed slots are accepted as well, but for them the
   * CRC is reported as 0.
   */
  private static short handleShowImage(Display currentDisplay, TdpMessage message, ILogger logger)
      throws TdpProtocolException {
    if (message.getCommand() != ETdpCommand.SHOW_IMAGE) {
      throw new IllegalArgumentException("Wrong command id in message");
    } else {
      try {
        TdpShowImage imageInfo = ShowImageCommand.parse(message);
        int imageSlot = imageInfo.getImageSlot();
        TdpDisplayProperties displayProps = currentDisplay.getDisplayProperties();
        // A slot is valid if it is either writable or fixed. Any other index is rejected before
        // the state changes, so the current show keeps running.
        if (!displayProps.isWritableImage(imageSlot) && !displayProps.isFixedImage(imageSlot)) {
          throw new TdpProtocolException(String.format(Locale.ROOT,
                                                       "Invalid slot index: %d (nrFixed=%d, nrWritable=%d)",
                                                       imageSlot,
                                                       displayProps.getNrFixedImages(),
                                                       displayProps.getNrWritableImages()));
        }
        // Stopping the slide show first prevents it from overriding the newly selected slot.
        // setActiveImageSlot also re-enables the display after a show-no-image.
        currentDisplay.getShowInfo().stopSlideShow();
        currentDisplay.getShowInfo().setActiveImageSlot(imageSlot);
        // Only writable slots have their bank image CRC computed. Example: a fixed slot falls
        // through to return 0.
        if (displayProps.isWritableImage(imageSlot)) {
          return TdpUtils.calculateCrc(currentDisplay.getBanks().getImage(imageSlot));
        }
        return 0;
      } catch (TdpProtocolException e) {
        logger.log("TdpProtocol exception: " + e.getMessage());
        throw e;
      }
    }
  }

  /**
   * Starts a slide show from the parsed settings and returns one CRC for each slot key in the
   * settings map.
   */
  private static List<Short> handleStartSlideShow(Display currentDisplay, TdpMessage message, ILogger logger)
      throws TdpProtocolException {
    if (message.getCommand() != ETdpCommand.START_SLIDE_SHOW) {
      throw new IllegalArgumentException("Wrong command id in message");
    } else {
      try {
        TdpStartSlideShow slideShowInfo = StartSlideShowCommand.parse(message);
        List<Short> crcList = new ArrayList<>();
        // setSlideShow stops any running show before it starts the new one on its own executor
        // thread. The show is therefore already running when the CRCs are computed.
        currentDisplay.getShowInfo().setSlideShow(slideShowInfo);
        // The CRC order follows the iteration order of the settings map's key set. Map keys cannot
        // repeat, so each slot appears at most once.
        for (Integer imageSlot : slideShowInfo.getImageSlotsSetting().keySet()) {
          crcList.add(TdpUtils.calculateCrc(currentDisplay.getBanks().getImage(imageSlot)));
        }
        return crcList;
      } catch (TdpProtocolException e) {
        logger.log("TdpProtocol exception: " + e.getMessage());
        throw e;
      }
    }
  }

  /**
   * Called before the notification reply is built, so that reply uses the list after clearing.
   */
  private static void handleClearNotifications(Display currentDisplay) {
    currentDisplay.clearNotifications();
  }

  /**
   * Stores the text on the display and hands it to ShowInfo. ShowInfo re-enables display output
   * and fires a text change to its listeners.
   */
  private static void handleSetText(Display currentDisplay, TdpMessage message, ILogger logger)
      throws TdpProtocolException {
    if (message.getCommand() != ETdpCommand.SET_TEXT) {
      throw new IllegalArgumentException("Wrong command id in message");
    } else {
      try {
        TdpSetText textLines = SetTextCommand.parse(message);
        // The display keeps the parsed text for later queries, and ShowInfo gets the same object
        // for rendering. A parse failure skips both steps.
        currentDisplay.setTextLines(textLines);
        currentDisplay.getShowInfo().setText(textLines);
      } catch (TdpProtocolException e) {
        logger.log("TdpProtocol exception: " + e.getMessage());
        throw e;
      }
    }
  }

  /**
   * Every create* method below builds its reply with the display's address and the command's
   * message number, then logs it.
   */
  private static TdpMessage createDisplayPropertiesResponse(Display display, TdpMessage command, ILogger logger) {
    TdpMessage response = TdpCommandFactory.createDisplayPropertiesResponse(display.getAddress(),
                                                                            command.getMessageNumber(),
                                                                            display.getDisplayProperties());
    logger.log("DisplayProperties response created: " + response.toString());
    return response;
  }

  private static TdpMessage createStatusResponse(Display display, TdpMessage command, ILogger logger) {
    TdpMessage response = TdpCommandFactory.createStatusResponse(display.getAddress(),
                                                                 command.getMessageNumber(),
                                                                 display.getStatus());
    logger.log("Status response created: " + response.toString());
    return response;
  }

  private static TdpMessage createRebootResponse(Display display, TdpMessage command, ILogger logger) {
    TdpMessage response = TdpCommandFactory.createRebootResponse(display.getAddress(),
                                                                 command.getMessageNumber());
    logger.log("Reboot response created: " + response.toString());
    return response;
  }

  private static TdpMessage createKeepAliveResponse(Display display, TdpMessage command, ILogger logger) {
    TdpMessage response = TdpCommandFactory.createKeepAliveResponse(display.getAddress(),
                                                                    command.getMessageNumber());
    logger.log("KeepAlive response created: " + response.toString());
    return response;
  }

  private static TdpMessage createSetCommunicationTimeoutResponse(Display display, TdpMessage command, ILogger logger) {
    TdpMessage response = TdpCommandFactory.createSetCommunicationTimeoutResponse(display.getAddress(),
                                                                                  command.getMessageNumber());
    logger.log("SetCommunicationTimeout response created: " + response.toString());
    return response;
  }

  private static TdpMessage createSetBrightnessResponse(Display display, TdpMessage command, ILogger logger) {
    TdpMessage response = TdpCommandFactory.createSetBrightnessTableResponse(display.getAddress(),
                                                                             command.getMessageNumber());
    logger.log("SetBrightnessTable response created: " + response.toString());
    return response;
  }

  private static TdpMessage createSetExternalLightingResponse(Display display, TdpMessage command, ILogger logger) {
    TdpMessage response = TdpCommandFactory.createSetExternalLightingResponse(display.getAddress(),
                                                                              command.getMessageNumber());
    logger.log("SetExternalLighting response created: " + response.toString());
    return response;
  }

  private static TdpMessage createDiagnosticsResponse(Display display, TdpMessage command, ILogger logger) {
    TdpMessage response = TdpCommandFactory.createDiagnosticsResponse(display.getAddress(),
                                                                      command.getMessageNumber(),
                                                                      display.getDiagnostics());
    logger.log("Diagnostics response created: " + response.toString());
    return response;
  }

  /**
   * The CRC passed in is the final working-canvas CRC computed by handleManipulateMemorySlot.
   */
  private static TdpMessage createManipulateMemorySlotResponse(Display display,
                                                               TdpMessage command,
                                                               short crc,
                                                               ILogger logger) {
    TdpMessage response = TdpCommandFactory.createManipulateMemorySlotResponse(display.getAddress(),
                                                                               command.getMessageNumber(),
                                                                               crc);
    logger.log("ManipulateMemorySlot response created: " + response.toString());
    return response;
  }

  /**
   * The CRC list keeps the order of the requested slots, including duplicates.
   */
  private static TdpMessage createCalculateCrcResponse(Display display,
                                                       TdpMessage command,
                                                       List<Short> crcs,
                                                       ILogger logger) {
    TdpMessage response = TdpCommandFactory.createCalculateCrcImagesResponse(display.getAddress(),
                                                                                  command.getMessageNumber(),
                                                                                  crcs);
    logger.log("CalculateCrc response created: " + response.toString());
    return response;
  }

  private static TdpMessage createShowNoImageResponse(Display display, TdpMessage command, ILogger logger) {
    TdpMessage response = TdpCommandFactory.createShowNoImageResponse(display.getAddress(),
                                                                      command.getMessageNumber());
    logger.log("ShowNoImage response created: " + response.toString());
    return response;
  }

  /**
   * For a fixed slot the crc here is 0, as set by handleShowImage.
   */
  private static TdpMessage createShowImageResponse(Display display,
                                                    TdpMessage command,
                                                    short crc,
                                                    ILogger logger) {
    TdpMessage response = TdpCommandFactory.createShowImageResponse(display.getAddress(),
                                                                    command.getMessageNumber(),
                                                                    crc);
    logger.log("ShowImage response created: " + response.toString());
    return response;
  }

  /**
   * The CRC list follows the key order of the slide show's slot map.
   */
  private static TdpMessage createStartSlideShowResponse(Display display,
                                                         TdpMessage command,
                                                         List<Short> crcList,
                                                         ILogger logger) {
    TdpMessage response = TdpCommandFactory.createStartSlideShowResponse(display.getAddress(),
                                                                         command.getMessageNumber(),
                                                                         crcList);
    logger.log("StartSlideShow response created: " + response.toString());
    return response;
  }

  private static TdpMessage createServiceModeResponse(Display display, TdpMessage command, ILogger logger) {
    TdpMessage response = TdpCommandFactory.createServiceModeResponse(display.getAddress(),
                                                                      command.getMessageNumber());
    logger.log("ServiceMode response created: " + response.toString());
    return response;
  }

  private static TdpMessage createSetTextResponse(Display display, TdpMessage command, ILogger logger) {
    TdpMessage response = TdpCommandFactory.createSetTextResponse(display.getAddress(),
                                                                  command.getMessageNumber());
    logger.log("SetText response created: " + response.toString());
    return response;
  }

  /**
   * Not tied to any command's message number: it carries only the address and the display's
   * current notifications. It is used both after normal replies and as the NOTIFICATION reply.
   */
  private static TdpMessage createNotificationResponse(Display display, ILogger logger) {
    TdpMessage response = TdpCommandFactory.createNotification(display.getAddress(),
                                                               display.getNotifications());
    logger.log("Notification response created: " + response.toString());
    return response;
  }
}

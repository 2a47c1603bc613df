package org.selnera.displaysimulator;

import javax.swing.JFrame;
import javax.swing.UIManager;

import org.selnera.displaysimulator.data.DisplayController;
import org.selnera.displaysimulator.ui.models.LoggingModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Start the TDP Display Simulator. */
public final class RunTdpDisplaySimulator {

    private static final Logger LOG = LoggerFactory.getLogger(RunTdpDisplaySimulator.class);

    private static LoggingModel loggingModel = new LoggingModel();
    private static DisplayController controller;

    /** Hide utility class constructor. */
    private RunTdpDisplaySimulator() {

    }

    /**
     * Main method.
     *
     * @param args
     *            Command line arguments (ignored)
     * @throws Exception
     *             Can throw exceptions from creating the UI
     */
    public static void main(String[] args) throws Exception {
        LOG.info("Selnera DISPLAY simulator");
        // The look and feel is set before any Swing component is built, so every panel created
        // below picks it up.
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

        // The same logging model is handed to the controller and the dialog, so controller
        // messages show up in the UI log panel.
        controller = new DisplayController(loggingModel);
        SimulatorMainDialog dialog = new SimulatorMainDialog("'Selnera' Display simulator", controller, loggingModel);
        dialog.setVisible(true);
        // Set after the frame is shown; the dialog's own window listener already exits on closing.
        dialog.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    }
}

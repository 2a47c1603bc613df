package org.selnera.displaysimulator.ui.panels;

import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

import org.selnera.communication.IStartableConnection;
import org.selnera.communication.TcpReceiver;
import org.selnera.communication.UdpReceiver;
import org.selnera.displaysimulator.listeners.IDisplayControllerListener;
import org.selnera.displaysimulator.ui.components.NumericTextField;
import org.selnera.enums.EIpConnectionType;

/**
 * Panel which allows to set specific receiver configuration / 
 * timeout parameters and select communication mode.
 * 
 * @see NumericTextField
 */
public class DisplayControllerPanel extends JPanel 
    implements IDisplayControllerListener {
    /** Connection selection box */
    private JComboBox<EIpConnectionType> connectionTypeBox;

    /** Textfield with receive port */
    private NumericTextField receivePort;

    /** Textfield with connection timeout */
    private NumericTextField timeout;

    /** Apply button */
    private JButton applyButton;


    /**
     * Default constructor.
     */
    public DisplayControllerPanel() {
        // All fields are assigned in initUI, so the getters and addListener return non-null only
        // after construction.
        initUI();
    }
	
    /**
     * The listener fires on Apply only; edits to the fields or the combo box raise no event here.
     */
    public final void addListener(final ActionListener listener) {
        this.applyButton.addActionListener(listener);
    }

    /**
     * Initialize UI components.
     */
    private void initUI() {
        this.setLayout(new MigLayout());
        this.setBorder(BorderFactory.createTitledBorder("Display controller"));
        this.add(new JLabel("Connection type:"));
        // Only enabled connection types are offered, so a type missing from getEnabled() can never
        // be selected.
        final Vector<EIpConnectionType> values = 
            new Vector<EIpConnectionType>(EIpConnectionType.getEnabled());
        this.connectionTypeBox = new JComboBox<EIpConnectionType>(values);
        this.add(this.connectionTypeBox, "gapright 10");
        // Selecting TCP has no effect if TCP is not among the enabled values, leaving the first
        // entry selected.
        this.connectionTypeBox.setSelectedItem(EIpConnectionType.TCP);

        // default, minimum and maximum receive port
        this.receivePort = new NumericTextField(3456L, 1025L, 65535L);
        this.add(new JLabel("Receive port:"));
        this.add(this.receivePort, "gapright 10");

        final JLabel timeoutLabel = new JLabel(
                    "Connection timeout:");
        this.add(timeoutLabel);
        // Timeout defaults to 5000, with no range given.
        this.timeout = new NumericTextField(5000L);
        this.add(timeout, "gapright 10");

        this.applyButton = new JButton("Apply");

        this.add(this.applyButton);
    }
    
    /** {@inheritDoc} */
    @Override
    public final void displayChanged(final int displayAddress) {
    }

    /**
     * Return currently selected connection type.
     * 
     * @return selected connection type, or <code>null</code> if nothing
     *          was selected
     */
    public final EIpConnectionType getConnectionType() {
        return (EIpConnectionType) this.connectionTypeBox.getSelectedItem();
    }

    /**
     * Returns the receive port textfield.
     * 
     * @return receive port
     */
    public final NumericTextField getReceivePort() {
        return this.receivePort;
    }

    /**
     * Returns the connection timeout textfield.
     * 
     * @return timeout
     */
    public final NumericTextField getTimeout() {
        return this.timeout;
    }
    
    

    /**
     * Gets the IStartableConnection.
     * 
     * @return the IStartableConnection for the chosen {@link EIpConnectionType} with it's settings (port and timeout).
     * @throws NullPointerException if no {@link EIpConnectionType} is selected
     */
    public IStartableConnection getConnection() {
        IStartableConnection connection = null;
        
        final EIpConnectionType connectionType = (EIpConnectionType) this.connectionTypeBox.getSelectedItem();
        
        // Switching on a null selection throws NullPointerException, as the Javadoc states.
        switch(connectionType) {
            case UDP:
                connection = new UdpReceiver(safeLongToInt(this.receivePort.getValue()), 
                                            safeLongToInt(this.timeout.getValue()));
                break;
            case TCP:
                connection = new TcpReceiver(safeLongToInt(this.receivePort.getValue()), 
                        safeLongToInt(this.timeout.getValue()));
                break;
            // Only UDP and TCP get a receiver; any other enabled type returns null, and it fails
            // only when assertions are on.
            default:
                assert false;
        }
        
        return connection;
    }

    /**
     * Guards the narrowing cast: a value such as 2147483648 would otherwise wrap silently to
     * -2147483648.
     */
    private static int safeLongToInt(long l) {
        if (l < Integer.MIN_VALUE || l > Integer.MAX_VALUE) {
            throw new IllegalArgumentException
                (l + " cannot be cast to int without changing its value.");
        }
        return (int) l;
    }
}

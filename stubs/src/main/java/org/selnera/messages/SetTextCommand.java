/* Stand-in for the maker's TDP protocol library, written for the simulator; see stubs/README.md. */
package org.selnera.messages;

import org.selnera.data.TdpSetText;
import org.selnera.enums.ETdpTextAlignment;
import org.selnera.exception.TdpProtocolException;

/** SET_TEXT payload: u8 line count, then a u8 alignment and a string per line. */
public final class SetTextCommand {
    private SetTextCommand() {
    }

    /**
     * @param message the command
     * @return the text lines
     * @throws TdpProtocolException when the payload does not decode
     */
    public static TdpSetText parse(TdpMessage message) throws TdpProtocolException {
        PayloadReader reader = new PayloadReader(message);
        TdpSetText text = new TdpSetText();
        for (int count = reader.u8(); count > 0; count--) {
            ETdpTextAlignment alignment = reader.code(ETdpTextAlignment.values(), 0);
            text.getLines().add(new TdpSetText.TdpTextLine(alignment, reader.string()));
        }
        reader.end();
        return text;
    }
}

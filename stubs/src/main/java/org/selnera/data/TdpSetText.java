/* Stand-in for the maker's TDP protocol library, written for the simulator; see stubs/README.md. */
package org.selnera.data;

import java.util.ArrayList;
import java.util.List;

import org.selnera.enums.ETdpTextAlignment;

/** Text lines of a SET_TEXT command; none when new. */
public class TdpSetText {
    private final List<TdpTextLine> lines = new ArrayList<>();

    public List<TdpTextLine> getLines() {
        return lines;
    }

    /** One text line with its alignment. */
    public static class TdpTextLine {
        private final ETdpTextAlignment alignment;
        private final String text;

        /**
         * @param alignment alignment of the line
         * @param text the line's text
         */
        public TdpTextLine(ETdpTextAlignment alignment, String text) {
            this.alignment = alignment;
            this.text = text;
        }

        public ETdpTextAlignment getAlignment() {
            return alignment;
        }

        public String getText() {
            return text;
        }
    }
}

/*
 * Text field that accepts only digit input and an optional leading minus sign, and checks the
 * parsed value against a min/max range. The inner document filters every insertion. The field's
 * input verifier calls isValueValid and keeps focus until the text parses into the range. A
 * minimum below zero is what lets the document accept a minus sign, so setRange updates both
 * together. Out-of-range values passed to setValue are only logged, not refused.
 */
package org.selnera.displaysimulator.ui.components;

import java.awt.Dimension;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class NumericTextField.
 */
public class NumericTextField extends JTextField {
    
    private static final Logger LOG = LoggerFactory.getLogger(NumericTextField.class);
    
    /**
     * Width in pixels forced onto the preferred size; the height is kept as the look and feel
     * computes it.
     */
    private static final int DEFAULT_PREFERRED_WIDTH = 50;

    /** The min value. */
    private long minValue; 
    
    /** The max value. */
    private long maxValue;
    
    private final NumericDocument document;
    
    /**
     * Instantiates a new numeric text field.
     */
    public NumericTextField() {
        // The default range is 0 to Integer.MAX_VALUE, so no minus sign is accepted.
        this(0, Integer.MAX_VALUE);
    }

    /**
     * Instantiates a new numeric text field.
     *
     * @param value the value
     */
    public NumericTextField(long value) {
        // This variant uses the full positive long range, 0 to Long.MAX_VALUE, unlike the
        // no-argument constructor.
        this(0, Long.MAX_VALUE);
        setValue(value);
    }

    /**
     * Instantiates a new numeric text field.
     *
     * @param minValue the min value
     * @param maxValue the max value
     */
    public NumericTextField(long minValue, long maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        document = new NumericDocument();
        // A minus sign is enabled only when the range reaches below zero: a minimum of -10 allows
        // it, a minimum of 0 does not.
        document.setNegativeAccepted(minValue < 0);
        setDocument(document);
        setText(Long.toString(minValue));
        setInputVerifier(new InputVerifier() {
            
            @Override
            public boolean verify(JComponent input) {
                // Returning false keeps focus in the field, so the user cannot leave it while the
                // text is out of range or not a number.
                return isValueValid();
            }
        });
        setHorizontalAlignment(RIGHT);
        setPreferredSize(new Dimension(DEFAULT_PREFERRED_WIDTH, (int) getPreferredSize().getHeight()));
    }

    /**
     * Instantiates a new numeric text field.
     *
     * @param value the value
     * @param minValue the min value
     * @param maxValue the max value
     */
    public NumericTextField(long value, long minValue, long maxValue) {
        this(minValue, maxValue);
        setValue(value);
    }

    /**
     * Sets the range.
     *
     * @param minValue the min value
     * @param maxValue the max value
     */
    public void setRange(long minValue, long maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        // Existing text is not rechecked; only later input and verification use the new range.
        document.setNegativeAccepted(minValue < 0);
    }

    /**
     * Sets the value.
     *
     * @param v the new value
     */
    public void setValue(long v) {
        if (v < this.minValue) {
            LOG.warn("Value below minimum (" + this.minValue + "): " + v);
        }
        if (v > this.maxValue) {
            LOG.warn("Value above maximum (" + this.maxValue + "): " + v);
        }
        // The text is still set, so an out-of-range value stays visible and isValueValid will
        // report it.
        setText(Long.toString(v));
    }
    
    /**
     * Gets the value, or the min value if the text is not a number.
     *
     * @return the value
     */
    public long getValue() {
        // Empty or non-numeric text such as "" or "-" falls back to minValue, so callers cannot
        // tell it apart from a real minimum; containsValue makes that distinction.
        try {
            return Long.parseLong(getText());
        } catch (NullPointerException npe) {
            return this.minValue;
        } catch (NumberFormatException e) {
            return this.minValue;
        }
    }

    public boolean containsValue() {
        try {
            Long.parseLong(getText());
            return true;
        } catch (NullPointerException npe) {
            return false;
        } catch (NumberFormatException e) {
            return false;
        }
    }
    /**
     * Is value valid.
     *
     * @return true, if value in set range
     */
    public boolean isValueValid() {
        long v = 0;
        try {
            v = Long.parseLong(getText());
        } catch (Exception e) {
            return false;
        }

        // Both bounds are inclusive: with a range of 0 to 100, 100 is valid and 101 is not.
        if (v < this.minValue) {
            return false;
        }
        if (v > this.maxValue) {
            return false;
        }
        return true;
    }

    /**
     * The Class NumericDocument.
     */
    private static class NumericDocument extends PlainDocument {

        /** The Constant NUMBER_FORMAT. */
        private static final String NUMBER_FORMAT = "[0-9+]*";
        
        /** The Constant NUMBER_FORMAT_ALLOW_NEGATIVE. */
        private static final String NUMBER_FORMAT_ALLOW_NEGATIVE = "[-]?[0-9+]*";
        
        /** The Constant PLUS. */
        private static final char PLUS = '+';
        
        /** The Constant MINUS. */
        private static final char MINUS = '-';
        
        /** The match format. */
        private String matchFormat;
        
        /** The negative accepted. */
        private boolean negativeAccepted = false;

        /**
         * Instantiates a new numeric document.
         */
        public NumericDocument() {
            // Starts with the non-negative pattern until setNegativeAccepted switches it.
            this.matchFormat = NUMBER_FORMAT;
        }

        /**
         * Sets the negative accepted.
         *
         * @param accepted the new negative accepted
         */
        public void setNegativeAccepted(boolean accepted) {
            this.negativeAccepted = accepted;
            this.matchFormat = accepted ? NUMBER_FORMAT_ALLOW_NEGATIVE : NUMBER_FORMAT;
        }

        /**
         * @see javax.swing.text.PlainDocument#insertString(int, java.lang.String, javax.swing.text.AttributeSet)
         */
        @Override
        public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
            if (str == null) {
                return;
            } else {
                // The patterns admit digits and plus signs, plus one leading minus when negatives
                // are allowed. Anything else, such as a letter or a pasted "1.5", is dropped
                // whole.
                if (!str.matches(this.matchFormat)) {
                    return;
                }
                if (this.negativeAccepted) {
                    // a plus sign removes a leading negative sign
                    if (str.indexOf(PLUS) != -1) {
                        // Typing "+" into "-12" removes the minus, leaving "12"; the plus itself
                        // is never inserted.
                        if (isNegative()) {
                            super.remove(0, 1);
                        }
                        return;
                    }
                    // a minus sign not typed at the beginning makes the value negative
                    else if (str.indexOf(MINUS) != -1) {
                        // Typing "-" at the end of "12" prepends a minus, giving "-12". A minus
                        // typed at offset 0 instead falls through and is inserted where it was
                        // typed.
                        if ((str.indexOf(MINUS) != 0) || (offset != 0)) {
                            if (!isNegative()) {
                                super.insertString(0, String.valueOf(MINUS), attr);
                            }
                            return;
                        }
                    }
                }
                // if trying to add value at the beginning when exists negative - return.
                if (isNegative() && offset == 0) {
                    // This also blocks a second minus at offset 0, so at most one leading minus
                    // can exist.
                    return;
                } else if (str.indexOf(PLUS) != -1) {
                    // When negatives are not allowed, a plus still passes the pattern, so it is
                    // rejected here instead.
                    return;
                } else {
                    super.insertString(offset, str, attr);
                }
            }
        }

        /**
         * Checks if is text field which contain numeric value is negative.
         *
         * @return true, if is negative
         * @throws BadLocationException the bad location exception
         */
        private boolean isNegative() throws BadLocationException {
            // Only the first character is examined, because the document allows a minus only in
            // front.
            return getText(0, 1).indexOf(MINUS) != -1;
        }

    }

}

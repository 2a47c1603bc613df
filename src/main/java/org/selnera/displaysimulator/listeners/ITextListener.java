/*
 * Callback carrying a display's text lines as one string, with its enabled flag.
 */
package org.selnera.displaysimulator.listeners;

public interface ITextListener {
    
    void textChanged(String textLines, boolean isDisplayEnabled);

}

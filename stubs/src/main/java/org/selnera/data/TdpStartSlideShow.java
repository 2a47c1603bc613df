/* Stand-in for the maker's TDP protocol library, written for the simulator; see stubs/README.md. */
package org.selnera.data;

import java.util.LinkedHashMap;

import org.selnera.enums.ETdpSlideShowMode;

/** Settings of a START_SLIDE_SHOW command. */
public class TdpStartSlideShow {
    private final ETdpSlideShowMode mode;
    private final LinkedHashMap<Integer, Integer> imageSlotsSetting;

    /**
     * @param mode show once or repeat
     * @param imageSlotsSetting slot to time in 100 ms units, in the order sent
     */
    public TdpStartSlideShow(ETdpSlideShowMode mode, LinkedHashMap<Integer, Integer> imageSlotsSetting) {
        this.mode = mode;
        this.imageSlotsSetting = imageSlotsSetting;
    }

    public ETdpSlideShowMode getMode() {
        return mode;
    }

    /** @return slot to time in 100 ms units, in the order sent */
    public LinkedHashMap<Integer, Integer> getImageSlotsSetting() {
        return imageSlotsSetting;
    }
}

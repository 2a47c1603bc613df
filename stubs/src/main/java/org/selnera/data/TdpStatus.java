/* Stand-in for the maker's TDP protocol library, written for the simulator; see stubs/README.md. */
package org.selnera.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** What a display reports in its STATUS response; a null value is sent as 0xFF. */
public class TdpStatus {
    private Map<Integer, Integer> shownImages = new LinkedHashMap<>();
    private Integer brightnessInPercentage;
    private Integer intensityExternalLighting;
    private List<Integer> measuredLightIntensity = new ArrayList<>();
    private String gpsPosition = "";
    private Integer temperature;
    private Integer heating;
    private Integer cooling;

    /** Empty status. */
    public TdpStatus() {
    }

    /**
     * Copy constructor.
     *
     * @param other status to copy
     */
    public TdpStatus(TdpStatus other) {
        shownImages = new LinkedHashMap<>(other.shownImages);
        brightnessInPercentage = other.brightnessInPercentage;
        intensityExternalLighting = other.intensityExternalLighting;
        measuredLightIntensity = new ArrayList<>(other.measuredLightIntensity);
        gpsPosition = other.gpsPosition;
        temperature = other.temperature;
        heating = other.heating;
        cooling = other.cooling;
    }

    /** @return shown image slot to its value */
    public Map<Integer, Integer> getShownImages() {
        return shownImages;
    }

    public void setShownImages(Map<Integer, Integer> shownImages) {
        this.shownImages = shownImages;
    }

    public Integer getBrightnessInPercentage() {
        return brightnessInPercentage;
    }

    public void setBrightnessInPercentage(Integer brightnessInPercentage) {
        this.brightnessInPercentage = brightnessInPercentage;
    }

    public Integer getIntensityExternalLighting() {
        return intensityExternalLighting;
    }

    public void setIntensityExternalLighting(Integer intensityExternalLighting) {
        this.intensityExternalLighting = intensityExternalLighting;
    }

    public List<Integer> getMeasuredLightIntensity() {
        return measuredLightIntensity;
    }

    public void setMeasuredLightIntensity(List<Integer> measuredLightIntensity) {
        this.measuredLightIntensity = measuredLightIntensity;
    }

    public String getGpsPosition() {
        return gpsPosition;
    }

    public void setGpsPosition(String gpsPosition) {
        this.gpsPosition = gpsPosition;
    }

    public Integer getTemperature() {
        return temperature;
    }

    public void setTemperature(Integer temperature) {
        this.temperature = temperature;
    }

    /** @return an ETdpLightingState value, or null */
    public Integer getHeating() {
        return heating;
    }

    public void setHeating(Integer heating) {
        this.heating = heating;
    }

    /** @return an ETdpLightingState value, or null */
    public Integer getCooling() {
        return cooling;
    }

    public void setCooling(Integer cooling) {
        this.cooling = cooling;
    }
}

/*
 * Jackson-bound holder for a record that carries two XML payload strings and a racing id. The
 * JsonProperty names fix the JSON keys HorceBXml, HorceCXml and RacingId, and ignoreUnknown lets
 * any other keys pass without failing deserialization.
 */
package com.renbevia.sportsbookModule.entities.horses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HorseXml {
    @JsonProperty("HorceBXml")
    private String horceBXml;
    @JsonProperty("HorceCXml")
    private String horceCXml;
    /**
     * A JSON record without RacingId leaves this primitive at 0.
     */
    @JsonProperty("RacingId")
    private int racingId;

    public String getHorceBXml() {
        return horceBXml;
    }

    public void setHorceBXml(String horceBXml) {
        this.horceBXml = horceBXml;
    }

    public String getHorceCXml() {
        return horceCXml;
    }

    public void setHorceCXml(String horceCXml) {
        this.horceCXml = horceCXml;
    }

    public int getRacingId() {
        return racingId;
    }

    public void setRacingId(int racingId) {
        this.racingId = racingId;
    }

    @Override
    public String toString() {
        return
                "XmlData{" +
                        "horceBXml = '" + horceBXml + '\'' +
                        ",horceCXml = '" + horceCXml + '\'' +
                        ",racingId = '" + racingId + '\'' +
                        "}";
    }
}

package com.renbevia.sportsbookModule.entities.settings;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Details of a registration reply; no field of it is read yet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RegResponseDetails {
}

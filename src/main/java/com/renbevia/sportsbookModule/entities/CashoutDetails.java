package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One entry of a calculated cash-out reply; no field of it is read yet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CashoutDetails {
}

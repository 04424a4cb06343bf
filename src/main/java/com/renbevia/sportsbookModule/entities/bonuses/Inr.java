package com.renbevia.sportsbookModule.entities.bonuses;

/**
 * Minimum and maximum amounts for one currency, the same shape as its sibling currencies.
 */
public class Inr extends Aud {
}

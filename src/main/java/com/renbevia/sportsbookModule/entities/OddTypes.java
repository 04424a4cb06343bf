/*
 * Six odds display formats, each constant carrying no data.
 */
package com.renbevia.sportsbookModule.entities;

public enum OddTypes{

    DECIMAL,
    FRACTIONAL,
    AMERICAN,
    HONG_KONG,
    MALAY,
    INDO;

    OddTypes(){

    }
}

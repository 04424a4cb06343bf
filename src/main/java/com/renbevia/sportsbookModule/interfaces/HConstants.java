/*
 * Shared placeholder text constant; interface fields are implicitly public static final.
 */
package com.renbevia.sportsbookModule.interfaces;

public interface HConstants {
    String NA = "N/A";

}

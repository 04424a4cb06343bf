/*
 * Lists three streaming modes: video, animation, or streaming off.
 */
package com.renbevia.sportsbookModule.entities;

public enum StreamingTypes {
    VIDEO, ANIMATION, OFF;
}

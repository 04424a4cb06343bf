/*
 * Two info kinds; the constructor ignores its int, so only ordinals remain.
 */
package com.renbevia.sportsbookModule.entities;

public enum RegularInfoType {

    IMAGE_WITH_LINK(0),
    TEXT_INFO(1);

    RegularInfoType(int i) {
    }
}

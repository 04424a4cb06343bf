/*
 * Lists the bet types offered, each pairing a numeric code with a string resource for its display
 * name.
 */
package com.renbevia.sportsbookModule.betSlip;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;

public enum BetType {
    SINGLE(1,R.string.single) ,
    MULTIPLE(2,R.string.multiple),
    SYSTEM(3,R.string.system),
    CHAIN(4,R.string.chain),
    TRIXIE(5,R.string.trixie),
    YANKEE(6,R.string.yankee),
    PERMEDYANKEE(7,R.string.permed_yankee),
    SUPERYANKEE(8,R.string.super_yankee),
    HEINZ(9,R.string.heinz),
    SUPERHEINZ(10,R.string.super_heinz),
    GOLIATH(11,R.string.goliath),
    PATENT(12,R.string.patent),
    PERMEDPATENT(13,R.string.permed_patent),
    LUCKY15(14,R.string.lucky_15),
    LUCKY31(15,R.string.lucky_31),
    LUCKY63(16,R.string.lucky_63),
    ALPHABET(17,R.string.alphabet);

    private int value;
    private int stringValue;
    BetType(int i, int stringVal) {
        value = i;
        stringValue = stringVal;
    }

    /**
     * Returns the numeric code, from 1 for SINGLE to 17 for ALPHABET.
     */
    public int getValue() {
        return value;
    }

    /**
     * Looks up the display name from DataController's resources on every call instead of storing
     * the text.
     */
    @Override
    public String toString() {
        return DataController.getResources().getString(stringValue);
    }
}

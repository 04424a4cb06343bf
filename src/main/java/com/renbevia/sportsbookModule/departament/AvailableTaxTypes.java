package com.renbevia.sportsbookModule.departament;

/**
 * Partner tax types and tax integration types, by the number the partner config sends.
 */
public enum AvailableTaxTypes {

    TAX_TYPE_1(1),
    TAX_TYPE_2(2),
    TAX_TYPE_4(4);

    private final int value;

    AvailableTaxTypes(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

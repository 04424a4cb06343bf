/*
 * Single-constant enum whose toString yields the text "ID" instead of the constant name.
 */
package com.renbevia.sportsbookModule.entities;

public enum CashOutEnum {

    CASH_OUT_ITEM_ID("ID");

    private final String text;

    private CashOutEnum(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}

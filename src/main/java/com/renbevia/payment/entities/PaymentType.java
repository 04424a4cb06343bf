/*
 * Names the two payment directions by lowercase strings; toString returns them and equalsName
 * matches them exactly, with null giving false, so "DEPOSIT" fails.
 */
package com.renbevia.payment.entities;

public enum PaymentType {
    DEPOSIT("deposit"),
    WITHDRAW("withdraw");

    private final String name;

    PaymentType(String name) {
        this.name = name;
    }

    public boolean equalsName(String otherName) {
        return (otherName != null) && name.equals(otherName);
    }

    public String toString() {
        return this.name;
    }

}

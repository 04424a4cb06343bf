/*
 * Holds a price as numerator and denominator strings. No parsing or arithmetic happens here, so
 * any text is stored unchanged, including the empty string from a missing attribute.
 */
package com.renbevia.sportsbookModule.entities.horses;

public class Price {
    private String _numerator;

    private String _denominator;

    public Price(String numerator, String denominator) {
        this._numerator = numerator;
        this._denominator = denominator;
    }

    public String get_numerator() {
        return _numerator;
    }

    public void set_numerator(String _numerator) {
        this._numerator = _numerator;
    }

    public String get_denominator() {
        return _denominator;
    }

    public void set_denominator(String _denominator) {
        this._denominator = _denominator;
    }

    @Override
    public String toString() {
        return "ClassPojo [_numerator = " + _numerator + ", _denominator = " + _denominator + "]";
    }
}

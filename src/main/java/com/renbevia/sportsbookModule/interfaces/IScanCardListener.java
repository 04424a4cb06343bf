/*
 * Callback delivering scanned card details: holder name, expiry month and year, number and CVV.
 */
package com.renbevia.sportsbookModule.interfaces;

public interface IScanCardListener {
    void setScannedInfo(String name, int month, int year, String cardNumber, String CVV);
}

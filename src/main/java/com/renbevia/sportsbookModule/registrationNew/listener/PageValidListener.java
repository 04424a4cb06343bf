/*
 * Single callback reporting whether the current page's input is valid.
 */
package com.renbevia.sportsbookModule.registrationNew.listener;

public interface PageValidListener {
    void isPageValid(boolean valid);
}

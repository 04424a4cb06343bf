/*
 * Callbacks for agreeing or disagreeing in a terms dialog.
 */
package com.renbevia.sportsbookModule.interfaces;

public interface TermsAndConditionDialogListener {
    void agree();

    void disAgree();
}

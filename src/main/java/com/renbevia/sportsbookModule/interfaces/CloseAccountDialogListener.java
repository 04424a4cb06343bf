/*
 * Single no-argument callback, agree, for confirming account closure.
 */
package com.renbevia.sportsbookModule.interfaces;

public interface CloseAccountDialogListener {
    void agree();
}

/*
 * Single no-argument callback for an OK confirmation.
 */
package com.renbevia.sportsbookModule.interfaces;

public interface OnOkClickListener {
    void onOK();
}

/*
 * Callback delivering one of four stream results: OK, not signed in, insufficient balance or
 * broken link.
 */
package com.renbevia.sportsbookModule.interfaces;

public interface IStreamingAllowedCallback {
    void onDeliverStreamStatus(ResultCodes resultCode);

    enum ResultCodes {
        OK,
        IS_NOT_SIGNED_IN,
        INSUFFICIENT_BALANCE,
        BROKEN_LINK
    }
}

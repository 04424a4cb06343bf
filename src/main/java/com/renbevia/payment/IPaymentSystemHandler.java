package com.renbevia.payment;

import com.renbevia.payment.entities.PaymentMethod;

import java.util.List;

/**
 * this is the interface that need to implement to communicate with Payment System
 */

public interface IPaymentSystemHandler {

    /**
     * JSON response of the url which you expected to open web request
     */
    void resultHandlerPayment(String data);

    /**
     * will be called after call of method <code>getPaymentSystemList</code> with payment methods objects list
     */
    void drawPaymentMethods(List<PaymentMethod> list);

    /**
     * if there are some issues with method, you will catch error message as in parameter
     */
    void paymentError(String message);

    /**
     * Receives the raw payload of a payment that ended; the string is passed through as given.
     */
    void paymentFinish(String data);

    /**
     * Takes an untyped payload, so the implementer must know which field model it carries before
     * casting.
     */
    void drawPaymentMethodFields(Object data);


}

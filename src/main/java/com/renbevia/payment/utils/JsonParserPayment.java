/*
 * Turns JSON strings from the payment server into model objects. All methods share one
 * ObjectMapper, which the constructor sets to ignore unknown properties. The three field parsers
 * read a status envelope: on "ok" they deserialize the nested send_payment_fields text, and on
 * finish_status or error they copy the message into a fresh object. getPaymentData sorts a
 * response into a data string and an action type, and falls back to a localized retry message when
 * parsing fails. Failures are caught and printed instead of thrown, so callers get an empty list,
 * a default object or null.
 */
package com.renbevia.payment.utils;

import android.content.Context;

import com.renbevia.payment.entities.ActionType;
import com.renbevia.payment.entities.DepositPaymentFields;
import com.renbevia.payment.entities.PaymentMethod;
import com.renbevia.payment.entities.PaymentResponse;
import com.renbevia.payment.entities.ResponseStatus;
import com.renbevia.payment.entities.WithdrawSecondStepFields;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import payment.betconstruct.com.payment.R;

public class JsonParserPayment {

    JSONObject jsObj = new JSONObject();
    /**
     * Used only to read the try-again string resource in getPaymentData's failure path.
     */
    Context context;
    /**
     * Shared by every readValue call, so the configuration set in the constructor applies across
     * the class.
     */
    ObjectMapper mapper = new ObjectMapper();

    public JsonParserPayment(Context context) {

        this.context = context;
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }


    /**
     * On any parse failure the exception is printed and an empty list is returned, so this method
     * does not return null.
     */
    public List<PaymentMethod> getPaymentMethodList(String json) {

        List<PaymentMethod> paymentMethods = new ArrayList<>();

        try {
            // The collection type is built explicitly because a plain List.class would lose the
            // element type and produce maps instead of PaymentMethod objects.
            paymentMethods = mapper.readValue(json, TypeFactory.defaultInstance().constructCollectionType(List.class, PaymentMethod.class));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return paymentMethods;
    }

    /**
     * "ok" returns the object mapped from send_payment_fields. "finish_status" returns a fresh
     * object with status and message set. "error" returns an error-status object only when
     * send_payment_fields is present. Any other status returns the untouched default object.
     */
    public WithdrawSecondStepFields getDepositPaymentFields(String json) {

        WithdrawSecondStepFields withdrawFields = new WithdrawSecondStepFields();

        try {
            JSONObject mainObject = new JSONObject(json);

            String status = mainObject.getString("status");

            if (status.equals("ok")) {

                // getString returns the nested value as text, so Jackson parses it a second time
                // in the next step.
                String fields = mainObject.getString("send_payment_fields");

                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

                withdrawFields = mapper.readValue(fields, WithdrawSecondStepFields.class);

            } else if (status.equals("finish_status")) {

                withdrawFields.setStatus("finish_status");
                withdrawFields.setMessage(mainObject.getString("message"));

            } else if (status.equals("error") && mainObject.has("send_payment_fields")) {

                // An error response without send_payment_fields skips this branch and returns the
                // blank default object with no status or message.
                withdrawFields.setStatus("error");
                withdrawFields.setMessage(mainObject.getString("message"));
            }

        } catch (Exception e) {

            // Malformed JSON or a missing "status" or "message" key ends here, and the pre-built
            // default instance is returned.
            e.printStackTrace();
        }

        return withdrawFields;
    }

    /**
     * Uses the same envelope handling as getDepositPaymentFields, but maps the "ok" payload into
     * DepositPaymentFields.
     */
    public DepositPaymentFields getDepositPaymentFieldsDep(String json) {

        DepositPaymentFields withdrawFields = new DepositPaymentFields();

        try {
            JSONObject mainObject = new JSONObject(json);

            String status = mainObject.getString("status");

            if (status.equals("ok")) {

                String fields = mainObject.getString("send_payment_fields");

                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

                withdrawFields = mapper.readValue(fields, DepositPaymentFields.class);

            } else if (status.equals("finish_status")) {

                withdrawFields.setStatus("finish_status");
                withdrawFields.setMessage(mainObject.getString("message"));

            } else if (status.equals("error") && mainObject.has("send_payment_fields")) {

                withdrawFields.setStatus("error");
                withdrawFields.setMessage(mainObject.getString("message"));
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        return withdrawFields;
    }

    /**
     * Follows the same flow as getDepositPaymentFields and returns WithdrawSecondStepFields.
     */
    public WithdrawSecondStepFields getWithdrawPaymentFields(String json) {

        WithdrawSecondStepFields withdrawFields = new WithdrawSecondStepFields();

        try {
            JSONObject mainObject = new JSONObject(json);

            String status = mainObject.getString("status");

            if (status.equals("ok")) {

                String fields = mainObject.getString("send_payment_fields");

                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

                withdrawFields = mapper.readValue(fields, WithdrawSecondStepFields.class);

            } else if (status.equals("finish_status")) {

                withdrawFields.setStatus("finish_status");
                withdrawFields.setMessage(mainObject.getString("message"));

            } else if (status.equals("error") && mainObject.has("send_payment_fields")) {

                withdrawFields.setStatus("error");
                withdrawFields.setMessage(mainObject.getString("message"));
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        return withdrawFields;
    }

    /**
     * get_payment_list is used whatever the status is. send_payment_fields counts only when the
     * status is OK. In every other case the message text is stored and the action type is left
     * unset.
     */
    public PaymentResponse getPaymentData(String json) {
        PaymentResponse response = new PaymentResponse();

        try {

            JSONObject jsonObject = new JSONObject(json);

            // getString throws if "status" is absent, which sends control to the catch block.
            ResponseStatus status = ResponseStatus.getResponseStatus(jsonObject.getString("status"));

            response.setResponseStatus(status);

            if (jsonObject.has("get_payment_list")) {

                response.setDataString(jsonObject.getString("get_payment_list"));
                response.setActionType(ActionType.GET_PAYMENT_FIELDS);

            } else if (status == ResponseStatus.OK && jsonObject.has("send_payment_fields")) {

                response.setDataString(jsonObject.getString("send_payment_fields"));
                response.setActionType(ActionType.SEND_PAYMENT_FIELDS);

            } else {

                // Throws when "message" is missing, which turns the whole response into the
                // generic error below.
                response.setDataString(jsonObject.getString("message"));
            }

        } catch (Exception e) {

            e.printStackTrace();

            // Replaces any status already set, so every parse failure reports ERROR with the
            // localized retry text.
            response.setDataString(context.getResources().getString(R.string.try_again));
            response.setResponseStatus(ResponseStatus.ERROR);
        }

        return response;
    }

    /**
     * Builds a fixed PaymentMethod from an inline JSON literal with a single text field keyed
     * to_user and has_amount set to true. It returns null only if Jackson cannot read that
     * literal.
     */
    public PaymentMethod getBuddyToBuddyData() {

        try {

            return mapper.readValue("{\"name\":\"BuddyToBuddy\",\"PaymentSystem_id\":\"9999\",\"PaymentSystemIconUrl\":\"\",\"infotext\":\"\",\"fields\":[{\"type\":\"text\",\"title\":\"Username:\",\"key\":\"to_user\"}],\"has_amount\":true,\"amount_field_title\":\"Amount:\"}", PaymentMethod.class);

        } catch (IOException e) {

            e.printStackTrace();
        }

        return null;
    }
}

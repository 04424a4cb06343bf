/*
 * Runs the deposit screen. On creation it asks a PaymentGateway task for the user's deposit
 * methods and draws one selectable row per method. Choosing a row builds input cells for that
 * method's fields, plus an amount cell when the method needs one. Submitting reads each cell's
 * value into a map keyed by the cell's tag, checks the amount against the method's bounds and
 * sends the map back through PaymentGateway. Replies come back through the IPaymentSystemHandler
 * callbacks: the reply either prepares an Intent for a payment page, which the confirm button
 * opens, or brings second-step fields that confirm() sends. initVar must run first, because it
 * sets the static constants, profile and handler references that every request reads.
 */
package com.renbevia.sportsbookModule.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.payment.IPaymentSystemHandler;
import com.renbevia.payment.entities.ActionType;
import com.renbevia.payment.entities.DepositFields;
import com.renbevia.payment.entities.DepositPaymentFields;
import com.renbevia.payment.entities.Opts;
import com.renbevia.payment.entities.PaymentField;
import com.renbevia.payment.entities.PaymentMethod;
import com.renbevia.payment.entities.PaymentType;
import com.renbevia.payment.entities.WithdrawFields;
import com.renbevia.payment.entities.WithdrawSecondStepFields;
import com.renbevia.payment.utils.PaymentGateway;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.DepositWithdrawActivityTabs;
import com.renbevia.sportsbookModule.activities.SendToPaymentPage;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.entities.constants.NetworkConstants;
import com.renbevia.sportsbookModule.interfaces.IScanCardListener;
import com.renbevia.sportsbookModule.interfaces.TermsAndConditionDialogListener;
import com.renbevia.sportsbookModule.thirdviews.DepositItemView;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.neovisionaries.i18n.CountryCode;
import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;
import com.squareup.picasso.Picasso;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DepositFragment extends Fragment implements IPaymentSystemHandler, IScanCardListener {

    private LinearLayout depCont;
    /**
     * Static, so it is shared by all instances; each drawPaymentMethods call replaces it, and
     * getPaymentMethodById searches it.
     */
    private static List<PaymentMethod> paymentList;
    private Button depositButton;
    private LinearLayout depositItems;
    /**
     * Built by checkDeposit for the payment page and started by the confirm button only when
     * isActionExist is true.
     */
    private Intent intent;
    /**
     * Holds the first-step cells of the selected method, which isFieldsValid checks; cleared on
     * each method selection; drawPaymentMethodFields replaces the views in fields but does not
     * touch this list.
     */
    private List<DepositItemView> currentPaymentFieldsItem = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private PaymentMethod currentPaymentMethod;
    /**
     * These three maps are keyed by payment system id and filled per row in drawPaymentMethods;
     * setGreenChooserOnRadioButton reads them to switch the checked look from one row to another.
     */
    private Map<Integer, ImageView> greenIcons = new HashMap<>();
    private Map<Integer, ImageView> darkCovers = new HashMap<>();
    private Map<Integer, FrameLayout> pmNamesContainer = new HashMap<>();
    /**
     * Stays false when initVar finds no app config.
     */
    private boolean isOpIntegration;
    private LinearLayout fieldsContainer;
    private LinearLayout fields;
    private Button infoButton;
    private TextView infoTextView;
    private Context context;
    private TextView minMaxAmount;
    private ScrollView scrollView;
    private RelativeLayout minMaxLayout;
    private TextView emptyMethods;
    /**
     * Taken from the latest reply; it decides whether the confirm button opens the prepared Intent
     * or sends second-step fields through confirm().
     */
    private boolean isActionExist;
    private Button confirmButton;
    private LinearLayout paymentSubmitContainer;
    private ViewController viewController;
    private Button scanCardButton;
    public DepositWithdrawActivityTabs activityTabs;


    // View tag ids holding a spinner's field key and its option list
    private int key = R.id.key_withdraw;
    private int value = R.id.value_withdraw;
    private static NetworkConstants constants;
    private static UserProfileGlobal userprofile;
    /**
     * Static handler handed to the send requests in paymentCall and confirm; initVar points it at
     * the most recently created fragment.
     */
    private static IPaymentSystemHandler depositFragment;
    private String paymentUrl;
    private String userId;
    private String passwordHash;
    private LayoutInflater inflater;

    /**
     * Creates the fragment with no arguments bundle; all state is read from DataController once
     * the view is created.
     */
    public static DepositFragment newInstance() {
        DepositFragment fragment = new DepositFragment();
        return fragment;
    }

    /**
     * The method list is requested only when the app config is loaded; otherwise the activity that
     * ViewController holds is flagged to return to the welcome screen.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deposit, container, false);
        this.inflater = inflater;
        initVar(view);

        if (DataController.getInstance().getAppConfig() != null) {
            depositCall();
        } else {
            ((DepositWithdrawActivityTabs) ViewController.getViewController().getDepositWithdrawActivityTabs().get()).setGoToWelcomeActivity(true);
        }

        return view;

    }

    /**
     * Must run before depositCall or any submit, since constants, userprofile and depositFragment
     * are static fields that those methods dereference.
     */
    private void initVar(View view) {
        viewController = ViewController.getViewController();
        activityTabs = (DepositWithdrawActivityTabs) getActivity();
        depositFragment = this;
        depCont = (LinearLayout) view.findViewById(R.id.dep_cont);
        constants = DataController.getInstance().getNetworkConstants();
        userprofile = DataController.getInstance().getProfileData().getUserProfileGlobal();
        viewController.setDepositFragment(this);
        userId = DataController.getInstance().getUserID();
        passwordHash = DataController.getInstance().getPassworHash();
        scrollView = (ScrollView) view.findViewById(R.id.scroll_cont);
        emptyMethods = (TextView) view.findViewById(R.id.empty_methods);
        if (DataController.getInstance().getAppConfig() != null) {
            isOpIntegration = DataController.getInstance().getAppConfig().getMain().isOperatorIntegrationEnabled();
        }
        context = getActivity();
    }

    /**
     * Starts the method-list request on the thread pool; the result arrives through
     * drawPaymentMethods or paymentError. With no profile or no connection, only the loader is
     * stopped and nothing is drawn.
     */
    public void depositCall() {

        paymentUrl = DataController.getInstance().getAppConfig().getPayment().getPaymentSystemBaseUrl();
        if (userprofile != null) {
            // The site id and the user's unique id must be numeric strings; otherwise
            // Integer.parseInt throws NumberFormatException.
            int siteId = Integer.parseInt(constants.getSiteId());
            String currencyName = userprofile.getCurrencyName();
            String countryCode = userprofile.getCountryCode();
            // This local userId hides the field of the same name inside this method.
            int userId = Integer.parseInt(userprofile.getUniqueId());
            if (NetworkController.isConnected(true, getContext())) {
                // executeOnExecutor with THREAD_POOL_EXECUTOR lets this task run alongside other
                // AsyncTasks instead of queuing behind them.
                new PaymentGateway(paymentUrl, this, userId, siteId, currencyName, countryCode, PaymentType.DEPOSIT.toString(), ActionType.GET_PAYMENT_LIST, constants.getLanguage(), getContext(), isOpIntegration,
                        DataController.getInstance().getAppConfig().getMain().getPartnerSharedKey()).
                        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                viewController.getWithdrawDepositLoader().end();
            }
        } else {
            viewController.getWithdrawDepositLoader().end();
        }

    }


    /**
     * Only the first "status=" parameter, up to the next '&', is checked, and the checks run in the order
     * ok, cancelled, fail, so a status text holding both "ok" and "fail" counts as success. A
     * result with no "status=" or none of these words is dropped, and the button stays as it was.
     */
    @Override
    public void resultHandlerPayment(String result) {
        // Example: "a=1&status=ok&x=2" finds "status=" at index 4, keeps "status=ok&x=2", then
        // cuts at '&' to "status=ok", which matches the success branch.
        int splitIndex = result.indexOf("status=");
        if (splitIndex == -1)
            return;
        String stat = result.substring(splitIndex);
        int statEnd = stat.indexOf('&');
        if (statEnd != -1)
            stat = stat.substring(0, statEnd);

        if (stat.contains("ok")) {
            final String info = getString(R.string.transaction_success);
            // new Handler() binds to the Looper of the calling thread, so this method must be
            // called on a thread that has one; the dialog and button work run on a later pass of
            // that loop.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    ViewController.getViewController().paymentSuccessDialog(info);
                    // Only a successful result also reaches sendFirstDepost; every matched branch
                    // re-enables the button, which also ends the loader.
                    sendFirstDepost();
                    depositButtonEnable(true);
                }
            });
        } else if (stat.contains("cancelled")) {
            final String info = getString(R.string.transaction_cancel);
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    ViewController.getViewController().paymentErrorDialog(info);
                    depositButtonEnable(true);

                }
            });
        } else if (stat.contains("fail")) {
            final String info = getString(R.string.transaction_failed);
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    ViewController.getViewController().paymentErrorDialog(info);
                    depositButtonEnable(true);
                }
            });
        }
    }

    private void sendFirstDepost() {
        DataController.getInstance().isFirstDeposit();
    }

    /**
     * Gateway callback with the method list. It ends the loader, inflates a fresh header and
     * submit container, adds one row per method, wires the buttons and preselects the first row. A
     * null or empty list shows the empty-methods label and hides the scroll view.
     */
    @Override
    public void drawPaymentMethods(List<PaymentMethod> paymentListt) {
        System.out.println("drawPaymentMethods deposit");
        viewController.getWithdrawDepositLoader().end();
        // Kept in a field because drawPaymentMethodFields later uses it to inflate the second-step
        // cells.
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        paymentList = paymentListt;
        final LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The container holds both the deposit and the confirm button; the handlers below keep
        // only one of them visible at a time.
        paymentSubmitContainer = (LinearLayout) inflater.inflate(R.layout.payment_submit_button, null);

        depositButton = (Button) paymentSubmitContainer.findViewById(R.id.payment_submit_button);
        confirmButton = (Button) paymentSubmitContainer.findViewById(R.id.payment_confirm_button);

        final LinearLayout headerLayout = (LinearLayout) inflater.inflate(R.layout.payment_header_view, null, false);

        fieldsContainer = (LinearLayout) headerLayout.findViewById(R.id.fields_container);
        infoButton = (Button) headerLayout.findViewById(R.id.payment_info_button);
        infoTextView = (TextView) headerLayout.findViewById(R.id.info_text);
        fields = (LinearLayout) fieldsContainer.findViewById(R.id.fields);
        TextView header = (TextView) headerLayout.findViewById(R.id.listview_header_text);
        header.setText(getActivity().getString(R.string.payment_details_deposit_withdraw_view));
        depositItems = (LinearLayout) headerLayout.findViewById(R.id.payments_methods_items);

        // Toggles the info text between shown and gone on each press.
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoTextView.getVisibility() == View.VISIBLE) {
                    infoTextView.setVisibility(View.GONE);
                } else {
                    infoTextView.setVisibility(View.VISIBLE);
                }
            }
        });

        minMaxAmount = (TextView) headerLayout.findViewById(R.id.min_max_value);
        minMaxLayout = (RelativeLayout) headerLayout.findViewById(R.id.min_max_layout);

        scanCardButton = (Button) headerLayout.findViewById(R.id.scan_card_button);
        // Hands the current method and this fragment to the activity; scanned card data comes back
        // through setScannedInfo.
        scanCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityTabs.onScanPress(currentPaymentMethod, DepositFragment.this);
            }
        });

        if (paymentList != null && paymentList.size() > 0) {

            int x = 0;
            // Clears rows left by an earlier call; the id maps keep their entries, and rows with
            // the same ids overwrite them.
            depositItems.removeAllViewsInLayout();
            for (x = 0; x < paymentList.size(); x++) {

                RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.payment_item_view, null);
                final RadioButton radioButton = (RadioButton) layout.findViewById(R.id.payment_item_radio);
                LinearLayout paymentItemContainer = (LinearLayout) layout.findViewById(R.id.item_cont);
                ImageView greenIcon = (ImageView) layout.findViewById(R.id.payment_methode_chooser);
                ImageView img = (ImageView) layout.findViewById(R.id.payment_icon);

                // The icon is loaded only for a non-empty URL; otherwise the layout's own image
                // stays.
                if (paymentList.get(x).getPaymentSystemIconUrl() != null && !paymentList.get(x).getPaymentSystemIconUrl().isEmpty())
                    Picasso.with(getActivity()).load(paymentList.get(x).getPaymentSystemIconUrl()).into(img);

                // The checkmark, dark cover and name background are stored under the method's id,
                // which the radio button also takes as its view id, so the click handler can look
                // both up from v.getId().
                greenIcons.put(paymentList.get(x).getPaymentSystem_id(), greenIcon);

                ImageView darkCover = (ImageView) layout.findViewById(R.id.payment_dark_cover);
                darkCovers.put(paymentList.get(x).getPaymentSystem_id(), darkCover);

                FrameLayout pmNameContainer = (FrameLayout) layout.findViewById(R.id.pm_name_container);

                pmNamesContainer.put(paymentList.get(x).getPaymentSystem_id(), pmNameContainer);

                TextView itemName = (TextView) layout.findViewById(R.id.item_name);
                itemName.setText(paymentList.get(x).getName());
                // Row ids must be unique, since getPaymentMethodById returns the first method with
                // a matching id.
                radioButton.setId(paymentList.get(x).getPaymentSystem_id());

                // Forwards taps anywhere on the row to the radio button, so a single handler
                // covers both.
                paymentItemContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        radioButton.performClick();
                    }
                });

                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The previous method is un-highlighted before currentPaymentMethod
                        // changes; on the first selection it is null, so only the new row is
                        // highlighted.
                        setGreenChooserOnRadioButton(currentPaymentMethod, v.getId());
                        currentPaymentMethod = getPaymentMethodById(v.getId());

                        depositButton.setVisibility(View.VISIBLE);
                        confirmButton.setVisibility(View.GONE);

                        // Each selection clears every cell, including second-step cells, and
                        // resets the buttons, so an earlier reply's confirm state is dropped.
                        fields.removeAllViews();
                        currentPaymentFieldsItem.clear();
                        // A copy, so appending the amount field below does not change the method's
                        // own field list.
                        List<PaymentField> paymentFields = new ArrayList<>(currentPaymentMethod.getFields());


                        // A method with no amount and no fields hides the submit area; the scan
                        // button's visibility is updated only in the other branch.
                        if (!currentPaymentMethod.isHasAmount() && paymentFields.size() <= 0) {
                            paymentSubmitContainer.setVisibility(View.GONE);
                        } else {
                            paymentSubmitContainer.setVisibility(View.VISIBLE);
                            if (currentPaymentMethod.isHasAmount()) {
                                // Adds an amount cell after the method's own fields, keyed
                                // "amount" and typed "number"; paymentCall reads
                                // token.get("amount") for the bounds check.
                                PaymentField amount = new PaymentField();
                                // Removes the literal "&nbsp" text; a following ';' would remain
                                // in the title.
                                amount.setTitle(currentPaymentMethod.getAmountFieldTitle().replace("&nbsp", ""));
                                amount.setKey("amount");
                                amount.setType("number");
                                paymentFields.add(amount);
                            }

                            scanCardButton.setVisibility(currentPaymentMethod.isScanable() ? View.VISIBLE : View.GONE);
                        }

                        if (currentPaymentMethod.getInfoText() != null && !currentPaymentMethod.getInfoText().isEmpty()) {
                            infoButton.setVisibility(View.VISIBLE);
                            // The text is encoded with the platform default charset and decoded as
                            // UTF-8 before HTML parsing.
                            byte[] bytes = currentPaymentMethod.getInfoText().getBytes();
                            String decoded = new String(bytes, StandardCharsets.UTF_8);
                            // Html.fromHtml turns the markup into styled spans; only the button is
                            // made visible, and the text keeps its current visibility until the
                            // button toggles it.
                            Spanned text = Html.fromHtml(decoded);
                            infoTextView.setText(text);
                        } else {
                            infoTextView.setVisibility(View.GONE);
                            infoButton.setVisibility(View.GONE);
                        }
                        // The range is shown only when both bounds exist; for example min "10",
                        // max "500" and currency "EUR" display "10 - 500 EUR".
                        if (currentPaymentMethod.getMinAmount() != null && currentPaymentMethod.getMaxAmount() != null) {
                            minMaxLayout.setVisibility(View.VISIBLE);
                            minMaxAmount.setText(currentPaymentMethod.getMinAmount().concat(" - ").concat(currentPaymentMethod.getMaxAmount() + " ").concat(DataController.getInstance().getProfileData().getUserProfileGlobal().getCurrencyName()));
                        } else {
                            minMaxLayout.setVisibility(View.GONE);

                        }
                        // Each field becomes a DepositItemView, added both to the visible
                        // container and to the list that isFieldsValid checks.
                        if (paymentFields.size() > 0) {
                            fieldsContainer.setVisibility(View.VISIBLE);
                            for (int i = 0; i < paymentFields.size(); i++) {
                                DepositItemView depositItem = new DepositItemView(getContext(), paymentFields.get(i));
                                fields.addView(depositItem);
                                currentPaymentFieldsItem.add(depositItem);
                            }
                        } else {
                            fieldsContainer.setVisibility(View.GONE);
                        }
                    }
                });
                depositItems.addView(layout);
            }

            // The header goes in before the submit container, so the buttons sit below the fields.
            depCont.addView(headerLayout);
            depCont.addView(paymentSubmitContainer);

            // Invalid cells show an error dialog. A first-time depositor must accept the terms
            // first: agreeing starts the loader and sends the acceptance, and agreementResponse,
            // when called, runs paymentCall. Declining closes the activity.
            depositButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFieldsValid()) {
                        if (DataController.getInstance().getIsFirstDeposit()) {
                            DialogUtils.showTermsAndConditionDialog(getContext(), "TermsAndCondition", new TermsAndConditionDialogListener() {
                                @Override
                                public void agree() {
                                    ViewController.getViewController().getWithdrawDepositLoader().start();
                                    NetworkController.getNetworkController().termsAndConditionAcceptance();
                                }

                                @Override
                                public void disAgree() {
                                    getActivity().finish();
                                }
                            });
                        } else {
                            paymentCall();
                        }
                    } else {
                        DialogUtils.showErrorDialog(getActivity(), getString(R.string.invalid_field), false);
                    }


                }

            });


            // When the reply carried an action, the deposit button is restored and the prepared
            // Intent starts with request code 1; otherwise the second-step fields are sent.
            // depositButtonEnable(true) ends the loader before start() shows it again for the
            // request.
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isActionExist) {
                        depositButton.setVisibility(View.VISIBLE);
                        confirmButton.setVisibility(View.GONE);
                        getActivity().startActivityForResult(intent, 1);
                    } else {
                        depositButtonEnable(true);
                        viewController.getWithdrawDepositLoader().start();
                        confirm();
                    }
                }
            });

            // Clicks the first child of the first row; it must be the row's clickable container or
            // radio button for the first method to be preselected and its fields drawn.
            if (depositItems.getChildCount() > 0)
                ((RelativeLayout) depositItems.getChildAt(0)).getChildAt(0).performClick();
        } else {
            emptyMethods.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }

    }


    /**
     * Stops at the first invalid cell; an empty list counts as valid.
     */
    private boolean isFieldsValid() {
        for (int i = 0; i < currentPaymentFieldsItem.size(); i++) {
            if (!currentPaymentFieldsItem.get(i).isFieldValid()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Hides the keyboard, reads the current cells into a key-to-value map, rejects empty values,
     * checks the amount against the method's bounds and sends the map as a deposit. getView() must
     * be non-null here, so the fragment's view has to exist.
     */
    public void paymentCall() {


        InputMethodManager inputManager = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        inputManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);


        Map<String, String> token = new HashMap<String, String>();

        int count = fields.getChildCount();

        for (int i = 0; i < count; i++) {
            DepositItemView depositItem = ((DepositItemView) fields.getChildAt(i));


            // Text and number cells give their text with all spaces removed under the EditText's
            // tag, e.g. "12 34" becomes "1234"; an EditText set to GONE is left out.
            if (depositItem.getDepositItemType().getType().equals("number") || depositItem.getDepositItemType().getType().equals("text")) {
                final EditText edt = (EditText) fields.getChildAt(i).findViewById(R.id.editText);
                if (edt.getVisibility() != View.GONE) {
                    token.put(edt.getTag().toString(), edt.getText().toString().replace(" ", ""));
                }
                // After a reply has switched to the confirm button, editing the amount switches
                // back to the deposit button, so the new amount is sent through paymentCall again.
                edt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (edt.getTag().equals("amount")) {
                            if (confirmButton.getVisibility() == View.VISIBLE) {
                                confirmButton.setVisibility(View.GONE);
                                depositButton.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            } else if (depositItem.getDepositItemType().getType().equals("country") || depositItem.getDepositItemType().getType().equals("select")) {
                Spinner spinner = ((Spinner) fields.getChildAt(i).findViewById(R.id.payment_spinner));
                // Spinner values are read in this order: with an options array, the key of the
                // option at the selected position; with the plain tag "country", the enum constant
                // name of the first CountryCode match for the selected name; otherwise the
                // selected text with spaces removed.
                if (spinner.getTag(value) instanceof Opts[]) {
                    Opts[] opts = (Opts[]) spinner.getTag(value);
                    token.put(spinner.getTag(key).toString(), opts[spinner.getSelectedItemPosition()].getKey());
                } else if (spinner.getTag().toString().equals("country")) {
                    token.put(spinner.getTag(key).toString(), CountryCode.findByName(spinner.getSelectedItem().toString()).get(0).name().replace(" ", ""));
                } else {
                    token.put(spinner.getTag(key).toString(), spinner.getSelectedItem().toString().replace(" ", ""));
                }
            }
        }
        int siteId = Integer.parseInt(constants.getSiteId());
        int userId = Integer.parseInt(userprofile.getUniqueId());
        paymentUrl = DataController.getInstance().getAppConfig().getPayment().getPaymentSystemBaseUrl();

        String minValue = currentPaymentMethod.getMinAmount();
        String maxValue = currentPaymentMethod.getMaxAmount();
        // Any empty value blocks the request and shows a warning; an empty map passes this check.
        if (!token.containsValue("")) {
            if (minValue != null && maxValue != null) {

                // When both bounds are set, the map needs a numeric "amount" value and the bounds
                // must parse as numbers; otherwise Float.valueOf throws.
                float minAmount = Float.valueOf(minValue);
                float maxAmount = Float.valueOf(maxValue);
                float amountValue = Float.valueOf(token.get("amount"));

                // Both bounds are inclusive: with min 10 and max 500, 10 and 500 are sent, while
                // 9.99 gets the minimum warning with "10" and the currency.
                if (amountValue >= minAmount && amountValue <= maxAmount) {
                    // Disabling the button also starts the loader; the reply callbacks enable it
                    // again, which ends the loader.
                    depositButtonEnable(false);
                    // execute() runs on AsyncTask's default serial executor; the reply comes back
                    // through this fragment's handler methods.
                    new PaymentGateway(paymentUrl, depositFragment, userId, siteId, userprofile.getCurrencyName(), token,
                            constants.getLanguage(), currentPaymentMethod.getPaymentSystem_id(), constants.getReturnUrl(), PaymentType.DEPOSIT.toString(),
                            passwordHash, userprofile.getId(), getContext(), isOpIntegration,
                            DataController.getInstance().getAppConfig().getMain().getPartnerSharedKey()).execute(ActionType.SEND_PAYMENT_FIELDS);
                } else {
                    if (amountValue < minAmount) {
                        ViewController.getViewController().showWarningDialog(DataController.getResources().getString(R.string.deposit_amount_min_value_message).concat(" " + minValue).concat(" " + userprofile.getCurrencyName()));
                    } else if (amountValue > maxAmount) {
                        ViewController.getViewController().showWarningDialog(DataController.getResources().getString(R.string.deposit_amount_max_value_message).concat(" " + maxValue).concat(" " + userprofile.getCurrencyName()));
                    }
                }
            } else {
                // Without both bounds the map is sent with no range check.
                depositButtonEnable(false);
                new PaymentGateway(paymentUrl, depositFragment, userId, siteId, userprofile.getCurrencyName(), token,
                        constants.getLanguage(), currentPaymentMethod.getPaymentSystem_id(), constants.getReturnUrl(), PaymentType.DEPOSIT.toString(),
                        passwordHash, userprofile.getId(), getContext(), isOpIntegration,
                        DataController.getInstance().getAppConfig().getMain().getPartnerSharedKey()).execute(ActionType.SEND_PAYMENT_FIELDS);
            }
        } else {
            ViewController.getViewController().showWarningDialog(DataController.getResources().getString(R.string.wallet_fill_empty_fields));
            depositButtonEnable(true);
        }

    }

    /**
     * Keeps the button state and the loader in step: disabled shows the loader, enabled hides it.
     * Before drawPaymentMethods creates the button, the call does nothing, not even to the loader.
     */
    public void depositButtonEnable(boolean b) {
        if (depositButton != null) {
            depositButton.setEnabled(b);
            if (b)
                viewController.getWithdrawDepositLoader().end();
            else
                viewController.getWithdrawDepositLoader().start();
        }
    }


    /**
     * Gives the previous row the unchecked look (checkmark hidden, cover shown, footer color) and
     * the new row the checked look. Both ids must be in the maps, or get returns null and the call
     * throws. If both ids are the same, the row ends checked because the new row's look is applied
     * last.
     */
    private void setGreenChooserOnRadioButton(PaymentMethod method, int id) {


        if (method != null) {
            greenIcons.get(method.getPaymentSystem_id()).setVisibility(View.GONE);
            darkCovers.get(method.getPaymentSystem_id()).setVisibility(View.VISIBLE);
            pmNamesContainer.get(method.getPaymentSystem_id()).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.deposit_footer_color));
        }
        greenIcons.get(id).setVisibility(View.VISIBLE);
        darkCovers.get(id).setVisibility(View.GONE);
        pmNamesContainer.get(id).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.payment_methods_name_background_color_check));
    }


    /**
     * Linear search of the static list by id; returns null when nothing matches, and the list must
     * have been set by drawPaymentMethods.
     */
    public PaymentMethod getPaymentMethodById(int id) {
        for (int i = 0; i < paymentList.size(); i++) {
            if (paymentList.get(i).getPaymentSystem_id() == id)
                return paymentList.get(i);
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Anything that is not second-step withdraw data is cast to DepositPaymentFields and passed to
     * checkDeposit. For second-step data, a non-null status means an error message, and a
     * non-empty field list rebuilds the cells and switches to the confirm button.
     */
    @Override
    public void drawPaymentMethodFields(Object paymentFields) {
        System.out.println("IsInstanse: " + (paymentFields instanceof WithdrawSecondStepFields) + " paymentFields: " + paymentFields);

        if (!(paymentFields instanceof WithdrawSecondStepFields)) {
            checkDeposit((DepositPaymentFields) paymentFields);
        } else {
            WithdrawSecondStepFields withdrawSecondStepFields = (WithdrawSecondStepFields) paymentFields;

            if (withdrawSecondStepFields.getStatus() != null) {
                ViewController.getViewController().paymentErrorDialog(withdrawSecondStepFields.getMessage());
                depositButtonEnable(true);
            } else if (withdrawSecondStepFields.getFields().size() > 0) {
                List<WithdrawFields> fieldsList = withdrawSecondStepFields.getFields();

                fieldsContainer.setVisibility(View.VISIBLE);

                // Replaces the visible cells only; currentPaymentFieldsItem still holds the
                // first-step cells.
                fields.removeAllViews();
                for (int i = 0; i < fieldsList.size(); i++) {
                    // Select cells list getOptsTitles; when options exist, both tags are set, so
                    // the readers turn the selected position into that option's key, which needs
                    // the titles and options in the same order.
                    if (fieldsList.get(i).getType().equals("select")) {
                        DepositItemView cell = (DepositItemView) layoutInflater.inflate(R.layout.payment_spinner, null);
                        Spinner spinner = (Spinner) cell.findViewById(R.id.payment_spinner);
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.row_spn, fieldsList.get(i).getOptsTitles());
                        adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
                        if (fieldsList.get(i).getOpts() != null) {
                            spinner.setTag(key, fieldsList.get(i).getKey());
                            spinner.setTag(value, fieldsList.get(i).getOpts());
                        } else {
                            spinner.setTag(key, fieldsList.get(i).getKey());
                        }
                        spinner.setAdapter(adapter);
                        cell.setDepositItemType(createChildPaymentField(fieldsList.get(i)));
                        fields.addView(cell);
                    } else if (fieldsList.get(i).getType().equals("country")) {
                        // Country cells list the app's country names; readers turn the chosen name
                        // into a code only when the plain tag equals "country".
                        DepositItemView cell = (DepositItemView) layoutInflater.inflate(R.layout.payment_spinner, null);
                        Spinner spinner = (Spinner) cell.findViewById(R.id.payment_spinner);
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.row_spn, getContext().getResources().getStringArray(R.array.countries));

                        adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
                        // Country cells carry the field key in the plain tag and in the key-id
                        // tag, which the readers take the key from.
                        spinner.setTag(fieldsList.get(i).getKey());
                        spinner.setTag(key, fieldsList.get(i).getKey());
                        spinner.setAdapter(adapter);
                        cell.setDepositItemType(createChildPaymentField(fieldsList.get(i)));
                        fields.addView(cell);
                    } else {
                        // All other types, including number, text and hidden, become edit-text
                        // cells keyed by their tag.
                        DepositItemView cell = (DepositItemView) layoutInflater.inflate(R.layout.payment_edit_text, null);
                        EditText editText = (EditText) cell.findViewById(R.id.editText);
                        editText.setBackgroundColor(Color.TRANSPARENT);
                        editText.setTag(fieldsList.get(i).getKey());
                        editText.setHint(fieldsList.get(i).getLabel());
                        editText.requestFocusFromTouch();
                        if (fieldsList.get(i).getType().equals("text")) {
                            // A prefilled value is applied here only to "text" fields; hidden
                            // fields get theirs further down.
                            if (fieldsList.get(i).getValue() != null && !fieldsList.get(i).getValue().isEmpty()) {
                                editText.setText(fieldsList.get(i).getValue());

                            }
                        }

                        editText.setEnabled(!fieldsList.get(i).isDisabled());
                        // Mirrors the amount being typed into the "remainingValueInUserCurrency"
                        // field with the currency name: typing "25" gives "25 EUR", and clearing
                        // it gives "0 EUR". The field is looked up on each change, so the order of
                        // the cells does not matter.
                        if (editText.getTag().equals("amount_to_send")) {
                            editText.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    EditText involvedAmount = (EditText) fields.findViewWithTag("remainingValueInUserCurrency");
                                    if (involvedAmount != null)
                                        involvedAmount.setText(new StringBuilder().append(TextUtils.isEmpty(s) ? "0" : s).append(" ").append(DataController.getInstance().getCurrencyName()).toString());
                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            });
                        }
                        // Number fields take decimal digits through the currency input filter;
                        // every other type takes plain text.
                        if (fieldsList.get(i).getType().equals("number")) {
                            editText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                            editText.setFilters(new InputFilter[]{UtilsDevice.CURRENCY_FORMAT_INPUT_FILTER});
                        } else {
                            editText.setInputType(InputType.TYPE_CLASS_TEXT);
                        }

                        // Only the last field gets the Done key, which closes the keyboard.
                        if (i == fieldsList.size() - 1)
                            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);

                        editText.setTag(fieldsList.get(i).getKey());

                        // Hidden fields keep their value in a GONE cell; confirm() still sends
                        // them because their tag is non-empty.
                        if (fieldsList.get(i).getType().equals("hidden")) {
                            editText.setText(fieldsList.get(i).getValue());
                            cell.setVisibility(View.GONE);
                        }
                        cell.setDepositItemType(createChildPaymentField(fieldsList.get(i)));
                        fields.addView(cell);
                    }
                }
                // Switches to the confirm button and records, from the reply, whether it should
                // open the payment page.
                depositButton.setVisibility(View.GONE);
                confirmButton.setVisibility(View.VISIBLE);
                isActionExist = withdrawSecondStepFields.isActionExist();
            } else {
                fieldsContainer.setVisibility(View.GONE);

            }
        }
        // Runs on every path, including the deposit path, so the button is re-enabled and the
        // loader ended after any reply.
        depositButtonEnable(true);
    }

    /**
     * Maps a second-step field onto a PaymentField; the label becomes the title and the pattern is
     * set to an empty string.
     */
    private PaymentField createChildPaymentField(WithdrawFields withdrawField) {
        PaymentField paymentField = new PaymentField();
        paymentField.setType(withdrawField.getType());
        paymentField.setKey(withdrawField.getKey());
        paymentField.setOpts(withdrawField.getOpts());
        paymentField.setTitle(withdrawField.getLabel());
        paymentField.setValue(withdrawField.getValue());
        paymentField.setRegexp("");

        return paymentField;
    }

    /**
     * With no status and a field list, the Intent for the payment page is prepared but not
     * started; the confirm button starts it. A status shows the reply's message, and no status
     * with no fields shows an empty error. The reply's method must be non-null, since toLowerCase
     * is called on it.
     */
    public void checkDeposit(DepositPaymentFields depositPF) {
        if (depositPF.getStatus() == null && depositPF.getFields() != null) {
            intent = new Intent(getActivity(), SendToPaymentPage.class);
            intent.putExtra("method", depositPF.getMethod());
            if (depositPF.getMethod().toLowerCase().equals("post")) {
                // For POST, the encoded body travels as "data" and the target URL as "action".
                String data = getPaymentPageData(depositPF.getFields(), depositPF.getMethod());
                System.out.println("paymentPageData: " + data);
                intent.putExtra("data", data);
                intent.putExtra("action", depositPF.getAction());
            } else {
                // For any other method, each field is added to the action URL as a query
                // parameter; Uri.Builder percent-encodes the keys and values.
                Uri.Builder getBuilder = Uri.parse(depositPF.getAction()).buildUpon();
                for (DepositFields depositField : depositPF.getFields()) {
                    getBuilder.appendQueryParameter(depositField.getKey(), depositField.getValue());
                }
                getBuilder.build().toString();
                intent.putExtra("action", getBuilder.build().toString());
            }
            // Passes the DEPOSIT tab's ordinal so the receiving activity knows which tab sent it.
            intent.putExtra("fragment", DepositWithdrawActivityTabs.Tab.DEPOSIT.ordinal());
            depositButton.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);
            isActionExist = depositPF.isActionExist();
        } else if (depositPF.getStatus() != null) {
            ViewController.getViewController().paymentErrorDialog(depositPF.getMessage());
        } else {
            ViewController.getViewController().paymentErrorDialog("");
        }
    }

    /**
     * Sends the second-step cells. Unlike paymentCall it also reads hidden cells, falls back to an
     * infoText view when a cell has no editText, and runs no empty or range checks. The request
     * uses the withdraw-fields action and leaves out the profile id.
     */
    public void confirm() {

        Map<String, String> token = new HashMap<String, String>();

        int count = fields.getChildCount();

        for (int i = 0; i < count; i++) {
            DepositItemView depositItem = ((DepositItemView) fields.getChildAt(i));


            if (depositItem.getDepositItemType().getType().equals("number") || depositItem.getDepositItemType().getType().equals("text") || depositItem.getDepositItemType().getType().equals("hidden")) {
                EditText edt = (EditText) fields.getChildAt(i).findViewById(R.id.editText);
                EditText textView = (EditText) fields.getChildAt(i).findViewById(R.id.infoText);
                if (edt != null) {
                    // A value is included when its view is visible or its tag is non-empty, which
                    // brings in GONE hidden cells that have a key.
                    if (edt.getVisibility() == View.VISIBLE || !edt.getTag().toString().isEmpty()) {
                        token.put(edt.getTag().toString(), edt.getText().toString().replace(" ", ""));

                    }
                } else if (textView != null) {
                    if (textView.getVisibility() == View.VISIBLE || !textView.getTag().toString().isEmpty()) {
                        token.put(textView.getTag().toString(), textView.getText().toString().replace(" ", ""));

                    }
                }
            } else if (depositItem.getDepositItemType().getType().equals("country") || depositItem.getDepositItemType().getType().equals("select")) {
                Spinner spinner = ((Spinner) fields.getChildAt(i).findViewById(R.id.payment_spinner));
                if (spinner.getTag(value) instanceof Opts[]) {
                    Opts[] opts = (Opts[]) spinner.getTag(value);
                    token.put(spinner.getTag(key).toString(), opts[spinner.getSelectedItemPosition()].getKey());
                } else if (spinner.getTag().toString().equals("country")) {
                    token.put(spinner.getTag(key).toString(), CountryCode.findByName(spinner.getSelectedItem().toString()).get(0).name().replace(" ", ""));
                } else {
                    token.put(spinner.getTag(key).toString(), spinner.getSelectedItem().toString().replace(" ", ""));
                }
            }
        }
        int siteId = Integer.parseInt(constants.getSiteId());
        int userId = Integer.parseInt(userprofile.getUniqueId());
        paymentUrl = DataController.getInstance().getAppConfig().getPayment().getPaymentSystemBaseUrl();

        new PaymentGateway(paymentUrl, depositFragment, userId, siteId, userprofile.getCurrencyName(), token,
                constants.getLanguage(), currentPaymentMethod.getPaymentSystem_id(), constants.getReturnUrl(), PaymentType.DEPOSIT.toString(), passwordHash, getContext(),
                isOpIntegration, DataController.getInstance().getAppConfig().getMain().getPartnerSharedKey()).execute(ActionType.SEND_PAYMENT_FIELDS_WITHDRAW);
    }


    /**
     * A code equal to the no-payment-methods string shows the empty label; any other code shows an
     * error dialog. Both paths end the loader and re-enable the button.
     */
    @Override
    public void paymentError(String errorCode) {
        viewController.getWithdrawDepositLoader().end();
        if (errorCode.equals(getResources().getString(R.string.no_payment_methods))) {
            emptyMethods.setVisibility(View.VISIBLE);
        } else {
            ViewController.getViewController().paymentErrorDialog(errorCode);
        }
        depositButtonEnable(true);

    }

    /**
     * Shows the result text as a success message and re-enables the button.
     */
    @Override
    public void paymentFinish(String result) {
        viewController.getWithdrawDepositLoader().end();
        ViewController.getViewController().paymentSuccessDialog(result);
        depositButtonEnable(true);
    }


    /**
     * For POST, joins the fields as "k=v" pairs with '&' and removes the trailing '&', e.g. a=1,
     * b=2 gives "a=1&b=2". Keys and values are percent-encoded. An empty list gives "".
     */
    public String getPaymentPageData(List<DepositFields> paymentFields, String method) {

        if (method.toLowerCase().equals("post")) {
            String postValues = "";
            for (int i = 0; i < paymentFields.size(); i++) {
                postValues += Uri.encode(paymentFields.get(i).getKey()) + "=" + Uri.encode(paymentFields.get(i).getValue()) + "&";
            }
            // Each pair ends with '&', so any non-empty string is at least two characters long and
            // the trim always runs.
            if (!postValues.equals("") && postValues.length() > 1)
                return postValues.substring(0, postValues.length() - 1);
            else
                return postValues;
        } else {
            Uri.Builder getBuilder = Uri.parse("http://...").buildUpon();
            getBuilder.appendQueryParameter("key", "val");
            return getBuilder.build().toString();
        }
    }


    /**
     * Ends the loader, then runs paymentCall on the UI thread, because it reads and changes views;
     * paymentCall may start the loader again.
     */
    public void agreementResponse() {
        ViewController.getViewController().getWithdrawDepositLoader().end();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                paymentCall();
            }
        });
    }

    /**
     * Fills cells whose tag matches a card key and leaves others as they are; every cell must
     * contain an editText view, or getTag is called on null. The month and year are written as
     * plain decimals, so month 7 becomes "7".
     */
    @Override
    public void setScannedInfo(String cardNumber, int expMonth, int expYear, String CVC, String cardholder) {
        for (int i = 0; i < fields.getChildCount(); i++) {
            EditText editText = (EditText) fields.getChildAt(i).findViewById(R.id.editText);
            switch (editText.getTag().toString()) {

                case "cardholder":
                    editText.setText(cardholder);
                    break;
                case "cvc":
                    editText.setText(CVC);
                    break;
                case "card_number":
                    editText.setText(cardNumber);
                    break;
                case "expirity_year":
                    editText.setText(String.valueOf(expYear));
                    break;
                case "expirity_month":
                    editText.setText(String.valueOf(expMonth));
                    break;
            }
        }
    }
}

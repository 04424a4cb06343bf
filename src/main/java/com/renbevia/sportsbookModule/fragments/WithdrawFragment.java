/*
 * Builds the withdraw screen of the cashier and submits withdraw requests. On creation it gathers
 * profile and config state, then starts a PaymentGateway task with this fragment as handler to
 * fetch the withdraw methods; drawPaymentMethods turns them into selectable tiles above a header
 * of per-method input fields and a submit container. Choosing a tile rebuilds the fields. The
 * withdraw button then sends a branch withdrawal, a buddy transfer or a
 * SEND_PAYMENT_FIELDS_WITHDRAW gateway request. drawPaymentMethodFields handles the answer: it
 * opens a payment page, asks for fee confirmation, or swaps in second-step fields sent by
 * confirm(). The click handlers share currentPaymentMethod, the fields layout and the static
 * paymentList, so they only work after drawPaymentMethods has run.
 */
package com.renbevia.sportsbookModule.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.renbevia.sportsbookModule.activities.WithdrawFromBranchesActivity;
import com.renbevia.sportsbookModule.add_new_document.DocumentListActivity;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.entities.ClientBankInfo;
import com.renbevia.sportsbookModule.entities.ClientWithdrawLimit;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.entities.constants.NetworkConstants;
import com.renbevia.sportsbookModule.interfaces.IScanCardListener;
import com.renbevia.sportsbookModule.thirdviews.DepositItemView;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.renbevia.sportsbookModule.utils.IconsUtils;
import com.renbevia.sportsbookModule.utils.LogUtils;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.neovisionaries.i18n.CountryCode;
import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts both as the payment-system callback target and as the card-scan listener, so gateway
 * results and scanned card data both land on this fragment's views.
 */
public class WithdrawFragment extends Fragment implements IPaymentSystemHandler, IScanCardListener {

    /**
     * Request code for the branch picker screen; onActivityResult matches it to read the chosen
     * branch address and id.
     */
    private static final int WITHDRAW_FROM_BRANCHES = 100;
    /**
     * Payment system id that marks the buddy-to-buddy entry: it picks the built-in icon, the
     * transfer label on the withdraw button, and the two-field transfer path that skips the
     * gateway.
     */
    private static final int BUDDY_TO_BUDDY_ID = 9999;
    /**
     * View-tag key under which an EditText may hold a regular expression; on submit, text that
     * does not match shows a warning and that key is left out of the request map.
     */
    private static final int REGEXP_KEY = -897;
    /**
     * Static, so one list is shared by every instance of this fragment; drawPaymentMethods
     * overwrites it and getPaymentMethodById searches it by payment system id.
     */
    private static List<PaymentMethod> paymentList;
    /**
     * Handler given to the submit-time PaymentGateway calls; set in initVar.
     */
    private IPaymentSystemHandler withdrawFragment;
    /**
     * Resource id used as a tag key on second-step spinners to hold the field key;
     * drawPaymentMethodFields writes it and confirm() and the withdraw handler read it.
     */
    int key = R.id.key_withdraw;
    /**
     * Resource id used as a tag key on second-step spinners to hold the Opts array, so a selected
     * position can be mapped back to an option key.
     */
    int value = R.id.value_withdraw;
    private NetworkConstants constants;
    private UserProfileGlobal userProfile;
    private Context context;
    /**
     * fieldsContainer is the header section that shows or hides the inputs, fields is the layout
     * inside it that holds one DepositItemView per field in order, and withdrawItems holds the
     * method tiles.
     */
    private LinearLayout fieldsContainer, withdrawItems, fields;
    private PaymentMethod currentPaymentMethod;
    private DepositItemView paymentSubmitContainer;
    private Button withdrawButton, confirmButton, infoButton, verifyButton, scanCardButton;
    private String userId, passwordHash;
    private LayoutInflater layoutInflater;
    private TextView infoTextView, minMaxAmount, emptyMethods;
    private RelativeLayout minMaxLayout, userVerificationLayout;
    /**
     * Radio button of the last selected method; clicking it again rebuilds the first-step fields,
     * which the amount watcher uses to leave the confirmation step.
     */
    private View currentPaymentView;
    private String paymentUrl;
    private ViewController viewController;
    /**
     * These three maps are keyed by payment system id and filled while the tiles are built;
     * setGreenChooserOnRadioButton uses them to move the selected look between tiles, and a
     * repeated id keeps only the last tile's views.
     */
    private Map<Integer, ImageView> greenIcons = new HashMap<>();
    private Map<Integer, ImageView> darkCovers = new HashMap<>();
    private Map<Integer, FrameLayout> pmNamesContainer = new HashMap<>();

    private ConstraintLayout withdrawFromBranches, selectBranchClick;
    private TextView tvBrunch, minWithdrawAmount, maxWithdrawAmount, withdrawBalance;
    private EditText edWithdrawFromBranchesAmount;

    /**
     * Passed to every PaymentGateway; stays false when the app config is missing during initVar.
     */
    private boolean isOpIntegration;
    /**
     * When true, an unverified user who taps a tile sees the verification layout and verify button
     * instead of the method's fields.
     */
    private boolean isConfigHaveWithdrawAccountVerification;
    /**
     * First-step field views in display order, cleared and refilled on each method selection;
     * isFieldsValid checks only these.
     */
    private List<DepositItemView> currentPaymentFieldsItem = new ArrayList<>();
    /**
     * Branch id from the picker result; null until a branch has been chosen.
     */
    private String brunchesId;
    private View shadowView;
    private LinearLayout widCont, balanceView;
    /**
     * Null until withdrawClientBankInfoSuccess runs; every DepositItemView built afterwards
     * receives it.
     */
    private ClientBankInfo bankInfo;
    private ScrollView scrollView;

    /**
     * No arguments bundle is set; all state comes from the singletons when the view is created.
     */
    public static WithdrawFragment newInstance() {
        WithdrawFragment withdrawFragment = new WithdrawFragment();
        return withdrawFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the framework adds the returned view to the container
        // itself.
        View v = inflater.inflate(R.layout.fragment_withdraw, container, false);

        NetworkController.getNetworkController().getClientWithdrawBalance();
        initVar(v);
        // Bank info is requested once this fragment is registered in initVar. The result arrives
        // through withdrawClientBankInfoSuccess, and bankInfo stays null until then.
        NetworkController.getNetworkController().getClientBankInfo();

        // Must run after initVar, because it reads userProfile, constants and isOpIntegration,
        // which initVar fills.
        withdrawCall();

        return v;
    }

    /**
     * Collects view references and global state from the DataController and ViewController
     * singletons, and registers this fragment with the ViewController before any request is made.
     */
    private void initVar(View v) {
        shadowView = v.findViewById(R.id.shadow);

        // The shadow is hidden for the FAS and HEB language types and shown for every other
        // language.
        shadowView.setVisibility(DataController.appSettings.getCurrentLanguageType() == LanguageTypes.FAS || DataController.appSettings.getCurrentLanguageType() == LanguageTypes.HEB ? View.GONE : View.VISIBLE);

        scrollView = v.findViewById(R.id.scroll_cont);
        emptyMethods = v.findViewById(R.id.empty_methods);

        viewController = ViewController.getViewController();
        userProfile = DataController.getInstance().getProfileData().getUserProfileGlobal();
        isConfigHaveWithdrawAccountVerification = DataController.getInstance().appConfig.getMain().isHaveAccountVerificationInWithdraw();

        constants = DataController.getInstance().getNetworkConstants();
        // The hosting activity serves as context for later inflation, drawable loading and
        // Picasso.
        context = getActivity();
        widCont = v.findViewById(R.id.wid_cont);

        // This reference is the handler passed to the submit-time PaymentGateway calls, so
        // it must point at the live fragment before any submission.
        withdrawFragment = WithdrawFragment.this;
        viewController.setWithdrawFragment(WithdrawFragment.this);
        userId = DataController.getInstance().getUserID();
        passwordHash = DataController.getInstance().getPassworHash();

        // Without an app config the operator-integration flag stays at its default of false.
        if (DataController.getInstance().getAppConfig() != null) {
            isOpIntegration = DataController.getInstance().getAppConfig().getMain().isOperatorIntegrationEnabled();
        }
        // The balance view is only built here; drawPaymentMethods attaches it to widCont once the
        // method list arrives.
        createBalanceView();

    }

    /**
     * Inflates the balance strip without a parent. The min and max labels show loading text until
     * a method's info notes or setWithdrawLimit replace them, and the balance text is the profile
     * balance at build time plus the currency name.
     */
    private void createBalanceView() {
        balanceView = (LinearLayout) LayoutInflater.from(getActivity()).
                inflate(R.layout.withdraw_balance, null, false);

        minWithdrawAmount = balanceView.findViewById(R.id.min_withdraw);
        maxWithdrawAmount = balanceView.findViewById(R.id.max_withdraw);
        withdrawBalance = balanceView.findViewById(R.id.withdraw_balance);

        minWithdrawAmount.setText(getContext().getResources().getString(R.string.loading_3));
        maxWithdrawAmount.setText(getContext().getResources().getString(R.string.loading_3));
        String balance = DataController.getInstance().getProfileData().getUserProfileGlobal().getBalance() + " " + DataController.getInstance().getCurrencyName();
        withdrawBalance.setText(balance);
    }

    /**
     * Shows the withdraw limit with the currency name, for example a limit of 250 with currency
     * EUR gives "250 EUR", and a null limit object gives "0.0 EUR". The text is set through
     * runOnUiThread so the method may be called from any thread, but getActivity() must still be
     * non-null.
     */
    public void setWithdrawLimit(ClientWithdrawLimit clientWithdrawLimit) {
        final String str = (clientWithdrawLimit != null) ? clientWithdrawLimit.getLimit() + " " + DataController.getInstance().
                getCurrencyName() : "0.0 " + DataController.getInstance().getCurrencyName();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                maxWithdrawAmount.setText(str);
            }
        });
    }

    /**
     * Requests the withdraw method list. Site id and the profile's unique id are parsed as ints,
     * so non-numeric values throw NumberFormatException, and a null currency name is sent as an
     * empty string. With no profile nothing happens. When offline the loader is stopped and
     * nothing is drawn.
     */
    public void withdrawCall() {
        if (userProfile != null) {
            int siteId = Integer.parseInt(constants.getSiteId());
            String countryCode = userProfile.getCountryCode();
            String currency = userProfile.getCurrencyName() != null ? userProfile.getCurrencyName() : "";
            int unitId = Integer.parseInt(userProfile.getUniqueId());
            paymentUrl = DataController.getInstance().getAppConfig().getPayment().getPaymentSystemBaseUrl();
            if (NetworkController.isConnected(true, getContext())) {
                // executeOnExecutor on the thread pool runs this list request in parallel with
                // other AsyncTasks, unlike the submit requests below, which use execute() and the
                // default serial executor.
                new PaymentGateway(paymentUrl, this, unitId, siteId, currency, countryCode, PaymentType.WITHDRAW.toString(), ActionType.GET_PAYMENT_LIST, constants.getLanguage(), getContext(), isOpIntegration, DataController.getInstance().getAppConfig().getMain().getPartnerSharedKey()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                viewController.getWithdrawDepositLoader().end();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Exposes the container that receives the balance strip, the header and the submit container
     * in that order.
     */
    public LinearLayout getWidContainerView() {
        return widCont;
    }

    /**
     * Only fields created after this call get the bank info; views already on screen keep the
     * value they were built with.
     */
    public void withdrawClientBankInfoSuccess(ClientBankInfo clientBankInfo) {
        bankInfo = clientBankInfo;
    }

    @Override
    public void drawPaymentMethods(final List<PaymentMethod> paymentMethods) {
        System.out.println("drawPaymentMethods:  withdraw");
        widCont.addView(balanceView);
        viewController.getWithdrawDepositLoader().end();
        // Tiles are built from this returned list, not from the paymentMethods argument.
        paymentList = DataController.getInstance().addBuddyObjectToMethodList(paymentMethods);

        // The branch entry gets only a name and no fields; a null getFields() is what later
        // selects the branch icon, the branch form and the branch submit path.
        if (DataController.getInstance().getAppConfig().getMain().isHaveWithdrawFromBranches()) {
            PaymentMethod paymentMethodWithdrawFromBranches = new PaymentMethod();
            paymentMethodWithdrawFromBranches.setName(getResources().getString(R.string.withdraw_from_branches_wallet_view));
            paymentMethods.add(paymentMethodWithdrawFromBranches);
        }
        layoutInflater = LayoutInflater.from(context);
        // Withdraw, confirm and verify buttons all live in this one submit container, so hiding it
        // hides all three.
        paymentSubmitContainer = (DepositItemView) layoutInflater.inflate(R.layout.payment_submit_button, null);
        withdrawButton = paymentSubmitContainer.findViewById(R.id.payment_submit_button);
        confirmButton = paymentSubmitContainer.findViewById(R.id.payment_confirm_button);
        withdrawButton.setText(getString(R.string.tab_withdraw_cashier_view));


        verifyButton = paymentSubmitContainer.findViewById(R.id.verify_button);


        LinearLayout paymentHeader = (LinearLayout) layoutInflater.inflate(R.layout.payment_header_view, null, false);

        infoTextView = paymentHeader.findViewById(R.id.info_text);
        infoButton = paymentHeader.findViewById(R.id.payment_info_button);
        // Toggles the info text; its content is set only when a method with info text is selected.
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

        minMaxAmount = paymentHeader.findViewById(R.id.min_max_value);
        minMaxLayout = paymentHeader.findViewById(R.id.min_max_layout);
        userVerificationLayout = paymentHeader.findViewById(R.id.user_verify_layout);

        withdrawFromBranches = (ConstraintLayout) paymentHeader.findViewById(R.id.withdraw_from_branches_layout);
        tvBrunch = paymentHeader.findViewById(R.id.brunch_tv);
        edWithdrawFromBranchesAmount = paymentHeader.findViewById(R.id.et_amount);
        selectBranchClick = (ConstraintLayout) paymentHeader.findViewById(R.id.select_brunch);

        // Opens the branch picker with WITHDRAW_FROM_BRANCHES; onActivityResult reads the chosen
        // address into tvBrunch and the id into brunchesId.
        selectBranchClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WithdrawFromBranchesActivity.class);
                getActivity().startActivityForResult(intent, WITHDRAW_FROM_BRANCHES);
            }
        });


        TextView infoIcon = paymentHeader.findViewById(R.id.info_icon_tv);

        IconsUtils.setIcon(infoIcon, DataController.iconsConteyner.icon_iconset_info_cilce, IconsTypeEnum.icon_iconset_info_cilce);

        // Submits the second-step withdraw fields.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // enableWithdrawButton(true) stops the loader and the next line starts it again,
                // so the net effect is an enabled withdraw button with the loader running while
                // confirm() sends the second-step fields.
                enableWithdrawButton(true);
                WithdrawFragment.this.viewController.getWithdrawDepositLoader().start();
                confirm();
            }
        });

        scanCardButton = paymentHeader.findViewById(R.id.scan_card_button);
        // The activity receives the current method and this fragment as listener; scanned card
        // data comes back through setScannedInfo, which fills the matching fields.
        scanCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DepositWithdrawActivityTabs) getActivity()).onScanPress(currentPaymentMethod, WithdrawFragment.this);
            }
        });

        TextView paymentMethodHeader = paymentHeader.findViewById(R.id.listview_header_text);

        paymentMethodHeader.setText(context.getString(R.string.payment_details_deposit_withdraw_view));

        fieldsContainer = paymentHeader.findViewById(R.id.fields_container);
        fields = fieldsContainer.findViewById(R.id.fields);
        withdrawItems = paymentHeader.findViewById(R.id.payments_methods_items);
        if (paymentList != null && paymentList.size() > 0) {
            // Drops tiles from any earlier draw before adding the new ones.
            withdrawItems.removeAllViewsInLayout();
            for (int i = 0; i < paymentList.size(); i++) {
                RelativeLayout relativeLayout = (RelativeLayout) layoutInflater.inflate(R.layout.payment_item_view, null);
                final RadioButton paymentMethodItem = relativeLayout.findViewById(R.id.payment_item_radio);
                LinearLayout itemContainer = relativeLayout.findViewById(R.id.item_cont);
                ImageView greenIcon = relativeLayout.findViewById(R.id.payment_methode_chooser);
                greenIcons.put(paymentList.get(i).getPaymentSystem_id(), greenIcon);

                final ImageView icon = relativeLayout.findViewById(R.id.payment_icon);
                // Icon priority: a non-empty icon URL is loaded with Picasso, then the buddy id
                // gets its built-in drawable, then a method with null fields gets the branch
                // drawable; any other method keeps the layout's default image.
                if (paymentList.get(i).getPaymentSystemIconUrl() != null && !paymentList.get(i).getPaymentSystemIconUrl().isEmpty()) {
                    Picasso.with(context).load(paymentList.get(i).getPaymentSystemIconUrl()).into(icon);
                } else if (paymentList.get(i).getPaymentSystem_id() == BUDDY_TO_BUDDY_ID) {
                    icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.buddy_to_buddy_icon));
                } else if (paymentList.get(i).getFields() == null) {
                    icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.withdraw_from_branches_icon));
                }
                ImageView darkCover = relativeLayout.findViewById(R.id.payment_dark_cover);
                darkCovers.put(paymentList.get(i).getPaymentSystem_id(), darkCover);
                FrameLayout pmNameContainer = relativeLayout.findViewById(R.id.pm_name_container);
                pmNamesContainer.put(paymentList.get(i).getPaymentSystem_id(), pmNameContainer);

                TextView name = relativeLayout.findViewById(R.id.item_name);
                name.setText(paymentList.get(i).getName());
                // The radio button's view id becomes the payment system id; its click handler
                // reads v.getId() back to find the method, so ids must be unique within the list.
                paymentMethodItem.setId(paymentList.get(i).getPaymentSystem_id());
                // A method with an active request shows the verification-code dialog while the
                // list is being built, once for each such method.
                if (paymentList.get(i).isHasActiveRequest()) {
                    ViewController.getViewController().paymentShowCodeDialog(context.getString(R.string.verification_code_payment) + paymentList.get(i).getName(), paymentList.get(i).getVerifyRequestUrl(), paymentList.get(i).getActiveRequestMethod() + "");

                }

                // Tile tap entry point. When withdraw verification is configured and the user is
                // not verified, it hides the info, limits, fields and withdraw button and shows
                // the verification layout. In every other case it forwards to the radio button's
                // click handler.
                itemContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isConfigHaveWithdrawAccountVerification) {
                            if (!userProfile.isVerified()) {

                                infoButton.setVisibility(View.GONE);
                                infoTextView.setVisibility(View.GONE);
                                minMaxLayout.setVisibility(View.GONE);

                                fieldsContainer.setVisibility(View.GONE);
                                withdrawButton.setVisibility(View.GONE);
                                userVerificationLayout.setVisibility(View.VISIBLE);
                                verifyButton.setVisibility(View.VISIBLE);
                            } else {
                                paymentMethodItem.performClick();
                            }

                        } else {
                            paymentMethodItem.performClick();
                        }


                    }
                });

                // Selects a method. It resets the branch and verification views and switches the
                // submit container back to the withdraw button. It moves the highlight, looks up
                // the method by id and rebuilds the field list from scratch. Unverified users
                // under the verification config get no change at all.
                paymentMethodItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isConfigHaveWithdrawAccountVerification || userProfile.isVerified()) {
                            withdrawFromBranches.setVisibility(View.GONE);
                            userVerificationLayout.setVisibility(View.GONE);
                            verifyButton.setVisibility(View.GONE);
                            currentPaymentView = v;
                            enableWithdrawButton(true);
                            withdrawButton.setVisibility(View.VISIBLE);
                            confirmButton.setVisibility(View.GONE);
                            // Called before currentPaymentMethod is reassigned, so the previous
                            // method's tile is reset and the tapped one highlighted; on the first
                            // selection the previous method is null and only the highlight is
                            // applied.
                            setGreenChooserOnRadioButton(currentPaymentMethod, v.getId());
                            currentPaymentMethod = getPaymentMethodById(v.getId());
                            fields.removeAllViews();
                            currentPaymentFieldsItem.clear();
                            // A null field list means the branch entry: only the branch amount and
                            // picker form are shown, and the info button keeps its space but is
                            // invisible.
                            if (currentPaymentMethod.getFields() == null) {
                                withdrawFromBranches.setVisibility(View.VISIBLE);
                                infoButton.setVisibility(View.INVISIBLE);
                            } else {

                                // Copies the list so that appending the amount field does not
                                // change the method's own field list across repeated selections.
                                List<PaymentField> pa_fields = new ArrayList<>(currentPaymentMethod.getFields());
                                // Methods with an amount get an extra "amount" field of type
                                // "number", added last, and show the submit container; methods
                                // without one hide it, which also hides the withdraw button.
                                if (currentPaymentMethod.isHasAmount()) {
                                    paymentSubmitContainer.setVisibility(View.VISIBLE);
                                    scanCardButton.setVisibility(currentPaymentMethod.isScanable() ? View.VISIBLE : View.GONE);
                                    //Create amount Payment Field
                                    PaymentField field = new PaymentField();
                                    field.setTitle(currentPaymentMethod.getAmountFieldTitle());
                                    field.setKey("amount");
                                    field.setType("number");
                                    pa_fields.add(field);
                                } else {
                                    paymentSubmitContainer.setVisibility(View.GONE);
                                }


                                if (currentPaymentMethod.getPaymentSystemId() == BUDDY_TO_BUDDY_ID) {
                                    withdrawButton.setText(getResources().getString(R.string.withdraw_wallet_deposit_view_transfer));
                                } else {
                                    withdrawButton.setText(getResources().getString(R.string.withdraw_wallet_deposit_view));
                                }

                                if (currentPaymentMethod.getInfoText() != null && !currentPaymentMethod.getInfoText().isEmpty()) {
                                    infoButton.setVisibility(View.VISIBLE);
                                    infoTextView.setText(Html.fromHtml(currentPaymentMethod.getInfoText()));
                                } else {
                                    infoTextView.setVisibility(View.GONE);
                                    infoButton.setVisibility(View.GONE);
                                }

                                // The range label is shown only when both limits exist, for
                                // example min "10" and max "500" with currency EUR gives "10 - 500
                                // EUR".
                                if (currentPaymentMethod.getMinAmount() != null && currentPaymentMethod.getMaxAmount() != null) {
                                    minMaxLayout.setVisibility(View.VISIBLE);
                                    String str = currentPaymentMethod.getMinAmount().concat(" - ").concat(currentPaymentMethod.getMaxAmount() + " ")
                                            .concat(DataController.getInstance().getProfileData().getUserProfileGlobal().getCurrencyName());
                                    minMaxAmount.setText(str);
                                } else {
                                    minMaxLayout.setVisibility(View.GONE);
                                }
                                // The minimum comes from the info notes for the upper-cased
                                // currency name; any exception along that chain, such as no entry
                                // for the currency, shows "0.0" instead.
                                if (currentPaymentMethod.getInfoNotes() != null) {
                                    try {
                                        String str = currentPaymentMethod.getInfoNotes().
                                                getCurrentInfo(DataController.getInstance().getCurrencyName().toUpperCase()).getMin() + " " + DataController.getInstance().getCurrencyName();
                                        minWithdrawAmount.setText(str);
                                    } catch (Exception e) {
                                        minWithdrawAmount.setText("0.0");
                                    }
                                }
                                // Each field becomes a DepositItemView carrying bankInfo, added to
                                // the layout and recorded at the same index in
                                // currentPaymentFieldsItem for validation.
                                if (pa_fields.size() > 0) {
                                    fieldsContainer.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < pa_fields.size(); i++) {
                                        DepositItemView paymentField = new DepositItemView(getContext(), pa_fields.get(i), bankInfo);
                                        fields.addView(paymentField);
                                        currentPaymentFieldsItem.add(i, paymentField);
                                    }
                                } else {
                                    fieldsContainer.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
                withdrawItems.addView(relativeLayout);
            }

            // Opens the document list with request code 7 so the user can submit verification
            // documents.
            verifyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().startActivityForResult(new Intent(context, DocumentListActivity.class), 7);
                }
            });
            // Order in widCont is balance strip, header, then submit container, because the
            // balance strip was added at the top of this method.
            widCont.addView(paymentHeader);
            widCont.addView(paymentSubmitContainer);


            // Submit handler. Branch entries send an amount to the selected branch. Other methods
            // collect field values into a key-to-value map and either start a buddy transfer or
            // send the map through the gateway after empty-value and min/max checks.
            withdrawButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops before any branch check when any recorded first-step field reports
                    // itself invalid; the branch entry records no fields, so it always passes this
                    // check.
                    if (!isFieldsValid()) {
                        DialogUtils.showErrorDialog(getActivity(), getString(R.string.invalid_field), false);
                    } else {
                        if (currentPaymentMethod.getFields() == null) {

                            String brunchAmount = edWithdrawFromBranchesAmount.getText().toString();

                            // Rejects an empty amount, a lone ".", or any value that parses to
                            // zero, for example "0.00"; other text that is not a number makes
                            // parseDouble throw.
                            if (brunchAmount.isEmpty() || brunchAmount.equals(".") || Double.parseDouble(brunchAmount) == 0) {
                                ViewController.getViewController().showWarningDialog(DataController.getResources().getString(R.string.amount_null));
                            } else {
                                // The picker label still holding the default branch string means
                                // no branch has been chosen yet, so brunchesId would still be
                                // null.
                                if (tvBrunch.getText().toString().equals(getString(R.string.branch))) {
                                    ViewController.getViewController().showErrorMsg("show error");
                                }else {
                                    if(!brunchAmount.equals("")){
                                        LogUtils.v("VVV","TRANSFERE TO: "+ brunchesId);
                                        NetworkController.getNetworkController().withdrawToBranch(brunchesId, brunchAmount);
                                    }else {
                                        ViewController.getViewController().showEmptyAmountDialog();
                                    }
                                }
                            }

                        } else {
                            // Values are keyed by each EditText's tag, which holds the field key,
                            // with all spaces removed from the text.
                            Map<String, String> paymentFields = new HashMap<>();

                            String buddyPhon = null, amount = null;
                            boolean isBuddyToBuddySuces = false;

                            for (int i = 0; i < fields.getChildCount(); i++) {
                                final EditText et = fields.getChildAt(i).findViewById(R.id.editText);
                                DepositItemView view = (DepositItemView) fields.getChildAt(i);
                                if (view.getDepositItemType().getType().equals("number") || view.getDepositItemType().getType().equals("text")) {

                                    // For buddy transfers the first field is taken as the phone
                                    // and the second as the amount. The flag is recomputed after
                                    // each text field, so it ends true only if both are non-empty;
                                    // phone "123" with an empty amount leaves it false and falls
                                    // through to the gateway path.
                                    if (currentPaymentMethod.getPaymentSystemId() == BUDDY_TO_BUDDY_ID) {
                                        if (i == 0) {
                                            buddyPhon = et.getText().toString();
                                        } else if (i == 1) {
                                            amount = et.getText().toString();
                                        }
                                        if (!(buddyPhon == null || amount == null || buddyPhon.isEmpty() || amount.isEmpty())) {
                                            isBuddyToBuddySuces = true;
                                        } else {
                                            isBuddyToBuddySuces = false;
                                        }
                                    }

                                    // A field whose text fails its regex gets a warning and is
                                    // skipped, and the loop carries on with the remaining fields.
                                    if (et.getTag(REGEXP_KEY) != null) {
                                        if (et.getText().toString().matches(et.getTag(REGEXP_KEY).toString())) {
                                            paymentFields.put(et.getTag().toString(), et.getText().toString().replace(" ", ""));
                                        } else {
                                            ViewController.getViewController().showWarningDialog(getResources().getString(R.string.invalid_field));
                                        }
                                    } else {

                                        paymentFields.put(et.getTag().toString(), et.getText().toString().replace(" ", ""));
                                    }
                                    // Whenever the amount field changes while the confirm button
                                    // is showing, the selected method is clicked again, which
                                    // rebuilds the first-step fields and brings back the withdraw
                                    // button. A new watcher is added on every submit.
                                    et.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                            if (et.getTag().equals("amount") && confirmButton.getVisibility() == View.VISIBLE) {
                                                currentPaymentView.performClick();
                                            }

                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {

                                        }
                                    });

                                } else if (view.getDepositItemType().getType().equals("country")) {
                                    // The country spinner's tag holds its PaymentField; the chosen
                                    // display name is mapped to its option value with spaces
                                    // removed.
                                    Spinner countrySelect = fields.getChildAt(i).findViewById(R.id.payment_spinner);
                                    PaymentField paymentField = (PaymentField) countrySelect.getTag();
                                    String key = paymentField.getKey();
                                    String paymentFieldOpt = paymentField.getOptsValue(countrySelect.getSelectedItem().toString()).replace(" ", "");
                                    paymentFields.put(key, paymentFieldOpt);
                                } else if (view.getDepositItemType().getType().equals("select")) {
                                    // Spinners with no selection are skipped. Untagged spinners
                                    // map the selected position into the Opts array stored under
                                    // the value tag. Tagged ones send the displayed text under the
                                    // tag's key.
                                    Spinner spinner = fields.getChildAt(i).findViewById(R.id.payment_spinner);
                                    if (spinner == null || spinner.getSelectedItem() == null) {
                                        continue;
                                    }
                                    if (spinner.getTag() == null) {
                                        if (spinner.getTag(value) instanceof Opts[]) {

                                            Opts[] o = (Opts[]) spinner.getTag(value);

                                            paymentFields.put(spinner.getTag(key).toString(), o[spinner.getSelectedItemPosition()].getKey());
                                        }
                                    } else {
                                        paymentFields.put(spinner.getTag().toString(), spinner.getSelectedItem().toString());
                                    }
                                }

                            }
                            // A complete buddy pair goes straight to the network controller and
                            // skips both the empty-value and min/max checks.
                            if (isBuddyToBuddySuces) {
                                NetworkController.getNetworkController().buddyToBuddyTransfer(buddyPhon, amount);
                            } else {
                                int siteId = Integer.parseInt(constants.getSiteId());
                                int unitId = Integer.parseInt(userProfile.getUniqueId());

                                String minAmount = currentPaymentMethod.getMinAmount();
                                String maxAmount = currentPaymentMethod.getMaxAmount();

                                // Any empty value blocks the request. With both limits set, the
                                // "amount" value is compared as floats: min "10", max "500" and
                                // amount "600" fail both range checks below it and reach the max
                                // warning without sending anything.
                                if (!(paymentFields.containsValue(""))) {
                                    if (minAmount != null && maxAmount != null) {
                                        float min = Float.valueOf(minAmount);
                                        float max = Float.valueOf(maxAmount);
                                        float amount1 = Float.valueOf(paymentFields.get("amount"));
                                        if (amount1 >= min && amount1 <= max) {
                                            // The button is disabled and the loader started before
                                            // the request; the handler callbacks below re-enable
                                            // it when the answer arrives.
                                            enableWithdrawButton(false);
                                            new PaymentGateway(paymentUrl, withdrawFragment, unitId, siteId, userProfile.getCurrencyName(), paymentFields, constants.getLanguage(),
                                                    currentPaymentMethod.getPaymentSystem_id(), constants.getReturnUrl(), PaymentType.WITHDRAW.toString(), passwordHash, userProfile.getId(), getContext(), isOpIntegration, DataController.getInstance().getAppConfig().getMain().getPartnerSharedKey()).execute(ActionType.SEND_PAYMENT_FIELDS_WITHDRAW);
                                        } else if (amount1 < min) {
                                            ViewController.getViewController().showWarningDialog(DataController.getResources().getString(R.string.deposit_amount_min_value_message).concat(" " + minAmount).concat(" " + userProfile.getCurrencyName()));
                                        } else if (amount1 > max) {
                                            ViewController.getViewController().showWarningDialog(DataController.getResources().getString(R.string.deposit_amount_max_value_message).concat(" " + maxAmount).concat(" " + userProfile.getCurrencyName()));
                                        }

                                    } else {
                                        enableWithdrawButton(false);
                                        new PaymentGateway(paymentUrl, withdrawFragment, unitId, siteId, userProfile.getCurrencyName(), paymentFields, constants.getLanguage(),
                                                currentPaymentMethod.getPaymentSystem_id(), constants.getReturnUrl(), PaymentType.WITHDRAW.toString(), passwordHash, userProfile.getId(), getContext(), isOpIntegration, DataController.getInstance().getAppConfig().getMain().getPartnerSharedKey()).execute(ActionType.SEND_PAYMENT_FIELDS_WITHDRAW);
                                    }

                                } else {
                                    ViewController.getViewController().showWarningDialog(DataController.getResources().getString(R.string.wallet_fill_empty_fields));
                                    enableWithdrawButton(true);

                                }
                            }

                        }
                    }
                }
            });
            // Clicks the first child view of the first tile so a method appears selected as soon
            // as the list is drawn.
            if (withdrawItems.getChildCount() > 0) {
                ((RelativeLayout) withdrawItems.getChildAt(0)).getChildAt(0).performClick();
            }
        } else {
            emptyMethods.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false at the first recorded field that reports itself invalid, and true for an empty
     * list.
     */
    private boolean isFieldsValid() {
        for (int index = 0; index < currentPaymentFieldsItem.size(); index++) {
            System.out.println("IdValid" + currentPaymentFieldsItem.get(index).isFieldValid() + "   index: " + index + " name " + currentPaymentFieldsItem.get(index).toString());

            if (!currentPaymentFieldsItem.get(index).isFieldValid()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sends the second-step fields. Text, number and hidden inputs are read as text with spaces
     * removed. A spinner that carries an Opts array sends the selected option's key; any other
     * spinner sends its selected text, and a country spinner sends the country code. An empty
     * value shows a warning and re-enables the withdraw button instead of sending.
     */
    public void confirm() {
        Map<String, String> paymentFields = new HashMap<>();
        for (int i = 0; i < fields.getChildCount(); i++) {
            DepositItemView view = (DepositItemView) fields.getChildAt(i);
            if (view.getDepositItemType().getType().equals("number") || view.getDepositItemType().getType().equals("text") || view.getDepositItemType().getType().equals("hidden")) {
                EditText et = fields.getChildAt(i).findViewById(R.id.editText);
                paymentFields.put(et.getTag().toString(), et.getText().toString().replace(" ", ""));
            } else if (view.getDepositItemType().getType().equals("country") || view.getDepositItemType().getType().equals("select")) {
                Spinner spinner = fields.getChildAt(i).findViewById(R.id.payment_spinner);
                if (spinner.getTag(value) instanceof Opts[]) {
                    Opts[] o = (Opts[]) spinner.getTag(value);
                    paymentFields.put(spinner.getTag(key).toString(), o[spinner.getSelectedItemPosition()].getKey());
                } else {
                    // The code conversion applies only when the spinner's plain tag equals
                    // "country", the field key stored by drawPaymentMethodFields; findByName must
                    // return at least one match, and the enum name is the alpha-2 code, for
                    // example "Germany" becomes "DE".
                    String str = "country".equals(spinner.getTag()) ? CountryCode.findByName(spinner.getSelectedItem().toString()).get(0).name() : spinner.getSelectedItem().toString();

                    // Select spinners keep their key under the key tag and country spinners keep
                    // it as the plain tag, so the first non-null of the two is used.
                    paymentFields.put((spinner.getTag(key) != null ? spinner.getTag(key) : spinner.getTag()).toString(), str.replace(" ", ""));
                }
            }
        }
        int siteId = Integer.parseInt(constants.getSiteId());
        int unitId = Integer.parseInt(userProfile.getUniqueId());
        // Reads the base URL again from config so this path does not depend on withdrawCall having
        // set it.
        paymentUrl = DataController.getInstance().getAppConfig().getPayment().getPaymentSystemBaseUrl();
        if (!(paymentFields.containsValue(""))) {
            // Unlike the first-step submit, this call passes no user id argument to the gateway.
            new PaymentGateway(paymentUrl, withdrawFragment, unitId, siteId, userProfile.getCurrencyName(), paymentFields, constants.getLanguage(),
                    currentPaymentMethod.getPaymentSystem_id(), constants.getReturnUrl(), PaymentType.WITHDRAW.toString(), passwordHash, getContext(), isOpIntegration, DataController.getInstance().getAppConfig().getMain().getPartnerSharedKey()).execute(ActionType.SEND_PAYMENT_FIELDS_WITHDRAW);
        } else {
            ViewController.getViewController().showWarningDialog(DataController.getResources().getString(R.string.wallet_fill_empty_fields));
            enableWithdrawButton(true);
        }
    }

    /**
     * Only true sends anything. It collects values by checking whether each row's first child is
     * an EditText or a Spinner, then adds "confirmed" = "1" and sends the map without an
     * empty-value check.
     */
    public void confirm(boolean isConfirm) {
        if (isConfirm) {
            Map<String, String> paymentFields = new HashMap<>();
            for (int i = 0; i < fields.getChildCount(); i++) {
                LinearLayout child = (LinearLayout) fields.getChildAt(i);
                if (child.getChildAt(0) instanceof EditText) {
                    EditText et = fields.getChildAt(i).findViewById(R.id.editText);
                    paymentFields.put(et.getTag().toString(), et.getText().toString().replace(" ", ""));
                } else if (child.getChildAt(0) instanceof Spinner) {
                    Spinner spinner = (Spinner) fields.getChildAt(i).findViewById(R.id.payment_spinner);
                    // As in confirm(), only a spinner whose tag is "country" has its selection
                    // turned into a country code; others send the displayed text.
                    String str = spinner.getTag().toString().equals("country") ? CountryCode.findByName(spinner.getSelectedItem().toString()).get(0).name() : spinner.getSelectedItem().toString();
                    paymentFields.put(spinner.getTag().toString(), str.replace(" ", ""));
                }
            }
            paymentFields.put("confirmed", "1");
            int siteId = Integer.parseInt(constants.getSiteId());
            int unitId = Integer.parseInt(userProfile.getUniqueId());
            paymentUrl = DataController.getInstance().getAppConfig().getPayment().getPaymentSystemBaseUrl();
            new PaymentGateway(paymentUrl, withdrawFragment, unitId, siteId, userProfile.getCurrencyName(), paymentFields, constants.getLanguage(),
                    currentPaymentMethod.getPaymentSystem_id(), constants.getReturnUrl(), PaymentType.WITHDRAW.toString(), passwordHash, getContext(), isOpIntegration, DataController.getInstance().getAppConfig().getMain().getPartnerSharedKey()).execute(ActionType.SEND_PAYMENT_FIELDS_WITHDRAW);

        }

    }

    /**
     * For the post method it builds a form body of URL-encoded pairs joined by "&", for example
     * pairs (a, "1 2") and (b, "x") give "a=1%202&b=x". An empty list yields "".
     */
    public String getPaymentPageData(List<DepositFields> params, String method) {
        String paramsString = "";
        if (method.toLowerCase().equals("post")) {
            for (int i = 0; i < params.size(); i++) {
                paramsString = paramsString + Uri.encode(params.get(i).getKey()) + "=" + Uri.encode(params.get(i).getValue()) + "&";
            }
            // Removes the trailing "&" left by the loop.
            if (!paramsString.equals("") && paramsString.length() > 1) {
                paramsString = paramsString.substring(0, paramsString.length() - 1);
            }
        } else {
            Uri.Builder builder = Uri.parse("http://...").buildUpon();
            builder.appendQueryParameter("key", "val");
            paramsString = builder.build().toString();
        }
        return paramsString;
    }

    /**
     * Opens the payment page only when the response has no status and has fields. A post response
     * sends the encoded body and action URL as separate extras. Any other method appends each
     * field as a query parameter to the action URL. Either way it starts the page for result with
     * request code 1.
     */
    public void goToWebView(Object object) {
        DepositPaymentFields responseDeposit = (DepositPaymentFields) object;
        if (responseDeposit.getStatus() == null) {
            if (responseDeposit.getFields() != null) {
                Intent intent = new Intent(getActivity(), SendToPaymentPage.class);
                intent.putExtra("method", responseDeposit.getMethod());
                if (responseDeposit.getMethod().toLowerCase().equals("post")) {
                    intent.putExtra("data", getPaymentPageData(responseDeposit.getFields(), responseDeposit.getMethod()));
                    intent.putExtra("action", responseDeposit.getAction());
                } else {
                    Uri.Builder builder = Uri.parse(responseDeposit.getAction()).buildUpon();
                    for (DepositFields depositFields : responseDeposit.getFields()) {
                        builder.appendQueryParameter(depositFields.getKey(), depositFields.getValue());
                    }
                    builder.build().toString();
                    intent.putExtra("action", builder.build().toString());
                }
                intent.putExtra("fragment", DepositWithdrawActivityTabs.Tab.DEPOSIT.ordinal());
                getActivity().startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    public void resultHandlerPayment(String object) {
    }

    /**
     * true enables the withdraw button and stops the shared loader, false disables it and starts
     * the loader; the null check allows calls before drawPaymentMethods has built the button.
     */
    public void enableWithdrawButton(boolean value) {
        if (withdrawButton != null) withdrawButton.setEnabled(value);
        if (value) {
            viewController.getWithdrawDepositLoader().end();
        } else {
            viewController.getWithdrawDepositLoader().start();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the branch picker is read; it must carry the "address_result" and
        // "id_result" extras, which become the label text and brunchesId.
        if (requestCode == WITHDRAW_FROM_BRANCHES) {
            if (resultCode == Activity.RESULT_OK) {
                tvBrunch.setText(data.getExtras().get("address_result").toString());
                brunchesId = data.getExtras().get("id_result").toString();
            }
        }



    }

    /**
     * Resets the previous method's tile by hiding its check icon, showing its dark cover and
     * restoring the footer color, then applies the opposite to the tile with currentPaymentId.
     * Both ids must be keys filled in drawPaymentMethods.
     */
    private void setGreenChooserOnRadioButton(PaymentMethod currentPaymentMethod, int currentPaymentId) {
        if (currentPaymentMethod != null) {
            greenIcons.get(currentPaymentMethod.getPaymentSystem_id()).setVisibility(View.GONE);
            darkCovers.get(currentPaymentMethod.getPaymentSystem_id()).setVisibility(View.VISIBLE);
            pmNamesContainer.get(currentPaymentMethod.getPaymentSystem_id()).setBackgroundColor(context.getResources().getColor(R.color.deposit_footer_color));
        }
        greenIcons.get(currentPaymentId).setVisibility(View.VISIBLE);
        darkCovers.get(currentPaymentId).setVisibility(View.GONE);
        pmNamesContainer.get(currentPaymentId).setBackgroundColor(context.getResources().getColor(R.color.payment_methods_name_background_color_check));
    }

    /**
     * Linear search of the shared list; returns the first method with a matching id, or null when
     * none matches.
     */
    public PaymentMethod getPaymentMethodById(int id) {
        PaymentMethod method = null;
        for (int i = 0; i < paymentList.size(); i++) {
            if (paymentList.get(i).getPaymentSystem_id() == id) {
                method = paymentList.get(i);
                break;
            }
        }
        return method;
    }

    @Override
    public void drawPaymentMethodFields(Object object) {
        viewController.getWithdrawDepositLoader().end();
        enableWithdrawButton(true);
        System.out.println("Instanse_OF: " + (object instanceof WithdrawSecondStepFields) + "   fildes :" + object.toString());
        if (!(object instanceof WithdrawSecondStepFields)) {
            checkWithdraw((DepositPaymentFields) object);
        } else {
            WithdrawSecondStepFields responseWithdraw = (WithdrawSecondStepFields) object;
            if (responseWithdraw.getStatus() != null) {
                viewController.getViewController().paymentErrorDialog(responseWithdraw.getMessage());
                enableWithdrawButton(true);
            } else {
                // An empty second-step field list only hides the fields section; the withdraw
                // button stays and the confirm button is not shown.
                if (responseWithdraw.getFields().size() > 0) {
                    List<WithdrawFields> fields1 = responseWithdraw.getFields();
                    fieldsContainer.setVisibility(View.VISIBLE);
                    fields.removeAllViews();
                    for (int i = 0; i < fields1.size(); i++) {
                        if (fields1.get(i).getType().equals("select")) {
                            DepositItemView paymentField = (DepositItemView) layoutInflater.inflate(R.layout.payment_spinner, null);
                            Spinner spinner = paymentField.findViewById(R.id.payment_spinner);
                            // Select rows show option titles; when options exist, the Opts array
                            // is stored under the value tag so confirm() can send the chosen
                            // option's key instead of its title.
                            ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.row_spn, fields1.get(i).getOptsTitles());
                            adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
                            if (fields1.get(i).getOpts() != null) {
                                spinner.setTag(key, fields1.get(i).getKey());
                                spinner.setTag(value, fields1.get(i).getOpts());
                            } else {
                                spinner.setTag(key, fields1.get(i).getKey());
                            }
                            spinner.setAdapter(adapter);
                            paymentField.setDepositItemType(createChildPaymentField(fields1.get(i)));
                            fields.addView(paymentField);
                        } else if (fields1.get(i).getType().equals("country")) {
                            DepositItemView paymentField = (DepositItemView) layoutInflater.inflate(R.layout.payment_spinner, null);
                            Spinner spinner = paymentField.findViewById(R.id.payment_spinner);
                            // Country rows list the app's country names, and the field key becomes
                            // the spinner's plain tag, which confirm() reads.
                            ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.row_spn, getContext().getResources().getStringArray(R.array.countries));
                            adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
                            spinner.setTag(fields1.get(i).getKey());
                            spinner.setAdapter(adapter);
                            paymentField.setDepositItemType(createChildPaymentField(fields1.get(i)));
                            fields.addView(paymentField);
                        } else {
                            DepositItemView paymentField = (DepositItemView) layoutInflater.inflate(R.layout.payment_edit_text, null);
                            EditText et1 = paymentField.findViewById(R.id.editText);
                            et1.setBackgroundColor(0x00000000);
                            et1.setTag(fields1.get(i).getKey());
                            et1.setHint(fields1.get(i).getLabel());
                            et1.setEnabled(!fields1.get(i).isDisabled());
                            et1.requestFocusFromTouch();
                            // Number fields take decimal input limited by the currency input
                            // filter; every other type, hidden included, uses plain text input.
                            if (fields1.get(i).getType().equals("number")) {
                                et1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                et1.setFilters(new InputFilter[]{UtilsDevice.CURRENCY_FORMAT_INPUT_FILTER});
                            } else {
                                et1.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            // Only the last field gets the Done action on the keyboard.
                            if (i == fields1.size() - 1) {
                                et1.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            }
                            // Hidden fields carry their server value and are not shown, but
                            // confirm() still sends them.
                            if (fields1.get(i).getType().equals("hidden")) {
                                et1.setText(fields1.get(i).getValue());
                                et1.setVisibility(View.GONE);
                            }
                            et1.setTag(fields1.get(i).getKey());
                            paymentField.setDepositItemType(createChildPaymentField(fields1.get(i)));
                            fields.addView(paymentField);
                        }
                    }
                    withdrawButton.setVisibility(View.GONE);
                    confirmButton.setVisibility(View.VISIBLE);

                } else {
                    fieldsContainer.setVisibility(View.GONE);
                }

            }

        }

    }

    /**
     * Wraps a second-step field as a PaymentField so a DepositItemView can report its type; the
     * regexp is set to an empty string.
     */
    private PaymentField createChildPaymentField(WithdrawFields key) {
        PaymentField paymentFields = new PaymentField();
        paymentFields.setType(key.getType());
        paymentFields.setKey(key.getKey());
        paymentFields.setOpts(key.getOpts());
        paymentFields.setTitle(key.getLabel());
        paymentFields.setValue(key.getValue());
        paymentFields.setRegexp("");
        return paymentFields;
    }

    /**
     * When no fee confirmation is needed it opens the payment page, as goToWebView does but
     * without the status and field checks, so the fields must be non-null for the non-post branch.
     * Otherwise it shows the confirmation message in a dialog.
     */
    private void checkWithdraw(final DepositPaymentFields responseDeposit) {
        if (!responseDeposit.isFeeConfirmation()) {
            Intent intent = new Intent(getActivity(), SendToPaymentPage.class);
            intent.putExtra("method", responseDeposit.getMethod());
            if (responseDeposit.getMethod().toLowerCase().equals("post")) {
                intent.putExtra("data", getPaymentPageData(responseDeposit.getFields(), responseDeposit.getMethod()));
                intent.putExtra("action", responseDeposit.getAction());
            } else {
                Uri.Builder builder = Uri.parse(responseDeposit.getAction()).buildUpon();
                for (DepositFields depositFields : responseDeposit.getFields()) {
                    builder.appendQueryParameter(depositFields.getKey(), depositFields.getValue());
                }
                builder.build().toString();
                intent.putExtra("action", builder.build().toString());
            }
            intent.putExtra("fragment", DepositWithdrawActivityTabs.Tab.DEPOSIT.ordinal());
            getActivity().startActivityForResult(intent, 1);
        } else {
            showConfirmDialog(responseDeposit.getConfirmationMessage());
        }
    }


    private void showConfirmDialog(String message) {
        viewController.getViewController().paymentShowPaymentVerificationDialog(message);
    }

    /**
     * An error text equal to the no-payment-methods string shows the empty label instead of a
     * dialog; in every case the loader stops and the withdraw button is re-enabled.
     */
    @Override
    public void paymentError(String error) {
        viewController.getWithdrawDepositLoader().end();
        if (error.equals(getResources().getString(R.string.no_payment_methods))) {
            emptyMethods.setVisibility(View.VISIBLE);
        } else {
            viewController.getViewController().paymentErrorDialog(error);
        }
        enableWithdrawButton(true);
    }

    /**
     * Stops the loader, shows the success message and re-enables the withdraw button for another
     * request.
     */
    @Override
    public void paymentFinish(String message) {
        viewController.getWithdrawDepositLoader().end();
        viewController.getViewController().paymentSuccessDialog(message);
        enableWithdrawButton(true);
    }


    /**
     * After a one-second delay on the main thread it sends a new withdraw-balance request, then
     * shows the profile balance read right after sending it, not the request's answer.
     */
    public void updateWithdrawBalance() {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NetworkController.getNetworkController().getClientWithdrawBalance();

                String balance = DataController.getInstance().getProfileData().getUserProfileGlobal().getBalance() + " " + DataController.getInstance().getCurrencyName();
                withdrawBalance.setText(balance);
            }
        }, 1000);
    }

    /**
     * Looks up a string resource by name in this app's package; an unknown name resolves to id 0
     * and returns an empty string.
     */
    private String getStringResourceByName(String name) {
        String packageName = getContext().getPackageName();
        int resId = getResources().getIdentifier(name, "string", packageName);
        if (resId == 0) {
            return "";
        }
        return getString(resId);
    }


    @Override
    public void setScannedInfo(String cardNumber, int month, int year, String ccv, String cardholder) {

        for (int i = 0; i < fields.getChildCount(); i++) {
            final EditText et = fields.getChildAt(i).findViewById(R.id.editText);

            switch (et.getTag().toString()) {
                case "card_number":
                    et.setText(cardNumber);
                    break;
                case "expirity_year":
                    et.setText(String.valueOf(year));
                    break;
                case "expirity_month":
                    et.setText(String.valueOf(month));
                    break;
                case "cardholder":
                    et.setText(cardholder);
                    break;
                case "cvc":
                    et.setText(ccv);
                    break;

            }
        }
    }


}

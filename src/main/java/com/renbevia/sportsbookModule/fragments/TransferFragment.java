/*
 * Lets the user move money between the sport (main) balance and the casino balance. Two clickable
 * containers set the direction by writing `from` and `to`, and `onCreateView` ends by clicking the
 * main-to-casino one so a direction is always set. The max button copies the source balance into
 * the amount field. The transfer button checks the amount against the profile balances in
 * `DataController`, then starts the wallet loader, disables itself and sends the request through
 * `NetworkController`. The fragment registers itself with `ViewController` when its view is
 * created.
 */
package com.renbevia.sportsbookModule.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renbevia.loginregistration.entity.UserCasinoBalance;
import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.rey.material.widget.Button;
import com.rey.material.widget.EditText;
import com.rey.material.widget.RadioButton;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TransferFragment extends Fragment implements View.OnClickListener {

    public final int TRANSFER_NULL_ERROR = -11;
    private Context context;
    private Button transferButton;
    private RadioButton radioBtnMainToCasino, radioBtnCasinoMain;
    private TextView mainToCasino;
    private TextView casinoToMain;
    private EditText amount;
    private RadioGroup radioGroup;
    /**
     * Holds one of the `transferData` labels and stays empty until `onClick` sets a direction;
     * `to` is always the other label.
     */
    private String from = "";
    private String to = "";
    private ViewController viewController;
    private Button maxButton;
    private UserProfileGlobal userProfile;
    private RelativeLayout mainToCasinoRadioCont;
    private RelativeLayout casinoToMainRadioCont;
    private DecimalFormat df;
    private UserCasinoBalance userCasinoBalance;
    private TextView transferCurrency;
    private String currency;
    /**
     * Index 0 is the main (sport) side and index 1 the casino side; these labels are what
     * `initBalanceTransfer` receives as `from` and `to`, and what the max button and
     * `isValidTransfer` compare against.
     */
    private String[] transferData = {"Sport", "Casino"};
    private ArrayAdapter<String> toSpinnerAdapter;
    private DataController dataController;
    private View shadowView;

    public TransferFragment() {
        dataController = DataController.getInstance();
    }

    public static TransferFragment newInstance() {
        return new TransferFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transfer, container, false);
        viewController = ViewController.getViewController();
        viewController.setTransferFragment(this);
        // Formats with at most two decimals, rounding toward zero and always using '.' as the
        // separator, so 12.349 becomes "12.34" in any locale.
        df = new DecimalFormat("#.##");
        df.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
        df.setRoundingMode(RoundingMode.DOWN);
        // The pre-Marshmallow branch of `onClick` needs this context for the two-argument
        // `setTextAppearance`.
        context = container.getContext();

        shadowView = view.findViewById(R.id.shadow);
        // The shadow is hidden only when the current language is FAS.
        shadowView.setVisibility(DataController.appSettings.getCurrentLanguageType() == LanguageTypes.FAS ? View.GONE : View.VISIBLE);


        transferButton = (Button) view.findViewById(R.id.transfer_button);
        radioGroup = (RadioGroup) view.findViewById(R.id.radio_group_transfer);
        mainToCasino = (TextView) view.findViewById(R.id.main_to_casino_text);
        casinoToMain = (TextView) view.findViewById(R.id.casino_to_main_text);
        transferCurrency = (TextView) view.findViewById(R.id.transfer_currency);
        mainToCasinoRadioCont = (RelativeLayout) view.findViewById(R.id.main_to_casino_radio_cont);
        casinoToMainRadioCont = (RelativeLayout) view.findViewById(R.id.casino_to_main_radio_cont);
        mainToCasinoRadioCont.setOnClickListener(this);
        casinoToMainRadioCont.setOnClickListener(this);
        radioBtnMainToCasino = (RadioButton) view.findViewById(R.id.main_to_casino_radio);
        radioBtnCasinoMain = (RadioButton) view.findViewById(R.id.casino_to_main_radio);
        // The radio buttons cannot be clicked directly; only their containers change the
        // selection, so the checked state and `from`/`to` always change together in `onClick`.
        radioBtnMainToCasino.setClickable(false);
        radioBtnCasinoMain.setClickable(false);
        // When no profile is loaded, `currency` stays null and the currency label shows no text.
        if(dataController.getProfileData() != null && dataController.getProfileData().getUserProfileGlobal() != null){
            currency = dataController.getProfileData().getUserProfileGlobal().getCurrencyName();
        }

        amount = (EditText) view.findViewById(R.id.transfer_amount);
        amount.setFilters(new InputFilter[]{UtilsDevice.CURRENCY_FORMAT_INPUT_FILTER});
        transferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs before anything else. A failed check only shows a message and
                // leaves the button enabled; a passed one disables the button until
                // `enableTransferButton` is called, which blocks repeat submissions.
                if (isValidTransfer(amount.getText().toString())) {
                    viewController.getWalletActivityLoaderView().start();
                    enableTransferButton(false);
                    float reload = Float.parseFloat(amount.getText().toString());
                    NetworkController.getNetworkController().initBalanceTransfer(reload, from, to);
                }
            }
        });


        transferCurrency.setText(currency);

        maxButton = (Button) view.findViewById(R.id.max_button);
        maxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // The profile is read fresh on each press. If anything on the way is missing,
                    // the exception is printed and the amount field is left unchanged.
                    userProfile = DataController.getInstance().getProfileData().getUserProfileGlobal();
                    // `from` equal to "Sport" uses the main balance; any other value, "Casino"
                    // included, uses the casino balance.
                    if (from.equals(transferData[0])) {
                        float balance = userProfile.getBalance();
                        amount.setText(UtilsDevice.balanceWithFormat(balance) + "");
                    } else {
                        float balance = userProfile.getCasinoBalance().getBalance();
                        amount.setText(UtilsDevice.balanceWithFormat(balance) + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Selecting the default direction here sets `from` to "Sport" and `to` to "Casino" and
        // applies the matching styles before the user acts.
        mainToCasinoRadioCont.performClick();
        return view;
    }

    /**
     * Enables or disables the transfer button; `onClick` of the transfer button disables it when a
     * request starts.
     */
    public void enableTransferButton(boolean isEnable) {
        transferButton.setEnabled(isEnable);
    }


    /**
     * Checks run in a fixed order: the profile must exist, the amount must be at least 1, and the
     * source balance must cover it. An empty field counts as 0, so it fails the minimum check.
     * Example: main balance 50, direction "Sport", amount "75" shows `amount_shortage` and returns
     * false; amount "0.5" shows `amount_min_value`.
     */
    private boolean isValidTransfer(String s) {
        float balance, casinoBalance, amountValue;
        amountValue = s.equals("") ? 0 : Float.parseFloat(s);
        // A missing profile reports the shortage message, the same one used for a low balance.
        if (DataController.getInstance().getProfileData() == null || DataController.getInstance().getProfileData().getUserProfileGlobal() == null) {
            ViewController.getViewController().transferUnSuccess(getResources().getString(R.string.amount_shortage));
            return false;
        }
        userProfile = DataController.getInstance().getProfileData().getUserProfileGlobal();
        userCasinoBalance = userProfile.getCasinoBalance();
        balance = userProfile.getBalance();
        // A missing casino balance counts as 0, so any casino-to-main amount fails the shortage
        // check.
        casinoBalance = (userCasinoBalance != null) ? userCasinoBalance.getBalance() : 0;

        if (amountValue < 1) {
            ViewController.getViewController().transferUnSuccess(getResources().getString(R.string.amount_min_value));
            return false;
        }
        if (from.equals(transferData[0])) {
            if (balance < amountValue) {
                ViewController.getViewController().transferUnSuccess(getResources().getString(R.string.amount_shortage));
                return false;
            }
        }
        if (from.equals(transferData[1])) {
            if (casinoBalance < amountValue) {
                ViewController.getViewController().transferUnSuccess(getResources().getString(R.string.amount_shortage));
                return false;
            }
        }
        return true;
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    /**
     * Same as `enableTransferButton(true)`.
     */
    public void enableTransferButton() {
        transferButton.setEnabled(true);
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    /**
     * Builds a new array that keeps the original order and drops every element equal to
     * `itemToRemove`. Example: {"Sport","Casino"} minus "Sport" gives {"Casino"}; with no match,
     * all elements are kept.
     */
    public String[] removeItemFromArray(String[] array, String itemToRemove) {
        List<String> list = new ArrayList<>();
        for(int i = 0; i < array.length; i++) {
            if(!array[i].equals(itemToRemove)) {
                list.add(array[i]);
            }
        }
        return list.toArray(new String[list.size()]);
    }

    @Override
    public void onClick(View v) {
        // Clears the amount on every direction change, so a value typed or filled by max for one
        // source is not kept for the other.
        amount.setText("");
        int id = v.getId();
        if (id == R.id.main_to_casino_radio_cont) {

            // The selected direction's label gets `TextViewLightTitleStyle` and the other gets
            // `TextDarkBig`. The one-argument `setTextAppearance` exists only from API 23 (M), so
            // older devices use the overload that takes a context.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                mainToCasino.setTextAppearance(context, R.style.TextViewLightTitleStyle);
                casinoToMain.setTextAppearance(context, R.style.TextDarkBig);
            } else {
                mainToCasino.setTextAppearance(R.style.TextViewLightTitleStyle);
                casinoToMain.setTextAppearance(R.style.TextDarkBig);
            }
            radioBtnMainToCasino.setChecked(true);
            radioBtnCasinoMain.setChecked(false);
            from = transferData[0];
            to = transferData[1];

        } else if (id == R.id.casino_to_main_radio_cont) {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                mainToCasino.setTextAppearance(context, R.style.TextDarkBig);
                casinoToMain.setTextAppearance(context, R.style.TextViewLightTitleStyle);
            } else {
                mainToCasino.setTextAppearance(R.style.TextDarkBig);
                casinoToMain.setTextAppearance(R.style.TextViewLightTitleStyle);
            }
            radioBtnMainToCasino.setChecked(false);
            radioBtnCasinoMain.setChecked(true);
            from = transferData[1];
            to = transferData[0];
        }
    }

}

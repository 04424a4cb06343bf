/*
 * Shows the signed-in user's account details (country, city, address, phone, email, IBAN) and
 * sends edits together with the current password or PIN. onCreate registers the fragment with
 * ViewController, so results come back through the ViewUpdater callbacks. onCreateView builds the
 * form, applies site- and config-driven lock and visibility rules, fills the country spinner,
 * wires the save button and calls setData to load the profile already held. The save handler
 * validates the fields, writes them into the profile object and sends it through one of two
 * network controllers. The static sCanSave flag is cleared when a request is sent, which blocks
 * further saves.
 */
package com.renbevia.sportsbookModule.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.ViewUpdater;
import com.renbevia.sportsbookModule.controllers.containers.IntegrationNetworkController;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.renbevia.sportsbookModule.views.PinEntryEditText;
import com.rey.material.widget.EditText;
import com.rey.material.widget.Spinner;

import java.util.List;
import java.util.regex.Pattern;

public class AccountDetailsFragment extends Fragment implements ViewUpdater {

    /**
     * Static, so it is shared by every instance. The save handler runs only while this is true and
     * sets it to false when it sends an update. Nothing in this class sets it back to true, so
     * another save waits until other code resets it.
     */
    public static boolean sCanSave = true;

    /**
     * These site ids are compared with the configured site id to decide which fields are locked.
     */
    private static final int BETMOMO_SITEID = 211;
    private static final int BETCART_ID = 934;
    private static final int SUPERWIN_SITEID = 463;

    private Button save;
    private EditText currentPasswordEditText;
    private PinEntryEditText currentPinEditText;
    private LinearLayout pinLayout;
    private EditText cityEditText;
    private EditText addressEditText;
    private EditText contactNumberEditText;
    private EditText emailEditText;
    private EditText ibanEditText;
    private Spinner countrySpinner;
    private List<String> countryNamesList;
    private ArrayAdapter<String> countrySpinnerAdapter;
    /**
     * Holds the name last picked in the spinner. It stays empty until the item listener fires, and
     * while it is empty the profile's stored country name is kept.
     */
    private String selectedCountry = "";
    /**
     * Holds the object returned by DataController. The save handler writes the edits into this
     * same object before sending it.
     */
    private UserProfileGlobal mUserProfile;
    /**
     * True when the profile has no country code. It lets save take the spinner's code even if the
     * spinner is disabled, and it selects the "country not set" message when validation fails.
     */
    private boolean countryNotSet;
    private View shadowView;

    public static AccountDetailsFragment newInstance() {
        return new AccountDetailsFragment();
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // Registers this instance with ViewController.
        ViewController.getViewController().setAccountDetailsFragment( this );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState ) {
        View v = inflater.inflate( R.layout.fragment_details_account, container, false );

        shadowView= v.findViewById(R.id.shadow);
        // The shadow is hidden for the FAS language and shown for every other language.
        shadowView.setVisibility(DataController.appSettings.getCurrentLanguageType() == LanguageTypes.FAS ? View.GONE : View.VISIBLE);

        countrySpinner = (Spinner) v.findViewById( R.id.data_editText_country );
        cityEditText = (EditText) v.findViewById( R.id.data_editText_city );
        addressEditText = (EditText) v.findViewById( R.id.data_editText_address );
        contactNumberEditText = (EditText) v.findViewById( R.id.data_editText_contact_number );
        currentPasswordEditText = (EditText) v.findViewById( R.id.passwd_editText );
        emailEditText = (EditText) v.findViewById( R.id.data_editText_email );
        ibanEditText = (EditText) v.findViewById( R.id.data_editText_iban );
        currentPinEditText = (PinEntryEditText) v.findViewById( R.id.pin_editText );
        pinLayout = (LinearLayout) v.findViewById( R.id.pin_layout );
        save = (Button) v.findViewById( R.id.acc_btn_save );

        // Without an app config, none of these rules run and the fields keep the state the layout
        // gives them.
        if(DataController.getInstance().getAppConfig() != null) {
            // BETMOMO and BETCART lock only the phone field, and SUPERWIN locks country, city and
            // address. Other sites are not affected by this chain, but the full-lock rule further
            // down can still lock more.
            if (DataController.getInstance().getAppConfig().getMain().getSiteId() == BETMOMO_SITEID
                    || DataController.getInstance().getAppConfig().getMain().getSiteId() == BETCART_ID) {
                contactNumberEditText.setEnabled(false);
                contactNumberEditText.setFocusable(false);
            } else if (DataController.getInstance().getAppConfig().getMain().getSiteId() == SUPERWIN_SITEID) {
                countrySpinner.setEnabled(false);
                countrySpinner.setFocusable(false);
                cityEditText.setEnabled(false);
                cityEditText.setFocusable(false);
                addressEditText.setEnabled(false);
                addressEditText.setFocusable(false);
            }
            // The France white-label hides the address fields. The save check still requires city
            // and address to be non-empty.
            if (DataController.getInstance().getAppConfig().getMain().isHaveFranceWL()) {
                countrySpinner.setVisibility(View.GONE);
                cityEditText.setVisibility(View.GONE);
                addressEditText.setVisibility(View.GONE);
            }
            // The PIN entry, sized to the configured character count, takes the place of the
            // password box. The save handler reads from whichever one the same flag selects.
            if(DataController.getInstance().getAppConfig().getMain().isHavePinOption()){
                currentPasswordEditText.setVisibility(View.GONE);
                currentPinEditText.setmNumChars(DataController.getInstance().appConfig.getMain().getPinCharsCount());
                pinLayout.setVisibility(View.VISIBLE);
            } else {
                currentPasswordEditText.setVisibility(View.VISIBLE);
                pinLayout.setVisibility(View.GONE);
            }
            // This runs after the site rules and overrides them. Every field is locked and the
            // save button is hidden, so the form becomes read-only.
            if(DataController.getInstance().getAppConfig().getMain().isFullProfileNotEditable()){
                contactNumberEditText.setEnabled(false);
                contactNumberEditText.setFocusable(false);
                countrySpinner.setEnabled(false);
                countrySpinner.setFocusable(false);
                cityEditText.setEnabled(false);
                cityEditText.setFocusable(false);
                addressEditText.setEnabled(false);
                addressEditText.setFocusable(false);
                currentPasswordEditText.setVisibility(View.GONE);
                emailEditText.setEnabled(false);
                emailEditText.setFocusable(false);
                ibanEditText.setEnabled(false);
                ibanEditText.setFocusable(false);
                currentPinEditText.setVisibility(View.GONE);
                save.setVisibility(View.GONE);
            }
        }

        // Adapter positions follow the country manager's list order. Save depends on this when it
        // maps the selected position back through returnCountryItemByPosition.
        countryNamesList = DataController.getInstance().getCountryManager().getCountyNameList();
        countrySpinnerAdapter = new ArrayAdapter<>(getActivity(), R.layout.personal_data_spinner_row, countryNamesList );
        countrySpinnerAdapter.setDropDownViewResource( R.layout.row_spn_dropdown );
        countrySpinner.setAdapter( countrySpinnerAdapter );

        v.findViewById( R.id.acc_btn_save ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // A click is ignored without any message while sCanSave is false or when no
                // profile has been loaded.
                if(sCanSave && mUserProfile != null) {
                    String email = emailEditText.getText().toString();
                    String iban = ibanEditText.getText().toString();
                    String password;
                    String city = cityEditText.getText().toString();
                    String address = addressEditText.getText().toString();
                    String contactNumber = contactNumberEditText.getText().toString();
                    if(DataController.getInstance().getAppConfig().getMain().isHavePinOption()){
                        password = currentPinEditText.getText().toString();
                    } else {
                        password = currentPasswordEditText.getText().toString();
                    }
                    // Both patterns come from the registration config. An empty phone pattern
                    // accepts any non-empty number.
                    String phoneRegex = DataController.getInstance().appConfig.getMain().getRegistrationConfig().getPhoneNumberPattern();
                    String ibanRegex = DataController.getInstance().appConfig.getMain().getRegistrationConfig().getIbanPattern();

                    // Every condition must hold. The email and IBAN checks pass automatically
                    // while their fields are hidden.
                    if ( !city.isEmpty() && !address.isEmpty()
                            && isContactNumberValid(contactNumber, phoneRegex)
                            && !password.isEmpty() && isEmailValid() && isIbanValid(iban, ibanRegex)) {
                        // The country code is taken from the spinner position when the spinner is
                        // enabled or the profile has no country. A disabled spinner on a profile
                        // that has a country keeps the stored code; for example, a SUPERWIN
                        // profile with a stored code keeps it, and so does a profile whose code
                        // was not found in the list.
                        if ( countrySpinner.isEnabled() || countryNotSet )
                            mUserProfile.setCountryCode( DataController.getInstance().getCountryManager().returnCountryItemByPosition(countrySpinner.getSelectedItemPosition()).getCountyCode() );
                        // The country name is only overwritten after the user has picked an item
                        // in the spinner; otherwise the profile keeps its stored name even though
                        // the code may have been refreshed above.
                        if (!selectedCountry.isEmpty()) mUserProfile.setCountryName( selectedCountry );
                        mUserProfile.setCity( city );
                        mUserProfile.setAddress( address );
                        mUserProfile.setPhone( contactNumber );
                        // An empty email or IBAN leaves the stored value untouched instead of
                        // clearing it.
                        if(!email.isEmpty()) mUserProfile.setEmail(email);
                        if(!iban.isEmpty()) mUserProfile.setIban(iban);

                        if ( NetworkController.isConnected( getContext() ) ) {
                            // The flag is cleared only on this connected path, so a save attempted
                            // offline leaves saving available for a retry.
                            sCanSave = false;
                            // Operator integration decides which controller sends the update. Both
                            // receive the same profile and the password or PIN.
                            if(DataController.getInstance().getAppConfig().getMain().isOperatorIntegrationEnabled()) {
                                IntegrationNetworkController.getNetworkController().updateProfile( mUserProfile , password);
                            }else{
                                NetworkController.getNetworkController().updateProfile( mUserProfile , password);
                            }
                        } else {
                            DialogUtils.showNoInternetMsg( getActivity() );
                        }
                    } else {
                        // The message reports the first failing check, in this order: country not
                        // set, phone, email, IBAN, and otherwise the general fill-all message,
                        // which covers an empty city, address or password. countryNotSet does not
                        // stop a save that is otherwise valid. It only wins the message when some
                        // other check has failed.
                        if ( countryNotSet ) {
                            String msg = getActivity().getResources().getString( R.string.acc_msg_country_not_set );
                            DialogUtils.showErrorDialog( getActivity(), msg,false );
                        } else if (!isContactNumberValid(contactNumber, phoneRegex)){
                            String msg = getActivity().getResources().getString( R.string.invalid_phone_number );
                            DialogUtils.showErrorDialog( getActivity(), msg,false );
                        } else if (!isEmailValid()){
                            String msg = getActivity().getResources().getString( R.string.invalid_email_address );
                            DialogUtils.showErrorDialog( getActivity(), msg,false );
                        } else if (!isIbanValid(iban,ibanRegex)){
                            String msg = getActivity().getResources().getString( R.string.invalid_iban );
                            DialogUtils.showErrorDialog( getActivity(), msg,false );
                        } else {
                            String msg = getActivity().getResources().getString( R.string.acc_msg_fill_all );
                            DialogUtils.showErrorDialog( getActivity(), msg,false );
                        }
                    }
                }
            }
        } );
        // The pager makes this page at its first layout, which the profile replies can precede,
        // so the form starts from the profile already held (as the Personal page does).
        setData();
        return v;
    }

    /**
     * A hidden email field counts as valid. setData shows the field only when the profile has no
     * email.
     */
    private boolean isEmailValid() {
        if (emailEditText.getVisibility() == View.VISIBLE){
            return DataController.getInstance().isValidEmail(emailEditText.getText().toString());
        } else {
            return true;
        }
    }

    /**
     * As with email, a hidden IBAN field counts as valid. When the field is visible, the pattern
     * is compiled on every call and must match the whole IBAN.
     */
    private boolean isIbanValid(String iban, String regex) {
        if (ibanEditText.getVisibility() == View.VISIBLE) {
            Pattern pattern = Pattern.compile(regex);
            return pattern.matcher(iban).matches();
        } else {
            return true;
        }
    }

    // An empty number is invalid; without a configured pattern any non-empty number is accepted.
    private boolean isContactNumberValid( String contactNumber, String regex ) {
        if (TextUtils.isEmpty(contactNumber))
            return false;
        if(TextUtils.isEmpty(regex))
            return true;
        // matches() requires the whole number to fit the pattern. For example, the pattern \d{9}
        // rejects "12345678" because it has only eight digits.
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(contactNumber).matches();
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );
    }

    /**
     * Reads the current profile from DataController and fills the form from it. When the profile
     * is null, the fields keep their contents and no spinner listener is attached.
     */
    public void setData() {
        mUserProfile = DataController.getInstance().getProfileData().getUserProfileGlobal();
        UserProfileGlobal mUserProfile1 = this.mUserProfile;
        if(mUserProfile1!= null){

            String userCountryCode = mUserProfile1.getCountryCode();
            // The trim check also rejects codes made only of blanks, such as " ".
            if ( userCountryCode != null && !userCountryCode.isEmpty() && userCountryCode.trim().length() > 0 ) {
                int position = DataController.getInstance().getCountryManager().getCountryPositionByCountryCode( userCountryCode );
                // An unknown code (-1) disables the spinner. Because countryNotSet becomes false,
                // save then keeps the stored code instead of taking whatever position the spinner
                // shows.
                if ( position != -1 ) {
                    countrySpinner.setSelection( position );
                } else countrySpinner.setEnabled( false );
                countryNotSet=false;
            } else {
                selectedCountry="";
                countryNotSet = true;
            }

            // Picking an item stores its name for save and clears countryNotSet, so the country is
            // no longer treated as missing.
            countrySpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(Spinner parent, View view, int position, long id) {
                    selectedCountry = countrySpinnerAdapter.getItem( position );
                    countryNotSet=false;
                }
            });

            cityEditText.setText( mUserProfile1.getCity() );
            addressEditText.setText( mUserProfile1.getAddress() );
            contactNumberEditText.setText( mUserProfile1.getPhone() );
            // The email field is shown only when the profile has no email, which lets the user add
            // one.
            if ( mUserProfile1.getEmail().isEmpty() ){
                emailEditText.setVisibility( View.VISIBLE );
            }else
                emailEditText.setVisibility( View.GONE );


            // Applies the PIN-or-password choice again. The password box is also emptied, so an
            // earlier entry is not sent with the next save.
            if(DataController.getInstance().getAppConfig().getMain().isHavePinOption()){
                currentPasswordEditText.setVisibility(View.GONE);
                currentPinEditText.setmNumChars(DataController.getInstance().appConfig.getMain().getPinCharsCount());
                pinLayout.setVisibility(View.VISIBLE);
            } else {
                currentPasswordEditText.setText("");
                currentPasswordEditText.setVisibility(View.VISIBLE);
                pinLayout.setVisibility(View.GONE);
            }
            // The IBAN field appears only for the France white-label when the profile has no IBAN,
            // so the user can add one.
            if(DataController.getInstance().getAppConfig().getMain().isHaveFranceWL() && mUserProfile.getIban() == null){
                ibanEditText.setVisibility(View.VISIBLE);
            } else
                ibanEditText.setVisibility(View.GONE);

        }
    }

    @Override
    public void showError( final String error ) {
        // Callbacks may arrive off the main thread, so dialogs are posted to the UI thread;
        // the activity is null once the fragment is detached, and the message is then dropped.
        final FragmentActivity activity = getActivity();
        // If getActivity() returns null, the message is dropped.
        if ( activity == null ) return;
        activity.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                DialogUtils.showErrorDialog( activity, error, false );
            }
        } );
    }

    @Override
    public void showToast( final String msg ) {
        // The success dialog goes through the activity's fragment manager. The same null-activity
        // guard and UI-thread posting as in showError apply.
        final FragmentActivity activity = getActivity();
        if ( activity == null ) return;
        activity.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                DialogUtils.showSuccessDialog(activity.getSupportFragmentManager(), msg, false);

            }
        } );
    }

    /**
     * This is empty, so update notifications from the controller do not refresh this page.
     */
    @Override
    public void notifyViewUpdate( boolean get ) {

    }

    /**
     * This is empty, so any action sent to this page is ignored.
     */
    @Override
    public void performAction( int action, String data ) {

    }
}

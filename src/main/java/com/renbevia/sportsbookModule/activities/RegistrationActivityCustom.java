/*
 * Drives a three-page sign-up form: page one collects identity, login and password fields, page
 * two address, phone and currency, and page three a security question, bank details and terms
 * acceptance. Each Next button copies its page's inputs into String fields and checks them. Only
 * when the checks pass does it hide the current page and slide in the next. onBackPressed walks
 * the pages in reverse using the isFirstPage and isSecondPage flags. The register button builds a
 * RegistrationUserProfile from all stored fields and passes it to NetworkController. The activity
 * also hands itself and its loader to the shared ViewController, and exposes public methods that
 * run dialog and loader work on the UI thread.
 */
package com.renbevia.sportsbookModule.activities;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.atermenji.android.iconicdroid.IconicFontDrawable;
import com.renbevia.loginregistration.entity.RegistrationUserProfile;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.customviews.CircularProgress;
import com.renbevia.sportsbookModule.entities.AppConfig;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.renbevia.sportsbookModule.utils.IconsUtils;
import com.renbevia.sportsbookModule.utils.LogUtils;
import com.renbevia.sportsbookModule.utils.RegistrationUtils;
import com.neovisionaries.i18n.CountryCode;
import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.EditText;
import com.rey.material.widget.SnackBar;
import com.rey.material.widget.Spinner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RegistrationActivityCustom extends AppCompatActivity {
    /**
     * Loader view handed to ViewController in onCreate and driven by startLoad and stopLoad.
     */
    private CircularProgress loader;

    /**
     * Static gate shared by every instance: the register handler does nothing while it is false.
     * It is cleared just before a request is sent and becomes true again only when
     * enableRegistrationButton(true) is called, so repeated taps cannot send a second request in
     * the meantime.
     */
    public static boolean sCanRegister = true;

    private EditText firstNameEditText;
    private EditText lastNameEditText;
    private EditText middleNameEditText;
    private EditText emailEditText;
    private EditText birthDateEditText;
    private EditText userNameEditText;
    private EditText cityEditText;
    private EditText addressEditText;
    private EditText contactNumberEditText;
    private EditText emailConfirmEditText;
    private EditText provinceEditText;
    private EditText passwordEditText;
    private EditText passwordConfEditText;

    private EditText securityAnswerEditText;
    private EditText regEditIBAN;
    private EditText regEditSwiftCode;

    private SnackBar snackBar;
    private CheckBox termsCheckBox;

    private CheckBox infoSubcribeCheckBox;

    /**
     * Values are copied from the inputs each time their page's button is pressed, and the register
     * handler reads them, so they hold whatever was entered at the last press.
     */
    private String firstName;
    private String middleName;
    private String lastName;
    private String email;
    private String birthDate;
    private String gender;
    private String userName;
    private String password;
    private String confPassword;
    private String contactNumber;
    private String countryDialingCode;
    private String city;
    private String country;
    private String countryCode;
    private String confirmEmail;
    private String languageCode;
    private String siteId;
    private String defaultLanguage;
    private String currency;
    private String currencySwarmName;
    private String address;
    private String securityQuestion;
    private String securityAnswer;
    private String strSwiftCode;
    private String strIBAN;

    private View firstPageLayout;
    private View secondPageLayout;
    private View thirdPageLayout;
    private ViewController viewController;

    /**
     * Main-thread handler used only for the delayed loader start; stopLoad clears every pending
     * message on it.
     */
    private final Handler loaderHandler = new Handler();

    /**
     * Page state: isFirstPage true means page one; isFirstPage false with isSecondPage true means
     * page two; both false means page three. onBackPressed checks isFirstPage before isSecondPage,
     * so page one wins when both are true.
     */
    private boolean isFirstPage = true;
    private boolean isSecondPage = false;

    private Animation firstViewStartAnimation;
    private Animation firstViewEndAnimation;
    private Animation secondViewStartAnimation;
    private Animation secondViewEndAnimation;

    /**
     * Last date confirmed in the picker, used to reopen it on that date; they stay zero until a
     * date is confirmed.
     */
    private int day, month, year;
    private int Isday, Ismonth, Isyear;

    private ArrayAdapter<String> genderSpinnerAdapter;
    private ArrayAdapter<String> countrySpinnerAdapter;
    private ArrayAdapter<String> currencySpinnerAdapter;
    private ArrayAdapter<String> securityQuestionSpinnerAdapter;

    private Spinner currencySpinner;
    private Spinner genderSpinner;
    private Spinner countrySpinner;
    private Spinner securityQuestionSpinner;

    private EditText countryDialingCodeEditText;

    private Button registerButton;
    private Button nextButton;
    private Button nextButtonSecond;
    private Button signInButton;

    private TextView back;
    private TextView logoTitle;
    private TextView termsText;
    private TextView calendarIcon;
    private TextView birthDateTextView;

    private EditText promoCodeEditText;
    private EditText regEditBirthCountry;
    private EditText regEditBirthCity;
    private EditText regEditAdditionalAddress;
    private EditText regEditZipCode;

    private String promoCode;
    private String regExp;
    /**
     * Registration settings from the app config, set in onCreate. initView reads them for
     * promo-code visibility, so they must be set before initView runs.
     */
    private AppConfig.MainConfig.RegistrationConfig config;

    private IconicFontDrawable mIconicCalendar;

    private Resources resources;

    /**
     * Fixed yyyy-MM-dd pattern with Locale.US, so the birth date text keeps the same digits and
     * layout whatever the device locale; this text is what goes into the profile.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private boolean isSubscribed = false;
    private boolean isTermsChecked = false;

    public static final int SHOW_TOAST = 1;
    public static final int SHOW_MESSAGE = 2;
    public static final int SHORT_REG_MESSAGE = 3;

    /**
     * Dialing codes indexed by the country spinner position, so this array must line up entry for
     * entry with the countries array; entry 0 seeds the code field before any selection.
     */
    private String[] dialingCodes;

    /**
     * Set when setup in onCreate throws; onResume then clears it and calls onBackPressed to leave
     * the form.
     */
    private boolean needToClose = false;

    /**
     * Bounds used only to pick which password warning to show; the actual password check is
     * DataController.isValidPassword.
     */
    private int minPassLength;
    private int maxPassLength;

    private String agreeText;

    /**
     * Site id compared with the configured site id to switch the phone field to its grouped format
     * and filter.
     */
    private int stoLotoId = 325;

    private String birthCountry;
    private String birthCity;
    private String additionalAddress;
    private String zipCode;

    /**
     * Seeds the optional fields with empty strings, so they are non-null before the pages fill
     * them and when they are copied into the profile.
     */
    public RegistrationActivityCustom() {
        middleName = "";
        minPassLength = 8;
        maxPassLength = 30;
        securityQuestion = "";
        securityAnswer = "";
        strIBAN = "";
        strSwiftCode = "";
        birthCountry = "";
        birthCity = "";
        additionalAddress = "";
        zipCode = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Declared outside the resources block so the terms text setup at the end of onCreate can
        // read it.
        AppConfig.MainConfig mainConfig = null;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_custom);
        boolean sendToWelcomeview = false;

        AppConfig appConfig = DataController.getInstance().getAppConfig();

        if (appConfig != null) {
            AppConfig.MainConfig main = appConfig.getMain();
            mainConfig = main;
            if (main == null) {
                sendToWelcomeview = true;
            }
        } else {
            sendToWelcomeview = true;
        }

        // Without an app config or its main section the form cannot be built, so the user is sent
        // to the welcome screen and onCreate stops before any view lookup.
        if (sendToWelcomeview) {
            WelcomeViewActivity.startActivity(this, true);
            finish();
            return;
        }
        resources = getResources();
        if (resources != null) {
            siteId = resources.getString(R.string.site_id);
            // Language values sent with the registration request: the network default and the
            // locale of the app's current language type.
            defaultLanguage = DataController.getInstance().getNetworkConstants().getLanguage();
            languageCode = LanguageTypes.getLocaleByLanguageType(DataController.appSettings.getCurrentLanguageType());
            loader = (CircularProgress) findViewById(R.id.loading_view);
            snackBar = findViewById(R.id.main_sn);
            viewController = ViewController.getViewController();
            int orientation = getResources().getConfiguration().orientation;
            View logoView = findViewById(R.id.logo_layout);
            // In landscape the logo block is hidden; onConfigurationChanged applies the same rule
            // after later rotations.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                logoView.setVisibility(View.GONE);
            }
            // Hands the loader and this activity to the shared ViewController so code outside the
            // activity can reach them.
            viewController.setRegistrationLoader(loader);
            viewController.setRegistrationActivityCustom(this);
            // Must load before initView, which reads dialingCodes[0] for the initial dialing code.
            dialingCodes = resources.getStringArray(R.array.dialing_codes_new);
            // Any exception during setup is caught here and only marks needToClose, so onCreate
            // still completes and the activity backs out in onResume.
            try {
                // config and regExp must be set before initView and setListeners, which read them.
                config = DataController.getInstance().getAppConfig().getMain().getRegistrationConfig();
                regExp = config.getPhoneNumberPattern();
                initView();
                setListeners();
                firstViewStartAnimation = AnimationUtils.loadAnimation(this, R.anim.start_from_left);
                firstViewEndAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_dialog);
                secondViewStartAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_dialog);
                secondViewEndAnimation = AnimationUtils.loadAnimation(this, R.anim.end_to_right);
                back = findViewById(R.id.back);
                IconsUtils.setIcon(back, DataController.iconsConteyner.icon_iconset_back, IconsTypeEnum.icon_iconset_back);
                back.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        RegistrationActivityCustom.this.onBackPressed();
                    }
                });
                this.logoTitle = (TextView) findViewById(R.id.logo_title_text);
                this.logoTitle.setText(DataController.getInstance().getSiteName());
            } catch (Exception e) {
                e.printStackTrace();
                needToClose = true;
            }
        }

        // The terms string marks its link text between two '!' characters. When the config has
        // terms, the marked text becomes a link; otherwise every '!' is removed and the text stays
        // plain. termsText stays null when initView did not run, and then nothing is set.
        agreeText = getString(R.string.agree_terms_and_conditions);
        if (mainConfig != null && termsText != null) {
            if (mainConfig.isHaveTermsConditions()) {
                setTextInTermsAndConditions();
            } else {
                termsText.setText(agreeText.replace("!", ""));
            }
        }
    }

    private void setTextInTermsAndConditions() {
        int start = agreeText.indexOf("!");
        String replaceFirst = agreeText.replaceFirst("!", "");
        agreeText = replaceFirst;
        int end = replaceFirst.indexOf("!");
        String replaceFirst2 = agreeText.replaceFirst("!", "");
        agreeText = replaceFirst2;

        SpannableString ss = new SpannableString(replaceFirst2);

        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View widget) {
                RegistrationActivityCustom.this.viewController.startTermsAndConditionsActivity();
            }

            public void updateDrawState(TextPaint ds) {
                // The base class applies the link color and underline; the underline is then
                // turned off, so the link shows only by color.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        ss.setSpan(clickableSpan, start, end, 33);
        termsText.setText(ss);
        // LinkMovementMethod is needed for the span to receive taps; highlight color 0 removes the
        // tint shown while the link is pressed.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        termsText.setHighlightColor(0);
    }

    /**
     * Re-registers this activity as the ViewController's registration screen and context on every
     * resume, then handles a pending close left by a failed onCreate.
     */
    protected void onResume() {
        super.onResume();
        ViewController.getViewController().setRegistrationActivityCustom(this);
        ViewController.getViewController().setContext(this);
        if (needToClose) {
            this.needToClose = false;
            onBackPressed();
        }
    }

    /**
     * Runs when the activity handles configuration changes itself; shows the logo in portrait and
     * hides it in landscape, matching the rule in onCreate.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = getResources().getConfiguration().orientation;
        View logoView = findViewById(R.id.logo_layout);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            logoView.setVisibility(View.GONE);
        } else {
            logoView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up the views of all three pages, configures the inputs and fills the spinners. It
     * relies on dialingCodes, config and resources being set in onCreate first.
     */
    private void initView() {
        firstPageLayout = findViewById(R.id.register_first_page);
        firstNameEditText = (EditText) findViewById(R.id.reg_edit_first_name);
        lastNameEditText = (EditText) findViewById(R.id.reg_edit_last_name);
        middleNameEditText = (EditText) findViewById(R.id.reg_edit_middle_name);
        birthDateEditText = (EditText) findViewById(R.id.reg_edit_birth_date);
        userNameEditText = (EditText) findViewById(R.id.reg_edit_user_name);
        emailEditText = (EditText) findViewById(R.id.reg_edit_email);
        emailConfirmEditText = (EditText) findViewById(R.id.reg_edit_conf_email);
        passwordEditText = (EditText) findViewById(R.id.reg_edit_password);
        passwordConfEditText = (EditText) findViewById(R.id.reg_edit_conf_password);
        genderSpinner = (Spinner) findViewById(R.id.reg_edit_gender);
        nextButton = (Button) findViewById(R.id.reg_btn_next);
        nextButtonSecond = (Button) findViewById(R.id.reg_btn_next_second);
        calendarIcon = (TextView) findViewById(R.id.calendar_icon);
        IconsUtils.setIcon(calendarIcon, DataController.iconsConteyner.icon_iconset_date, IconsTypeEnum.icon_iconset_date);

        secondPageLayout = findViewById(R.id.register_second_page);
        thirdPageLayout = findViewById(R.id.register_third_page);

        countrySpinner = (Spinner) findViewById(R.id.reg_edit_country);
        cityEditText = (EditText) findViewById(R.id.reg_edit_city);
        addressEditText = (EditText) findViewById(R.id.reg_edit_address);
        contactNumberEditText = (EditText) findViewById(R.id.reg_edit_contact_number);
        countryDialingCodeEditText = (EditText) findViewById(R.id.reg_edit_country_code);
        countryDialingCodeEditText.setText("+" + dialingCodes[0]);
        currencySpinner = (Spinner) findViewById(R.id.reg_edit_currency);
        promoCodeEditText = (EditText) findViewById(R.id.reg_edit_promo_code);
        promoCodeEditText.setVisibility(config.isPromoCodeDisabled() ? View.GONE : View.VISIBLE);
        securityQuestionSpinner = (Spinner) findViewById(R.id.reg_security_question_spinner);
        securityAnswerEditText = (EditText) findViewById(R.id.reg_edit_security_answer);
        regEditIBAN = (EditText) findViewById(R.id.reg_edit_iban);
        regEditSwiftCode = (EditText) findViewById(R.id.reg_edit_swift_code);

        infoSubcribeCheckBox = (CheckBox) findViewById(R.id.reg_edit_info_subscribe);
        termsCheckBox = (CheckBox) findViewById(R.id.reg_edit_check_terms);

        registerButton = (Button) findViewById(R.id.reg_btn_register);
        termsText = (TextView) findViewById(R.id.terms_text);
        // Single line plus a password transformation masks both password fields.
        passwordEditText.setSingleLine();
        passwordEditText.setTransformationMethod(new PasswordTransformationMethod());
        passwordConfEditText.setSingleLine();
        passwordConfEditText.setTransformationMethod(new PasswordTransformationMethod());

        // Every site except stoLotoId gets the plain phone filter. That site gets the contact
        // filter plus a watcher that regroups the digits as the user types.
        if (DataController.getInstance().getAppConfig().getMain().getSiteId() != stoLotoId) {
            contactNumberEditText.setFilters(new InputFilter[]{RegistrationUtils.PHONE_NUMBER_INPUT_FILTER});
        } else {
            contactNumberEditText.setFilters(new InputFilter[]{RegistrationUtils.CONTACT_NUMBER_INPUT_FILTER});
            contactNumberEditText.addTextChangedListener(new TextWatcher() {
                int cursorPosition = 0;


                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // detach while reformatting so setText does not re-trigger this watcher
                    contactNumberEditText.removeTextChangedListener(this);
                    // Inserts a space before the fourth character; 11 is the trimmed length up to
                    // which the cursor position is restored.
                    textChangesFilter(s, cursorPosition, contactNumberEditText, " ", 3, 11);
                    contactNumberEditText.addTextChangedListener(this);
                }
            });
        }

        // Gender array order matters: register maps entry 0 to "M" and every other entry to "F".
        genderSpinnerAdapter = new ArrayAdapter<>(this, R.layout.row_spn, resources.getStringArray(R.array.gender));
        genderSpinnerAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        genderSpinner.setAdapter(genderSpinnerAdapter);

        countrySpinnerAdapter = new ArrayAdapter<>(this, R.layout.row_spn, resources.getStringArray(R.array.countries));
        countrySpinnerAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        countrySpinner.setAdapter(countrySpinnerAdapter);
        // Keeps the dialing code field in step with the chosen country by reading the same
        // position in dialingCodes.
        countrySpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            public void onItemSelected(Spinner spinner, View view, int pos, long id) {
                countryDialingCodeEditText.setText("+" + dialingCodes[pos]);
            }
        });

        // Currency positions must match the config's currency list, because nextButtonSecond uses
        // the same position for getCurrencyName.
        currencySpinnerAdapter = new ArrayAdapter<>(this, R.layout.row_spn, DataController.getInstance().getAppConfig().getMain().getAvailableCurrenciesString());
        currencySpinnerAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        currencySpinner.setAdapter(currencySpinnerAdapter);

        securityQuestionSpinnerAdapter = new ArrayAdapter<>(this, R.layout.row_spn, resources.getStringArray(R.array.security_questions));
        securityQuestionSpinnerAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        securityQuestionSpinner.setAdapter(securityQuestionSpinnerAdapter);

        // The field cannot be typed into; the date is filled by chooseBirthDate, opened from the
        // calendar icon or when the field gains focus.
        birthDateEditText.setFocusableInTouchMode(false);
        birthDateEditText.setFocusable(false);
        birthDateEditText.setInputType(InputType.TYPE_NULL);

        birthDateEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    RegistrationActivityCustom.this.chooseBirthDate(v);
                }
            }
        });
        calendarIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                RegistrationActivityCustom.this.chooseBirthDate(view);
            }
        });
        signInButton = (Button) findViewById(R.id.sign_in_from_reg);
        // Sign in goes to the login screen and finishes this activity, so anything entered so far
        // is dropped.
        signInButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ViewController.getViewController().goToLogin();
                finish();
            }
        });
        regEditBirthCountry = (EditText) findViewById(R.id.reg_edit_country_of_birth);
        regEditBirthCity = (EditText) findViewById(R.id.reg_edit_city_of_birth);
        regEditAdditionalAddress = (EditText) findViewById(R.id.reg_edit_additional_address);
        regEditZipCode = (EditText) findViewById(R.id.reg_edit_zip_code);


    }

    /**
     * Regroups the text by removing every separator and inserting one separator before the
     * character at index addElement, then restores the cursor. The cursor moves back one place per
     * separator removed and forward one if a separator is added. Example with a space and 3:
     * "12345" with the cursor at 5 becomes "123 45" with the cursor at 6. Empty text is left
     * alone. The cursor is set only while the trimmed text has at most validateLength characters.
     * It goes to the end when its computed position is not before that length.
     */
    private void textChangesFilter(Editable s, final int cursorPosition, EditText editText, String separator, int addElement, int validateLength) {
        int cursorStartPosition = editText.getSelectionStart();
        if (s.length() > 0) {
            final String source = editText.getText().toString();
            // split takes a regular expression, so the separator is read as a pattern, not as
            // literal text.
            String[] sourceArr = source.split(separator);
            String sourceWithoutSpace = "";
            if (sourceArr.length > 0) {
                // One separator was dropped between each pair of pieces, so the cursor moves back
                // by pieces minus one; for "123 45" at 6 it becomes 5, then returns to 6 when the
                // space is re-added.
                cursorStartPosition = cursorStartPosition - (sourceArr.length - 1);
                for (int i = 0; i < sourceArr.length; i++) {
                    sourceWithoutSpace = sourceWithoutSpace + sourceArr[i];
                }
            } else {
                sourceWithoutSpace = source;
            }
            String formattedSource = "";
            for (int i = 0; i < sourceWithoutSpace.length(); i++) {
                if (i == addElement) {
                    formattedSource = formattedSource + separator;
                    formattedSource = formattedSource + sourceWithoutSpace.charAt(i);
                    cursorStartPosition++;
                } else {
                    formattedSource = formattedSource + sourceWithoutSpace.charAt(i);
                }
            }
            editText.setText(formattedSource);

            if (formattedSource.trim().length() <= validateLength) {
                if (formattedSource.trim().length() > cursorStartPosition) {
                    editText.setSelection(cursorStartPosition);
                } else {
                    editText.setSelection(formattedSource.length());
                }
            }
        }
    }


    /**
     * Wires the two Next buttons and the register button. Each handler reads its page's fields
     * into the String fields, and the register handler relies on the values stored by the first
     * two pages.
     */
    private void setListeners() {
        termsText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                firstName = firstNameEditText.getText().toString();
                lastName = lastNameEditText.getText().toString();
                middleName = middleNameEditText.getText().toString();
                birthDate = birthDateEditText.getText().toString();
                int groupPosition = genderSpinner.getSelectedItemPosition();
                gender = genderSpinnerAdapter.getItem(groupPosition);
                userName = userNameEditText.getText().toString();
                // The user name goes into DataController as soon as Next is tapped, even when the
                // checks below then fail.
                DataController.getInstance().setRegUserName(userName);
                email = emailEditText.getText().toString();
                confirmEmail = emailConfirmEditText.getText().toString();
                password = passwordEditText.getText().toString();
                confPassword = passwordConfEditText.getText().toString();
                // Middle name is the one page-one text field allowed to be empty.
                if (birthDate.isEmpty() || firstName.isEmpty() || lastName.isEmpty() || userName.isEmpty() || email.isEmpty() || password.isEmpty() || confPassword.isEmpty() || gender.isEmpty()) {
                    DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.reg_msg_check_all_fields), false);
                } else if (!checkForUserName(userName)) {
                    DialogUtils.showErrorDialog(RegistrationActivityCustom.this, resources.getString(R.string.msg_invalid_user_name), false);
                } else if (!RegistrationActivityCustom.isValidEmail(email) || !RegistrationActivityCustom.isValidEmail(confirmEmail)) {
                    DialogUtils.showErrorDialog(RegistrationActivityCustom.this, resources.getString(R.string.msg_invalid_email_forgot_password_view), false);
                } else if (!email.equals(confirmEmail)) {
                    DialogUtils.showErrorDialog(RegistrationActivityCustom.this, resources.getString(R.string.msg_email_not_match), false);
                } else if (!DataController.getInstance().isValidPassword(password)) {
                    // Picks the message: a length outside 8..30 gets the length warning, otherwise
                    // the generic one. Example: a 5-character password that fails isValidPassword
                    // gets the length warning.
                    if (password.length() < minPassLength || password.length() > maxPassLength) {
                        DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.invalid_reg_password_length), false);
                    } else {
                        DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.invalid_reg_password), false);
                    }
                } else if (!password.equals(confPassword)) {
                    DialogUtils.showErrorDialog(RegistrationActivityCustom.this, resources.getString(R.string.msg_change_password_not_match), false);
                } else {
                    // Leaving page one: isSecondPage marks page two as current.
                    isFirstPage = false;
                    isSecondPage = true;
                    firstPageLayout.setVisibility(View.GONE);
                    firstPageLayout.startAnimation(firstViewEndAnimation);
                    secondPageLayout.setVisibility(View.VISIBLE);
                    secondPageLayout.startAnimation(secondViewStartAnimation);
                }
            }
        });
        nextButtonSecond.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                int stringPosition = countrySpinner.getSelectedItemPosition();
                country = countrySpinnerAdapter.getItem(stringPosition);
                // Takes the first CountryCode whose name matches the selected country, so every
                // entry in the countries array must match at least one; that constant's name is
                // the code sent in the profile.
                countryCode = ((CountryCode) CountryCode.findByName(country).get(0)).name();

                birthCountry = regEditBirthCountry.getText().toString();
                birthCountry = regEditBirthCountry.getText().toString();

                city = cityEditText.getText().toString();
                birthCity = regEditBirthCity.getText().toString();
                contactNumber = contactNumberEditText.getText().toString();

                countryDialingCode = countryDialingCodeEditText.getText().toString();
                int currencySpinnerPos = currencySpinner.getSelectedItemPosition();
                currency = currencySpinnerAdapter.getItem(currencySpinnerPos);
                // The config's currency name at the same position is what goes into the profile,
                // while currency holds the displayed label.
                currencySwarmName = DataController.getInstance().getAppConfig().getMain().getCurrencyName(currencySpinnerPos);
                address = addressEditText.getText().toString();
                additionalAddress = regEditAdditionalAddress.getText().toString();
                promoCode = promoCodeEditText.getText().toString();
                zipCode = regEditZipCode.getText().toString();
                // Every listed page-two field is required, including birth country, additional
                // address and zip code; only the promo code is optional.
                if (country.isEmpty() || birthCountry.isEmpty() || city.equals("") || birthCity.isEmpty() || countryDialingCode.isEmpty() || contactNumber.isEmpty() || currency.isEmpty() || address.isEmpty() || additionalAddress.isEmpty() || zipCode.isEmpty()) {
                    DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.reg_msg_check_all_fields), false);
                } else if (contactNumber.matches(regExp)) {
                    // Clearing isSecondPage while isFirstPage is already false marks page three as
                    // current.
                    isSecondPage = false;
                    secondPageLayout.setVisibility(View.GONE);
                    secondPageLayout.startAnimation(firstViewEndAnimation);
                    thirdPageLayout.setVisibility(View.VISIBLE);
                    thirdPageLayout.startAnimation(secondViewStartAnimation);
                } else {
                    DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.invalid_phone_number), false);
                }
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Nothing happens while offline or while sCanRegister is false after an earlier
                // press.
                if (NetworkController.isConnected(true, getContext()) && sCanRegister) {
                    // The question text is looked up by spinner position in the same array the
                    // adapter shows.
                    securityQuestion = resources.getStringArray(R.array.security_questions)[securityQuestionSpinner.getSelectedItemPosition()];
                    securityAnswer = securityAnswerEditText.getText().toString();
                    strSwiftCode = regEditSwiftCode.getText().toString();
                    strIBAN = regEditIBAN.getText().toString();
                    if (securityAnswer.isEmpty() || strIBAN.isEmpty() || strSwiftCode.isEmpty()) {
                        DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.reg_msg_check_all_fields), false);
                    } else if (!termsCheckBox.isChecked()) {
                        DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.reg_check_age_message), false);
                    } else {
                        RegistrationUserProfile regProfile = new RegistrationUserProfile();

                        regProfile.setUserName(userName);
                        regProfile.setAddress(address);
                        regProfile.setBirthDate(birthDate);
                        regProfile.setLastName(lastName);
                        regProfile.setMiddleName(middleName);
                        regProfile.setEmail(email);

                        // Entry 0 of the gender array maps to "M"; any other choice maps to "F".
                        if (gender.equals(resources.getStringArray(R.array.gender)[0])) {
                            regProfile.setGender("M");
                        } else {
                            regProfile.setGender("F");
                        }

                        regProfile.setPassword(password);
                        regProfile.setCountry(country);
                        regProfile.setCountryCode(countryCode);
                        regProfile.setCity(city);
                        // The dialing code text, which includes its leading "+", is joined
                        // directly onto the number; for the grouped format the number still holds
                        // its inserted space.
                        regProfile.setContactNumber(countryDialingCode + contactNumber);
                        regProfile.setFirstName(firstName);
                        regProfile.setPromoCode(promoCode);
                        regProfile.setCurrencyName(currencySwarmName);
                        regProfile.setIsExistDocAdditionalFields(true);
                        regProfile.setBirthCountry(birthCountry);
                        regProfile.setBirthCity(birthCity);
                        regProfile.setAdditionalAddress(additionalAddress);
                        regProfile.setZipCode(zipCode);

                        regProfile.setSecurityQuestion(securityQuestion);
                        regProfile.setSecurityAnswer(securityAnswer);

                        regProfile.setIban(strIBAN);
                        regProfile.setSwiftCode(strSwiftCode);

                        // Blocks further taps before sending; the loader appears only if the
                        // request is still pending after 500 ms.
                        enableRegistrationButton(false);
                        RegistrationActivityCustom.this.startLoad();
                        NetworkController.getNetworkController().registrationCustom(regProfile, siteId, defaultLanguage, languageCode, getRegistrationKey());
                    }
                }
            }
        });
    }


    /**
     * Only a space makes a user name invalid here; no other characters are checked.
     */
    private boolean checkForUserName(String username) {
        if (!username.contains(" ")) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for every site other than stoLotoId. For that site it returns false, and first
     * shows a warning when the middle name is empty.
     */
    private boolean checkForMiddleName() {
        if (DataController.getInstance().getAppConfig().getMain().getSiteId() != stoLotoId) {
            return true;
        } else if (middleName.isEmpty()) {
            DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.fill_all_fields), false);
        }
        return false;
    }

    /**
     * Starts the loader after 500 ms, so a request that ends sooner and is followed by stopLoad
     * never shows it.
     */
    public void startLoad() {
        loaderHandler.postDelayed(new Runnable() {
            public void run() {
                RegistrationActivityCustom.this.loader.start();
            }
        }, 500);
    }

    /**
     * Cancels a pending delayed start first, then ends the loader only if it has already started.
     */
    public void stopLoad() {
        loaderHandler.removeCallbacksAndMessages(null);
        if (loader.isStarted()) {
            loader.end();
        }
    }

    /**
     * Only flips the static gate; the button itself stays enabled and its handler checks the flag.
     */
    public void enableRegistrationButton(boolean enable) {
        sCanRegister = enable;
    }

    /**
     * Builds and shows a date picker that allows dates no later than today minus the configured
     * minimum age. On confirm it writes the formatted date, stores day, month and year for
     * reopening, and moves focus to the gender spinner.
     */
    public void chooseBirthDate(View view) {

        DatePickerDialog.Builder mDateBuilder = new DatePickerDialog.Builder() {

            @Override
            protected Dialog onBuild(Context context, int supportStyleId) {
                Calendar calendar = Calendar.getInstance();
                Integer minimumAllowedAge = DataController.getInstance().getAppConfig().getMain().getRegistrationConfig().getMinimumAllowedAge();
                // Field 1 is Calendar.YEAR, so this steps back by the minimum age in years.
                // Example: with 18, the latest selectable date is today's date 18 years ago.
                calendar.add(1, -minimumAllowedAge);
                Date maxDate = calendar.getTime();
                // The lower bound is a fixed instant in epoch milliseconds; the upper bound is the
                // age cutoff computed above.
                dateRange(-1420084800000L, maxDate.getTime());
                // Zero in day or year means nothing has been picked yet (month is zero-based). In
                // that case the picker opens on the latest allowed date; otherwise it reopens on
                // the previous choice.
                if (day != 0 && year != 0) {
                    date(day, month, year);
                } else {
                    date(maxDate.getTime());
                }
                return super.onBuild(context, R.style.DatePickerStyle);
            }

            public void onPositiveActionClicked(DialogFragment fragment) {
                DatePickerDialog datePickerDialog = (DatePickerDialog) fragment.getDialog();
                // Uses the activity's yyyy-MM-dd format; this string is the birth date later put
                // into the profile.
                String date = datePickerDialog.getFormattedDate(RegistrationActivityCustom.this.format);
                birthDateEditText.setText(date);
                day = datePickerDialog.getDay();
                month = datePickerDialog.getMonth();
                year = datePickerDialog.getYear();

                // Focus moves to the gender spinner on both confirm and cancel, taking it away
                // from the birth date field.
                genderSpinner.setFocusable(true);
                genderSpinner.requestFocus();
                super.onPositiveActionClicked(fragment);
            }

            public void onNegativeActionClicked(DialogFragment fragment) {
                genderSpinner.setFocusable(true);
                genderSpinner.requestFocus();
                super.onNegativeActionClicked(fragment);
            }
        };
        mDateBuilder.positiveAction(resources.getString(R.string.reg_date_dialog_ok));
        mDateBuilder.negativeAction(resources.getString(R.string.reg_date_dialog_cancel));
        DialogFragment mDate = DialogFragment.newInstance(mDateBuilder);
        mDate.show(getSupportFragmentManager(), null);
    }

    /**
     * Steps back one page, reversing the forward animations; from page one it goes to the welcome
     * screen and finishes registration through ViewController.
     */
    public void onBackPressed() {
        LogUtils.i("vvv", "isFirstPage  =" + isFirstPage);
        if (isFirstPage) {
            ViewController.getViewController().goToWelcomeActivity();
            ViewController.getViewController().finishRegistrationActivity();
        } else if (isSecondPage) {
            // isSecondPage stays true here; isFirstPage is checked first, so page one still counts
            // as current.
            isFirstPage = true;
            firstPageLayout.setVisibility(View.VISIBLE);
            firstPageLayout.startAnimation(firstViewStartAnimation);
            secondPageLayout.setVisibility(View.GONE);
            secondPageLayout.startAnimation(secondViewEndAnimation);
        } else {
            // From page three, setting isSecondPage makes page two current again.
            isSecondPage = true;
            secondPageLayout.setVisibility(View.VISIBLE);
            secondPageLayout.startAnimation(firstViewStartAnimation);
            thirdPageLayout.setVisibility(View.GONE);
            thirdPageLayout.startAnimation(secondViewEndAnimation);
        }
    }

    /**
     * Null-safe check against the platform email pattern; the whole value must match.
     */
    public static final boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        }
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * May be called from any thread; the dialog is posted to the UI thread.
     */
    public void showError(final String error) {
        runOnUiThread(new Runnable() {
            public void run() {
                DialogUtils.showErrorDialog(RegistrationActivityCustom.this, error, false);
            }
        });
    }

    /**
     * Dispatches on the what codes: SHOW_MESSAGE (2) shows a success dialog and SHORT_REG_MESSAGE
     * (3) shows a verify message with the success title. Any other code, SHOW_TOAST included, does
     * nothing. Dialogs are posted to the UI thread, so callers on other threads can use this.
     */
    public void performAction(int what, final String name) {
        switch (what) {
            case 2:
                runOnUiThread(new Runnable() {
                    public void run() {
                        DialogUtils.showSuccessDialog(getSupportFragmentManager(), name, false);
                    }
                });
                return;
            case 3:
                runOnUiThread(new Runnable() {
                    public void run() {
                        DialogUtils.showVerifyMessage(getSupportFragmentManager(), name, true, resources.getString(R.string.success));
                    }
                });
                return;
            default:
                return;
        }
    }

    /**
     * Key passed with each registration request, computed by RegistrationUtils from this activity.
     */
    public String getRegistrationKey() {
        return RegistrationUtils.getMhashValue(this);
    }

    /**
     * Returns the activity itself as a Context; the register handler passes it to the connectivity
     * check.
     */
    public Context getContext() {
        return this;
    }
}

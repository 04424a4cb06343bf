/*
 * Runs a sign-up flow of up to three pages in one screen. Page one takes identity and login fields
 * and is checked when Next is pressed. Page two takes country, contact, currency and document
 * fields. Page three, shown only when the registration config's GDPR flag is set, takes five
 * consent choices. On submit, the configured site id decides the path: most sites get full
 * validation and a RegistrationUserProfile sent through NetworkController or
 * IntegrationNetworkController, while a fixed list of sites goes through shortRegistration and
 * doCustomRegistration instead. The static sCanRegister and isShortRegistration flags are shared
 * with code outside the activity, and isFirstPage and isSecondPage tell onBackPressed which page
 * is showing.
 */
package com.renbevia.sportsbookModule.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.atermenji.android.iconicdroid.IconicFontDrawable;
import com.renbevia.loginregistration.entity.RegistrationUserProfile;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.controllers.containers.IntegrationNetworkController;
import com.renbevia.sportsbookModule.customviews.CircularProgress;
import com.renbevia.sportsbookModule.entities.AppConfig;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.entities.constants.NetworkConstants;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.renbevia.sportsbookModule.utils.IconsUtils;
import com.renbevia.sportsbookModule.utils.RegistrationUtils;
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
import java.util.List;
import java.util.Locale;

public class RegistrationActivity extends AppCompatActivity {
    /**
     * Shared ViewController singleton, fetched in onCreate. It receives the loader, opens the
     * terms screen, and handles leaving this screen from onBackPressed.
     */
    private ViewController viewController;
    /**
     * Numeric site ids compared with currentSiteId, the site id from the main app config. They
     * pick per-site field visibility, input filters, phone formats, required fields, and which
     * registration path the second-page button takes.
     */
    private static final int TIMBERAZO_SITEID = 367;
    private static final int LIRABET_SID = 640;
    private static final int NAIRAPOWER_SID = 697;
    private static final int ONEKICKBET_SITEID = 722;
    private static final int BETCART_ID = 934;
    private static final int COLLABOBET_SITEID = 466;
    private static final int IBET_SITEID = 715;
    private static final int ZIRKABET_SITEID = 128;
    private static final int GOALSPORTS_SITEID = 626;
    private static final int PIGABET_SITEID = 702;
    private static final int SIGNALBET_SITEID = 635;
    private static final int SUNBER_SITEID = 77;
    private static final int VUVUHELA_SITEID = 538;
    private static final int PRIVATBET_SITEID = 36;
    private static final int BET2U_SITEID = 121;
    private static final int MCHEZA_TZ_SITEID = 682;
    private static final int PARASINO_SITEID = 76;
    private static final int CASTLEBET_SITEID = 65;
    private static final int BETMOMO_SITEID = 211;
    private static final int LEMANBET_ID = 21;
    private static final int STOLOTO_ID = 325;
    private static final int BETBOROUK_SITEID = 458;
    /**
     * Static, so every instance shares it and it outlives the activity. The second-page button
     * submits only while it is true, and enableRegistrationButton(false) clears it just before
     * each request. This class never sets it back to true, so only a call to
     * enableRegistrationButton(true) from elsewhere allows a new attempt.
     */
    public static boolean sCanRegister = true;

    /**
     * Created during construction on the thread that builds the activity, so the delayed loader
     * start posted by startLoad runs on that thread. stopLoad clears every pending post on it.
     */
    private final Handler loaderHandler = new Handler();
    /**
     * Action codes read by performAction. SHOW_MESSAGE and SHORT_REG_MESSAGE each post a success
     * dialog, and any other value falls through to the empty default branch.
     */
    public static final int SHOW_TOAST = 1;
    public static final int SHOW_MESSAGE = 2;
    public static final int SHORT_REG_MESSAGE = 3;

    /**
     * Submits directly from page two, or moves to the consent page when the GDPR flag is set. The
     * Next handler sets its label to match.
     */
    private Button registerButtonSecondPage;
    private Button registerButtonThirdPage;
    private Button nextButton;
    private Button signInButton;
    /**
     * Progress view, also handed to ViewController in onCreate. startLoad starts it after a delay
     * and stopLoad ends it.
     */
    private CircularProgress loader;
    private SnackBar snackBar;
    private TextView back;
    private TextView logoTitle;
    /**
     * Site id read from a string resource and sent with every registration request. It is separate
     * from currentSiteId, which comes from the app config and drives the per-site branches.
     */
    private String siteId;
    /**
     * Language from NetworkConstants, with languageCode mapped from the current app language type.
     * Both are passed to every registration call, full or short.
     */
    private String defaultLanguage;
    private String languageCode;

    private Resources resources;
    private EditText firstNameEditText;
    private EditText lastNameEditText;
    private EditText middleNameEditText;
    private EditText birthDateEditText;
    private EditText userNameEditText;
    private EditText emailEditText;
    private EditText passwordEditText;
    private EditText passwordConfEditText;
    private EditText provinceEditText;
    private Spinner genderSpinner;
    private TextView calendarIcon;
    private TextView calendarIconIssued;
    private View firstPageLayout;

    private View secondPageLayout;
    private Spinner countrySpinner;
    private EditText cityEditText;
    private EditText addressEditText;
    private EditText contactNumberEditText;
    private EditText countryDialingCodeEditText;
    private Spinner currencySpinner;
    private CheckBox termsCheckBox;
    private EditText promoCodeEditText;
    private TextView termsText;
    private LinearLayout docNumberLayout;
    private TextView plusTextView;

    private View thirdPageLayout;
    private RadioGroup rgInternalMessages, rgEmails, rgSms, rgPushNotifications, rgCalls;
    private RadioButton rbInternalMessagesYes, rbEmailsYes, rbSmsYes, rbPushNotificationsYes, rbCallsYes;

    /**
     * Last date confirmed in the birth-date picker. A zero in any part counts as nothing picked,
     * and the picker then opens at the minimum-age cutoff.
     */
    private int day;
    private int month;
    private int year;
    private ArrayAdapter<String> countrySpinnerAdapter;
    private ArrayAdapter<String> currencySpinnerAdapter;
    private ArrayAdapter<String> genderSpinnerAdapter;
    /**
     * Country names for the spinner. The spinner's selected position is also used to look up the
     * calling code and country code in the same country manager, so the code relies on both
     * keeping the same order.
     */
    private List<String> countryNamesList;
    /**
     * Values copied from the views: page-one values when Next passes its checks and page-two
     * values on submit. shortRegistration reads the page-one fields it needs again itself.
     */
    private String firstName;
    private String lastName;
    private String middleName = "";
    private String birthDate;
    private String gender = "";
    private String userName;
    private String email;
    private String password;
    private String confPassword;
    private String country;
    private String city;
    private String address;
    private String contactNumber;
    private String currency;
    private String countryCode;
    private String countryDialingCode;
    private String promoCode;
    /**
     * Currency name taken from the main config at the spinner's selected position. It is sent in
     * the profile instead of the text shown in the spinner, so the two config lists are expected
     * to share one order.
     */
    private String currencySwarmName;
    private String province;
    private String docSeries = "";
    private String docNumber = "";
    private String docIssuedBy;
    private String docIssueDate;
    private String docIssueCode;

    private EditText regEditDocSeries;
    /**
     * Two document-number inputs: one inside docNumberLayout and a standalone one shown when the
     * config requires a document number. On submit, docNumberLayout's visibility decides which one
     * is read.
     */
    private EditText regEditDocNumber, regEditDocNumberSingle;
    private EditText regEditDocIssuedBy;
    private EditText regEditDocIssueDate;
    private EditText regEditDocIssueCode;
    /**
     * Loaded in onCreate. When moving forward, the page leaving uses firstViewEndAnimation and the
     * page arriving uses secondViewStartAnimation. When going back, the page returning uses
     * firstViewStartAnimation and the page leaving uses secondViewEndAnimation.
     */
    private Animation firstViewStartAnimation;
    private Animation firstViewEndAnimation;
    private Animation secondViewStartAnimation;
    private Animation secondViewEndAnimation;
    /**
     * Terms sentence with the minimum age filled in. setTextInTermsAndConditions removes its '!'
     * markers from this field in place.
     */
    private String agreeText;

    /**
     * Page state read by onBackPressed. isFirstPage false means page two or three is showing, and
     * isSecondPage true means the consent page is showing.
     */
    private boolean isFirstPage = true;
    private boolean isSecondPage = false;

    /**
     * Built from the main config's time format in the default locale. It formats both picked dates
     * into their text fields.
     */
    private SimpleDateFormat format;

    private AdapterView.OnItemSelectedListener mItemSelectedListener;
    private AppConfig.MainConfig.RegistrationConfig config;
    private int currentSiteId;
    private LinearLayout llPrivacyPolicy;
    /**
     * Static flag behind isShortRegistration(). It is set to true just before a short-registration
     * request and to false just before a full one.
     */
    private static boolean isShortRegistration;
    /**
     * Read from the main config after setup. It chooses IntegrationNetworkController over
     * NetworkController for full registration and changes how getRegistrationKey builds its key.
     */
    private boolean isOperatorIntegrationEnabled;
    private AppConfig appConfig;
    private boolean isSubscribed = false;
    private boolean isTermsChecked = false;


    /**
     * Set when setup in onCreate throws. onResume reads it and leaves through onBackPressed, which
     * on the first page closes the screen.
     */
    private boolean needToClose = false;

    /**
     * These bounds only choose which warning to show after isValidPassword fails. A length outside
     * 8 to 30 shows the length message, and any other failure shows the general one. For example,
     * a 5-character password gets the length message, while a 10-character one that fails gets the
     * general message.
     */
    private int minPassLength = 8;
    private int maxPassLength = 30;

    /**
     * Phone pattern from the registration config. String.matches needs the whole contact number,
     * exactly as typed, to match before either registration path goes on.
     */
    private String regExp;
    /**
     * Document patterns from the registration config, checked by checkForAdditionalFields against
     * the series, number and issue code.
     */
    private String regExpSeries;
    private String regExpNumber;
    private boolean isExistDocAccitionalFields = false;

    private String regExpIssuedCode;
    /**
     * Required issue-code length, counting the '-' the issue-code watcher inserts after the third
     * character: six other characters plus the dash.
     */
    private int docIssueCodeLength = 7;
    private IconicFontDrawable mIconicCalendar;

    /**
     * Returns false for null. Otherwise the whole text must match Android's EMAIL_ADDRESS pattern,
     * so leading or trailing spaces make it fail.
     */
    public final static boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Static, so it reports the path of the most recent request from any instance of this
     * activity.
     */
    public static boolean isShortRegistration() {
        return isShortRegistration;
    }

    /**
     * Setup order matters here. The registration config, date format, site id, patterns and
     * country list must be loaded before initView and setListeners, because both read them. A
     * missing config sends the user to the welcome screen, and an exception during setup is
     * handled by closing the screen in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        boolean isConifgNull = false;
        AppConfig.MainConfig appConfigMain;
        appConfig = DataController.getInstance().getAppConfig();
        // isConifgNull becomes true when either the app config or its main section is absent.
        if (appConfig != null) {
            appConfigMain = appConfig.getMain();
            if (appConfigMain == null) {
                isConifgNull = true;
            }
        } else {
            appConfigMain = null;
            isConifgNull = true;
        }
        if (isConifgNull) {
            // onCreate returns right after finish(), so the code below never runs with a null main
            // config.
            WelcomeViewActivity.startActivity(this, true);
            finish();
            return;
        }
        resources = getResources();
        if (resources != null) {
            siteId = resources.getString(R.string.site_id);
            // Clearing the cached constants first means the null check below always rebuilds them
            // from this activity's resources.
            DataController.getInstance().setNetworkConstants(null);

            if (DataController.getInstance().getNetworkConstants() == null) {
                DataController.getInstance().setNetworkConstants(new NetworkConstants(this.getResources()));
            }
            defaultLanguage = DataController.getInstance().getNetworkConstants().getLanguage();
            // The app's current language type is turned into a locale code, which is sent next to
            // defaultLanguage with each request.
            languageCode = LanguageTypes.getLocaleByLanguageType(DataController.appSettings.getCurrentLanguageType());

            loader = (CircularProgress) findViewById(R.id.loading_view);
            snackBar = (SnackBar) findViewById(R.id.main_sn);
            viewController = ViewController.getViewController();
            // The logo is hidden in landscape. onConfigurationChanged repeats this check and also
            // brings the logo back in portrait.
            int orientation = getResources().getConfiguration().orientation;
            View logoLayout = findViewById(R.id.logo_layout);
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                logoLayout.setVisibility(View.GONE);
            }
            viewController.setRegistrationLoader(loader);
            try {
                // If the main config has no registration section, the first call on config below
                // throws, and the catch sets up the deferred close.
                config = DataController.getInstance().getAppConfig().getMain().getRegistrationConfig();
                // Both the birth date and the issue date are formatted with this, so it must exist
                // before any date picker can be opened.
                format = new SimpleDateFormat(DataController.getInstance().getAppConfig().getMain().getTimeFormat(),
                        Locale.getDefault());
                currentSiteId = DataController.getInstance().getAppConfig().getMain().getSiteId();
                regExp = config.getPhoneNumberPattern();
                regExpSeries = config.getDocSeriesPattern();
                regExpNumber = config.getDocNumberPattern();
                regExpIssuedCode = config.getIssuedCodePattern();
                // Must be set before initView, which builds the country adapter from this list.
                countryNamesList = DataController.getInstance().getCountryManager().getCountyNameList();
                // initView has to come first, because setListeners attaches handlers to views that
                // initView looks up.
                initView();
                setListeners();

                firstViewStartAnimation = AnimationUtils.loadAnimation(this, R.anim.start_from_left);
                firstViewEndAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_dialog);

                secondViewStartAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_dialog);
                secondViewEndAnimation = AnimationUtils.loadAnimation(this, R.anim.end_to_right);
                back = (TextView) findViewById(R.id.back);
                IconsUtils.setIcon(back, DataController.iconsConteyner.icon_iconset_back, IconsTypeEnum.icon_iconset_back);
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
                // The header shows the site name from DataController.
                logoTitle = (TextView) findViewById(R.id.logo_title_text);
                logoTitle.setText(DataController.getInstance().getSiteName());
            } catch (Exception ex) {
                // The return below skips the rest of onCreate, including the terms setup, so the
                // screen is never used half set up.
                ex.printStackTrace();
                // Closed in onResume once the activity is running
                needToClose = true;
                return;
            }

        }
        // This runs only if the try block above did not fail.
        agreeText = String.format(getResources().getString(R.string.agree_terms_and_conditions), config.getMinimumAllowedAge());
        if (appConfigMain != null) {
            // With terms enabled, the text becomes clickable and part of it is made into a link.
            if (appConfigMain.isHaveTermsConditions()) {
                termsText.setClickable(true);
                setTextInTermsAndConditions();

            } else if (!appConfigMain.isHaveTermsConditions()) {
                // INVISIBLE keeps the layout space. Because the checkbox is hidden,
                // isCheckBoxvalid returns true, so neither registration path then asks for terms
                // acceptance.
                termsCheckBox.setVisibility(View.INVISIBLE);
                termsText.setVisibility(View.INVISIBLE);
            } else {
                if (termsText != null) {
                    termsText.setText(agreeText.replace("!", ""));
                    termsText.setClickable(false);
                }
            }
            isOperatorIntegrationEnabled = appConfigMain.isOperatorIntegrationEnabled();
        }
        // For this site the dialing code cannot be edited, so it always stays as set from the
        // selected country.
        if (DataController.getInstance().getAppConfig().getMain().getSiteId() == BETMOMO_SITEID) {
            countryDialingCodeEditText.setEnabled(false);
        }
    }

    /**
     * For the three listed language types, the text is shown as it is, '!' markers included, with
     * no link span. The whole view still opens the terms through the click listener from
     * setListeners. For every other language, the text must contain two '!' markers, because with
     * none indexOf returns -1 and setSpan throws.
     */
    private void setTextInTermsAndConditions() {
        if (DataController.appSettings.getCurrentLanguageType() == LanguageTypes.FAS
                || DataController.appSettings.getCurrentLanguageType() == LanguageTypes.HEB
                || DataController.appSettings.getCurrentLanguageType() == LanguageTypes.KOR) {
            termsText.setText(agreeText);
        } else {
            // The clickable part of the text is enclosed in '!' marks
            final int fromFirst = agreeText.indexOf("!");
            agreeText = agreeText.replaceFirst("!", "");
            // This is searched after the first marker has been removed, so toSecond is already the
            // exclusive end of the link text in the final string. Example: "Agree to !Terms! now"
            // gives fromFirst 9, then "Agree to Terms! now" gives toSecond 14, and the span 9 to
            // 14 covers "Terms".
            final int toSecond = agreeText.indexOf("!");
            agreeText = agreeText.replaceFirst("!", "");

            SpannableString termsSpannable = new SpannableString(agreeText);
            ClickableSpan termsSpan = new ClickableSpan() {
                @Override
                public void onClick(View weRe) {
                    viewController.startTermsAndConditionsActivity();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Keeps the link style from the theme but drops the underline.
                    ds.setUnderlineText(false);
                }
            };
            termsSpannable.setSpan(termsSpan, fromFirst, toSecond, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            termsText.setText(termsSpannable);

            // Without LinkMovementMethod the ClickableSpan gets no clicks. The transparent
            // highlight stops a colored box from showing on the link while it is pressed.
            termsText.setMovementMethod(LinkMovementMethod.getInstance());
            termsText.setHighlightColor(Color.TRANSPARENT);

        }
    }

    /**
     * Registers this instance and its context with ViewController on every resume, so the
     * controller always points at the visible registration screen. It then carries out any close
     * that onCreate put off.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ViewController.getViewController().setRegistrationActivity(this);
        ViewController.getViewController().setContext(this);
        if (needToClose) {
            // The flag is cleared before onBackPressed so the close runs only once.
            needToClose = false;
            onBackPressed();
        }
    }

    /**
     * Repeats the orientation check from onCreate, and also restores the logo when the device is
     * back in portrait.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = getResources().getConfiguration().orientation;
        View logoLayout = findViewById(R.id.logo_layout);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            logoLayout.setVisibility(View.GONE);
        } else {
            logoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up every page's views and sets up input filters, formatting watchers, spinner
     * adapters, date pickers and per-site visibility. It reads config, currentSiteId,
     * countryNamesList and resources, so onCreate must set those first.
     */
    private void initView() {
        firstPageLayout = findViewById(R.id.register_first_page);
        firstNameEditText = (EditText) findViewById(R.id.reg_edit_first_name);
        lastNameEditText = (EditText) findViewById(R.id.reg_edit_last_name);
        middleNameEditText = (EditText) findViewById(R.id.reg_edit_middle_name);
        // Hidden by default. The isRequireMiddleName check near the end of this method sets its
        // final visibility.
        middleNameEditText.setVisibility(View.GONE);
        birthDateEditText = (EditText) findViewById(R.id.reg_edit_birth_date);
        userNameEditText = (EditText) findViewById(R.id.reg_edit_user_name);
        emailEditText = (EditText) findViewById(R.id.reg_edit_email);
        passwordEditText = (EditText) findViewById(R.id.reg_edit_password);
        passwordConfEditText = (EditText) findViewById(R.id.reg_edit_conf_password);
        provinceEditText = (EditText) findViewById(R.id.reg_edit_province);
        genderSpinner = (Spinner) findViewById(R.id.reg_edit_gender);
        nextButton = (Button) findViewById(R.id.reg_btn_next);
        calendarIcon = (TextView) findViewById(R.id.calendar_icon);
        calendarIconIssued = (TextView) findViewById(R.id.calendar_icon_issued);
        // Both calendar icons get the same date glyph from the shared icon container.
        IconsUtils.setIcon(calendarIcon, DataController.iconsConteyner.icon_iconset_date, IconsTypeEnum.icon_iconset_date);
        IconsUtils.setIcon(calendarIconIssued, DataController.iconsConteyner.icon_iconset_date, IconsTypeEnum.icon_iconset_date);

        secondPageLayout = findViewById(R.id.register_second_page);
        countrySpinner = (Spinner) findViewById(R.id.reg_edit_country);
        cityEditText = (EditText) findViewById(R.id.reg_edit_city);
        addressEditText = (EditText) findViewById(R.id.reg_edit_address);
        contactNumberEditText = (EditText) findViewById(R.id.reg_edit_contact_number);
        countryDialingCodeEditText = (EditText) findViewById(R.id.reg_edit_country_code);
        plusTextView = (TextView) findViewById(R.id.plus_text_view);
        currencySpinner = (Spinner) findViewById(R.id.reg_edit_currency);

        // The spinner is hidden for these sites, but it still has a selection, and the submit
        // handler still reads its position to get the currency name.
        if (currentSiteId == SIGNALBET_SITEID || currentSiteId == GOALSPORTS_SITEID
                || currentSiteId == PIGABET_SITEID || currentSiteId == CASTLEBET_SITEID || currentSiteId == SUNBER_SITEID) {
            currencySpinner.setVisibility(View.GONE);
        } else {
            currencySpinner.setVisibility(View.VISIBLE);
        }

        promoCodeEditText = (EditText) findViewById(R.id.reg_edit_promo_code);
        System.out.println("config.isPromoCodeDisabled(): " + config.isPromoCodeDisabled());
        // When the config disables promo codes the field is removed from the layout, and the
        // submit handlers then read its empty text.
        promoCodeEditText.setVisibility(config.isPromoCodeDisabled() ? View.GONE : View.VISIBLE);
        termsCheckBox = (CheckBox) findViewById(R.id.reg_edit_check_terms);
        registerButtonSecondPage = (Button) findViewById(R.id.second_page_reg_btn_register);
        termsText = (TextView) findViewById(R.id.terms_text);
        docNumberLayout = (LinearLayout) findViewById(R.id.doc_number_layout);
        regEditDocSeries = (EditText) findViewById(R.id.reg_edit_doc_series);
        regEditDocNumber = (EditText) findViewById(R.id.reg_edit_doc_number);
        regEditDocNumberSingle = (EditText) findViewById(R.id.reg_edit_doc_number_single);
        regEditDocIssuedBy = (EditText) findViewById(R.id.reg_edit_doc_issued_by);
        regEditDocIssueDate = (EditText) findViewById(R.id.reg_edit_issued_date);
        regEditDocIssueCode = (EditText) findViewById(R.id.reg_edit_doc_issue_code);
        // setSingleLine installs its own transformation method, so the password transformation
        // must be set after it to stay in effect.
        passwordEditText.setSingleLine();
        passwordEditText.setTransformationMethod(new PasswordTransformationMethod());
        passwordConfEditText.setSingleLine();
        passwordConfEditText.setTransformationMethod(new PasswordTransformationMethod());
        // Most sites get the general phone filter. One site uses a different filter plus a watcher
        // that groups the digits with a space.
        if (currentSiteId != STOLOTO_ID) {
            contactNumberEditText.setFilters(new InputFilter[]{RegistrationUtils.PHONE_NUMBER_INPUT_FILTER});
        } else {

            contactNumberEditText.setFilters(new InputFilter[]{RegistrationUtils.CONTACT_NUMBER_INPUT_FILTER});
            // Reformats the number after each edit. The watcher removes itself before
            // textChangesFilter calls setText, so the rewrite does not start the watcher again,
            // and adds itself back afterwards.
            contactNumberEditText.addTextChangedListener(new TextWatcher() {
                int privatePosition = 0;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    contactNumberEditText.removeTextChangedListener(this);
                    // Arguments: a space as the separator, inserted before the character at index
                    // 3. The cursor is placed only while the trimmed text is at most 11 characters
                    // long.
                    textChangesFilter(s,privatePosition,contactNumberEditText," ",3,11);
                    contactNumberEditText.addTextChangedListener(this);

                }
            });
        }
        thirdPageLayout = findViewById(R.id.registration_third_page);
        rgInternalMessages = (RadioGroup) findViewById(R.id.messages_radio_group);
        rgEmails = (RadioGroup) findViewById(R.id.emails_radio_group);
        rgSms = (RadioGroup) findViewById(R.id.sms_radio_group);
        rgPushNotifications = (RadioGroup) findViewById(R.id.push_notifications_radio_group);
        rgCalls = (RadioGroup) findViewById(R.id.calls_radio_group);

        rbInternalMessagesYes = (RadioButton) findViewById(R.id.messages_radio_button_yes);
        rbEmailsYes = (RadioButton) findViewById(R.id.emails_radio_button_yes);
        rbSmsYes = (RadioButton) findViewById(R.id.sms_radio_button_yes);
        rbPushNotificationsYes = (RadioButton) findViewById(R.id.push_notifications_radio_button_yes);
        rbCallsYes = (RadioButton) findViewById(R.id.calls_radio_button_yes);
        registerButtonThirdPage = (Button) findViewById(R.id.third_page_reg_btn_register);
        llPrivacyPolicy = (LinearLayout) findViewById(R.id.ll_privacy_policy);

        regEditDocSeries.setFilters(new InputFilter[]{RegistrationUtils.DOC_SERIES_INPUT_FILTER});
        regEditDocNumber.setFilters(new InputFilter[]{RegistrationUtils.DOC_NUMBER_INPUT_FILTER});
        regEditDocIssueCode.setFilters(new InputFilter[]{RegistrationUtils.DOC_ISSUED_CODE_INPUT_FILTER});

        // Keeps the issue code in the form of three characters, a dash, then the rest. Every '-'
        // is stripped, one dash is put back before the fourth character, and the cursor is moved
        // to account for the dashes removed and added. Example: typing "1234" with the cursor at 4
        // gives "123-4", and the cursor moves to 5, after the 4.
        regEditDocIssueCode.addTextChangedListener(new TextWatcher() {
            int privatePosition = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                regEditDocIssueCode.removeTextChangedListener(this);
                regEditDocIssueCode.removeTextChangedListener(this);
                // The cursor is read before setText, which changes the selection.
                privatePosition = regEditDocIssueCode.getSelectionStart();
                // An empty field is left alone, so deleting everything produces no dash.
                if (s.length() > 0) {
                    String str = regEditDocIssueCode.getText().toString();
                    String[] split = str.split("-");
                    StringBuilder stringBuilder = new StringBuilder();
                    if (split.length > 0) {
                        // Moves back one position for each dash found, wherever it was, because
                        // removing it shifts the following characters left. Example: "123-456"
                        // with the cursor at 7 splits into two parts, so the cursor becomes 6 in
                        // "123456".
                        privatePosition -= split.length - 1;
                        for (String aSplit : split) {
                            stringBuilder.append(aSplit);
                        }
                        str = stringBuilder.toString();
                    }
                    stringBuilder = new StringBuilder();
                    for (int i = 0; i < str.length(); i++) {
                        // The dash goes in front of the character at index 3, and the cursor moves
                        // right to make room for it.
                        if (i == 3) {
                            stringBuilder.append("-").append(str.charAt(i));
                            privatePosition++;
                        } else {
                            stringBuilder.append(str.charAt(i));
                        }
                    }

                    regEditDocIssueCode.setText(stringBuilder.toString());

                    // A cursor position past the end of the new text is clamped to the text
                    // length, which is a valid selection.
                    if (stringBuilder.toString().length() > privatePosition) {
                        regEditDocIssueCode.setSelection(privatePosition);
                    } else {
                        regEditDocIssueCode.setSelection(stringBuilder.toString().length());
                    }

                }
                regEditDocIssueCode.addTextChangedListener(this);
                regEditDocIssueCode.addTextChangedListener(this);
            }
        });


        // The first entry of R.array.gender is the one the full-registration submit maps to "M",
        // and every other entry becomes "F", so the order of the array matters.
        genderSpinnerAdapter = new ArrayAdapter<String>(this, R.layout.row_spn_large, resources.getStringArray(R.array.gender));
        genderSpinnerAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        genderSpinner.setAdapter(genderSpinnerAdapter);
        // Same layout as the other spinners, but the closed spinner's text is aligned to the start
        // edge.
        countrySpinnerAdapter = new ArrayAdapter<String>(this, R.layout.row_spn_large, countryNamesList) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView v = (TextView) super.getView(position, convertView, parent);
                v.setGravity(Gravity.START);

                return v;

            }

        };
        countrySpinnerAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        countrySpinner.setAdapter(countrySpinnerAdapter);
        // The selected position is looked up in the country manager to fill in "+" and the calling
        // code, so spinner positions must match the manager's order.
        countrySpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(Spinner spinner, View container, int position, long id) {
                countryDialingCodeEditText.setText("+" + DataController.getInstance().getCountryManager().returnCountryItemByPosition(position).getCallingCode());
            }
        });

        // Fills in the dialing code for the first country straight away, matching the spinner's
        // initial selection. For one site it is cleared again further down.
        countryDialingCodeEditText.setText("+" + DataController.getInstance().getCountryManager().returnCountryItemByPosition(0).getCallingCode());

        // Currency labels from the main config. On submit, the selected position is passed to
        // getCurrencyName on the same config to get the name that is sent.
        currencySpinnerAdapter = new ArrayAdapter<String>(this, R.layout.row_spn_large, DataController.getInstance().getAppConfig().getMain().getAvailableCurrenciesString());
        currencySpinnerAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        currencySpinner.setAdapter(currencySpinnerAdapter);
        // Neither date field can take focus and neither has an input type, so no keyboard opens
        // and their text is set only by the date pickers opened from the calendar icons.
        birthDateEditText.setFocusableInTouchMode(false);
        birthDateEditText.setFocusable(false);
        birthDateEditText.setInputType(InputType.TYPE_NULL);
        regEditDocIssueDate.setFocusableInTouchMode(false);
        regEditDocIssueDate.setFocusable(false);
        regEditDocIssueDate.setInputType(InputType.TYPE_NULL);
        birthDateEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    chooseBirthDate(v);
                }
            }
        });
        regEditDocIssueDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    chooseIssueDate(v);

                }
            }
        });

        // The calendar icons are how the user opens the date pickers.
        calendarIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseBirthDate(v);
            }
        });

        calendarIconIssued.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseIssueDate(v);
            }
        });

        signInButton = (Button) findViewById(R.id.sign_in_from_reg);

        // Switches to login through ViewController and closes this screen, so back from login does
        // not return here.
        signInButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ViewController.getViewController().goToLogin();
                RegistrationActivity.this.finish();
            }
        });

        // When the config requires a document number, the standalone field is shown, and set to
        // digits only when the config says so. Otherwise it is hidden, and submit reads its empty
        // text unless docNumberLayout is visible.
        if (DataController.getInstance().getAppConfig().getMain().getRegistrationConfig().isRequireDocNumber()) {
            regEditDocNumberSingle.setVisibility(View.VISIBLE);
            if (DataController.getInstance().getAppConfig().getMain().getRegistrationConfig().isDocNumberInputTypeNumber()) {
                regEditDocNumberSingle.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
        } else {
            regEditDocNumberSingle.setVisibility(View.GONE);
        }
        if (DataController.getInstance().getAppConfig().getMain().getRegistrationConfig().isRequireMiddleName()) {
            middleNameEditText.setVisibility(View.VISIBLE);
        } else {
            middleNameEditText.setVisibility(View.GONE);
        }
        // For this site the dialing code starts empty, and the underline under the "+" label
        // switches between the selected and normal drawables as the code field gains or loses
        // focus. The version checks are there because View.setBackground needs API 16.
        if (currentSiteId == LEMANBET_ID) {
            final LayerDrawable underLineDrawable = (LayerDrawable) ContextCompat.getDrawable(getContext(), R.drawable.under_line);
            final LayerDrawable selectedUnderLineDrawable = (LayerDrawable) ContextCompat.getDrawable(getContext(), R.drawable.under_line_selected);
            countryDialingCodeEditText.setText("");
            countryDialingCodeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            plusTextView.setBackground(selectedUnderLineDrawable);
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            plusTextView.setBackground(underLineDrawable);
                        }
                    }
                }
            });
        }
    }

    /**
     * Rebuilds the text with one separator before index start. All separators are removed and the
     * text is joined back together, then split1 is inserted before the character at index start.
     * Example with " " and 3: "1234" with the cursor at 4 becomes "123 4" with the cursor at 5.
     * Text shorter than start + 1 gets no separator. When the trimmed result is longer than
     * finish, the cursor is not moved.
     */
    private void textChangesFilter(Editable s, int privatePosition, EditText contactNumberEditText,
                                   String split1, int start, int finish) {
        int selectionStart = contactNumberEditText.getSelectionStart();
        if (s.length() > 0) {
            String str = contactNumberEditText.getText().toString();
            String[] split = str.split(split1);
            StringBuilder stringBuilder = new StringBuilder();
            if (split.length > 0) {
                // Moves back one position for each separator removed, since each one shifted the
                // later characters left.
                selectionStart -= split.length - 1;
                for (String aSplit : split) {
                    stringBuilder.append(aSplit);
                }
                str = stringBuilder.toString();
            }
            stringBuilder = new StringBuilder();
            for (int i = 0; i < str.length(); i++) {
                // Only one separator is ever inserted, because only index start matches.
                if (i == start) {
                    stringBuilder.append(split1).append(str.charAt(i));
                    selectionStart++;
                } else {
                    stringBuilder.append(str.charAt(i));
                }
            }

            contactNumberEditText.setText(stringBuilder.toString());
            // The trimmed length is used so a trailing separator does not count toward finish.
            if (stringBuilder.toString().trim().length() <= finish) {

                if (stringBuilder.toString().trim().length() > selectionStart) {
                    contactNumberEditText.setSelection(selectionStart);
                } else {
                    contactNumberEditText.setSelection(stringBuilder.toString().length());
                }
            }

        }
    }

    /**
     * Attaches handlers to views found by initView: the terms text, Next, and the page-two submit,
     * which in turn sets up the consent page. It must run after initView.
     */
    private void setListeners() {

        // Tapping anywhere on the terms text opens the terms screen, in addition to any link span
        // set in setTextInTermsAndConditions.
        termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewController.startTermsAndConditionsActivity();
            }
        });
        // Checks page one in a fixed order: all required fields non-empty, a user name without
        // spaces, a valid email format, DataController's password rule, and matching passwords.
        // The dialog for the first failure is shown. Only when every check passes does it slide to
        // page two.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstName = firstNameEditText.getText().toString();
                lastName = lastNameEditText.getText().toString();
                middleName = middleNameEditText.getText().toString();
                birthDate = birthDateEditText.getText().toString();
                // The adapter item at the selected position is stored as gender. The submit
                // compares this text with the first array entry.
                int genderPosition = genderSpinner.getSelectedItemPosition();
                gender = genderSpinnerAdapter.getItem(genderPosition);

                userName = userNameEditText.getText().toString();
                // Stored in DataController every time Next is pressed, before any of the checks
                // run.
                DataController.getInstance().setRegUserName(userName);
                email = emailEditText.getText().toString();
                password = passwordEditText.getText().toString();
                confPassword = passwordConfEditText.getText().toString();

                // Only the user name is trimmed here. Any other field made only of spaces passes
                // this check.
                if (!birthDate.isEmpty() && !firstName.isEmpty() && !lastName.isEmpty() && !userName.trim().isEmpty()
                        && !email.isEmpty() && !password.isEmpty() && !confPassword.isEmpty()
                        && !gender.isEmpty()) {
                    if (checkForUserName(userName)) {
                        if (isValidEmail(email)) {
                            if (DataController.getInstance().isValidPassword(password)) {
                                if (password.equals(confPassword)) {
                                    isFirstPage = false;
                                    firstPageLayout.setVisibility(View.GONE);
                                    firstPageLayout.startAnimation(firstViewEndAnimation);
                                    secondPageLayout.setVisibility(View.VISIBLE);
                                    secondPageLayout.startAnimation(secondViewStartAnimation);

                                    // The label shows "next" when a consent page follows, and the
                                    // sign-up text otherwise.
                                    if (DataController.getInstance().getAppConfig().getMain().getRegistrationConfig().isHaveGdpr()) {
                                        registerButtonSecondPage.setText(R.string.next);
                                    } else {
                                        registerButtonSecondPage.setText(R.string.sign_up_login_view);
                                    }
                                } else {
                                    DialogUtils.showErrorDialog(RegistrationActivity.this, resources.getString(R.string.msg_change_password_not_match),
                                            false);
                                }

                            } else {
                                // Picks the length message only when the password is outside
                                // minPassLength to maxPassLength.
                                if (!(password.length() < minPassLength || password.length() > maxPassLength)) {
                                    DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.invalid_reg_password),
                                            false);
                                } else {

                                    DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.invalid_reg_password_length),
                                            false);
                                }
                            }

                        } else {

                            DialogUtils.showErrorDialog(RegistrationActivity.this, resources.getString(R.string.msg_invalid_email_forgot_password_view),
                                    false);
                        }
                    } else {
                        DialogUtils.showErrorDialog(RegistrationActivity.this, resources.getString(R.string.msg_invalid_user_name),
                                false);
                    }
                } else {
                    DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.reg_msg_check_all_fields),
                            false);
                }
            }
        });
        // The handler does nothing unless NetworkController reports a connection and sCanRegister
        // is still true, which stops a second submit while a request is in progress.
        registerButtonSecondPage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (NetworkController.isConnected(true, getContext()) && sCanRegister) {
                    // All page-two fields are read for every site before a path is chosen.
                    // doCustomRegistration depends on countryDialingCode, currencySwarmName and
                    // countryCode being set here.
                    int serPosition = countrySpinner.getSelectedItemPosition();
                    country = countrySpinnerAdapter.getItem(serPosition);
                    countryDialingCode = countryDialingCodeEditText.getText().toString();
                    city = cityEditText.getText().toString();
                    address = addressEditText.getText().toString();
                    email = emailEditText.getText().toString();
                    contactNumber = contactNumberEditText.getText().toString();
                    countryDialingCode = countryDialingCodeEditText.getText().toString();
                    int currencyPosition = currencySpinner.getSelectedItemPosition();
                    currency = currencySpinnerAdapter.getItem(currencyPosition);
                    currencySwarmName = DataController.getInstance().getAppConfig().getMain().getCurrencyName(currencyPosition);
                    promoCode = promoCodeEditText.getText().toString();
                    docSeries = regEditDocSeries.getText().toString();
                    // The document number comes from whichever input is in use: the one inside
                    // docNumberLayout when it is visible, otherwise the standalone one.
                    docNumber = docNumberLayout.getVisibility() == View.VISIBLE ? regEditDocNumber.getText().toString() : regEditDocNumberSingle.getText().toString();
                    docIssuedBy = regEditDocIssuedBy.getText().toString();
                    docIssueDate = regEditDocIssueDate.getText().toString();
                    docIssueCode = regEditDocIssueCode.getText().toString();
                    province = provinceEditText.getText().toString();
                    // The country code is looked up by the spinner position, like the dialing
                    // code.
                    countryCode = DataController.getInstance().getCountryManager().returnCountryItemByPosition(countrySpinner.getSelectedItemPosition()).getCountyCode();
                    // This variable is effectively final, so the consent-page listener below keeps
                    // this instance and adds the consent choices to it later.
                    RegistrationUserProfile tempUser = new RegistrationUserProfile();
                    // Sites in this list go to shortRegistration. Every other site goes through
                    // the full checks below.
                    if (currentSiteId != STOLOTO_ID && currentSiteId != LEMANBET_ID &&
                            currentSiteId != PRIVATBET_SITEID && currentSiteId != VUVUHELA_SITEID
                            && currentSiteId != CASTLEBET_SITEID && currentSiteId != PIGABET_SITEID
                            && currentSiteId != GOALSPORTS_SITEID && currentSiteId != SIGNALBET_SITEID
                            && currentSiteId != ONEKICKBET_SITEID && currentSiteId != SUNBER_SITEID
                            && currentSiteId != MCHEZA_TZ_SITEID
                    ) {
                        // Checks country, city when visible, address when visible and required,
                        // phone, currency, dialing code, and document number when required. Any
                        // failure shows the same single warning.
                        if (isTextEmpty(country) || !isCityValid() || !isAddressValid() || isTextEmpty(contactNumber)
                                || isTextEmpty(currency) || isTextEmpty(countryDialingCode) || !isDocNumberValid()) {
                            DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.reg_msg_check_all_fields)
                                    , false);
                        } else {
                            // The number is matched exactly as typed, spaces included, before
                            // anything is removed.
                            if (contactNumber.matches(regExp)) {
                                // A failure here shows the age message, since the terms text
                                // includes the minimum age.
                                if (isCheckBoxvalid()) {
                                    tempUser.setUserName(userName);
                                    tempUser.setAddress(address);
                                    tempUser.setBirthDate(birthDate);
                                    tempUser.setLastName(lastName);
                                    tempUser.setMiddleName(middleName);
                                    tempUser.setEmail(email);
                                    // Only an exact match with the first gender entry gives "M".
                                    if (gender.equals(resources.getStringArray(R.array.gender)[0])) {
                                        tempUser.setGender("M");
                                    } else {
                                        tempUser.setGender("F");
                                    }
                                    tempUser.setPassword(password);
                                    tempUser.setCountry(country);
                                    // For this site the number is "00", then the code without "+",
                                    // then the number as typed. For other sites the spaces are
                                    // removed. Example: "+12" and "345 678" give "0012345 678"
                                    // here and "12345678" otherwise.
                                    if (currentSiteId == LIRABET_SID) {
                                        tempUser.setContactNumber("00".concat(countryDialingCode.replace("+", "")) + contactNumber);
                                    } else {
                                        tempUser.setContactNumber(countryDialingCode.replace("+", "").
                                                concat(contactNumber.replaceAll("\\s", "")));
                                    }
                                    tempUser.setCountryCode(countryCode);
                                    tempUser.setCity(city);
                                    tempUser.setFirstName(firstName);
                                    tempUser.setPromoCode(promoCode);
                                    tempUser.setCurrencyName(currencySwarmName);
                                    tempUser.setProvince(province);
                                    // Series and number are joined with nothing in between.
                                    // Example: "AB" and "123" give "AB123".
                                    tempUser.setDocNumber(docSeries + docNumber);
                                    // With GDPR on, this click only moves to the consent page. The
                                    // request is sent from the consent page's button instead.
                                    if (DataController.getInstance().getAppConfig().getMain().getRegistrationConfig().isHaveGdpr()) {
                                        isSecondPage = true;
                                        secondPageLayout.setVisibility(View.GONE);
                                        secondPageLayout.startAnimation(firstViewEndAnimation);

                                        thirdPageLayout.setVisibility(View.VISIBLE);
                                        thirdPageLayout.startAnimation(secondViewStartAnimation);

                                        // setOnClickListener replaces any earlier listener, so
                                        // each submit sets up the consent button for the newest
                                        // profile.
                                        llPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent privacyPolicyIntent = new Intent(RegistrationActivity.this, PrivacyPolicyActivity.class);
                                                startActivity(privacyPolicyIntent);
                                            }
                                        });

                                        registerButtonThirdPage.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // All five groups must have an answer. Then the
                                                // choice of each group's "yes" button is copied into
                                                // the profile.
                                                if (isThirdPageFull()) {
                                                    tempUser.setSubscribeInternalMessage(rbInternalMessagesYes.isChecked());
                                                    tempUser.setSubscribeNotification(rbPushNotificationsYes.isChecked());
                                                    tempUser.setSubscribeEmail(rbEmailsYes.isChecked());
                                                    tempUser.setSubscribeSms(rbSmsYes.isChecked());
                                                    tempUser.setSubscribeCall(rbCallsYes.isChecked());

                                                    // Submits are blocked before the request is sent,
                                                    // and the loader appears only if stopLoad does not
                                                    // run within its delay.
                                                    enableRegistrationButton(false);
                                                    startLoad();
                                                    isShortRegistration = false;

                                                    // Both controllers get the same arguments, including
                                                    // the GDPR flag from the config.
                                                    if (isOperatorIntegrationEnabled) {
                                                        IntegrationNetworkController.getNetworkController().registration(tempUser, siteId,
                                                                defaultLanguage, languageCode, getRegistrationKey(), appConfig.getMain().
                                                                        getRegistrationConfig().isHaveGdpr());
                                                    } else {
                                                        NetworkController.getNetworkController().registration(tempUser, siteId,
                                                                defaultLanguage, languageCode, getRegistrationKey(), appConfig.getMain().
                                                                        getRegistrationConfig().isHaveGdpr());
                                                    }

                                                } else {
                                                    // Shown when any of the five consent groups has no
                                                    // answer.
                                                    DialogUtils.showWarningDialog(getSupportFragmentManager(), getContext().getString(R.string.preferences_error_messages));
                                                }

                                            }
                                        });
                                    } else {

                                        // Without GDPR the request is sent at once, with false as
                                        // the GDPR argument.
                                        enableRegistrationButton(false);
                                        startLoad();
                                        isShortRegistration = false;
                                        if (isOperatorIntegrationEnabled) {
                                            IntegrationNetworkController.getNetworkController().registration(tempUser, siteId,
                                                    defaultLanguage, languageCode, getRegistrationKey(), false);
                                        } else {
                                            NetworkController.getNetworkController().registration(tempUser, siteId,
                                                    defaultLanguage, languageCode, getRegistrationKey(), false);
                                        }
                                    }

                                } else {
                                    DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.reg_check_age_message)
                                            , false);
                                }
                            } else {
                                DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.invalid_phone_number)
                                        , false);
                            }
                        }
                    } else {
                        // The page-two values read above stay in the fields for the short path to
                        // use.
                        shortRegistration();
                    }
                }
            }
        });
    }

    /**
     * A visible address passes if the config marks it optional, if the site is the one whose
     * dialing code is locked, or if it is non-empty. A hidden address always passes.
     */
    private boolean isAddressValid() {
        if (addressEditText.getVisibility() == View.VISIBLE) {
            return appConfig.getMain().getRegistrationConfig().isAddressOptional()
                    || currentSiteId == BETMOMO_SITEID || !isTextEmpty(address);
        }
        return true;
    }

    /**
     * getCheckedRadioButtonId returns -1 when a group has no selection, so every group needs an
     * answer, "no" included.
     */
    private boolean isThirdPageFull() {
        return rgInternalMessages.getCheckedRadioButtonId() != -1 && rgEmails.getCheckedRadioButtonId() != -1
                && rgSms.getCheckedRadioButtonId() != -1 && rgPushNotifications.getCheckedRadioButtonId() != -1
                && rgCalls.getCheckedRadioButtonId() != -1;

    }

    /**
     * A hidden city field always passes, so per-layout hiding also decides whether a city is
     * required.
     */
    private boolean isCityValid() {
        if (cityEditText.getVisibility() == View.VISIBLE) {
            return !isTextEmpty(city);
        } else {
            return true;
        }
    }

    /**
     * This is a plain isEmpty with no trimming, so "  " counts as filled. Callers must not pass
     * null.
     */
    private boolean isTextEmpty(String txt) {
        return txt.isEmpty();

    }

    /**
     * Reads the docNumber field set by the submit handler, so it must run after those fields are
     * read.
     */
    private boolean isDocNumberValid() {
        if (DataController.getInstance().getAppConfig().getMain().getRegistrationConfig().isRequireDocNumber()) {
            return !docNumber.isEmpty();
        } else {
            return true;
        }
    }

    /**
     * Only the space character is rejected. Other whitespace, and an empty name, are not caught
     * here.
     */
    private boolean checkForUserName(String userName) {
        return !userName.contains(" ");
    }

    /**
     * Runs the required-field checks for each site routed here by the submit handler, and every
     * routed site has a branch. Each branch needs a different set of fields and passes its own
     * isFromShort value to doCustomRegistration. The fields it uses are read again straight from
     * the views.
     */
    private void shortRegistration() {
        email = emailEditText.getText().toString();
        contactNumber = contactNumberEditText.getText().toString();
        promoCode = promoCodeEditText.getText().toString();
        password = passwordEditText.getText().toString();
        confPassword = passwordConfEditText.getText().toString();
        firstName = firstNameEditText.getText().toString();
        lastName = lastNameEditText.getText().toString();
        birthDate = birthDateEditText.getText().toString();
        userName = userNameEditText.getText().toString();
        // This is the only branch that also checks the email format before the shared checks in
        // doCustomRegistration.
        if (currentSiteId == STOLOTO_ID) {
            if (!email.equals("") && !contactNumber.equals("") && !password.equals("")
                    && !confPassword.equals("")) {
                if (isValidEmail(email)) {
                    doCustomRegistration(false);
                } else {
                    DialogUtils.showErrorDialog(RegistrationActivity.this, resources.getString(R.string.msg_invalid_email_forgot_password_view),
                            false);
                }
            } else {
                DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.reg_msg_check_all_fields)
                        , false);
            }
        } else if (currentSiteId == LEMANBET_ID) {
            if (!password.equals("") && !confPassword.equals("") && !contactNumber.equals("")) {
                doCustomRegistration(true);
            } else {
                DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.reg_msg_check_all_fields)
                        , false);
            }
        } else if (currentSiteId == PRIVATBET_SITEID || currentSiteId == GOALSPORTS_SITEID) {
            if (!email.equals("") && !password.equals("") && !confPassword.equals("")) {
                doCustomRegistration(false);
            } else {
                DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.reg_msg_check_all_fields)
                        , false);
            }
        } else if (currentSiteId == VUVUHELA_SITEID) {
            if (!email.equals("") && !password.equals("") && !confPassword.equals("")) {
                doCustomRegistration(true);
            } else {
                DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.reg_msg_check_all_fields)
                        , false);
            }
        } else if (currentSiteId == CASTLEBET_SITEID) {
            if (!contactNumber.isEmpty() && !password.equals("") && !confPassword.equals("")) {
                doCustomRegistration(true);
            } else {
                DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.reg_msg_check_all_fields)
                        , false);
            }
        } else if (currentSiteId == PIGABET_SITEID) {
            if (!contactNumber.isEmpty() && !firstName.isEmpty() && !lastName.isEmpty() && !email.equals("")
                    && !password.equals("") && !confPassword.equals("")) {
                doCustomRegistration(true);
            } else {
                DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.reg_msg_check_all_fields)
                        , false);
            }
        } else if (currentSiteId == SIGNALBET_SITEID) {
            if (!email.isEmpty() && !password.isEmpty() && !confPassword.isEmpty() && !firstName.isEmpty()
            && !lastName.isEmpty() && !contactNumber.isEmpty()) {
                doCustomRegistration(false);
            } else {
                DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.reg_msg_check_all_fields)
                        , false);
            }
        } else if (currentSiteId == ONEKICKBET_SITEID) {
            if (!firstName.isEmpty() && !lastName.isEmpty() && !userName.equals("") && !contactNumber.isEmpty()
                    && !email.equals("") && !password.equals("") && !confPassword.equals("")) {
                doCustomRegistration(true);
            } else {
                DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.reg_msg_check_all_fields)
                        , false);
            }
        } else if (currentSiteId == SUNBER_SITEID) {
            if (!contactNumber.isEmpty() && !password.isEmpty() && !confPassword.isEmpty()) {
                doCustomRegistration(true);
            } else {
                DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.reg_msg_check_all_fields)
                        , false);
            }
        }else if (currentSiteId == MCHEZA_TZ_SITEID) {
            if (!contactNumber.isEmpty() && !password.isEmpty() && !confPassword.isEmpty()) {
                doCustomRegistration(true);
            } else {
                DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.reg_msg_check_all_fields)
                        , false);
            }
        }
    }

    /**
     * Checks, in order, the phone pattern, DataController's password rule, matching passwords, and
     * the terms checkbox, showing the first failure. It then builds a smaller profile and always
     * sends it through NetworkController.shortRegistration, never the integration controller. By
     * default, the user name and the contact number are both the dialing code without "+" followed
     * by the number without spaces.
     */
    private void doCustomRegistration(boolean isFromShort) {
        if (contactNumber.matches(regExp)) {
            if (DataController.getInstance().isValidPassword(password)) {
                if (password.equals(confPassword)) {
                    if (isCheckBoxvalid()) {

                        RegistrationUserProfile tempUser = new RegistrationUserProfile();
                        tempUser.setFirstName(firstName);
                        tempUser.setLastName(lastName);
                        tempUser.setPromoCode(promoCode);
                        tempUser.setEmail(email);
                        tempUser.setPhoneCode(countryDialingCode);
                        // Example: "+12" and "345 678" give "12345678", which is used for both the
                        // contact number and the user name.
                        tempUser.setContactNumber(countryDialingCode.replace("+", "").
                                concat(contactNumber.replaceAll("\\s", "")));
                        tempUser.setUserName(countryDialingCode.replace("+", "").
                                concat(contactNumber.replaceAll("\\s", "")));
                        // For these sites the raw number as typed, spaces included, is the user
                        // name, and the contact number is sent empty.
                        if (currentSiteId == VUVUHELA_SITEID || currentSiteId == PIGABET_SITEID
                        || currentSiteId == CASTLEBET_SITEID || currentSiteId == SUNBER_SITEID
                        || currentSiteId == MCHEZA_TZ_SITEID) {
                            tempUser.setUserName(contactNumber);
                            tempUser.setContactNumber("");
                        }
                        if (currentSiteId == BET2U_SITEID) {
                            tempUser.setUserName(email);
                        }
                        // This site keeps the user name the user typed.
                        if (currentSiteId == ONEKICKBET_SITEID) {
                            tempUser.setUserName(userName);
                        }
                        tempUser.setPassword(password);
                        tempUser.setCurrencyName(currencySwarmName);
                        tempUser.setCountryCode(countryCode);
                        // Same order as the full path: block submits, schedule the loader, then
                        // mark this request as a short registration.
                        enableRegistrationButton(false);
                        startLoad();
                        RegistrationActivity.isShortRegistration = true;

                        // isFromShort is passed through unchanged from the branch in
                        // shortRegistration that called this method.
                        NetworkController.getNetworkController().shortRegistration(tempUser,
                                siteId, defaultLanguage, languageCode, getRegistrationKey(), isFromShort);
                    } else {
                        DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.reg_check_age_message)
                                , false);
                    }
                } else {
                    DialogUtils.showErrorDialog(RegistrationActivity.this, resources.getString(R.string.msg_change_password_not_match),
                            false);
                }

            } else {
                if (!(password.length() < minPassLength || password.length() > maxPassLength)) {
                    DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.invalid_reg_password),
                            false);
                } else {

                    DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.invalid_reg_password_length),
                            false);
                }
            }
        } else {

            DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.invalid_phone_number)
                    , false);
        }
    }

    /**
     * A hidden checkbox always passes. A visible one must be checked.
     */
    private boolean isCheckBoxvalid() {
        if (termsCheckBox.getVisibility() == View.VISIBLE) {
            return termsCheckBox.isChecked();
        } else {
            return true;
        }
    }

    private boolean checkForMiddleName() {
        if (currentSiteId != STOLOTO_ID) {
            return true;
        } else {
            if (isTextEmpty(middleName)) {
                DialogUtils.showWarningDialog(getSupportFragmentManager(),
                        resources.getString(R.string.fill_all_fields), false);
            }
            return false;
        }
    }

    private boolean checkForAdditionalFields() {
        if (regEditDocSeries.getVisibility() != View.VISIBLE) {
            isExistDocAccitionalFields = false;
            return true;
        }
        isExistDocAccitionalFields = true;
        if (isTextEmpty(docSeries) || isTextEmpty(docNumber) || isTextEmpty(docIssuedBy)
                || isTextEmpty(docIssueDate) || isTextEmpty(docIssueCode)) {
            DialogUtils.showWarningDialog(getSupportFragmentManager(),
                    resources.getString(R.string.fill_all_fields), false);
        } else {
            if (docSeries.matches(regExpSeries)) {
                if (docNumber.matches(regExpNumber)) {
                    if (docIssueCode.length() == docIssueCodeLength) {
                        return true;
                    } else {
                        DialogUtils.showWarningDialog(getSupportFragmentManager(),
                                resources.getString(R.string.invalid_issued_code_format), false);
                    }
                } else {
                    DialogUtils.showWarningDialog(getSupportFragmentManager(),
                            resources.getString(R.string.invalid_doc_number_format), false);
                }
            } else {
                DialogUtils.showWarningDialog(getSupportFragmentManager(),
                        resources.getString(R.string.invalid_doc_series_format), false);
            }
        }
        return false;
    }

    /**
     * Starts the loader after 500 ms. If stopLoad runs before then, the pending start is cancelled
     * and the loader never shows.
     */
    public void startLoad() {
        loaderHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loader.start();
            }
        }, 500);
    }

    /**
     * Passing null removes every pending post on this handler, including a start not yet run. end
     * is called only on a loader that has actually started.
     */
    public void stopLoad() {
        loaderHandler.removeCallbacksAndMessages(null);
        if (loader.isStarted()) {
            loader.end();
        }
    }

    /**
     * The parameter has the same name as the static field, which is why the assignment is
     * qualified with the class name.
     */
    public void enableRegistrationButton(boolean sCanRegister) {
        RegistrationActivity.sCanRegister = sCanRegister;
    }

    /**
     * Opens a date picker whose latest date is today minus the configured minimum age. For
     * example, with a minimum of 18, the picker cannot go past the same day 18 years ago. The
     * picker opens at the last date chosen, or at that cutoff when nothing has been chosen yet.
     */
    public void chooseBirthDate(View v) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder() {

            @Override
            protected Dialog onBuild(Context context, int style) {
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.YEAR, -DataController.getInstance().getAppConfig().getMain().getRegistrationConfig().getMinimumAllowedAge());
                Date adultAge = cal.getTime();
                long maxDate = adultAge.getTime();
                long minDate = -1420084800000L;
                dateRange(minDate, maxDate);

                // The stored date is used only when all three parts are non-zero.
                if (day != 0 && month != 0 && year != 0) {
                    date(day, month, year);
                } else {
                    date(adultAge.getTime());
                }
                return super.onBuild(context, R.style.DatePickerStyle);
            }

            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                DatePickerDialog dialog = (DatePickerDialog) fragment.getDialog();
                String date = dialog.getFormattedDate(format);
                birthDateEditText.setText(date);
                // Keeps the chosen parts so the next time the picker opens it starts at this date.
                day = dialog.getDay();
                month = dialog.getMonth();
                year = dialog.getYear();
                // After confirming or cancelling, focus moves to the gender spinner, the next
                // field on page one.
                genderSpinner.setFocusable(true);
                genderSpinner.requestFocus();
                super.onPositiveActionClicked(fragment);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                genderSpinner.setFocusable(true);
                genderSpinner.requestFocus();
                super.onNegativeActionClicked(fragment);
            }
        };
        builder.positiveAction(resources.getString(R.string.reg_date_dialog_ok))
                .negativeAction(resources.getString(R.string.reg_date_dialog_cancel));
        DialogFragment fragment = DialogFragment.newInstance(builder);
        fragment.show(getSupportFragmentManager(), null);
    }

    /**
     * Unlike the birth-date picker, this one has no date range and no preselected date.
     */
    public void chooseIssueDate(View v) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder() {

            @Override
            protected Dialog onBuild(Context context, int style) {
                return super.onBuild(context, R.style.DatePickerStyle);
            }

            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                DatePickerDialog dialog = (DatePickerDialog) fragment.getDialog();
                String date = dialog.getFormattedDate(format);
                regEditDocIssueDate.setText(date);
                super.onPositiveActionClicked(fragment);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }
        };
        builder.positiveAction(resources.getString(R.string.reg_date_dialog_ok))
                .negativeAction(resources.getString(R.string.reg_date_dialog_cancel));
        DialogFragment fragment = DialogFragment.newInstance(builder);
        fragment.show(getSupportFragmentManager(), null);
    }

    /**
     * Goes back one step: from the consent page to page two, from page two to page one, and from
     * page one out of the screen.
     */
    @Override
    public void onBackPressed() {
        if (isSecondPage) {
            secondPageLayout.setVisibility(View.VISIBLE);
            secondPageLayout.startAnimation(firstViewStartAnimation);

            thirdPageLayout.setVisibility(View.GONE);
            thirdPageLayout.startAnimation(secondViewEndAnimation);

            isSecondPage = false;
        } else {
            if (isFirstPage) {
                // When ViewController has no main activity, the welcome screen is opened first,
                // then this screen is closed through ViewController.
                if (ViewController.getViewController().getMainActivity() == null) {
                    ViewController.getViewController().goToWelcomeActivity();
                }
                ViewController.getViewController().finishRegistrationActivity();
            } else {
                isFirstPage = true;
                firstPageLayout.setVisibility(View.VISIBLE);
                firstPageLayout.startAnimation(firstViewStartAnimation);

                secondPageLayout.setVisibility(View.GONE);
                secondPageLayout.startAnimation(secondViewEndAnimation);
            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    /**
     * Posts to the UI thread through runOnUiThread, so it can be called from any thread.
     */
    public void showError(final String message) {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                DialogUtils.showErrorDialog(RegistrationActivity.this, message, false);
            }
        });
    }

    /**
     * Both cases post their dialog to the UI thread. They differ only in the boolean passed to
     * showSuccessDialog.
     */
    public void performAction(int actionType, final String message) {
        switch (actionType) {
            case SHOW_MESSAGE:
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        DialogUtils.showSuccessDialog(getSupportFragmentManager(), message, false);
                    }
                });

                break;
            case SHORT_REG_MESSAGE:
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        DialogUtils.showSuccessDialog(getSupportFragmentManager(), message, true);
                    }
                });

                break;

            default:
                break;
        }
    }

    /**
     * Without operator integration the key comes from RegistrationUtils.getMhashValue. With it,
     * the key is the text "register_user" followed by the partner shared key from the main config.
     */
    public String getRegistrationKey() {
        String registrationKey;
        if (!isOperatorIntegrationEnabled) {
            registrationKey = RegistrationUtils.getMhashValue(this);
        } else {
            registrationKey = "register_user" + appConfig.getMain().getPartnerSharedKey();
        }
        return registrationKey;
    }

    /**
     * Returns the activity itself. It is used inside anonymous listeners, where this refers to the
     * listener instead.
     */
    public Context getContext() {
        return this;
    }
}

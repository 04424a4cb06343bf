/*
 * Builds and runs the side navigation drawer on top of an already inflated DrawerLayout. The
 * constructor looks up the drawer's rows and header views by id, wires their click listeners,
 * applies icon glyphs, hides rows that the app config turns off, and restores the header and
 * sub-menu state held in two static flags. There are two content sets: a signed-in header with
 * primary and secondary lists, and a signed-out list. setSignInView and setSignOutView switch
 * between them, and the animated changeNavigationDrawerContent toggle swaps the two signed-in
 * lists. Menu clicks go through OnMenuItemClickListener, which compares the clicked id with
 * currentSelectedItem. Depending on which activity created the drawer, it then finishes that
 * activity, starts another one, or expands or collapses the bet slip panel reached through
 * ViewController. Regulation entries become image links or text filled by an asynchronous CMS
 * request.
 */
package com.renbevia.sportsbookModule.navigationDrawer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.AccountActivity;
import com.renbevia.sportsbookModule.activities.BonusesActivityTabs;
import com.renbevia.sportsbookModule.activities.ChangePasswordActivity;
import com.renbevia.sportsbookModule.activities.DepositLimitsActivity;
import com.renbevia.sportsbookModule.activities.FavoritesActivity;
import com.renbevia.sportsbookModule.activities.GameActivity;
import com.renbevia.sportsbookModule.activities.LiveChatActivity;
import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.activities.MessagesActivityTabs;
import com.renbevia.sportsbookModule.activities.MyBetsActivityTabs;
import com.renbevia.sportsbookModule.activities.PersonalDetailsTabs;
import com.renbevia.sportsbookModule.activities.RegistrationActivity;
import com.renbevia.sportsbookModule.activities.SelfExclusionActivity;
import com.renbevia.sportsbookModule.activities.TimeOutActivity;
import com.renbevia.sportsbookModule.activities.WalletActivity;
import com.renbevia.sportsbookModule.activities.webview.ActivityWebView;
import com.renbevia.sportsbookModule.activities.webview.WebPAgeType;
import com.renbevia.sportsbookModule.add_new_document.DocumentListActivity;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.entities.AppConfig;
import com.renbevia.sportsbookModule.entities.CMSItem;
import com.renbevia.sportsbookModule.entities.PageChildren;
import com.renbevia.sportsbookModule.entities.constants.NetworkConstants;
import com.renbevia.sportsbookModule.interfaces.ICopyRightGetter;
import com.renbevia.sportsbookModule.ourApps.activities.OurAppsActivity;
import com.renbevia.sportsbookModule.promotions.activities.PromotionsMainActivity;
import com.renbevia.sportsbookModule.registrationNew.view.RegistrationDynamicActivity;
import com.renbevia.sportsbookModule.utils.IconsUtils;
import com.renbevia.sportsbookModule.utils.LogUtils;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.renbevia.sportsbookModule.utils.ViewUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.rey.material.widget.TextView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Each activity that hosts a drawer builds its own instance. Instances share the static
 * isClickedOnHeader and isClickedOnSubMenu flags, so the header and sub-menu state carries over to
 * the drawer built by the next activity. They also share whatever ViewController and
 * DataController hold.
 */
public class NavigationDrawer {
    /**
     * Row containers that initNavigationDrawer sets GONE when the matching config switch is off.
     * Many come in login-state and logout-state pairs, because the signed-in list and the
     * signed-out list each have their own copy of the row and both copies must be hidden together.
     */
    private LinearLayout messagesMainLayout;
    private RelativeLayout selfExclusionMainLayout;
    private RelativeLayout timeOutLayout;
    private RelativeLayout bonusLayout;
    private RelativeLayout depositLimitsMainLayout;
    private RelativeLayout depositVerifyMainLayout;
    private RelativeLayout ourAppsMainLayoutLoginState;
    private RelativeLayout ourAppsMainLayoutLogOutState;
    private RelativeLayout liveChatMainLayoutLoginState;
    private RelativeLayout agentAndAffiliateLayout;
    private RelativeLayout agentAndAffiliateLayoutLogin;
    private RelativeLayout liveChatMainLayoutLogOutState;
    private RelativeLayout whatsAppMainLayoutLoginState;
    private RelativeLayout whatsAppMainLayoutLogOutState;
    private RelativeLayout changePasswordLayout;
    private RelativeLayout betStatusMainLayoutLoginState;
    private RelativeLayout betStatusMainLayoutLogOutState;
    private RelativeLayout websiteVersionMainLayoutLoginState;
    private RelativeLayout websiteVersionMainLayoutLogOutState;
    private RelativeLayout referFriendMainLayoutLoginState;
    private RelativeLayout referFriendMainLayoutLogOutState;
    private RelativeLayout layPromotion;
    private LinearLayout infoLayout;
    private RelativeLayout navigationBonusBalance;
    /**
     * Pixel offsets read from dimension resources in the constructor. The info layout gets the
     * small bottom padding only when the bonus balance block below it is visible; otherwise it
     * gets the big one.
     */
    private int infoLayoutBigPadding;
    private int infoLayoutSmallPadding;
    private RelativeLayout layPromotionLoginState;
    private RelativeLayout layPromotionLogOutState;

    /**
     * Account sub-menu rows. They are assigned in initNavigationDrawer, not in the constructor,
     * and setSelectedCurrentMenuItem recolours their parent rows when one of their ids is
     * selected.
     */
    private TextView accountSubItemVerifyAccount;
    private TextView accountItemBonusActivity;
    private TextView accountItemSubSelfExclusionActivity;
    private TextView accountItemSubTimeOutActivity;
    private TextView accountSubItemChangePassword;
    private TextView accountItemSubDepositLimitsActivity;
    private TextView accountItemSubPersonalDetailsActivity;

    /**
     * Drawable resource ids used both as the arrow image and as the arrow view's tag.
     * changeNavigationDrawerContent reads the tag back to know which list is showing, so every
     * place that changes the image also sets the matching tag.
     */
    private final int ARROW_UP = R.drawable.android_arrow_dropup;
    private final int ARROW_DOWN = R.drawable.android_arrow_dropdown;

    /**
     * Gate for changeNavigationDrawerContent. It is set false when a list swap starts. It becomes
     * true again when the swap animation ends or is cancelled, or when setSignInView's fade-out of
     * the logout list ends. Header taps made while it is false are dropped.
     */
    private boolean allowChange = true;
    private TextView mDrawerItemsGames;
    private TextView mDrawerItemsMyLists;
    private TextView mDrawerItemsBetSlip;
    private TextView mDrawerItemsMyBets;
    private TextView mDrawerItemsAccount;
    private TextView mDrawerItemsWallet;
    private TextView mDrawerItemsOurApps;
    private TextView mDrawerItemsOurAppsSighOut;
    private TextView mDrawerItemsLiveChat;
    private TextView mDrawerItemsAgentAndAffiliate;
    private TextView mDrawerItemsAgentAndAffiliateLogin;
    private TextView mDrawerItemsLiveChatSighOut;
    private TextView mDrawerItemsWhatsApp;
    private TextView mDrawerItemWhatsAppSighOut;
    private TextView mDrawerItemsBetStatusLoginState;
    private TextView mDrawerItemsBetStatusLogOutState;
    private TextView mDrawerItemsMessages;
    private TextView itemSettings;
    private TextView mDrawerItemsGamesSighOut;
    private TextView mDrawerItemsMyListsSighOut;
    private TextView mDrawerItemsBetSlipSighOut;
    private TextView mDrawerItemsWebsiteVersionLoginState;
    private TextView mDrawerItemsWebsiteVersionLogOutState;
    private TextView mDrawerItemsReferFriendLoginState;
    private TextView mDrawerItemsReferFriendLogOutState;
    private TextView addDocumentActivity;
    private TextView itemLogout;
    private TextView mDrawerItemsAccountWithSubMenu;

    /**
     * Item ids passed to OnMenuItemClickListener and setSelectedCurrentMenuItem. They are only
     * compared for equality, so the values only need to be distinct. The SIGH_OUT and SIGN_OUT
     * variants name the copy of a row that sits in the signed-out list.
     */
    public static final int GAMES = 0;
    public static final int MY_LISTS = 1;
    public static final int BETSLIP = 2;
    public static final int MY_BETS = 3;
    public static final int ACCOUNT = 4;
    public static final int WALLET = 5;
    public static final int MESSAGES = 6;
    public static final int ACCOUNT_SUB_PERSONAL_DETAILS = 7;
    public static final int ACCOUNT_SUB_CHANGE_PASSWORD = 8;
    public static final int ACCOUNT_SUB_SELF_EXCLUSION = 9;
    public static final int ACCOUNT_SUB_DEPOSIT_LIMITS = 10;
    public static final int ACCOUNT_SUB_VERIFY_ACCOUNT = 12;
    public static final int GAMES_SIGH_OUT = 13;
    public static final int BETSLIP_SIGH_OUT = 16;
    public static final int MY_LISTS_SIGH_OUT = 15;
    public static final int OUR_APPS = 17;
    public static final int OUR_APPS_SIGH_OUT = 18;
    public static final int ACCOUNT_SUB_TIME_OUT = 19;
    public static final int LIVE_CHAT = 20;
    public static final int LIVE_CHAT_SIGH_OUT = 21;
    public static final int ADD_DOCUMENT = 22;
    public static final int WHATS_APP = 23;
    public static final int WHATS_APP_SIGN_OUT = 24;
    public static final int PROMOTION=25;
    public static final int ACCOUNT_BONUS =26;
    public static final int  AGENT_AND_AFFILIATE =27;
    public static final int  AGENT_AND_AFFILIATE_LOGIN =28;
    /**
     * Vertical offset in pixels. The primary list slides to it while fading out when the secondary
     * list is shown; the reverse swap and setSignInView bring the list back to 0.
     */
    public static final int HIDE_TRANSLATE_Y = -300;

    private TextView mDrawerItemsPromotion;
    private TextView mDrawerItemsPromotionLogin;
    private TextView mDrawerItemsPromotionLogout;

    private android.widget.TextView mUserName;
    private android.widget.TextView mUserUniqueId;
    private android.widget.TextView bonusIconFont;
    private android.widget.TextView settingsFont;
    private android.widget.TextView logoutFont;
    private android.widget.TextView currencyIconFont;
    private android.widget.TextView mBalance;

    private android.widget.TextView logoTitle;
    private android.widget.TextView currencyName;
    private android.widget.TextView bonusCurrencyName;
    private android.widget.TextView bonusBalance;
    private ImageView mAccountSwitcherArrow;

    /**
     * -1 matches no item id, so before the first selection any menu click counts as a change.
     * OnMenuItemClickListener compares against this value to close the drawer instead of reopening
     * the current screen.
     */
    private int currentSelectedItem = -1;
    private DrawerLayout mDrawerLayout;

    private LinearLayout accountSubMenuContent, navDrawerSecondaryContent, navDrawerPrimaryContent, navDrawerLogoutContent;
    /**
     * Static, so it outlives this instance. It is true while the secondary list is showing, and
     * the next drawer's constructor replays the swap when it is set. Each finished swap animation
     * flips it, and setSignInView clears it.
     */
    private static boolean isClickedOnHeader;
    /**
     * Static record of whether the account sub-menu was last expanded. The constructor reads it so
     * that the next drawer opens with the sub-menu already visible.
     */
    private static boolean isClickedOnSubMenu;
    private LinearLayout signinDrawerHeader;
    private LinearLayout signoutDrawerHeader;
    private Context mContext;
    private String TAG = NavigationDrawer.class.getSimpleName();
    /**
     * Activity that built this drawer. Its simple class name, kept in drawerCreatorActivityName,
     * picks the navigation branch in OnMenuItemClickListener and decides whether a click finishes
     * this activity.
     */
    private Activity drawerCreatorActivity;
    private String drawerCreatorActivityName;
    private android.widget.TextView regText;
    private android.widget.TextView betSlipBadgeCount;
    private android.widget.TextView betSlipBadgeCountSignout;
    private ViewController viewController;
    /**
     * Last text view inflated for a TEXT_INFO regulation entry. getCopyrightInfo copies it into a
     * local variable when its request starts.
     */
    private android.widget.TextView regulationInfoText;
    private Toolbar mToolbar;
    /**
     * Assigned in initNavigationDrawer. setNavigationHeaderData and the register link's click
     * listener read it, so they rely on that method having already run.
     */
    private AppConfig.MainConfig mainConfig;

    /**
     * Requires the drawer layout to contain every id looked up here and in the init methods, and
     * requires DataController to already hold the app config. The findViewById results are cast
     * without checks, so a layout without one of these ids fails during construction.
     */
    public NavigationDrawer(DrawerLayout drawerLayout, final Activity mainActivity) {
        this.drawerCreatorActivity = mainActivity;
        this.drawerCreatorActivityName = mainActivity.getClass().getSimpleName();
        this.mDrawerLayout = drawerLayout;
        NavigationView navigationView = (NavigationView) mDrawerLayout.findViewById(R.id.navigation_view);
        // Precondition: the navigation view has at least one child. The vertical scroll bar is
        // switched off on that first child.
        navigationView.getChildAt(0).setVerticalScrollBarEnabled(false);

        mToolbar = (Toolbar) mDrawerLayout.findViewById(R.id.toolbar);
        messagesMainLayout = (LinearLayout) mDrawerLayout.findViewById(R.id.navigation_drawer_messages_main_layout);
        selfExclusionMainLayout = (RelativeLayout) mDrawerLayout.findViewById(R.id.navigation_drawer_self_exc_main_layout);
        timeOutLayout = (RelativeLayout) mDrawerLayout.findViewById(R.id.navigation_drawer_timeout_main_layout);
        bonusLayout = (RelativeLayout) mDrawerLayout.findViewById(R.id.navigation_drawer_bonus_main_layout);
        depositLimitsMainLayout = (RelativeLayout) mDrawerLayout.findViewById(R.id.navigation_drawer_deposit_limits_main_layout);
        depositVerifyMainLayout = (RelativeLayout) mDrawerLayout.findViewById(R.id.navigation_drawer_verify_main_layout);
        ourAppsMainLayoutLoginState = (RelativeLayout) mDrawerLayout.findViewById(R.id.our_apps_main_layout_login);
        ourAppsMainLayoutLogOutState = (RelativeLayout) mDrawerLayout.findViewById(R.id.our_apps_main_layout_logout);
        liveChatMainLayoutLoginState = (RelativeLayout) mDrawerLayout.findViewById(R.id.live_chat_main_layout_login);
        agentAndAffiliateLayout = (RelativeLayout) mDrawerLayout.findViewById(R.id.agent_and_affiliate_layout);
        agentAndAffiliateLayoutLogin = (RelativeLayout) mDrawerLayout.findViewById(R.id.agent_and_affiliate_layout_login);
        liveChatMainLayoutLogOutState = (RelativeLayout) mDrawerLayout.findViewById(R.id.live_chat_main_layout_logout);
        whatsAppMainLayoutLoginState = (RelativeLayout) mDrawerLayout.findViewById(R.id.whats_app_main_layout_login);
        whatsAppMainLayoutLogOutState = (RelativeLayout) mDrawerLayout.findViewById(R.id.whats_app_main_layout_logout);
        changePasswordLayout = mDrawerLayout.findViewById(R.id.change_password_layout);
        betStatusMainLayoutLoginState = (RelativeLayout) mDrawerLayout.findViewById(R.id.bet_status_main_layout_login);
        betStatusMainLayoutLogOutState = (RelativeLayout) mDrawerLayout.findViewById(R.id.bet_status_main_layout_logout);
        websiteVersionMainLayoutLoginState = (RelativeLayout) mDrawerLayout.findViewById(R.id.website_version_main_layout_login);
        websiteVersionMainLayoutLogOutState = (RelativeLayout) mDrawerLayout.findViewById(R.id.website_version_main_layout_logout);
        referFriendMainLayoutLoginState = (RelativeLayout) mDrawerLayout.findViewById(R.id.refer_friend_main_layout_login);
        referFriendMainLayoutLogOutState = (RelativeLayout) mDrawerLayout.findViewById(R.id.refer_friend_main_layout_logOut);
        layPromotion = (RelativeLayout) mDrawerLayout.findViewById(R.id.promotion_layout_login);
        infoLayout=(LinearLayout)  mDrawerLayout.findViewById(R.id.layout_info);
        navigationBonusBalance=(RelativeLayout) mDrawerLayout.findViewById(R.id.main_bonus_balance);
        // These dimensions are read through DataController's resources because mContext is only
        // assigned further down in this constructor.
        infoLayoutBigPadding=DataController.getResources().getDimensionPixelOffset(R.dimen.mainLeftRightPadding);
        infoLayoutSmallPadding=DataController.getResources().getDimensionPixelOffset(R.dimen.info_layout_small_padding);

        // Looked up with the same id as layPromotion, so both fields hold one view. Hiding it
        // through either field has the same effect.
        layPromotionLoginState=(RelativeLayout) mDrawerLayout.findViewById(R.id.promotion_layout_login);
        layPromotionLogOutState =(RelativeLayout) mDrawerLayout.findViewById(R.id.promotion_layout_logout);

        mDrawerItemsGames = (TextView) mDrawerLayout.findViewById(R.id.item_games);
        mDrawerItemsMyLists = (TextView) mDrawerLayout.findViewById(R.id.item_my_lists);
        mDrawerItemsBetSlip = (TextView) mDrawerLayout.findViewById(R.id.item_betslip);
        mDrawerItemsMyBets = (TextView) mDrawerLayout.findViewById(R.id.item_my_bets);
        mDrawerItemsAccount = (TextView) mDrawerLayout.findViewById(R.id.item_account);
        mDrawerItemsWallet = (TextView) mDrawerLayout.findViewById(R.id.item_wallet);
        mDrawerItemsOurApps = (TextView) mDrawerLayout.findViewById(R.id.item_our_apps);
        mDrawerItemsOurAppsSighOut = (TextView) mDrawerLayout.findViewById(R.id.item_our_apps_sign_out);
        mDrawerItemsLiveChat = (TextView) mDrawerLayout.findViewById(R.id.item_live_chat);
        mDrawerItemsAgentAndAffiliate = (TextView) mDrawerLayout.findViewById(R.id.item_agent_and_affiliate);
        mDrawerItemsAgentAndAffiliateLogin = (TextView) mDrawerLayout.findViewById(R.id.item_agent_and_affiliate_login);
        mDrawerItemsLiveChatSighOut = (TextView) mDrawerLayout.findViewById(R.id.item_live_chat_sign_out);
        mDrawerItemsWhatsApp = (TextView) mDrawerLayout.findViewById(R.id.item_whats_app);
        mDrawerItemWhatsAppSighOut = (TextView) mDrawerLayout.findViewById(R.id.item_whats_app__sign_out);
        mDrawerItemsBetStatusLoginState = (TextView) mDrawerLayout.findViewById(R.id.item_bet_status_login);
        mDrawerItemsBetStatusLogOutState = (TextView) mDrawerLayout.findViewById(R.id.item_bet_status_logout);
        mDrawerItemsMessages = (TextView) mDrawerLayout.findViewById(R.id.item_messages);
        itemSettings = (TextView) mDrawerLayout.findViewById(R.id.item_settings);
        mDrawerItemsGamesSighOut = (TextView) mDrawerLayout.findViewById(R.id.item_games_sign_out);
        mDrawerItemsMyListsSighOut = (TextView) mDrawerLayout.findViewById(R.id.item_my_lists_sign_out);
        mDrawerItemsBetSlipSighOut = (TextView) mDrawerLayout.findViewById(R.id.item_betslip_sign_out);
        mDrawerItemsWebsiteVersionLoginState = (TextView) mDrawerLayout.findViewById(R.id.item_website_version);
        mDrawerItemsWebsiteVersionLogOutState = (TextView) mDrawerLayout.findViewById(R.id.item_website_version_logout);
        mDrawerItemsReferFriendLoginState = (TextView) mDrawerLayout.findViewById(R.id.item_refer_friend);
        mDrawerItemsReferFriendLogOutState = (TextView) mDrawerLayout.findViewById(R.id.item_refer_friend_logout);
        itemLogout = (TextView) mDrawerLayout.findViewById(R.id.item_logout);
        mDrawerItemsAccountWithSubMenu = (TextView) mDrawerLayout.findViewById(R.id.item_account_with_sub_menu);

        accountSubMenuContent = (LinearLayout) mDrawerLayout.findViewById(R.id.account_sub_menu_content);
        navDrawerSecondaryContent = (LinearLayout) mDrawerLayout.findViewById(R.id.nav_drawer_secondary_content);
        navDrawerPrimaryContent = (LinearLayout) mDrawerLayout.findViewById(R.id.nav_drawer_primary_content);
        navDrawerLogoutContent  =   (LinearLayout) mDrawerLayout.findViewById(R.id.navigation_drawer_logout);

        signoutDrawerHeader = (LinearLayout) mDrawerLayout.findViewById(R.id.signout_background);

        // The listeners registered below start activities through this field. Listeners registered
        // above it only read it when clicked, which is after construction.
        mContext = mDrawerLayout.getContext();

        mDrawerItemsPromotionLogin = (TextView) mDrawerLayout.findViewById(R.id.item_promotion);
        mDrawerItemsPromotionLogout = (TextView) mDrawerLayout.findViewById(R.id.item_promotion_logout);

        android.widget.TextView signInText = (android.widget.TextView) mDrawerLayout.findViewById(R.id.item_sign_in);
        regText = (android.widget.TextView) mDrawerLayout.findViewById(R.id.reg_text);
        // viewController is assigned further down in this constructor. The listener reads the
        // field only when clicked, and by then it is set.
        signInText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewController.goToLogin();
            }
        });
        // The website-version and refer-friend rows get click listeners only when their URL is
        // configured. Without a URL, tapping the row has no effect; initNavigationDrawer may also
        // hide the rows through their own config flags.
        final AppConfig.MainConfig main = DataController.getInstance().getAppConfig().getMain();
        if (main.getWebsiteVersionWebPageUrl() != null) {
            final String finalWebPageUrl = main.getWebsiteVersionWebPageUrl();
            mDrawerItemsWebsiteVersionLoginState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://" + finalWebPageUrl));
                    mContext.startActivity(i);
                }
            });
            mDrawerItemsWebsiteVersionLogOutState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://" + finalWebPageUrl));
                    mContext.startActivity(i);
                }
            });
        }
        if (main.getReferFriendWebPageUrl() != null) {
            final String finalWebPageUrl = main.getReferFriendWebPageUrl();
            mDrawerItemsReferFriendLoginState.setOnClickListener(new View.OnClickListener() {
                               @Override
                               public void onClick(View view) {
                                   Intent i = new Intent(Intent.ACTION_VIEW);
                                   i.setData(Uri.parse("https://" + finalWebPageUrl));
                                   mContext.startActivity(i);
                               }
            });
            mDrawerItemsReferFriendLogOutState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://" + finalWebPageUrl));
                    mContext.startActivity(i);
                }
            });
        }

        // Bet slip badges in the signed-in list and the signed-out list. setBetSlipCount updates
        // both with the same count.
        betSlipBadgeCount = (android.widget.TextView) mDrawerLayout.findViewById(R.id.badge_contestss);
        betSlipBadgeCountSignout = (android.widget.TextView) mDrawerLayout.findViewById(R.id.badge_contests_sign_out);
        // Runs before initNavigationDrawer, which may then hide the register link when
        // registration is disabled in the config.
        setRegisterTextForSignIn();
        // Must be assigned before initNavigationDrawer, because that method queries ViewController
        // for the bet slip state while choosing the highlighted row.
        viewController = ViewController.getViewController();
        initNavigationDrawer();
        // Must come after initNavigationDrawer, which looks up the currency, bonus, logout and
        // settings icon views that this method fills.
        setNavigationHeaderFonts();
        initMenuItems();
        // restore the header/sub menu state kept across drawer instances
        if (isClickedOnHeader) {
            // initNavigationDrawer has just set the arrow tag to ARROW_DOWN, so this call animates
            // from the primary list to the secondary list.
            changeNavigationDrawerContent();
            // changeNavigationDrawerContent flips the flag again when its animation ends, so
            // flipping it here first leaves it true at the end: true, then false here, then true
            // after the animation.
            isClickedOnHeader = !isClickedOnHeader;
        }
        if (isClickedOnSubMenu) {
            // Shows the sub-menu at once, without the expand animation used on click.
            accountSubMenuContent.setVisibility(View.VISIBLE);
        }

    }

    public void closeDrawer() {
        mDrawerLayout.closeDrawers();
    }

    /**
     * Binds each list row to its handler. Rows of the same feature in both lists share a handler
     * type. The signed-out copies pass their own ids so that the matching row is highlighted. Both
     * promotion rows pass PROMOTION.
     */
    private void initMenuItems() {
        mDrawerItemsGames.setOnClickListener(new OnMenuItemClickListener(MainActivity.class, GAMES));
        mDrawerItemsMyLists.setOnClickListener(new OnMenuItemClickListener(FavoritesActivity.class, MY_LISTS));
        mDrawerItemsMyBets.setOnClickListener(new OnMenuItemClickListener(MyBetsActivityTabs.class, MY_BETS));
        mDrawerItemsAccount.setOnClickListener(new OnMenuItemClickListener(AccountActivity.class, ACCOUNT));
        mDrawerItemsWallet.setOnClickListener(new OnMenuItemClickListener(WalletActivity.class, WALLET));
        mDrawerItemsLiveChat.setOnClickListener(new OnLiveChatItemClickListener());
        mDrawerItemsAgentAndAffiliate.setOnClickListener(new OnAgentAndAffiliateItemClickListener());
        mDrawerItemsAgentAndAffiliateLogin.setOnClickListener(new OnAgentAndAffiliateItemClickListener());
        mDrawerItemsWhatsApp.setOnClickListener(new OnWhatsAppItemClickListener());
        mDrawerItemsOurApps.setOnClickListener(new OnMenuItemClickListener(OurAppsActivity.class, OUR_APPS));
        mDrawerItemsMessages.setOnClickListener(new OnMenuItemClickListener(MessagesActivityTabs.class, MESSAGES));
        // sign out drawer items
        mDrawerItemsGamesSighOut.setOnClickListener(new OnMenuItemClickListener(MainActivity.class, GAMES_SIGH_OUT));
        mDrawerItemsMyListsSighOut.setOnClickListener(new OnMenuItemClickListener(FavoritesActivity.class, MY_LISTS_SIGH_OUT));
        mDrawerItemsOurAppsSighOut.setOnClickListener(new OnMenuItemClickListener(OurAppsActivity.class, OUR_APPS_SIGH_OUT));
        mDrawerItemsLiveChatSighOut.setOnClickListener(new OnLiveChatItemClickListener());
        mDrawerItemWhatsAppSighOut.setOnClickListener(new OnWhatsAppItemClickListener());
        // In the GameActivity branch and the default branch of OnMenuItemClickListener, this id
        // expands the bet slip panel. The class passed here is not started for it.
        mDrawerItemsBetSlipSighOut.setOnClickListener(new OnMenuItemClickListener(MyBetsActivityTabs.class, BETSLIP_SIGH_OUT));
        mDrawerItemsPromotionLogin.setOnClickListener(new OnMenuItemClickListener(PromotionsMainActivity.class, PROMOTION));
        mDrawerItemsPromotionLogout.setOnClickListener(new OnMenuItemClickListener(PromotionsMainActivity.class, PROMOTION));

        // Shared listener for two rows that act in place instead of navigating. The account row
        // with a sub-menu toggles its child list, and the signed-in bet slip row expands the
        // sliding bet slip panel.
        View.OnClickListener onSubMenuItemClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int viewId = view.getId();
                if (viewId == R.id.item_account_with_sub_menu) {
                    // Visibility decides the direction: GONE means collapsed, so the sub-menu
                    // expands. The static flag is updated before the animation starts, so a drawer
                    // built afterwards sees the final state.
                    if (accountSubMenuContent.getVisibility() == View.GONE) {
                        isClickedOnSubMenu = true;
                        ViewUtils.expand(accountSubMenuContent);
                    } else {
                        isClickedOnSubMenu = false;
                        ViewUtils.collapse(accountSubMenuContent);
                    }
                } else if (viewId == R.id.item_betslip) {
                    // Only a collapsed panel is expanded. Other SlidingUpPanelLayout states, such
                    // as HIDDEN or ANCHORED, are left as they are.
                    if (viewController.getBetSlipSwipeState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                        viewController.setBetSlipSwipeState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    }
                    // When AccountActivity owns this drawer, that activity is finished, and the
                    // drawer that ViewController holds as the main one is closed as well as this
                    // one.
                    if (drawerCreatorActivityName.equals(AccountActivity.class.getSimpleName())) {
                        drawerCreatorActivity.finish();
                        viewController.getMainNavigationDrawer().getmDrawerLayout().closeDrawers();
                    }
                    mDrawerLayout.closeDrawers();
                }
            }
        };
        mDrawerItemsAccountWithSubMenu.setOnClickListener(onSubMenuItemClick);
        mDrawerItemsBetSlip.setOnClickListener(onSubMenuItemClick);
    }

    /**
     * Second construction stage. It looks up the header and sub-menu views, builds the regulation
     * info, connects the drawer toggle to the toolbar, and wires the header, logout, bet status,
     * settings and balance clicks. It then seeds the badges and the highlighted row, and finally
     * hides the rows that the config disables. It uses mContext and viewController, so the
     * constructor sets both before calling it.
     */
    private void initNavigationDrawer() {
        ActionBarDrawerToggle mDrawerToggle;

        signinDrawerHeader = (LinearLayout) mDrawerLayout.findViewById(R.id.signin_background);
        mAccountSwitcherArrow = signinDrawerHeader.findViewById(R.id.material_drawer_account_header_text_switcher);
        settingsFont = (android.widget.TextView) mDrawerLayout.findViewById(R.id.settings);
        logoutFont = (android.widget.TextView) mDrawerLayout.findViewById(R.id.logout_icon);
        currencyIconFont = (android.widget.TextView) mDrawerLayout.findViewById(R.id.icon_currency);
        bonusIconFont = (android.widget.TextView) mDrawerLayout.findViewById(R.id.icon_bonus);
        mUserName = (android.widget.TextView) mDrawerLayout.findViewById(R.id.navigation_drawer_account_username);
        mUserUniqueId = (android.widget.TextView) mDrawerLayout.findViewById(R.id.navigation_drawer_account_unique_id);
        mBalance = (android.widget.TextView) mDrawerLayout.findViewById(R.id.navigation_drawer_account_balance);
        currencyName = (android.widget.TextView) mDrawerLayout.findViewById(R.id.navigation_drawer_account_currency_name);
        logoTitle = (android.widget.TextView) mDrawerLayout.findViewById(R.id.logo_title_text_nav_drawer);
        // bonus login layout
        bonusBalance = (android.widget.TextView) mDrawerLayout.findViewById(R.id.navigation_drawer_account_bonus_balance);
        bonusCurrencyName = (android.widget.TextView) mDrawerLayout.findViewById(R.id.navigation_drawer_account_bonus_currency_name);
        View mainBalanceLayout = mDrawerLayout.findViewById(R.id.main_balance);
        // Initial state: primary list showing, arrow pointing down.
        mAccountSwitcherArrow.setImageResource(ARROW_DOWN);
        mAccountSwitcherArrow.setTag(ARROW_DOWN);
        boolean isHaveRegulationInfo = DataController.getInstance().getAppConfig().getMain().isHaveRegulationInfo();
        // Regulation views are built only when the main config flag is on and a regulation config
        // exists. Otherwise the license container keeps its layout contents.
        if (isHaveRegulationInfo && DataController.getInstance().getAppConfig().getRegulationConfig() != null) {
            AppConfig.RegulationConfig config = DataController.getInstance().getAppConfig().getRegulationConfig();
            initRegulationView(config.getRegulationInfoList());
        }
        // ActionBarDrawerToggle ties the toolbar's navigation icon to the drawer's open state. Of
        // the three overrides, only onDrawerClosed adds behaviour beyond calling super.
        mDrawerToggle = new ActionBarDrawerToggle(drawerCreatorActivity, mDrawerLayout, mToolbar, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View v) {
                super.onDrawerClosed(v);
                // Makes the activity recreate its options menu once the drawer is closed.
                drawerCreatorActivity.invalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View v, float slideOffset) {
                super.onDrawerSlide(v, slideOffset);
            }
        };

        // setDrawerListener replaces any listener previously set on this layout with the toggle.
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // Posted so that syncState runs after the current layout pass, when the drawer's open or
        // closed state is settled. The toggle icon then matches that state.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });

        // Tapping the signed-in header swaps between the primary list and the secondary list. The
        // allowChange gate ignores taps made during a swap.
        signinDrawerHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeNavigationDrawerContent();
            }
        });
        itemLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When AccountActivity owns this drawer, it is finished first; logout itself is
                // handed to ViewController.
                if (drawerCreatorActivity.getClass().getSimpleName().equals(AccountActivity.class.getSimpleName())) {
                    drawerCreatorActivity.finish();
                }
                viewController.logoutView();
            }
        });
        mDrawerItemsBetStatusLoginState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewController.openBetStatusActivity(mContext);
            }
        });
        mDrawerItemsBetStatusLogOutState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewController.openBetStatusActivity(mContext);
            }
        });
        itemSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewController.openSettingActivity(mContext);
            }
        });

        // Tapping the balance block acts exactly like tapping the wallet row, because performClick
        // runs that row's OnMenuItemClickListener.
        mainBalanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerItemsWallet.performClick();
            }
        });

        // Each sub-menu row below opens its own activity through OnMenuItemClickListener with its
        // own id, so the highlight and duplicate-click checks work per row.
        accountSubItemChangePassword = (TextView) mDrawerLayout.findViewById(R.id.sub_item_account_change_password);
        accountSubItemVerifyAccount = (TextView) mDrawerLayout.findViewById(R.id.sub_item_account_verify_account);
        accountItemSubSelfExclusionActivity = (TextView) mDrawerLayout.findViewById(R.id.sub_item_account_self_exclusion);
        accountItemSubTimeOutActivity = (TextView) mDrawerLayout.findViewById(R.id.sub_item_account_timeout);
        accountItemBonusActivity = (TextView) mDrawerLayout.findViewById(R.id.sub_item_account_bonus);
        accountItemSubPersonalDetailsActivity = (TextView) mDrawerLayout.findViewById(R.id.sub_item_account_personal_details);
        accountItemSubDepositLimitsActivity = (TextView) mDrawerLayout.findViewById(R.id.sub_item_account_deposit_limits);

        accountSubItemChangePassword.setOnClickListener(new OnMenuItemClickListener(ChangePasswordActivity.class, ACCOUNT_SUB_CHANGE_PASSWORD));
        accountSubItemVerifyAccount.setOnClickListener(new OnMenuItemClickListener(DocumentListActivity.class, ACCOUNT_SUB_VERIFY_ACCOUNT));
        accountItemSubTimeOutActivity.setOnClickListener(new OnMenuItemClickListener(TimeOutActivity.class, ACCOUNT_SUB_TIME_OUT));
        accountItemBonusActivity.setOnClickListener(new OnMenuItemClickListener(BonusesActivityTabs.class, ACCOUNT_BONUS));
        accountItemSubSelfExclusionActivity.setOnClickListener(new OnMenuItemClickListener(SelfExclusionActivity.class, ACCOUNT_SUB_SELF_EXCLUSION));
        accountItemSubPersonalDetailsActivity.setOnClickListener(new OnMenuItemClickListener(PersonalDetailsTabs.class, ACCOUNT_SUB_PERSONAL_DETAILS));
        accountItemSubDepositLimitsActivity.setOnClickListener(new OnMenuItemClickListener(DepositLimitsActivity.class, ACCOUNT_SUB_DEPOSIT_LIMITS));

        // Seeds both sets of badges from DataController's current counts. Later changes arrive
        // through setFavoritesCount and setBetSlipCount.
        setFavoritesCount(DataController.getInstance().getFavoriteGamesId().size());
        setBetSlipCount(DataController.betBetSlipCount);

        // highlight the menu item of the current screen
        if (drawerCreatorActivityName.equals(AccountActivity.class.getSimpleName())) {
            setSelectedCurrentMenuItem(ACCOUNT);
        } else {
            // Outside AccountActivity, the highlight follows the bet slip panel: the bet slip row
            // when the panel exists and is open, otherwise the games row. Each case uses the id of
            // the list that matches the sign-in state.
            if (viewController.getBetSlipSwipe()!=null && viewController.isBetSlipOpened()) {
                if (DataController.getInstance().isSignIn()) {
                    setSelectedCurrentMenuItem(BETSLIP);
                } else {
                    setSelectedCurrentMenuItem(BETSLIP_SIGH_OUT);
                }
            } else {
                if (DataController.getInstance().isSignIn()) {
                    setSelectedCurrentMenuItem(GAMES);
                } else {
                    setSelectedCurrentMenuItem(GAMES_SIGH_OUT);
                }
            }
        }

        // Read again from DataController and stored for later header updates and register clicks.
        // If it is null, none of the rows below are hidden.
        mainConfig = DataController.getInstance().getAppConfig().getMain();
        if (mainConfig != null) {
            if (!mainConfig.isBonusesEnabled()) {
                bonusLayout.setVisibility(View.GONE);
            }
            if (!mainConfig.isHaveMessages()) {
                messagesMainLayout.setVisibility(View.GONE);
            }
            if (!mainConfig.isHaveTimeOut()) {
                timeOutLayout.setVisibility(View.GONE);
            }
            if (!mainConfig.isHaveSelfExclusion()) {
                selfExclusionMainLayout.setVisibility(View.GONE);
            }
            if (!mainConfig.isDepositLimits()) {
                depositLimitsMainLayout.setVisibility(View.GONE);
            }
            // getRegistrationConfig is dereferenced without a null check, so the config must carry
            // a registration section.
            if (!mainConfig.getRegistrationConfig().isRegistrationEnabled()) {
                regText.setVisibility(View.GONE);
            }
            if (!mainConfig.isHaveVerifyAccount()) {
                depositVerifyMainLayout.setVisibility(View.GONE);
            }
            if (!mainConfig.isHaveOurApps()) {
                ourAppsMainLayoutLoginState.setVisibility(View.GONE);
                ourAppsMainLayoutLogOutState.setVisibility(View.GONE);
            }
            if (!mainConfig.isHaveLiveChat()) {
                liveChatMainLayoutLoginState.setVisibility(View.GONE);
                liveChatMainLayoutLogOutState.setVisibility(View.GONE);
            }

            if (!mainConfig.isHaveAgentAndAffiliate()) {
                agentAndAffiliateLayout.setVisibility(View.GONE);
                agentAndAffiliateLayoutLogin.setVisibility(View.GONE);
            }
            if (!mainConfig.isHaveWhatsAppChat()) {
                whatsAppMainLayoutLoginState.setVisibility(View.GONE);
                whatsAppMainLayoutLogOutState.setVisibility(View.GONE);
            }
            if (!mainConfig.isChangePasswordEnabled()) {
                changePasswordLayout.setVisibility(View.GONE);
            }
            if (!mainConfig.isHaveWebsiteVersion()) {
                websiteVersionMainLayoutLoginState.setVisibility(View.GONE);
                websiteVersionMainLayoutLogOutState.setVisibility(View.GONE);
            }
            if (!mainConfig.isHaveBetStatus()) {
                betStatusMainLayoutLoginState.setVisibility(View.GONE);
                betStatusMainLayoutLogOutState.setVisibility(View.GONE);
            }
            if (!mainConfig.isHaveReferFriendFunction()) {
                referFriendMainLayoutLoginState.setVisibility(View.GONE);
                referFriendMainLayoutLogOutState.setVisibility(View.GONE);
            }
            if (!mainConfig.isHavePromotion()) {
                layPromotionLoginState.setVisibility(View.GONE);
                layPromotionLogOutState.setVisibility(View.GONE);
            }
            // Uses the same flag as the bonus row above. With bonuses off, the bonus balance block
            // is GONE and the info layout's bottom padding is mainLeftRightPadding. With bonuses
            // on, the block is VISIBLE and the bottom padding is info_layout_small_padding. Both
            // cases use mainLeftRightPadding on the left and right.
            if(!mainConfig.isBonusesEnabled()){
                navigationBonusBalance.setVisibility(View.GONE);
                infoLayout.setPadding(infoLayoutBigPadding,0,infoLayoutBigPadding,infoLayoutBigPadding);
            }else {
                navigationBonusBalance.setVisibility(View.VISIBLE);
                infoLayout.setPadding(infoLayoutBigPadding,0,infoLayoutBigPadding,infoLayoutSmallPadding);
            }
        }
    }

    /**
     * Rebuilds the license info container from the config list, in list order. IMAGE_WITH_LINK
     * entries become an image loaded with Glide that opens its URL when tapped. TEXT_INFO entries
     * become a text view that the CMS response fills later. Info types without a case add nothing.
     * The container is emptied first, so a second call does not duplicate entries.
     */
    private void initRegulationView(AppConfig.RegulationConfig.RegulationInfo[] regulationInfoList) {
        LinearLayout containerLayout = (LinearLayout) mDrawerLayout.findViewById(R.id.license_info_view);
        containerLayout.removeAllViews();
        View view;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (final AppConfig.RegulationConfig.RegulationInfo regulationInfo : regulationInfoList) {
            switch (regulationInfo.getInfoType()) {
                case IMAGE_WITH_LINK:
                    // With a null root, the item's own root layout_ attributes are not applied;
                    // addView then gives the view the container's default layout params.
                    view = inflater.inflate(R.layout.regulation_item_image_view, null, false);
                    android.widget.ImageView regulationImage = (android.widget.ImageView) view.findViewById(R.id.regulation_image_view);

                    Glide.with(mContext).load(regulationInfo.getIconUrl()).into(regulationImage);
                    regulationImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A missing or empty URL leaves the image without any action, although
                            // the listener is still attached.
                            if (regulationInfo.getUrl() != null && !regulationInfo.getUrl().isEmpty()) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                // CATEGORY_BROWSABLE limits resolution to activities that accept
                                // links opened from a browser.
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                intent.setData(Uri.parse(regulationInfo.getUrl()));
                                mContext.startActivity(intent);
                            }
                        }
                    });
                    containerLayout.addView(view);
                    break;
                // Each TEXT_INFO entry reassigns the shared regulationInfoText field and starts
                // its own request. Each response fills the view that was current when its request
                // started.
                case TEXT_INFO:
                    view = inflater.inflate(R.layout.regulation_item_text_view, null, false);
                    regulationInfoText = (android.widget.TextView) view.findViewById(R.id.licence_info_text_view);
                    getCopyrightInfo();
                    containerLayout.addView(view);
                    break;
            }
        }
    }

    /**
     * Private, yet it is called on other NavigationDrawer instances returned by ViewController.
     * Java allows this because the calls are made inside the same class.
     */
    private DrawerLayout getmDrawerLayout() {
        return mDrawerLayout;
    }

    /**
     * add places the fragment on top of whatever the container already holds.
     * commitAllowingStateLoss lets the commit go through after the activity has saved its state,
     * and that change is lost if the activity is later restored.
     */
    public void setFragmentContent(FragmentManager manager, int mainContent, Fragment fragment) {
        manager.beginTransaction().add(mainContent, fragment).commitAllowingStateLoss();
    }

    /**
     * replace removes the container's current fragments before adding the new one. The new
     * fragment slides in from the left and the old one leaves to the right.
     */
    public void setFragmentContentAnimation(FragmentManager manager, int mainContent, Fragment fragment) {
        manager.beginTransaction().setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right)
                .replace(mainContent, fragment).commitAllowingStateLoss();
    }

    /**
     * Mirror of setFragmentContentAnimation with the opposite slide directions.
     */
    public void setFragmentContentAnimationBack(FragmentManager manager, int mainContent, Fragment fragment) {
        manager.beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left).replace(mainContent, fragment).commitAllowingStateLoss();
    }

    /**
     * Switches the drawer from the signed-out list to the signed-in header and the primary list,
     * using 300 ms cross-fades. It returns early when the signed-in header is already visible, so
     * repeated calls do not restart the fades. The secondary list's visibility is not changed
     * here.
     */
    public void setSignInView() {
        if (signinDrawerHeader.getVisibility() == View.VISIBLE) return;

        final View hideView = navDrawerLogoutContent;
        final View showView = navDrawerPrimaryContent;

        // The primary list always comes back unshifted, with the arrow pointing down.
        showView.setTranslationY(0);
        mAccountSwitcherArrow.setImageResource(ARROW_DOWN);
        mAccountSwitcherArrow.setTag(ARROW_DOWN);
        // Clearing the static flag stops the next drawer from replaying the header swap, which
        // matches the arrow reset just above.
        isClickedOnHeader = false;

        signinDrawerHeader.animate().alpha(0);
        signinDrawerHeader.setVisibility(View.VISIBLE);
        // setListener(null) matters because a view's ViewPropertyAnimator keeps its listener
        // between animations. Without it, the callback set by setSignOutView, which sets
        // signinDrawerHeader GONE, would run again when this fade ends.
        signinDrawerHeader.animate().alpha(1).setDuration(300).setListener(null);
        // The signed-out header is only faded to alpha 0; its visibility is left unchanged.
        signoutDrawerHeader.animate().alpha(0).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });

        // Alpha is set to 0 before the list becomes VISIBLE, so it does not flash at full opacity
        // before the fade starts.
        showView.setAlpha(0);
        showView.setVisibility(View.VISIBLE);
        showView.animate().alpha(1).setDuration(300).setListener(null);

        // Once the logout list has faded out and is GONE, changeNavigationDrawerContent is enabled
        // again.
        hideView.animate().alpha(0).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                hideView.setVisibility(View.GONE);
                allowChange = true;
            }
        });
        // When the bet slip panel exists, is expanded, and AccountActivity does not own this
        // drawer, the highlight moves to the signed-in bet slip row.
        if(viewController.getBetSlipSwipe()!=null && viewController.getBetSlipSwipeState() == SlidingUpPanelLayout.PanelState.EXPANDED && !drawerCreatorActivityName.equals(AccountActivity.class.getSimpleName())) {
            setSelectedCurrentMenuItem(BETSLIP);
        }
    }

    /**
     * Shows the unread count on the messages badge, toggling VISIBLE and INVISIBLE (space kept).
     * Count 0 on a visible badge hides it and leaves the old text. Count 3 on an invisible badge
     * shows it with 3. Every other case only updates the text, so a GONE badge stays GONE and an
     * invisible badge with count 0 gets the text 0.
     */
    public void setMessageBadgeText(int count) {
        // Looked up on every call instead of being cached in a field.
        android.widget.TextView mDrawerItemsMessageBadge = (android.widget.TextView) mDrawerLayout.findViewById(R.id.badge_message);

        if (count == 0 && mDrawerItemsMessageBadge.getVisibility() == View.VISIBLE) {
            mDrawerItemsMessageBadge.setVisibility(View.INVISIBLE);
        } else if (count != 0 && mDrawerItemsMessageBadge.getVisibility() == View.INVISIBLE) {
            mDrawerItemsMessageBadge.setVisibility(View.VISIBLE);
            mDrawerItemsMessageBadge.setText(String.valueOf(count));
        } else {
            mDrawerItemsMessageBadge.setText(String.valueOf(count));
        }
    }

    public Toolbar getmToolbar() {
        return mToolbar;
    }

    /*
    * set bet slip count badges
    * */
    public void setBetSlipCount(int betSlipItemsCount) {
        // Both the signed-in and the signed-out badge get the same count, so whichever list is
        // shown is current.
        checkAndSetBetSlipCount(betSlipBadgeCount, betSlipItemsCount);
        checkAndSetBetSlipCount(betSlipBadgeCountSignout, betSlipItemsCount);
    }

    /**
     * Same visibility rules as setMessageBadgeText, applied to the given badge. The parameter
     * shadows the field of the same name, so this method only touches the view passed in.
     */
    private void checkAndSetBetSlipCount(android.widget.TextView betSlipBadgeCount, int betSlipItemsCount) {
        if (betSlipItemsCount == 0 && betSlipBadgeCount.getVisibility() == View.VISIBLE) {
            betSlipBadgeCount.setVisibility(View.INVISIBLE);

        } else if (betSlipItemsCount != 0 && betSlipBadgeCount.getVisibility() == View.INVISIBLE) {
            betSlipBadgeCount.setVisibility(View.VISIBLE);
            betSlipBadgeCount.setText(String.valueOf(betSlipItemsCount));
        } else {
            betSlipBadgeCount.setText(String.valueOf(betSlipItemsCount));
        }
    }

    /**
     * Fills the signed-in header from the profile that DataController holds. Without a profile,
     * only the site name is set. Values the profile leaves unknown keep their previous text on
     * screen. Depends on mainConfig, which initNavigationDrawer sets.
     */
    public void setNavigationHeaderData() {
        UserProfileGlobal userProfileFirstAndLastName = DataController.getInstance().getProfileData().getUserProfileGlobal();
        UserProfileGlobal userProfileGlobal = DataController.getInstance().getProfileData().getUserProfileGlobal();
        if (userProfileFirstAndLastName != null) {
            if (mDrawerLayout != null) {
                currencyIconFont.setVisibility(View.VISIBLE);
                if (userProfileGlobal != null) {
                    mUserName.setText(userProfileGlobal.getUsername());
                    // The user_id string resource is used as a format pattern, with the unique id
                    // as its only argument.
                    mUserUniqueId.setText(String.format(DataController.getResources().getString(R.string.user_id), userProfileFirstAndLastName.getUniqueId()));
                }
                // A null currency name leaves the previous currency text in place.
                if (userProfileFirstAndLastName.getCurrencyName() != null) {
                    currencyName.setText(userProfileFirstAndLastName.getCurrencyName());
                }
                // -1 means the balance is not known. For example, a profile with balance -1 leaves
                // the previous amount on screen. Any other value, including 0, is formatted by
                // UtilsDevice.balanceWithFormat.
                if (userProfileFirstAndLastName.getBalance() != -1) {
                    mBalance.setText(UtilsDevice.balanceWithFormat(userProfileFirstAndLastName.getBalance()));
                }
                // Bonus figures are written only when bonuses are enabled, matching
                // initNavigationDrawer, which hides the bonus block otherwise. The bonus currency
                // reuses the main currency name.
                if(mainConfig.isBonusesEnabled()) {
                    bonusBalance.setText(UtilsDevice.balanceWithFormat(userProfileFirstAndLastName.getGlobalBonusBalance()));
                    bonusCurrencyName.setText(userProfileFirstAndLastName.getCurrencyName());
                }
                // The unread count goes through setMessageBadgeText, so a count of 0 hides a
                // visible badge.
                setMessageBadgeText(userProfileFirstAndLastName.getUnreadCount());
            }
        }
        // Runs even without a profile, so the title is also set in the signed-out state.
        logoTitle.setText(DataController.getInstance().getSiteName());
    }

    /**
     * Stores the id and repaints the highlight. Each row's parent RelativeLayout takes the
     * background colour. The text colour goes to child 1 of that parent's child 1, a LinearLayout.
     * Every row involved must keep this view shape, or the casts fail.
     */
    public void setSelectedCurrentMenuItem(int clickedItemId) {
        currentSelectedItem = clickedItemId;

        // reset the highlight of the main items
        ((RelativeLayout) ((RelativeLayout) mDrawerItemsGames.getParent())).setBackgroundResource(R.color.menu_background);
        ((RelativeLayout) ((RelativeLayout) mDrawerItemsBetSlip.getParent())).setBackgroundResource(R.color.menu_background);
        ((RelativeLayout) ((RelativeLayout) mDrawerItemsAccount.getParent())).setBackgroundResource(R.color.menu_background);
        ((RelativeLayout) ((RelativeLayout) mDrawerItemsGamesSighOut.getParent())).setBackgroundResource(R.color.menu_background);
        ((RelativeLayout) ((RelativeLayout) mDrawerItemsBetSlipSighOut.getParent())).setBackgroundResource(R.color.menu_background);

        ((android.widget.TextView) ((LinearLayout) ((RelativeLayout) mDrawerItemsGames.getParent()).getChildAt(1)).getChildAt(1)).setTextColor(mContext.getResources().getColor(R.color.menu_text_color));
        ((android.widget.TextView) ((LinearLayout) ((RelativeLayout) mDrawerItemsBetSlip.getParent()).getChildAt(1)).getChildAt(1)).setTextColor(mContext.getResources().getColor(R.color.menu_text_color));
        ((android.widget.TextView) ((LinearLayout) ((RelativeLayout) mDrawerItemsAccount.getParent()).getChildAt(1)).getChildAt(1)).setTextColor(mContext.getResources().getColor(R.color.menu_text_color));
        ((android.widget.TextView) ((LinearLayout) ((RelativeLayout) mDrawerItemsGamesSighOut.getParent()).getChildAt(1)).getChildAt(1)).setTextColor(mContext.getResources().getColor(R.color.menu_text_color));
        ((android.widget.TextView) ((LinearLayout) ((RelativeLayout) mDrawerItemsBetSlipSighOut.getParent()).getChildAt(1)).getChildAt(1)).setTextColor(mContext.getResources().getColor(R.color.menu_text_color));

        // Ids without a case here, such as PROMOTION, MY_LISTS_SIGH_OUT or OUR_APPS_SIGH_OUT, are
        // still stored in currentSelectedItem. For them, only the reset colours above are applied.
        switch (clickedItemId) {
            case GAMES:
                ((RelativeLayout) ((RelativeLayout) mDrawerItemsGames.getParent())).setBackgroundResource(R.color.selectedMenuItemColor);
                ((android.widget.TextView) ((LinearLayout) ((RelativeLayout) mDrawerItemsGames.getParent()).getChildAt(1)).getChildAt(1)).setTextColor(mContext.getResources().getColor(R.color.selectedMenuItemTextColor));
                break;
            case MY_LISTS:
                ((RelativeLayout) ((RelativeLayout) mDrawerItemsMyLists.getParent())).setBackgroundResource(R.color.selectedMenuItemColor);
                ((android.widget.TextView) ((LinearLayout) ((RelativeLayout) mDrawerItemsMyLists.getParent()).getChildAt(1)).getChildAt(1)).setTextColor(mContext.getResources().getColor(R.color.selectedMenuItemTextColor));
                break;
            case BETSLIP:
                ((RelativeLayout) ((RelativeLayout) mDrawerItemsBetSlip.getParent())).setBackgroundResource(R.color.selectedMenuItemColor);
                ((android.widget.TextView) ((LinearLayout) ((RelativeLayout) mDrawerItemsBetSlip.getParent()).getChildAt(1)).getChildAt(1)).setTextColor(mContext.getResources().getColor(R.color.selectedMenuItemTextColor));
                break;
            case MY_BETS:
                ((RelativeLayout) ((RelativeLayout) mDrawerItemsMyBets.getParent())).setBackgroundResource(R.color.selectedMenuItemColor);
                ((android.widget.TextView) ((LinearLayout) ((RelativeLayout) mDrawerItemsMyBets.getParent()).getChildAt(1)).getChildAt(1)).setTextColor(mContext.getResources().getColor(R.color.selectedMenuItemTextColor));
                break;
            case ACCOUNT:
                ((RelativeLayout) ((RelativeLayout) mDrawerItemsAccount.getParent())).setBackgroundResource(R.color.selectedMenuItemColor);
                ((android.widget.TextView) ((LinearLayout) ((RelativeLayout) mDrawerItemsAccount.getParent()).getChildAt(1)).getChildAt(1)).setTextColor(mContext.getResources().getColor(R.color.selectedMenuItemTextColor));
                break;
            case WALLET:
                ((RelativeLayout) ((RelativeLayout) mDrawerItemsWallet.getParent())).setBackgroundResource(R.color.selectedMenuItemColor);
                ((android.widget.TextView) ((LinearLayout) ((RelativeLayout) mDrawerItemsWallet.getParent()).getChildAt(1)).getChildAt(1)).setTextColor(mContext.getResources().getColor(R.color.selectedMenuItemTextColor));
                break;
            case MESSAGES:
                ((RelativeLayout) ((RelativeLayout) mDrawerItemsMessages.getParent())).setBackgroundResource(R.color.selectedMenuItemColor);
                ((android.widget.TextView) ((LinearLayout) ((RelativeLayout) mDrawerItemsMessages.getParent()).getChildAt(1)).getChildAt(1)).setTextColor(mContext.getResources().getColor(R.color.selectedMenuItemTextColor));
                break;
            case ACCOUNT_SUB_PERSONAL_DETAILS:
                ((RelativeLayout) ((RelativeLayout) accountItemSubPersonalDetailsActivity.getParent())).setBackgroundResource(R.color.selectedMenuItemColor);
                ((android.widget.TextView) ((LinearLayout) ((RelativeLayout) accountItemSubPersonalDetailsActivity.getParent()).getChildAt(1)).getChildAt(1)).setTextColor(mContext.getResources().getColor(R.color.selectedMenuItemTextColor));
                break;
            case ACCOUNT_SUB_CHANGE_PASSWORD:
                ((RelativeLayout) ((RelativeLayout) accountSubItemChangePassword.getParent())).setBackgroundResource(R.color.selectedMenuItemColor);
                ((android.widget.TextView) ((LinearLayout) ((RelativeLayout) accountSubItemChangePassword.getParent()).getChildAt(1)).getChildAt(1)).setTextColor(mContext.getResources().getColor(R.color.selectedMenuItemTextColor));
                break;
            case ACCOUNT_SUB_SELF_EXCLUSION:
                ((RelativeLayout) ((RelativeLayout) accountItemSubSelfExclusionActivity.getParent())).setBackgroundResource(R.color.selectedMenuItemColor);
                ((android.widget.TextView) ((LinearLayout) ((RelativeLayout) accountItemSubSelfExclusionActivity.getParent()).getChildAt(1)).getChildAt(1)).setTextColor(mContext.getResources().getColor(R.color.selectedMenuItemTextColor));
                break;
            case ACCOUNT_SUB_DEPOSIT_LIMITS:
                ((RelativeLayout) ((RelativeLayout) accountItemSubDepositLimitsActivity.getParent())).setBackgroundResource(R.color.selectedMenuItemColor);
                ((android.widget.TextView) ((LinearLayout) ((RelativeLayout) accountItemSubDepositLimitsActivity.getParent()).getChildAt(1)).getChildAt(1)).setTextColor(mContext.getResources().getColor(R.color.selectedMenuItemTextColor));
                break;
            case ACCOUNT_SUB_TIME_OUT:
                ((RelativeLayout) ((RelativeLayout) accountItemSubTimeOutActivity.getParent())).setBackgroundResource(R.color.selectedMenuItemColor);
                ((android.widget.TextView) ((LinearLayout) ((RelativeLayout) accountItemSubTimeOutActivity.getParent()).getChildAt(1)).getChildAt(1)).setTextColor(mContext.getResources().getColor(R.color.selectedMenuItemTextColor));
                break;
            case ACCOUNT_SUB_VERIFY_ACCOUNT:
                ((RelativeLayout) ((RelativeLayout) accountSubItemVerifyAccount.getParent())).setBackgroundResource(R.color.selectedMenuItemColor);
                ((android.widget.TextView) ((LinearLayout) ((RelativeLayout) accountSubItemVerifyAccount.getParent()).getChildAt(1)).getChildAt(1)).setTextColor(mContext.getResources().getColor(R.color.selectedMenuItemTextColor));
                break;
            case ACCOUNT_BONUS:
                ((RelativeLayout) ((RelativeLayout) accountItemBonusActivity.getParent())).setBackgroundResource(R.color.selectedMenuItemColor);
                ((android.widget.TextView) ((LinearLayout) ((RelativeLayout) accountItemBonusActivity.getParent()).getChildAt(1)).getChildAt(1)).setTextColor(mContext.getResources().getColor(R.color.selectedMenuItemTextColor));
                break;
            case GAMES_SIGH_OUT:
                ((RelativeLayout) ((RelativeLayout) mDrawerItemsGamesSighOut.getParent())).setBackgroundResource(R.color.selectedMenuItemColor);
                ((android.widget.TextView) ((LinearLayout) ((RelativeLayout) mDrawerItemsGamesSighOut.getParent()).getChildAt(1)).getChildAt(1)).setTextColor(mContext.getResources().getColor(R.color.selectedMenuItemTextColor));
                break;
            case BETSLIP_SIGH_OUT:
                ((RelativeLayout) ((RelativeLayout) mDrawerItemsBetSlipSighOut.getParent())).setBackgroundResource(R.color.selectedMenuItemColor);
                ((android.widget.TextView) ((LinearLayout) ((RelativeLayout) mDrawerItemsBetSlipSighOut.getParent()).getChildAt(1)).getChildAt(1)).setTextColor(mContext.getResources().getColor(R.color.selectedMenuItemTextColor));
                break;
            case OUR_APPS:
                ((RelativeLayout) ((RelativeLayout) mDrawerItemsOurApps.getParent())).setBackgroundResource(R.color.selectedMenuItemColor);
                ((android.widget.TextView) ((LinearLayout) ((RelativeLayout) mDrawerItemsOurApps.getParent()).getChildAt(1)).getChildAt(1)).setTextColor(mContext.getResources().getColor(R.color.selectedMenuItemTextColor));
                break;
            case LIVE_CHAT:
                ((RelativeLayout) ((RelativeLayout) mDrawerItemsLiveChat.getParent())).setBackgroundResource(R.color.selectedMenuItemColor);
                ((android.widget.TextView) ((LinearLayout) ((RelativeLayout) mDrawerItemsLiveChat.getParent()).getChildAt(1)).getChildAt(1)).setTextColor(mContext.getResources().getColor(R.color.selectedMenuItemTextColor));
                break;
            case AGENT_AND_AFFILIATE:
                ((RelativeLayout) ((RelativeLayout) mDrawerItemsAgentAndAffiliate.getParent())).setBackgroundResource(R.color.selectedMenuItemColor);
                ((android.widget.TextView) ((LinearLayout) ((RelativeLayout) mDrawerItemsAgentAndAffiliate.getParent()).getChildAt(1)).getChildAt(1)).setTextColor(mContext.getResources().getColor(R.color.selectedMenuItemTextColor));
                break;
            case AGENT_AND_AFFILIATE_LOGIN:
                ((RelativeLayout) ((RelativeLayout) mDrawerItemsAgentAndAffiliateLogin.getParent())).setBackgroundResource(R.color.selectedMenuItemColor);
                ((android.widget.TextView) ((LinearLayout) ((RelativeLayout) mDrawerItemsAgentAndAffiliateLogin.getParent()).getChildAt(1)).getChildAt(1)).setTextColor(mContext.getResources().getColor(R.color.selectedMenuItemTextColor));
                break;
            case LIVE_CHAT_SIGH_OUT:
                ((RelativeLayout) ((RelativeLayout) mDrawerItemsLiveChatSighOut.getParent())).setBackgroundResource(R.color.selectedMenuItemColor);
                ((android.widget.TextView) ((LinearLayout) ((RelativeLayout) mDrawerItemsLiveChatSighOut.getParent()).getChildAt(1)).getChildAt(1)).setTextColor(mContext.getResources().getColor(R.color.selectedMenuItemTextColor));
                break;
            case ADD_DOCUMENT:
                ((RelativeLayout) ((RelativeLayout) addDocumentActivity.getParent())).setBackgroundResource(R.color.selectedMenuItemColor);
                ((android.widget.TextView) ((LinearLayout) ((RelativeLayout) addDocumentActivity.getParent()).getChildAt(1)).getChildAt(1)).setTextColor(mContext.getResources().getColor(R.color.selectedMenuItemTextColor));
                break;
            case WHATS_APP:
                ((RelativeLayout) ((RelativeLayout) mDrawerItemsWhatsApp.getParent())).setBackgroundResource(R.color.selectedMenuItemColor);
                ((android.widget.TextView) ((LinearLayout) ((RelativeLayout) mDrawerItemsWhatsApp.getParent()).getChildAt(1)).getChildAt(1)).setTextColor(mContext.getResources().getColor(R.color.selectedMenuItemTextColor));
                break;
            case WHATS_APP_SIGN_OUT:
                ((RelativeLayout) ((RelativeLayout) mDrawerItemWhatsAppSighOut.getParent())).setBackgroundResource(R.color.selectedMenuItemColor);
                ((android.widget.TextView) ((LinearLayout) ((RelativeLayout) mDrawerItemWhatsAppSighOut.getParent()).getChildAt(1)).getChildAt(1)).setTextColor(mContext.getResources().getColor(R.color.selectedMenuItemTextColor));
                break;
        }
    }

    /**
     * Applies icon glyphs from DataController.iconsConteyner to each icon text view through
     * IconsUtils.setIcon, passing the matching IconsTypeEnum entry as well. The signed-in and
     * signed-out copies of a row receive the same icon.
     */
    private void setNavigationHeaderFonts() {
        IconsUtils.setIcon(currencyIconFont, DataController.iconsConteyner.icon_iconset_cash, IconsTypeEnum.icon_iconset_cash);
        IconsUtils.setIcon(bonusIconFont, DataController.iconsConteyner.icon_bonus, IconsTypeEnum.icon_bonus);
        IconsUtils.setIcon(logoutFont, DataController.iconsConteyner.icon_iconset_sign_out, IconsTypeEnum.icon_iconset_sign_out);
        IconsUtils.setIcon(settingsFont, DataController.iconsConteyner.icon_iconset_settings, IconsTypeEnum.icon_iconset_settings);

        android.widget.TextView iconGames = (android.widget.TextView) mDrawerLayout.findViewById(R.id.icon_games);
        android.widget.TextView iconMyLists = (android.widget.TextView) mDrawerLayout.findViewById(R.id.icon_my_lists);
        android.widget.TextView iconContests = (android.widget.TextView) mDrawerLayout.findViewById(R.id.icon_contests);
        android.widget.TextView iconMyBets = (android.widget.TextView) mDrawerLayout.findViewById(R.id.icon_my_bets);
        android.widget.TextView iconAccount = (android.widget.TextView) mDrawerLayout.findViewById(R.id.icon_account);
        android.widget.TextView iconWallet = (android.widget.TextView) mDrawerLayout.findViewById(R.id.icon_wallet);
        android.widget.TextView iconMessages = (android.widget.TextView) mDrawerLayout.findViewById(R.id.icon_messages);
        android.widget.TextView iconAccountWithSubMenu = (android.widget.TextView) mDrawerLayout.findViewById(R.id.icon_account_with_sub_menu);
        android.widget.TextView iconSignIn = (android.widget.TextView) mDrawerLayout.findViewById(R.id.icon_sign_in);

        android.widget.TextView iconGamesSignOut = (android.widget.TextView) mDrawerLayout.findViewById(R.id.icon_games_sign_out);
        android.widget.TextView iconMyListSignOut = (android.widget.TextView) mDrawerLayout.findViewById(R.id.icon_my_lists_sign_out);
        android.widget.TextView iconContestsSignOut = (android.widget.TextView) mDrawerLayout.findViewById(R.id.icon_contests_sign_out);

        android.widget.TextView itemAccountDepositLimitsIcon = (android.widget.TextView) mDrawerLayout.findViewById(R.id.sub_item_account_deposit_limits_text_icon);
        android.widget.TextView itemAccountChangePasswordIcon = (android.widget.TextView) mDrawerLayout.findViewById(R.id.sub_item_account_change_password_text_icon);
        android.widget.TextView itemAccountVerifyAccountIcon = (android.widget.TextView) mDrawerLayout.findViewById(R.id.sub_item_account_verify_account_text_icon);
        android.widget.TextView itemAccountSelfExclusionIcon = (android.widget.TextView) mDrawerLayout.findViewById(R.id.sub_item_account_self_exclusion_text_icon);
        android.widget.TextView itemAccountTimeOutIcon = (android.widget.TextView) mDrawerLayout.findViewById(R.id.sub_item_account_timeout_text_icon);
        android.widget.TextView itemAccountBonusIcon = (android.widget.TextView) mDrawerLayout.findViewById(R.id.sub_item_account_bonus_text_icon);
        android.widget.TextView itemAccountPersonalDetailsIcon = (android.widget.TextView) mDrawerLayout.findViewById(R.id.sub_item_account_personal_details_text_icon);

        android.widget.TextView iconOurApps = (android.widget.TextView) mDrawerLayout.findViewById(R.id.icon_our_apps);
        android.widget.TextView iconOurAppsSignOut = (android.widget.TextView) mDrawerLayout.findViewById(R.id.icon_our_apps_sign_out);

        android.widget.TextView iconLiveChat = (android.widget.TextView) mDrawerLayout.findViewById(R.id.icon_live_chat);
        android.widget.TextView iconLiveChatSignOut = (android.widget.TextView) mDrawerLayout.findViewById(R.id.icon_live_chat_sign_out);

        android.widget.TextView iconWhatsApp = (android.widget.TextView) mDrawerLayout.findViewById(R.id.icon_whats_app);
        android.widget.TextView iconWhatsAppSignOut = (android.widget.TextView) mDrawerLayout.findViewById(R.id.icon_whats_app_sign_out);

        android.widget.TextView iconReferFriend = (android.widget.TextView) mDrawerLayout.findViewById(R.id.icon_refer_friend);
        android.widget.TextView iconReferFriendLogOut = (android.widget.TextView) mDrawerLayout.findViewById(R.id.icon_refer_friend_logout);

        android.widget.TextView iconBetStatus = (android.widget.TextView) mDrawerLayout.findViewById(R.id.icon_get_bet_status);
        android.widget.TextView iconBetStatusLogOut = (android.widget.TextView) mDrawerLayout.findViewById(R.id.icon_get_bet_status_logout);
        android.widget.TextView iconPromotion = (android.widget.TextView) mDrawerLayout.findViewById(R.id.icon_promotion);
        android.widget.TextView iconPromotionLogOut = (android.widget.TextView) mDrawerLayout.findViewById(R.id.icon_promotion_logout);

        // Signed-in and signed-out rows are paired from here on, so changing one icon usually
        // means changing its partner too.
        IconsUtils.setIcon(iconSignIn, DataController.iconsConteyner.icon_iconset_sign_in, IconsTypeEnum.icon_iconset_sign_in);
        IconsUtils.setIcon(iconGames, DataController.iconsConteyner.icon_iconset_games, IconsTypeEnum.icon_iconset_games);
        IconsUtils.setIcon(iconMyLists, DataController.iconsConteyner.icon_iconset_feature, IconsTypeEnum.icon_iconset_feature);
        IconsUtils.setIcon(iconContests, DataController.iconsConteyner.icon_iconset_betslips, IconsTypeEnum.icon_iconset_betslips);

        IconsUtils.setIcon(iconGamesSignOut, DataController.iconsConteyner.icon_iconset_games, IconsTypeEnum.icon_iconset_games);
        IconsUtils.setIcon(iconMyListSignOut, DataController.iconsConteyner.icon_iconset_feature, IconsTypeEnum.icon_iconset_feature);
        IconsUtils.setIcon(iconContestsSignOut, DataController.iconsConteyner.icon_iconset_betslips, IconsTypeEnum.icon_iconset_betslips);

        IconsUtils.setIcon(iconMyBets, DataController.iconsConteyner.icon_iconset_my_bets, IconsTypeEnum.icon_iconset_my_bets);
        IconsUtils.setIcon(iconAccount, DataController.iconsConteyner.icon_iconset_user_circle, IconsTypeEnum.icon_iconset_user_circle);
        IconsUtils.setIcon(iconWallet, DataController.iconsConteyner.icon_iconset_wallet, IconsTypeEnum.icon_iconset_wallet);
        IconsUtils.setIcon(iconMessages, DataController.iconsConteyner.icon_iconset_message, IconsTypeEnum.icon_iconset_message);

        IconsUtils.setIcon(iconOurApps, DataController.iconsConteyner.icon_icons_our_apps, IconsTypeEnum.icon_icons_our_apps);
        IconsUtils.setIcon(iconOurAppsSignOut, DataController.iconsConteyner.icon_icons_our_apps, IconsTypeEnum.icon_icons_our_apps);

        IconsUtils.setIcon(iconLiveChat, DataController.iconsConteyner.icon_live_chat, IconsTypeEnum.icon_live_chat);
        IconsUtils.setIcon(iconLiveChatSignOut, DataController.iconsConteyner.icon_live_chat, IconsTypeEnum.icon_live_chat);

        IconsUtils.setIcon(iconWhatsApp, DataController.iconsConteyner.icon_whatsapp_logo, IconsTypeEnum.icon_whatsapp_logo);
        IconsUtils.setIcon(iconWhatsAppSignOut, DataController.iconsConteyner.icon_whatsapp_logo, IconsTypeEnum.icon_whatsapp_logo);

        IconsUtils.setIcon(iconAccountWithSubMenu, DataController.iconsConteyner.icon_iconset_user_circle, IconsTypeEnum.icon_iconset_user_circle);
        IconsUtils.setIcon(itemAccountDepositLimitsIcon, DataController.iconsConteyner.icon_iconset_user, IconsTypeEnum.icon_iconset_user);
        IconsUtils.setIcon(itemAccountChangePasswordIcon, DataController.iconsConteyner.icon_iconset_wallet, IconsTypeEnum.icon_iconset_wallet);
        IconsUtils.setIcon(itemAccountTimeOutIcon, DataController.iconsConteyner.icon_iconset_message, IconsTypeEnum.icon_iconset_message);
        IconsUtils.setIcon(itemAccountBonusIcon, DataController.iconsConteyner.icon_iconset_message, IconsTypeEnum.icon_iconset_message);
        IconsUtils.setIcon(itemAccountSelfExclusionIcon, DataController.iconsConteyner.icon_iconset_message, IconsTypeEnum.icon_iconset_message);
        IconsUtils.setIcon(itemAccountPersonalDetailsIcon, DataController.iconsConteyner.icon_iconset_user, IconsTypeEnum.icon_iconset_user);
        IconsUtils.setIcon(itemAccountVerifyAccountIcon, DataController.iconsConteyner.icon_iconset_user, IconsTypeEnum.icon_iconset_user);

        IconsUtils.setIcon(iconReferFriend, DataController.iconsConteyner.icon_person_add, IconsTypeEnum.icon_person_add);
        IconsUtils.setIcon(iconReferFriendLogOut, DataController.iconsConteyner.icon_person_add, IconsTypeEnum.icon_person_add);

        IconsUtils.setIcon(iconBetStatus, DataController.iconsConteyner.icon_get_bet_status, IconsTypeEnum.icon_get_bet_status);
        IconsUtils.setIcon(iconBetStatusLogOut, DataController.iconsConteyner.icon_get_bet_status, IconsTypeEnum.icon_get_bet_status);

        IconsUtils.setIcon(iconPromotion, DataController.iconsConteyner.icon_promotion, IconsTypeEnum.icon_promotion);
        IconsUtils.setIcon(iconPromotionLogOut, DataController.iconsConteyner.icon_promotion, IconsTypeEnum.icon_promotion);
    }

    /**
     * Sets the register link's text and accent colour, and picks the registration screen when
     * clicked. A web view opens when the config asks for web registration; otherwise the dynamic
     * or the fixed registration activity opens. The config is read at click time, so mainConfig
     * must have been set by then.
     */
    public void setRegisterTextForSignIn() {
        String registerText = mContext.getString(R.string.register_text);
        regText.setText(registerText);
        regText.setTextColor(ContextCompat.getColor(mContext, R.color.accent));
        regText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mainConfig.getRegistrationConfig().isHaveWebViewRegister()) {
                    startWebView(mainConfig.getRegistrationConfig().getRegisterWebUrl(), WebPAgeType.REGISTRATION);

                } else {
                    if (DataController.getInstance().getAppConfig().getMain().getRegistrationConfig().isDynamicRegistration()) {
                        mContext.startActivity(new Intent(mContext, RegistrationDynamicActivity.class));
                    } else {
                        mContext.startActivity(new Intent(mContext, RegistrationActivity.class));
                    }
                }
            }
        });
    }

    /**
     * Opens ActivityWebView with the page type and URL under the extra keys webPAgeType and
     * webURL; the receiving activity must read the same keys. The enum goes through the
     * Serializable overload of putExtra, since every Java enum is Serializable.
     */
    public void startWebView(String webPageUrl, WebPAgeType webPageType) {
        Intent intent = new Intent(mContext, ActivityWebView.class);
        intent.putExtra("webPAgeType", webPageType);
        intent.putExtra("webURL", webPageUrl);
        mContext.startActivity(intent);
    }

    /**
     * Switches to the signed-out list with the same 300 ms cross-fade pattern as setSignInView. It
     * returns early when the logout list is already visible.
     */
    public void setSignOutView() {

        if (navDrawerLogoutContent.getVisibility() == View.VISIBLE) {
            return;
        }
        // The signed-in header is hidden at once. Its fade below is therefore not visible, and its
        // end callback sets GONE again.
        if (signinDrawerHeader.getVisibility() == View.VISIBLE) signinDrawerHeader.setVisibility(View.GONE);

        // The primary list is chosen when it is visible. Otherwise the secondary list is taken as
        // the one on screen, for example after a header swap.
        final View hideView = navDrawerPrimaryContent .getVisibility()==View.VISIBLE? navDrawerPrimaryContent:navDrawerSecondaryContent;
        final View showView = navDrawerLogoutContent;

        signoutDrawerHeader.animate().alpha(0);
        signoutDrawerHeader.setVisibility(View.VISIBLE);
        signoutDrawerHeader.animate().alpha(1).setDuration(300).setListener(null);
        signinDrawerHeader.animate().alpha(0).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                signinDrawerHeader.setVisibility(View.GONE);
            }
        });

        showView.setAlpha(0);
        showView.setVisibility(View.VISIBLE);
        showView.animate().alpha(1).setDuration(300).setListener(null);

        hideView.animate().alpha(0).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                hideView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Animated swap between the primary and secondary lists under the signed-in header. The arrow
     * tag tells which list is showing: ARROW_DOWN means primary, so the swap goes to secondary.
     * Calls made while allowChange is false are ignored, which covers a running swap and
     * setSignInView's pending fade.
     */
    public void changeNavigationDrawerContent() {
        if (!allowChange) {
            return;
        }
        allowChange = false;

        final AnimatorSet animatorSet;
        final AnimatorSet animatorSet2;

        // The cast unboxes the Integer tag that is set together with the image; after
        // initNavigationDrawer, the tag holds ARROW_DOWN. Here, expanded means that the secondary
        // list is about to be shown.
        final boolean expanded = (int) mAccountSwitcherArrow.getTag() == ARROW_DOWN;
        mAccountSwitcherArrow.setImageResource(expanded ? ARROW_UP : ARROW_DOWN);
        mAccountSwitcherArrow.setTag(expanded ? ARROW_UP : ARROW_DOWN);

        // The incoming list is made transparent first, so making it VISIBLE below shows nothing
        // until its fade-in runs.
        if (expanded) {
            navDrawerSecondaryContent.setAlpha(0);
        } else {
            navDrawerPrimaryContent.setAlpha(0);
        }

        animatorSet = new AnimatorSet();
        // Final visibilities, the static header flag and allowChange are committed only at the end
        // of the whole sequence. A cancel goes through the same code, so the gate is never left
        // closed.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                navDrawerPrimaryContent.setVisibility(expanded ? View.GONE : View.VISIBLE);
                navDrawerSecondaryContent.setVisibility(expanded ? View.VISIBLE : View.GONE);
                isClickedOnHeader = !isClickedOnHeader;
                allowChange = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                onAnimationEnd(animation);
            }
        });

        animatorSet2 = new AnimatorSet();
        // Towards secondary: the primary list fades out and slides up by HIDE_TRANSLATE_Y together
        // over 300 ms, then the secondary list fades in over 300 ms, 600 ms in total. Towards
        // primary: the secondary list fades out first, then the primary list fades in and slides
        // back to 0 together.
        if (expanded) {
            // The incoming list is made VISIBLE at once, still at alpha 0, so both lists are laid
            // out during the transition. The end listener later sets the outgoing one GONE.
            navDrawerSecondaryContent.setVisibility(View.VISIBLE);
            animatorSet2.playTogether(ObjectAnimator.ofFloat(navDrawerPrimaryContent, View.ALPHA, 0).setDuration(300), ObjectAnimator.ofFloat(navDrawerPrimaryContent, View.TRANSLATION_Y, HIDE_TRANSLATE_Y).setDuration(300));
            animatorSet.playSequentially(animatorSet2, ObjectAnimator.ofFloat(navDrawerSecondaryContent, View.ALPHA, 1).setDuration(300));
        } else {
            navDrawerPrimaryContent.setVisibility(View.VISIBLE);
            animatorSet2.playTogether(ObjectAnimator.ofFloat(navDrawerPrimaryContent, View.ALPHA, 1).setDuration(300), ObjectAnimator.ofFloat(navDrawerPrimaryContent, View.TRANSLATION_Y, 0).setDuration(300));
            animatorSet.playSequentially(ObjectAnimator.ofFloat(navDrawerSecondaryContent, View.ALPHA, 0).setDuration(300), animatorSet2);
        }

        animatorSet.start();
    }

    /**
     * Updates the favourites badges in both lists with the same rules as setMessageBadgeText. Both
     * views are looked up again on each call.
     */
    public void setFavoritesCount(int favoritesCount) {
        android.widget.TextView favoriteCountTextView = (android.widget.TextView) mDrawerLayout.findViewById(R.id.badge_favorite_count);
        android.widget.TextView favoriteCountSignOutTextView = (android.widget.TextView) mDrawerLayout.findViewById(R.id.badge_favorite_count_sign_out);
        checkAndSetFavoriteCount(favoriteCountTextView, favoritesCount);
        checkAndSetFavoriteCount(favoriteCountSignOutTextView, favoritesCount);
    }

    private void checkAndSetFavoriteCount(android.widget.TextView favoritesCountTextView, int favoritesCount) {
        if (favoritesCount == 0 && favoritesCountTextView.getVisibility() == View.VISIBLE) {
            favoritesCountTextView.setVisibility(View.INVISIBLE);
        } else if (favoritesCount != 0 && favoritesCountTextView.getVisibility() == View.INVISIBLE) {
            favoritesCountTextView.setVisibility(View.VISIBLE);
            favoritesCountTextView.setText(String.valueOf(favoritesCount));
        } else {
            favoritesCountTextView.setText(String.valueOf(favoritesCount));
        }
    }

    public void enableLogoutBtn(boolean b) {
        // The logout icon and the logout row (itemLogout, which holds the click listener) are
        // enabled or disabled together.
        logoutFont.setEnabled(b);
        itemLogout.setEnabled(b);
    }

    /**
     * In-app chat screen, chosen by OnLiveChatItemClickListener when the config enables live chat
     * integration.
     */
    private void startLiveChatActivity() {
        mContext.startActivity(new Intent(mContext, LiveChatActivity.class));
    }

    private void startChatPageByUrl(String chatUrl) {
        if (!chatUrl.startsWith("http://") && !chatUrl.startsWith("https://")) {
            chatUrl = "http://" + chatUrl;
        }
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(chatUrl));
        mContext.startActivity(browserIntent);
    }


    private void getCopyrightInfo() {
        NetworkConstants networkConstants = DataController.getInstance().getNetworkConstants();
        // This local copy is what keeps each response tied to its own view after the field is
        // reassigned.
        final android.widget.TextView targetText = regulationInfoText;

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(networkConstants.getCmsHost())
                .addConverterFactory(JacksonConverterFactory.create())
                .client(new OkHttpClient())
                .build();

        ICopyRightGetter iCopyRightGetterUrl = retrofit.create(ICopyRightGetter.class);
        Call<CMSItem> call = iCopyRightGetterUrl.getJson(networkConstants.getCmsBaseHost(), networkConstants.getCmsSsl(),
                networkConstants.getLanguage(), networkConstants.getCmsJson(), networkConstants.getCmsSlugCopyright());

        call.enqueue(new Callback<CMSItem>() {
            @Override
            public void onResponse(Call<CMSItem> call, Response<CMSItem> response) {
                if (response == null) {
                    LogUtils.e(TAG, "Rules response is null");
                } else {
                    LogUtils.v(TAG, "Rules response received ");
                    // A missing body, as with an HTTP error status, throws while the list is being
                    // read here; the catch below only prints the stack trace.
                    try {
                        // The list is already fetched, so subscribeOn only moves its emission.
                        // observeOn delivers onNext on the main thread, where the text view may be
                        // changed.
                        Observable.just(response.body().getPage().getChildren())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(new Func1<List<PageChildren>, List<PageChildren>>() {
                                    @Override
                                    public List<PageChildren> call(List<PageChildren> pageChildrenList) {
                                        return pageChildrenList;
                                    }
                                })
                                .subscribe(new Observer<List<PageChildren>>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // An empty children list makes get(0) throw inside onNext,
                                        // and RxJava routes that exception here, where it is only
                                        // logged.
                                        LogUtils.e(TAG, "Error while converting \"Rules\" to java.text.Spanned: " + e.getMessage());
                                    }

                                    @Override
                                    public void onNext(List<PageChildren> pageChildrenList) {
                                        // Only the first child's content is shown; any further
                                        // children are ignored.
                                        setRegulationTextInfo(targetText, pageChildrenList.get(0).getContent());
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<CMSItem> call, Throwable e) {
                // Network or parsing failures are only logged, and the text view keeps its current
                // text.
                LogUtils.e(TAG, "Couldn't get Rules JSON:" + e.getMessage());
            }
        });
    }

    /**
     * Html.fromHtml turns basic HTML tags in the CMS content into styled text.
     */
    private void setRegulationTextInfo(android.widget.TextView targetText, String regulationInfo) {
        targetText.setText(Html.fromHtml(regulationInfo));
    }

    /**
     * Opens the configured chat base URL through startChatPageByUrl, reading it from the config at
     * click time. Shared by the signed-in and signed-out rows.
     */
    private class OnWhatsAppItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            startChatPageByUrl(DataController.getInstance().getAppConfig().getMain().getWhatsAppChatBaseUrl());
        }
    }
    /**
     * Opens the configured agent and affiliate URL the same way. Both the signed-in and the
     * signed-out row use this listener.
     */
    private class OnAgentAndAffiliateItemClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            startChatPageByUrl(DataController.getInstance().getAppConfig().getMain().getAgentAndAffiliateUrl());
        }
    }

    /**
     * Chooses on each click. When the config enables live chat integration, it opens the in-app
     * chat activity; otherwise it opens the configured live chat URL in an external handler.
     */
    private class OnLiveChatItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (DataController.getInstance().getAppConfig().getMain().isHaveLiveChatIntegration()) {
                startLiveChatActivity();
            } else {
                startChatPageByUrl(DataController.getInstance().getAppConfig().getMain().getLiveChatUrl());
            }
        }
    }

    /**
     * Navigation for ordinary menu rows. A click on the item that is already selected only closes
     * the drawer. Otherwise the behaviour depends on the activity that owns this drawer:
     * AccountActivity, GameActivity, or any other. Every click ends by closing the drawer that
     * ViewController reports as the main one.
     */
    private class OnMenuItemClickListener implements View.OnClickListener {
        /**
         * The target activity is started only for ids that navigate. It is ignored for ids that
         * return to games or toggle the bet slip.
         */
        private int clickedItem;
        private Class activityClass;

        public OnMenuItemClickListener(Class clazz, int id) {
            activityClass = clazz;
            clickedItem = id;
        }

        @Override
        public void onClick(View v) {
            System.out.println("clickedItem: " + clickedItem);
            // The check compares ids, so the signed-in and signed-out ids of the same row count as
            // different items.
            if (currentSelectedItem == clickedItem) { // prevent to open same activity
                mDrawerLayout.closeDrawers();
            }else { // just change activity if it's different
                // From AccountActivity: GAMES finishes it and collapses an expanded bet slip. The
                // navigating ids start their activity on top without finishing it and leave
                // currentSelectedItem, and so the highlight, unchanged. ACCOUNT only sets the
                // selection. Ids without a case, such as the signed-out ones or BETSLIP, only
                // trigger the repaint below.
                if (drawerCreatorActivityName.equals(AccountActivity.class.getSimpleName())) {
                    switch (clickedItem) {
                        case GAMES:
                            currentSelectedItem = GAMES;
                            drawerCreatorActivity.finish();
                            if(viewController.getBetSlipSwipeState()== SlidingUpPanelLayout.PanelState.EXPANDED)
                            {
                                viewController.setBetSlipSwipeState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                            }

                            break;
                        case MY_LISTS:
                        case MY_BETS:
                        case WALLET:
                        case OUR_APPS:
                        case MESSAGES:
                        case ACCOUNT_SUB_PERSONAL_DETAILS:
                        case ACCOUNT_SUB_CHANGE_PASSWORD:
                        case ACCOUNT_SUB_SELF_EXCLUSION:
                        case ACCOUNT_SUB_DEPOSIT_LIMITS:
                        case ACCOUNT_SUB_VERIFY_ACCOUNT:
                        case PROMOTION:
                        case ACCOUNT_BONUS:
                        case ACCOUNT_SUB_TIME_OUT:
                            System.out.println("activityClass: " + activityClass);
                            Intent intent = new Intent(mContext, activityClass);
                            mContext.startActivity(intent);
                            break;
                        case ACCOUNT:
                            currentSelectedItem = ACCOUNT;
                            break;

                    }
                    setSelectedCurrentMenuItem(currentSelectedItem);
                    //for games page
                } else if (drawerCreatorActivityName.equals(GameActivity.class.getSimpleName())) {
                    switch (clickedItem) {
                        case GAMES:
                        case GAMES_SIGH_OUT:
                            if(viewController.getBetSlipSwipeState()== SlidingUpPanelLayout.PanelState.EXPANDED)
                            {
                                viewController.setBetSlipSwipeState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                            }
                            viewController.getMainNavigationDrawer().getmDrawerLayout().closeDrawers();
                            break;
                        case MY_LISTS:
                        case MY_LISTS_SIGH_OUT:
                        case MY_BETS:
                        case ACCOUNT:
                        case WALLET:
                        case MESSAGES:
                        case ACCOUNT_SUB_PERSONAL_DETAILS:
                        case ACCOUNT_SUB_CHANGE_PASSWORD:
                        case ACCOUNT_SUB_SELF_EXCLUSION:
                        case ACCOUNT_SUB_DEPOSIT_LIMITS:
                        case ACCOUNT_SUB_VERIFY_ACCOUNT:
                        case OUR_APPS:
                        case OUR_APPS_SIGH_OUT:
                        case ACCOUNT_SUB_TIME_OUT:
                        case PROMOTION:
                        case ACCOUNT_BONUS:
                            if(viewController.getBetSlipSwipeState()== SlidingUpPanelLayout.PanelState.EXPANDED)
                            {
                                viewController.setBetSlipSwipeState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                            }
                            viewController.getMainNavigationDrawer().getmDrawerLayout().closeDrawers();
                            Intent intent = new Intent(mContext, activityClass);
                            mContext.startActivity(intent);
                            break;
                        case BETSLIP:
                        case BETSLIP_SIGH_OUT:
                            currentSelectedItem = BETSLIP;
                            if(viewController.getBetSlipSwipeState()== SlidingUpPanelLayout.PanelState.COLLAPSED)
                            {
                                viewController.setBetSlipSwipeState(SlidingUpPanelLayout.PanelState.EXPANDED);
                            }
                            break;
                    }
                    setSelectedCurrentMenuItem(currentSelectedItem);
                    // for other pages
                } else {
                    // Any other owner except MainActivity is finished before the switch runs. The
                    // games ids and bet slip ids store the variant that matches the sign-in state,
                    // then collapse or expand the panel. For example, GAMES_SIGH_OUT clicked while
                    // signed in stores GAMES. The navigating ids start their activity.
                    if (!drawerCreatorActivityName.equals(MainActivity.class.getSimpleName()))
                        drawerCreatorActivity.finish();
                    switch (clickedItem) {
                        case GAMES_SIGH_OUT:
                        case GAMES:
                            if (DataController.getInstance().isSignIn()) {
                                currentSelectedItem = GAMES;
                            } else {
                                currentSelectedItem = GAMES_SIGH_OUT;
                            }
                            if(ViewController.getViewController().getBetSlipSwipeState()== SlidingUpPanelLayout.PanelState.EXPANDED)
                            {
                                ViewController.getViewController().setBetSlipSwipeState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                            }
                            break;
                        case ACCOUNT_SUB_PERSONAL_DETAILS:
                        case ACCOUNT_SUB_CHANGE_PASSWORD:
                        case ACCOUNT_SUB_SELF_EXCLUSION:
                        case ACCOUNT_SUB_DEPOSIT_LIMITS:
                        case ACCOUNT_SUB_VERIFY_ACCOUNT:
                        case MY_BETS:
                        case ACCOUNT:
                        case WALLET:
                        case MESSAGES:
                        case MY_LISTS_SIGH_OUT:
                        case MY_LISTS:
                        case OUR_APPS_SIGH_OUT:
                        case OUR_APPS:
                        case ACCOUNT_SUB_TIME_OUT:
                        case PROMOTION:
                        case ACCOUNT_BONUS:
                            Intent intent = new Intent(mContext, activityClass);
                            mContext.startActivity(intent);
                            break;
                        case BETSLIP:
                        case BETSLIP_SIGH_OUT:

                            if (DataController.getInstance().isSignIn()) {
                                currentSelectedItem = BETSLIP;
                            } else {
                                currentSelectedItem = BETSLIP_SIGH_OUT;
                            }
                            if(ViewController.getViewController().getBetSlipSwipeState()== SlidingUpPanelLayout.PanelState.COLLAPSED)
                            {
                                ViewController.getViewController().setBetSlipSwipeState(SlidingUpPanelLayout.PanelState.EXPANDED);
                            }
                            break;
                    }
                    setSelectedCurrentMenuItem(currentSelectedItem);
                }

            }
            // Runs after every branch, including the early close above, so the main drawer is
            // closed even when this drawer belongs to another activity.
            viewController.getMainNavigationDrawer().getmDrawerLayout().closeDrawers();
        }
    }
}

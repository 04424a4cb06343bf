/*
 * Drives the sliding-up bet slip panel: it binds the header strip's views (balance, bonus, count
 * badge, icons), sizes the draggable panel from the screen and header dimensions, and reacts to
 * the panel opening and closing. The constructor and initAll both end in initLayout, which finds
 * the containers, then initSwipe wires views and icons, and setSwipeSizes posts a sizing pass that
 * also installs the panel slide listener. initSwipe must run before setSwipeSizes because the
 * posted work reads the width, height and views it sets. Outside callers refresh the balance, the
 * badge count and the signed-out look through the public setters.
 */
package com.renbevia.sportsbookModule.betSlip;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.BetSlipController;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.entities.AppConfig;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.utils.IconsUtils;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class BetSlipSwipe {
    private final String TAG = "BetSlip";

    Context context;
    SlidingUpPanelLayout mLayout;

    private LinearLayout swipeButton;
    private LinearLayout swipeRightSide;
    private LinearLayout swipeLeftSide;
    private LinearLayout swipeBonusSide;
    private FrameLayout arrowBackCont;
    private FrameLayout upView;
    private FrameLayout downView;
    private RelativeLayout dragView;
    private View betSlipMainView;
    private TextView betSlipBonuse;
    private TextView betSlipBalance;
    private TextView betSlipBalanceIcon;
    private TextView betSlipBonuseIcon;
    private TextView settingsBetslipIcon;
    private TextView badgeBetSlip;
    private LinearLayout betSlipButton;
    private FrameLayout divider;

    private AppConfig.MainConfig mainConfig;



    /**
     * Display width and height in pixels, taken in initSwipe in whatever orientation the device
     * had then; setSwipeSizes swaps their roles by orientation.
     */
    private int width;
    private int height;
    private int topMargin = 0;
    /**
     * Fractions of the header height: maxDepth gives the collapsed top margin of the bet slip
     * content, and minDepth both lengthens the drag view and sets the expanded margin.
     */
    private float minDepth = 0.17f;
    private float maxDepth = 0.83f;
    private int currentTopMargin = 0;
    /**
     * Static, so it is shared by every instance; it keeps the last non-null currency name from the
     * profile and is appended to the balance texts, empty until one arrives.
     */
    private static String currencyName = "";
    private float swipeButtonHeight = 0;

    private int dragViewHeight = 0;
    private int dragViewHeightLandscape = 0;
    private int dragViewHeightPortrait = 0;
    /**
     * -1 means not yet measured; the first sizing pass fetches it once and later passes reuse it.
     */
    private int statusBarHeight = -1;

    private BetSlipView betslipView;

    private ViewController viewController = ViewController.getViewController();
    private BetSlipController betSlipController = BetSlipController.getBetSlip();

    /**
     * Builds a new BetSlipView from the panel's context before binding, because initSwipe hands
     * views to it.
     */
    public BetSlipSwipe(SlidingUpPanelLayout mLayout){
        context = mLayout.getContext();
        betslipView = new BetSlipView(context,context.getResources());
        initLayout(mLayout);
    }

    /**
     * Unlike the constructor, this re-fetches the controller singletons and reinitializes the
     * existing BetSlipView instead of creating one, then rebinds to the given layout.
     */
    public void initAll(SlidingUpPanelLayout layout) {
        viewController = ViewController.getViewController();
        betSlipController = BetSlipController.getBetSlip();
        context= layout.getContext();
        betslipView.reInitBetSlipView(context);
        initLayout(layout);
    }


    /**
     * Order matters: initSwipe searches inside swipeButton and dragView found here, and
     * setSwipeSizes needs the sizes and views that initSwipe sets.
     */
    private void initLayout(SlidingUpPanelLayout mLayout){

        this.mLayout = mLayout;
        dragView = (RelativeLayout) mLayout.findViewById(R.id.dragView);
        swipeButton = (LinearLayout) mLayout.findViewById(R.id.button_content);
        upView = (FrameLayout) mLayout.findViewById(R.id.up_view);
        downView = (FrameLayout) mLayout.findViewById(R.id.down_view);

        initSwipe();
        setSwipeSizes();
    }

    public void updateBetList(){
        betslipView.updateList();
    }

    private void initSwipe() {
        mainConfig = DataController.getInstance().getAppConfig().getMain();
        betSlipButton = (LinearLayout) swipeButton.findViewById(R.id.button_betslip);
        // Touches on the shadow views are forwarded to the bet slip button
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return betSlipButton.onTouchEvent(motionEvent);
            }
        };
        TextView arrow = (TextView) swipeButton.findViewById(R.id.back_arrow);
        arrowBackCont = (FrameLayout) swipeButton.findViewById(R.id.back_arrow_cont);
        settingsBetslipIcon = (TextView) swipeButton.findViewById(R.id.settings_betslip_icon);
        // The icon does double duty: when the panel is expanded or anchored it opens settings,
        // otherwise it opens the bet slip.
        settingsBetslipIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isClosed()) {
                    ViewController.getViewController().openSettingActivity(context);
                } else {
                    ViewController.getViewController().openBetSlip();
                }
            }
        });

        // The badge is looked up in the whole panel layout, not inside the header button.
        badgeBetSlip = (TextView) mLayout.findViewById(R.id.badge_contests);

        swipeRightSide = (LinearLayout) swipeButton.findViewById(R.id.swipe_right_side);
        swipeLeftSide = (LinearLayout) swipeButton.findViewById(R.id.swipe_left_side);
        swipeBonusSide = (LinearLayout) swipeButton.findViewById(R.id.swipe_bonus_side);

        betSlipBalanceIcon = (TextView) swipeButton.findViewById(R.id.bet_slip_balance_icon);
        betSlipBonuseIcon= (TextView) swipeButton.findViewById(R.id.bet_slip_bonuse_icon);

        betSlipBalance= (TextView) swipeButton.findViewById(R.id.bet_slip_balance);
        betSlipBonuse= (TextView) swipeButton.findViewById(R.id.bet_slip_bonuse);

        betSlipMainView = ((View) dragView.findViewById(R.id.bet_slip_root));
        // Gives BetSlipView the bet slip root together with the drag view that hosts it.
        betslipView.addView(betSlipMainView,dragView);
        IconsUtils.setIcon(((TextView) swipeButton.findViewById(R.id.icon_bet_slip)),DataController.iconsConteyner.icon_iconset_betslips, IconsTypeEnum.icon_iconset_betslips);

        IconsUtils.setIcon(betSlipBalanceIcon,DataController.iconsConteyner.icon_iconset_cash,IconsTypeEnum.icon_iconset_cash);

        // With bonuses enabled the bonus column is shown and the balance side is centred;
        // otherwise the balance side is start-aligned.
        if (mainConfig.isBonusesEnabled()) {
            swipeBonusSide.setVisibility(View.VISIBLE);
            swipeRightSide.setGravity(Gravity.CENTER);
            IconsUtils.setIcon(betSlipBonuseIcon,DataController.iconsConteyner.icon_bonus,IconsTypeEnum.icon_bonus);
        }
        else
            swipeRightSide.setGravity(Gravity.START);

        // For the FAS language the arrow slot shows the chain icon instead of the back icon.
        if (DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS) {
            IconsUtils.setIcon(arrow,DataController.iconsConteyner.icon_iconset_back, IconsTypeEnum.icon_iconset_back);
        } else {
            IconsUtils.setIcon(arrow,DataController.iconsConteyner.icon_iconset_chain,IconsTypeEnum.icon_iconset_chain);
        }
        IconsUtils.setIcon(settingsBetslipIcon,DataController.iconsConteyner.icon_iconset_settings,IconsTypeEnum.icon_iconset_settings);

        // Old shadows are removed first so that repeated binding through initAll or
        // setSlidingUpPanelLayout does not stack extra shadow views.
        upView.removeAllViews();
        upView.addView(new ButtonShadow(context, ButtonShadow.UP));

        downView.removeAllViews();
        downView.addView(new ButtonShadow(context, ButtonShadow.DOWN));

        upView.setOnTouchListener(onTouchListener);
        downView.setOnTouchListener(onTouchListener);

        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        width = displaymetrics.widthPixels;
        height = displaymetrics.heightPixels;
    }

    /**
     * Switches to the height precomputed for the new orientation; before the first sizing pass
     * both values are 0, so the drag view gets height 0, and any other orientation value keeps the
     * previous height.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                dragViewHeight = dragViewHeightPortrait;
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                dragViewHeight = dragViewHeightLandscape;
                break;
        }
        SlidingUpPanelLayout.LayoutParams dragParams = new SlidingUpPanelLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dragViewHeight);
        dragView.setLayoutParams(dragParams);
    }


    /**
     * The balance side is filled only when the user is signed in, a profile exists and the balance
     * views are bound; in every other case the signed-out view is applied.
     */
    public void setBetSlipBalanceAndCurrency() {
        UserProfileGlobal profile  = DataController.getInstance().getProfileData().getUserProfileGlobal();
        if(DataController.getInstance().isSignIn() && profile != null  && betSlipBalanceIcon != null && betSlipBalance != null) {
            swipeRightSide.setVisibility(View.VISIBLE);
            if (mainConfig.isBonusesEnabled())
                swipeBonusSide.setVisibility(View.VISIBLE);
            swipeLeftSide.setGravity(Gravity.END);

            // A null currency name leaves the previous one in place; a new one is also pushed to
            // the quick-bet currency text.
            if (profile.getCurrencyName() != null) {
                currencyName = profile.getCurrencyName();

                        /* Set Currency Text ---------->*/
                ViewController.getViewController().setQuickBetCurrencyText(currencyName);

            }
            // -1 marks a missing balance and leaves the old text; otherwise a formatted amount and
            // the currency name are joined by a space.
            if (profile.getBalance() != -1) {
                betSlipBalance.setText(UtilsDevice.balanceWithFormat(profile.getBalance()) + " " + currencyName);
            }

            // The bonus text is written only when the bonus balance is not -1.
            if (profile.getBonusBalance() != -1) {
                betSlipBonuse.setText(UtilsDevice.balanceWithFormat(profile.getGlobalBonusBalance()) + " " + currencyName);
            }
        }
        else
            setLogoutView();
    }

    /**
     * Only EXPANDED and ANCHORED count as open, so COLLAPSED, HIDDEN, DRAGGING or an unbound
     * layout all report closed.
     */
    public boolean isClosed(){
        if(mLayout == null || (mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED && mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.ANCHORED)){
            return true;
        }
        return false;
    }
    public void setPanelStateCollapsed(){
        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    /**
     * The work is posted to dragView's message queue so it runs after the current pass, when
     * swipeButton.getHeight() can return a measured height rather than the value at call time.
     */
    public void setSwipeSizes(){
        dragView.post(new Runnable() {
            @Override
            public void run() {
                if(statusBarHeight == -1){
                    statusBarHeight = UtilsDevice.getStatusBarHeight(context);
                }
                swipeButtonHeight = swipeButton.getHeight();
                // Example: a header 100 px tall gives a top margin of 83 px, and the drag view is
                // lengthened by 17 px.
                topMargin = (int)(swipeButtonHeight*maxDepth);
                currentTopMargin = topMargin;
                // Because width and height were read in the current orientation, the long side is
                // the portrait height when in portrait and the landscape height when in landscape.
                // Example: 1080x1920 in portrait, status bar 60, header 100 gives a landscape
                // height of 1080-60+17=1037 and a portrait height of 1920-60+17=1877.
                switch (context.getResources().getConfiguration().orientation) {
                    case Configuration.ORIENTATION_PORTRAIT:
                        dragViewHeightLandscape = width - statusBarHeight + (int)(swipeButtonHeight*minDepth);
                        dragViewHeightPortrait = height - statusBarHeight + (int)(swipeButtonHeight*minDepth);
                        dragViewHeight = dragViewHeightPortrait;
                        break;
                    case Configuration.ORIENTATION_LANDSCAPE:
                        dragViewHeightPortrait = width - statusBarHeight + (int)(swipeButtonHeight*minDepth);
                        dragViewHeightLandscape = height - statusBarHeight + (int)(swipeButtonHeight*minDepth);
                        dragViewHeight = dragViewHeightLandscape;
                        break;
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.setMargins(0, topMargin, 0, 0);
                betSlipMainView.setLayoutParams(params);
                SlidingUpPanelLayout.LayoutParams dragParams = new SlidingUpPanelLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dragViewHeight);
                dragView.setLayoutParams(dragParams);
                // The listener is installed inside the posted work, so panel callbacks start only
                // after the first sizing pass; each new pass replaces the previous listener.
                mLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
                    @Override
                    public void onPanelSlide(View panel, float slideOffset) {
                        // slideOffset runs from 0 when collapsed to 1 when expanded, so the back
                        // arrow and settings icon fade in as the panel opens.
                        arrowBackCont.setAlpha(slideOffset);
                        settingsBetslipIcon.setAlpha(slideOffset);
                    }

                    @Override
                    public void onPanelCollapsed(View panel) {

                        if (DataController.getInstance().isSignIn()) {
                            viewController.setSelectedCurrentMenuItem(0);
                        }
                        else {
                            viewController.setSelectedCurrentMenuItem(13);
                        }

                        // On collapse, the content margin goes back to the maxDepth-based top
                        // margin before the controller is told that the bet slip closed.
                        currentTopMargin = (int)(maxDepth*swipeButtonHeight);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        params.setMargins(0, topMargin, 0, 0);
                        betSlipMainView.setLayoutParams(params);
                        betSlipController.onBetSlipClose();
                    }

                    @Override
                    public void onPanelAnchored(View panel) {}

                    @Override
                    public void onPanelExpanded(View panel) {
                        // On expansion, panel clipping is turned on, the menu selection changes by
                        // sign-in state, currentTopMargin is taken from minDepth, and the
                        // controller is told that the bet slip opened.
                        mLayout.setClipPanel(true);
                        if(DataController.getInstance().isSignIn()) {
                            viewController.setSelectedCurrentMenuItem(2);
                        }
                        else {
                            viewController.setSelectedCurrentMenuItem(16);
                        }
                        currentTopMargin = (int)(minDepth*swipeButtonHeight);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        params.setMargins(0, currentTopMargin+20, 0, 0);

                        betSlipController.onBetSlipOpen();
                    }

                    @Override
                    public void onPanelHidden(View panel) {
                    }
                });
            }
        });
    }

    /**
     * Both state accessors go straight to the panel layout, so they need a layout bound first.
     */
    public SlidingUpPanelLayout.PanelState getBetSlipSwipeState(){
        return  mLayout.getPanelState();
    }



    public void setBetSlipSwipeState(  SlidingUpPanelLayout.PanelState status){
         mLayout.setPanelState(status);
    }

    /**
     * Hides the balance and bonus sides, centres the remaining side, and asks ViewController to
     * collapse BetSlipView's open-state view.
     */
    public void setLogoutView() {
        swipeRightSide.setVisibility(View.GONE);
        swipeBonusSide.setVisibility(View.GONE);
        swipeLeftSide.setGravity(Gravity.CENTER);

        viewController.collapse(betslipView.getOpenStateView());

    }

    /**
     * The badge moves only between VISIBLE and INVISIBLE. Example: a count of 0 with the badge
     * visible hides it and clears loginForPlaceBet; a count of 3 with the badge invisible shows
     * "3"; any other case only rewrites the text, so a GONE badge stays GONE.
     */
    public void setBetSlipCount(int count) {
        if(count == 0 && badgeBetSlip.getVisibility() == View.VISIBLE){
            badgeBetSlip.setVisibility(View.INVISIBLE);
            DataController.loginForPlaceBet = false;
        }
        else if (count != 0 && badgeBetSlip.getVisibility() == View.INVISIBLE) {
            badgeBetSlip.setVisibility(View.VISIBLE);
            badgeBetSlip.setText(Integer.toString(count));
            checkLoginForBet();
        }
        else {
            badgeBetSlip.setText(Integer.toString(count));
            checkLoginForBet();
        }

    }
    /**
     * The flag is true only for a guest with a non-zero DataController.betBetSlipCount; it reads
     * that shared count, not the count passed to setBetSlipCount.
     */
    public void checkLoginForBet() {
        DataController.loginForPlaceBet = DataController.getInstance().isGuest() && DataController.betBetSlipCount != 0;
    }

    /**
     * Rebinds to a new layout without re-fetching the controllers or reinitializing BetSlipView,
     * unlike initAll.
     */
    public void setSlidingUpPanelLayout(SlidingUpPanelLayout mLayout) {
        initLayout(mLayout);
    }
}

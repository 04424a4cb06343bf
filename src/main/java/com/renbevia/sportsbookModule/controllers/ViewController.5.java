package com.renbevia.sportsbookModule.controllers;

import android.app.Activity;
import androidx.fragment.app.FragmentActivity;
import com.renbevia.loginregistration.entity.SuperBet;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.DepositWithdrawActivityTabs;
import com.renbevia.sportsbookModule.activities.GameActivity;
import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.activities.WalletActivity;
import com.renbevia.sportsbookModule.activities.WalletActivityTabs;
import com.renbevia.sportsbookModule.betSlip.BetSlipSwipe;
import com.renbevia.sportsbookModule.betSlip.BetSlipView;
import com.renbevia.sportsbookModule.customviews.CircularProgress;
import com.renbevia.sportsbookModule.entities.BetEvents;
import com.renbevia.sportsbookModule.entities.Bets;
import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.fragments.BetHistoryFragment;
import com.renbevia.sportsbookModule.fragments.InfoFragment;
import com.renbevia.sportsbookModule.fragments.RecentBetsFragment;
import com.renbevia.sportsbookModule.fragments.TransferFragment;
import com.renbevia.sportsbookModule.fragments.asian_view.BaseAsianTypeListFragment;
import com.renbevia.sportsbookModule.fragments.bonuses.AvailableBonusesFragment;
import com.renbevia.sportsbookModule.fragments.bonuses.BonusesDetailsFragment;
import com.renbevia.sportsbookModule.fragments.bonuses.UsedBonusesFragment;
import com.renbevia.sportsbookModule.fragments.type.GameListTypeFragment;
import com.renbevia.sportsbookModule.fragments.type.QuickBetTypeFragment;
import com.renbevia.sportsbookModule.utils.BetSlipIncludedActivities;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Holds weak references to the current activities and fragments so that background callbacks can
 * reach whichever screen is showing, without keeping finished screens in memory.
 */
public class ViewController {

    private static ViewController controller;

    private boolean isGameViewActive = false;

    private BetSlipView betSlipView;

    private WeakReference<WalletActivityTabs> walletActivityTabs;
    private WeakReference<DepositWithdrawActivityTabs> depositWithdrawActivityTabs;
    private WeakReference<WalletActivity> walletActivity;
    private WeakReference<TransferFragment> transferFragment;
    private WeakReference<InfoFragment> infoFragment;

    private WeakReference<CircularProgress> walletActivityLoaderView;

    private int messageCounter;
    private WeakReference<Activity> currentActivity;

    private WeakReference<BetHistoryFragment> allBetsFragment;
    private WeakReference<RecentBetsFragment> recentBetsFragment;
    private WeakReference<GameActivity> gameActivity;
    private WeakReference<MainActivity> mainActivity;
    /**
     * These fragments are held strongly and created eagerly, unlike the weakly held screens above.
     */
    private BaseAsianTypeListFragment gameListTypeFragment = new GameListTypeFragment();
    private BaseAsianTypeListFragment quickBetTypeFragment = new QuickBetTypeFragment();

    /**
     * Posts to the deposit/withdraw tabs' UI thread, so it may be called from a background thread.
     */
    public void paymentSuccessDialog(final String data) {
        if(isReferenceNotNull(depositWithdrawActivityTabs)) {
            depositWithdrawActivityTabs.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showSuccessDialog(depositWithdrawActivityTabs.get().getSupportFragmentManager(), data, false);
                }
            });
        }
    }

    /**
     * Redraws the info view on the wallet tabs' UI thread, unless those tabs are finishing.
     */
    public void setInWalletActivity() {
        if(isReferenceNotNull(infoFragment)) {
            if(!walletActivityTabs.get().isFinishing()) {
                walletActivityTabs.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        infoFragment.get().drawInfoView();
                    }
                });
            }
        }
    }

    /**
     * Also makes the wallet tabs the current activity.
     */
    public void setWalletActivityTabs(WalletActivityTabs walletActivityTabs) {
        this.walletActivityTabs = new WeakReference<>(walletActivityTabs);
        currentActivity = new WeakReference<>((Activity)this.walletActivityTabs.get());
    }

    public void setInfoFragment(InfoFragment infoFragment) {
        this.infoFragment = new WeakReference<>(infoFragment);
    }

    public int getUnreadMsgCount() {
        return messageCounter;
    }

    public void setUnreadMsgCount(int messageCounter) {
        this.messageCounter = messageCounter;
    }

    /**
     * Never lets the counter go below zero. The profile's unread count is set from the counter on
     * every call, even when it was already zero.
     */
    public void decrementMsgCount() {
        if(messageCounter > 0) {
            --messageCounter;
        }
        // The profile object may be absent, for example before profile data has loaded, so it is
        // only written when present.
        if(DataController.getInstance().getProfileData().getUserProfileGlobal() != null) {
            DataController.getInstance().getProfileData().getUserProfileGlobal().setUnreadCount(messageCounter);
        }
    }

    /**
     * Tab 0 is recent bets and tab 1 is all bets. Any other position does nothing.
     */
    public void openCalendarView(int tabPosition) {
        switch (tabPosition) {
            case 0:
                if (isReferenceNotNull(recentBetsFragment)) {
                    recentBetsFragment.get().openCalendarView();
                }
                break;
            case 1:
                if (isReferenceNotNull(allBetsFragment)) {
                    allBetsFragment.get().openCalendarView();
                }
                break;
        }
    }

    public BetSlipView getBetSlipView() {
        return betSlipView;
    }

    public void setBetSlipView(BetSlipView betSlipView) {
        this.betSlipView = betSlipView;
    }

    private BetSlipSwipe betSlipSwipe;
    private BetSlipSwipe betSlipSwipeMainActivity;
    private BetSlipSwipe betSlipSwipeGameActivity;

    // Keeps one swipe helper per host activity and reuses it on later calls.
    public void setBetSlipView(SlidingUpPanelLayout betSlipRoot, BetSlipIncludedActivities whereIncluded) {
        if(whereIncluded == BetSlipIncludedActivities.MAIN_ACTIVITY && betSlipSwipeMainActivity == null) {
            this.betSlipSwipe = betSlipSwipeMainActivity = new BetSlipSwipe(betSlipRoot);
        } else if(whereIncluded == BetSlipIncludedActivities.MAIN_ACTIVITY) {
            this.betSlipSwipe = betSlipSwipeMainActivity;
            this.betSlipSwipe.initAll(betSlipRoot);
        } else if(whereIncluded == BetSlipIncludedActivities.GAME_ACTIVITY && betSlipSwipeGameActivity == null) {
            this.betSlipSwipe = betSlipSwipeGameActivity = new BetSlipSwipe(betSlipRoot);
        } else {
            this.betSlipSwipe = betSlipSwipeGameActivity;
            this.betSlipSwipe.initAll(betSlipRoot);
        }
    }

    /**
     * Needs both the stored activity and the transfer fragment. The transfer button is re-enabled
     * on the UI thread. The success dialog is shown only on wallet tabs that are still present and
     * not finishing.
     */
    public void transferSuccess() {
        if(isReferenceNotNull(activity) && isReferenceNotNull(transferFragment)) {
            activity.get().runOnUiThread(new Runnable() {
                public void run() {
                    transferFragment.get().enableTransferButton();
                }
            });
            if(isReferenceNotNull(walletActivityTabs)) {
                if(!walletActivityTabs.get().isFinishing()) {
                    DialogUtils.showSuccessDialog(walletActivityTabs.get().getSupportFragmentManager(),
                            DataController.getResources().getString(R.string.msg_transfer_completed_wallet_child_view), false);
                }
            }
        }
    }

    public void setTransferFragment(TransferFragment transferFragment) {
        this.transferFragment = new WeakReference<>(transferFragment);
    }

    private WeakReference<AvailableBonusesFragment> availableBonusesFragment;
    private WeakReference<BonusesDetailsFragment > bonusesDetailsFragment;
    private WeakReference<UsedBonusesFragment> usedBonusesFragment;

    /**
     * Returns null when the fragment was never set or has been collected. The other weak-reference
     * getters below behave the same way.
     */
    public AvailableBonusesFragment getAvailableBonusesFragment() {
        return isReferenceNotNull(availableBonusesFragment) ? availableBonusesFragment.get() : null;
    }

    public void setAvailableBonusesFragment(AvailableBonusesFragment availableBonusesFragment) {
        this.availableBonusesFragment = new WeakReference<>(availableBonusesFragment);
    }

    public BonusesDetailsFragment getBonusesDetailsFragment() {
        return isReferenceNotNull(bonusesDetailsFragment) ? bonusesDetailsFragment.get() : null;
    }

    public void setBonusesDetailsFragment(BonusesDetailsFragment bonusesDetailsFragment) {
        this.bonusesDetailsFragment = new WeakReference<>(bonusesDetailsFragment);
    }

    public UsedBonusesFragment getUsedBonusesFragment() {
        return isReferenceNotNull(usedBonusesFragment) ? usedBonusesFragment.get() : null;
    }

    public void setUsedBonusesFragment(UsedBonusesFragment usedBonusesFragment) {
        this.usedBonusesFragment = new WeakReference<>(usedBonusesFragment);
    }

    /**
     * Unlike transferUnSuccess's success counterpart, the button is re-enabled only when the
     * wallet tabs reference is also present, and the error dialog goes to those tabs.
     */
    public void transferUnSuccess(final String error) {
        if(isReferenceNotNull(activity) && isReferenceNotNull(transferFragment)) {
            if(isReferenceNotNull(walletActivityTabs)) {
                activity.get().runOnUiThread(new Runnable() {
                    public void run() {
                        transferFragment.get().enableTransferButton();
                    }
                });

                DialogUtils.showErrorDialog(walletActivityTabs.get(), error, false);
            }
        }
    }

    /**
     * Highlights the main screen's favorite menu item only when the current game matches gameID
     * and is in the favorite id list. In every other case it clears the highlight. Both list
     * fragments are then updated with gameID.
     */
    public void updateFavoritesLists(final String gameID) {
        Game game = DataController.getInstance().getCurrentGame();

        if(isReferenceNotNull(mainActivity)) {
            if(game != null && gameListTypeFragment != null &&
                    game.getId().equals(gameID) &&
                    DataController.getInstance().getFavoriteGamesId().indexOf(game.getId()) != -1) {
                mainActivity.get().menuFavoriteItemColor(true);
            } else {
                mainActivity.get().menuFavoriteItemColor(false);
            }
        }

        if(gameListTypeFragment != null) {
            gameListTypeFragment.setFavoriteColor(gameID);
        }
        if(quickBetTypeFragment != null) {
            quickBetTypeFragment.updateList(gameID);
        }
    }

    /**
     * The game-view flag chooses the screen. If that screen's reference is gone, no dialog is
     * shown at all and the call does not fall back to the other screen.
     */
    public void openLoginMessageForBet() {
        if (isGameViewActive && isReferenceNotNull(gameActivity)) {
            DialogUtils.showSignInDialog(gameActivity.get().getSupportFragmentManager(), DataController.getResources().getString(R.string.login_register_for_place_bet), false);
        } else if (!isGameViewActive && isReferenceNotNull(mainActivity)) {
            DialogUtils.showSignInDialog(mainActivity.get().getSupportFragmentManager(), DataController.getResources().getString(R.string.login_register_for_place_bet), false);
        }
    }

    /**
     * Follows the same screen choice as openLoginMessageForBet, with no UI-thread hop, so it must
     * be called on the UI thread.
     */
    public void openMessageForStakeValue() {
        if(isGameViewActive && isReferenceNotNull(gameActivity)) {
            DialogUtils.showErrorDialog(gameActivity.get(), DataController.getResources().getString(R.string.please_enter_stake_amount), false);
        } else if(!isGameViewActive && isReferenceNotNull(mainActivity)) {
            DialogUtils.showErrorDialog(mainActivity.get(), DataController.getResources().getString(R.string.please_enter_stake_amount), false);
        }
    }

    /**
     * Chooses the game screen when the game view is active and the main screen otherwise, and
     * skips screens that are finishing. The bet slip is cleared on the UI thread whether or not a
     * dialog was shown.
     */
    public void showBetSuccessDialog() {
        if(isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                public void run() {
                    if (isGameViewActive && isReferenceNotNull(gameActivity) && !gameActivity.get().isFinishing()) {
                        DialogUtils.showBetSuccessDialog(gameActivity.get().getSupportFragmentManager(), DataController.getResources().getString(R.string.msg_bet_placed_betslip_view), false);
                    } else if (!isGameViewActive && isReferenceNotNull(mainActivity) && !mainActivity.get().isFinishing()) {
                        DialogUtils.showBetSuccessDialog(mainActivity.get().getSupportFragmentManager(), DataController.getResources().getString(R.string.msg_bet_placed_betslip_view), false);
                    }
                    if (getBetSlipView() != null) {
                        getBetSlipView().clearBetSlip();
                    }
                }
            });
        }
    }

    /**
     * The localized message is a format string that takes the amount and then the currency, in
     * that order.
     */
    public void showBetSuccessDialog(final String amount, final String currency) {
        if(isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                public void run() {
                    String msg = DataController.getResources().getString(R.string.msg_bet_placed_with_amount_betslip_view);
                    msg = String.format(msg, amount, currency);

                    if (isGameViewActive && isReferenceNotNull(gameActivity) && !gameActivity.get().isFinishing()) {
                        DialogUtils.showBetSuccessDialog(gameActivity.get().getSupportFragmentManager(), msg, false);
                    } else if (!isGameViewActive && isReferenceNotNull(mainActivity) && !mainActivity.get().isFinishing()) {
                        DialogUtils.showBetSuccessDialog(mainActivity.get().getSupportFragmentManager(), msg, false);
                    }

                    if(getBetSlipView() != null) {
                        getBetSlipView().clearBetSlip();
                    }
                }
            });
        }
    }

    /**
     * Follows the same screen choice as showBetSuccessDialog and clears the bet slip afterwards.
     */
    public void showSuperBetUnderReviewDialog() {
        if(isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isGameViewActive && isReferenceNotNull(gameActivity) && !gameActivity.get().isFinishing()) {
                        DialogUtils.showSuperBetUnderReviewDialog(gameActivity.get().getSupportFragmentManager());
                    } else if (!isGameViewActive && isReferenceNotNull(mainActivity) && !mainActivity.get().isFinishing()) {
                        DialogUtils.showSuperBetUnderReviewDialog(mainActivity.get().getSupportFragmentManager());
                    }

                    if (getBetSlipView() != null) {
                        getBetSlipView().clearBetSlip();
                    }
                }
            });
        }
    }

    /**
     * Follows the same screen choice as showBetSuccessDialog and clears the bet slip afterwards.
     */
    public void showCounterOfferUnderReviewDialog() {
        if(isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isGameViewActive && isReferenceNotNull(gameActivity) && !gameActivity.get().isFinishing()) {
                        DialogUtils.showCounterOfferIsUnderReviewDialog(gameActivity.get().getSupportFragmentManager());
                    } else if (!isGameViewActive && isReferenceNotNull(mainActivity) && !mainActivity.get().isFinishing()) {
                        DialogUtils.showCounterOfferIsUnderReviewDialog(mainActivity.get().getSupportFragmentManager());
                    }

                    if (getBetSlipView() != null) {
                        getBetSlipView().clearBetSlip();
                    }
                }
            });
        }
    }

    /**
     * Follows the same screen choice as showBetSuccessDialog and clears the bet slip afterwards.
     */
    public void showLowStakeForCounterOfferDialog() {
        if(isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isGameViewActive && isReferenceNotNull(gameActivity) && !gameActivity.get().isFinishing()) {
                        DialogUtils.showLowStakeForCounterOfferDialog(gameActivity.get().getSupportFragmentManager());
                    } else if (!isGameViewActive && isReferenceNotNull(mainActivity) && !mainActivity.get().isFinishing()) {
                        DialogUtils.showLowStakeForCounterOfferDialog(mainActivity.get().getSupportFragmentManager());
                    }

                    if (getBetSlipView() != null) {
                        getBetSlipView().clearBetSlip();
                    }
                }
            });
        }
    }

    /**
     * Runs on the UI thread of the last stored activity. It looks only at the first entry of
     * newOffers and shows a dialog for the first super bet whose id and amount, compared as
     * strings, both match it.
     */
    public void showNewOfferDialog(final List<Bets> newOffers) {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    List<SuperBet> superBetList = DataController.getInstance().getSuperBetsList();
                    for (int i = 0; i < superBetList.size(); i++) {
                        SuperBet superBet = superBetList.get(i);
                        if (String.valueOf(superBet.getSuperBetId()).equals(newOffers.get(0).getId()) &&
                                String.valueOf(superBet.getSuperBetAmount()).equals(newOffers.get(0).getAmount())) {
                            String message;
                            if (superBet.getSuperBetStatus() == -1) {
                                message = String.format(DataController.getResources().getString(R.string.new_offer),
                                        newOffers.get(0).getEvents().get(0).getGameName(),
                                        newOffers.get(0).getEvents().get(0).getGameInfo(),
                                        newOffers.get(0).getCoefficient(),
                                        newOffers.get(0).getAmount());
                            } else {
                                message = String.format(DataController.getResources().getString(R.string.new_offer),
                                        newOffers.get(0).getEvents().get(0).getGameName(),
                                        newOffers.get(0).getEvents().get(0).getGameInfo(),
                                        newOffers.get(0).getCoefficient(),
                                        newOffers.get(0).getAmount());
                            }

                            // Removes the matched super bet before the dialog is shown, so a
                            // repeated offer for the same id and amount will not match that entry
                            // again. The loop stops right after, so the shifted indices are never
                            // read.
                            superBetList.remove(i);

                            if (isGameViewActive && isReferenceNotNull(gameActivity) && !gameActivity.get().isFinishing()) {
                                // Both branches show the dialog on the stored activity. The
                                // game-view flag and the finishing checks only decide whether the
                                // dialog is shown at all.
                                DialogUtils.showNewOfferDialog((FragmentActivity) activity.get(), message, newOffers.get(0).getId());
                            } else if (!isGameViewActive && isReferenceNotNull(mainActivity) && !mainActivity.get().isFinishing()) {
                                DialogUtils.showNewOfferDialog((FragmentActivity) activity.get(), message, newOffers.get(0).getId());
                            }

                            break;
                        }
                    }
                }
            });
        }
    }

    /**
     * The activity used for runOnUiThread posts and for the new-offer dialog host.
     */
    private WeakReference<Activity> activity;

    /**
     * Follows the same screen choice as showBetSuccessDialog and clears the bet slip afterwards.
     */
    public void showBetStatusUnkonwnDialog() {
        if(isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                public void run() {
                    if (isGameViewActive && isReferenceNotNull(gameActivity) && !gameActivity.get().isFinishing()) {
                        DialogUtils.showBetStatusUnknownDialog(gameActivity.get().getSupportFragmentManager(), DataController.getResources().getString(R.string.msg_bet_status_unknown_betslip_view), false);
                    } else if (!isGameViewActive && isReferenceNotNull(mainActivity) && !mainActivity.get().isFinishing()) {
                        DialogUtils.showBetStatusUnknownDialog(mainActivity.get().getSupportFragmentManager(), DataController.getResources().getString(R.string.msg_bet_status_unknown_betslip_view), false);
                    }
                    if (getBetSlipView() != null) {
                        getBetSlipView().clearBetSlip();
                    }
                }
            });
        }
    }

    /**
     * Always targets the main screen, whichever view is active.
     */
    public void showBetNoAmountDialog() {
        if (isReferenceNotNull(mainActivity)) {
            DialogUtils.showErrorDialog(mainActivity.get(), DataController.getResources().getString(R.string.message_invalid_amount), false);
        }
    }

    /**
     * Always targets the main screen, whichever view is active.
     */
    public void showEventChangeDialog() {
        if (isReferenceNotNull(mainActivity)) {
            DialogUtils.showErrorDialog(mainActivity.get(), DataController.getResources().getString(R.string.message_event_change), false);
        }
    }

    /**
     * Follows the same screen choice as openLoginMessageForBet.
     */
    public void showEventBlockedDialog() {
        if (isGameViewActive && isReferenceNotNull(gameActivity)) {
            DialogUtils.showErrorDialog(gameActivity.get(), DataController.getResources().getString(R.string.event_blocked), false);
        } else if(!isGameViewActive && isReferenceNotNull(mainActivity)) {
            DialogUtils.showErrorDialog(mainActivity.get(), DataController.getResources().getString(R.string.event_blocked), false);
        }
    }

    /**
     * Follows the same screen choice as openLoginMessageForBet.
     */
    public void showEventDeletedDialog() {
        if (isGameViewActive && isReferenceNotNull(gameActivity)) {
            DialogUtils.showErrorDialog(gameActivity.get(), DataController.getResources().getString(R.string.event_deleted), false);
        } else if(!isGameViewActive && isReferenceNotNull(mainActivity)) {
            DialogUtils.showErrorDialog(mainActivity.get(), DataController.getResources().getString(R.string.event_deleted), false);
        }
    }

    /**
     * Only posts when both the activity and the bet slip view exist at call time.
     */
    public void changeAcceptButtonState(final boolean show) {
        if(isReferenceNotNull(activity) && getBetSlipView() != null) {
            activity.get().runOnUiThread(new Runnable() {
                public void run() {
                    getBetSlipView().changeAcceptButtonState(show);
                }
            });
        }
    }

    public CircularProgress getWalletActivityLoaderView() {
        return isReferenceNotNull(walletActivityLoaderView) ? walletActivityLoaderView.get() : null;
    }

    public void setWalletActivityLoaderView(CircularProgress walletActivityLoaderView) {
        this.walletActivityLoaderView = new WeakReference<>(walletActivityLoaderView);
    }
}

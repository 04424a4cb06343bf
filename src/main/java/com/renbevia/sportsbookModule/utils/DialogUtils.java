/*
 * Builds and shows the app's modal popups: errors, successes, warnings, bet results, cash-out,
 * counter offers, payment codes, reality checks, sign-in, document types, terms, account closing
 * and language choice. Most methods follow one pattern. An anonymous SimpleDialog.Builder
 * overrides onBuild to inflate a layout, fill its text views and wire its buttons. The builder is
 * wrapped in a DialogFragment, which is added through a FragmentManager transaction. Button
 * handlers mostly clear their own listener, dismiss, and then hand off to the ViewController,
 * NetworkController or DataController singletons, sometimes calling checkClicking when the caller
 * passes true. Several methods first check Foreground and build nothing while the app is in the
 * background.
 */
package com.renbevia.sportsbookModule.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.BetEventsActivity;
import com.renbevia.sportsbookModule.activities.ContactUsActivity;
import com.renbevia.sportsbookModule.activities.HistoryActivityTabs;
import com.renbevia.sportsbookModule.activities.MyBetsActivityTabs;
import com.renbevia.sportsbookModule.activities.ResponsibleGamblingsActivity;
import com.renbevia.sportsbookModule.activities.TermsAndConditionsActivity;
import com.renbevia.sportsbookModule.activities.WelcomeViewActivity;
import com.renbevia.sportsbookModule.activities.services.DialogOnclickListener;
import com.renbevia.sportsbookModule.activities.services.RealityCheckDialogType;
import com.renbevia.sportsbookModule.add_new_document.OnDocumentTypeDialogClickListener;
import com.renbevia.sportsbookModule.add_new_document.OnDocumentUploadListener;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IntegrationNetworkController;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.entities.settings.SaveAppSettings;
import com.renbevia.sportsbookModule.interfaces.CloseAccountDialogListener;
import com.renbevia.sportsbookModule.interfaces.OnOkClickListener;
import com.renbevia.sportsbookModule.interfaces.QuickBetModeInterface;
import com.renbevia.sportsbookModule.interfaces.TermsAndConditionDialogListener;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.sjl.foreground.Foreground;

/**
 *    DialogUtils class is utility class
 *    for reuse common show dialog functions
 */
public class DialogUtils {

    public static boolean isDialogOpen = false;
    /**
     * Shared shake animation. showPaymentCodeDialog loads it again on every call and the Send
     * handler plays it on an empty code field. Because it is static, the most recent call's
     * animation replaces any earlier one, including for a dialog that is still open.
     */
    private static Animation shakeThisThingBabyYeahh;

    private static String defaltStakeValue = "0.0";


    /**
     *  Showing error dialog.
     *
     *  @param  fragmentManager
     *  @param  msg
     *  @param  checkClicking
     *  @param  dialogInterface
     */
    public static void showErrorDialogForQuickBet(FragmentManager fragmentManager, final String msg, final boolean checkClicking, final QuickBetModeInterface dialogInterface) {

        // While the app is in the background the dialog is never built or queued, so the message
        // is dropped and the caller gets no signal of that.
        if (Foreground.get().isForeground()){

            // This method shows the fragment through DialogFragment.show, which commits a normal
            // transaction rather than the commitAllowingStateLoss used by most methods here. The
            // fragmentManager must therefore be non-null and must not have saved its state yet.
            com.rey.material.app.DialogFragment.newInstance(new com.rey.material.app.SimpleDialog.Builder(R.style.MessageDialogStyle){

                @Override
                protected com.rey.material.app.Dialog onBuild(Context context, int styleId){

                    final com.rey.material.app.Dialog dialog = super.onBuild(context, styleId);

                    // Taps outside the dialog do not close it, so the button, which resets
                    // quick-bet mode, is the usual way out.
                    dialog.canceledOnTouchOutside(false);

                    // Full-width, content-height window, the same sizing used by almost every
                    // popup in this class.
                    dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    dialog.setContentView(R.layout.error_popup);

                    TextView errorMsg = dialog.findViewById(R.id.error_msg);

                    errorMsg.setText(msg);

                    final TextView btnTextView = dialog.findViewById(R.id.dialog_btn);

                    btnTextView.setOnClickListener(new View.OnClickListener() {

                        @Override

                        public void onClick(View v) {

                            // Removing the listener before anything else means a second quick tap
                            // on the still-visible button does nothing. The flag reset and the
                            // callback therefore run once per dialog.
                            btnTextView.setOnClickListener(null);
                            // The shared quick-bet flag is cleared first and the caller is then
                            // told through onQuickBetModeChange(false), so the global state and
                            // the caller's UI agree. dialogInterface is dereferenced without a
                            // check and must not be null.
                            DataController.isQuickBetChecked = false;
                            dialogInterface.onQuickBetModeChange(false);
                            dialog.dismiss();

                            // checkClicking runs only when the caller passed true, after the
                            // dialog has been dismissed.
                            if (checkClicking){

                                ViewController.getViewController().checkClicking();
                            }
                        }
                    });
                    return dialog;
                }
            }).show(fragmentManager, null);
        }
    }

    /**
     * Show success dialog
     *
     * @param fM
     * @param msg
     * @param checkClicking
     */
    public static void showSuccessDialog(FragmentManager fM, final String msg, final boolean checkClicking) {

        // The fragment is created now, but onBuild runs later when the fragment creates its
        // dialog. msg and checkClicking are captured as finals for that later call.
        DialogFragment dialogFragment = com.rey.material.app.DialogFragment.newInstance(new com.rey.material.app.SimpleDialog.Builder(R.style.MessageDialogStyle) {

            @Override

            protected com.rey.material.app.Dialog onBuild(final Context context, int styleId) {

                final com.rey.material.app.Dialog dialog = super.onBuild(context, styleId);

                dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                dialog.setContentView(R.layout.success_popup);

                TextView errorMsg = dialog.findViewById(R.id.info_msg);

                errorMsg.setText(msg);

                final TextView btnTextView = dialog.findViewById(R.id.dialog_btn);

                btnTextView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        btnTextView.setOnClickListener(null);
                        dialog.dismiss();


                        // After a successful registration, OK goes to login, closes the
                        // registration screen and clears the registration flag. Clearing it keeps
                        // later success dialogs from repeating this navigation.
                        if (ViewController.getViewController().isRegistrationSuccess()) {

                            ViewController.getViewController().goToLogin();
                            ViewController.getViewController().finishRegistrationActivity();
                            ViewController.getViewController().setRegistrationSuccess(false);
                            // Auto-login after registration happens only when the config enables
                            // it and birth-date sign-in is off. In that case the deposit page is
                            // flagged to open and login is restored from the stored JWE token,
                            // with 1 as the second argument. Otherwise the deposit flag is set to
                            // false, so an earlier true cannot open the deposit page.
                            if (DataController.getInstance().getAppConfig().getMain().isEnableLoginAfterReg() && !DataController.getInstance().getAppConfig().getMain().isSigninWithBirthDate()) {
                                DataController.getInstance().setIsNeedOpenDepositPage(true);
                                IntegrationNetworkController.getNetworkController().restoreLoginWithotAuthToken(DataController.getInstance().getJweToken(), 1);
                            } else {
                                DataController.getInstance().setIsNeedOpenDepositPage(false);
                            }
                        }

                        // checkClicking runs after any registration navigation above, not before
                        // it.
                        if (checkClicking) {

                            ViewController.getViewController().checkClicking();
                        }
                    }
                });

                return dialog;
            }
        });

        // A null manager drops the dialog quietly: the fragment was built but is never added.
        if (fM != null) {

            // commitAllowingStateLoss lets the dialog be added even after the activity has saved
            // its instance state. The cost is that the dialog may be lost if the activity is later
            // recreated from that state.
            fM.beginTransaction().add(dialogFragment, null).commitAllowingStateLoss();
        }
    }


    /**
     * Same success popup as showSuccessDialog, but the caller's onOK runs on every confirmation.
     * After registration it only goes to login and closes registration, without the auto-login or
     * deposit-page step. onOkClickListener must not be null.
     */
    public static void showSuccessDialogWithListener(FragmentManager fragmentManager, final String msg, final boolean checkClicking, final OnOkClickListener onOkClickListener) {

        DialogFragment dialogFragment = com.rey.material.app.DialogFragment.newInstance(new com.rey.material.app.SimpleDialog.Builder(R.style.MessageDialogStyle) {

            @Override
            protected com.rey.material.app.Dialog onBuild(final Context context, int styleId) {

                final com.rey.material.app.Dialog dialog = super.onBuild(context, styleId);

                dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                dialog.setContentView(R.layout.success_popup);

                TextView errorMsg = dialog.findViewById(R.id.info_msg);

                errorMsg.setText(msg);

                final TextView btnTextView = dialog.findViewById(R.id.dialog_btn);

                btnTextView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        btnTextView.setOnClickListener(null);
                        dialog.dismiss();
                        // onOK is called once per tap, right after the dismiss.
                        onOkClickListener.onOK();
                        // The registration check runs after onOK, so the listener still sees the
                        // registration flag set when it is called.
                        if (ViewController.getViewController().isRegistrationSuccess()) {

                            ViewController.getViewController().goToLogin();
                            ViewController.getViewController().finishRegistrationActivity();
                            ViewController.getViewController().setRegistrationSuccess(false);

                        }

                        if (checkClicking) {
                            ViewController.getViewController().checkClicking();
                        }
                    }
                });

                return dialog;
            }
        });

        if (fragmentManager != null) {
            fragmentManager.beginTransaction().add(dialogFragment, null).commitAllowingStateLoss();
        }
    }


    /**
     * Shows a bet result popup. tittle is matched against Won, Lost and Returned ignoring case,
     * which picks a localized heading and a colour: "lost" gives the lost string in the
     * lose_negative colour. A null tittle, or any other value, leaves the layout's default title
     * and colour.
     */
    public static void showBetStatusDialog(FragmentManager fragmentManager, final String message, final String tittle) {
        DialogFragment dialogFragment = com.rey.material.app.DialogFragment.newInstance(new com.rey.material.app.SimpleDialog.Builder(R.style.MessageDialogStyle) {
            @Override
            protected com.rey.material.app.Dialog onBuild(final Context context, int styleId) {
                final com.rey.material.app.Dialog dialog = super.onBuild(context, styleId);
                dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.setContentView(R.layout.betstatus_popup);

                // Title shows the bet result (Won, Lost or Returned),
                // info_msg shows the message
                TextView title = dialog.findViewById(R.id.title_text);
                TextView errorMsg = dialog.findViewById(R.id.info_msg);
                TextView btnTextView = dialog.findViewById(R.id.dialog_btn);

                // A null message keeps whatever text the layout defines instead of clearing it.
                if (message != null)
                    errorMsg.setText(message);

                if (tittle != null) {
                    if (tittle.equalsIgnoreCase("Won")) {
                        title.setText(context.getResources().getString(R.string.bet_status_dialog_won));
                        title.setTextColor(ContextCompat.getColor(context, R.color.accent2));
                    } else if (tittle.equalsIgnoreCase("Lost")) {
                        title.setText(context.getResources().getString(R.string.bet_status_dialog_lost));
                        title.setTextColor(ContextCompat.getColor(context, R.color.lose_negative));
                    } else if (tittle.equalsIgnoreCase("Returned")) {
                        title.setText(context.getResources().getString(R.string.bet_status_dialog_returned));
                        title.setTextColor(ContextCompat.getColor(context, R.color.gold));
                    }
                }

                // The listener is left attached here. The isShowing check keeps a repeated tap
                // from dismissing an already closed dialog.
                btnTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });

                return dialog;
            }
        });

        // A null manager means nothing is shown.
        if (fragmentManager != null) {
            fragmentManager.beginTransaction().add(dialogFragment, null).commitAllowingStateLoss();
        }
    }

    /**
     * Show over 18 dialog.
     *
     * @param fM
     * @param msg
     * @param checkClicking
     */
    public static void showOver18Dialog(FragmentManager fM, final String msg, final boolean checkClicking) {

        DialogFragment dialogFragment = com.rey.material.app.DialogFragment.newInstance(new com.rey.material.app.SimpleDialog.Builder(R.style.MessageDialogStyle) {

            @Override

            protected com.rey.material.app.Dialog onBuild(final Context context, int styleId) {

                final com.rey.material.app.Dialog dialog = super.onBuild(context, styleId);

                dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                dialog.setContentView(R.layout.over_18_popup);

                TextView errorMsg = dialog.findViewById(R.id.info_msg);

                errorMsg.setText(msg);

                final TextView btnTextView = dialog.findViewById(R.id.dialog_btn);

                btnTextView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        btnTextView.setOnClickListener(null);
                        dialog.dismiss();
                        // The dialog is dismissed first, then ViewController starts the account
                        // verification screen. Outside taps and Back are not blocked here, so the
                        // user may also leave without verifying.
                        ViewController.getViewController().startAccountVerificationActivity();

                    }
                });

                return dialog;
            }
        });
        if (fM != null) {
            fM.beginTransaction().add(dialogFragment, null).commitAllowingStateLoss();
        }
    }

    /**
     * Registration verification popup with a code field and a custom title. Both buttons leave
     * registration for the welcome screen, but only Verify sends the code to the server.
     */
    public static void showVerifyMessage(FragmentManager fM, final String msg, final boolean checkClicking, final String title) {

        DialogFragment dialogFragment = DialogFragment.newInstance(new SimpleDialog.Builder(R.style.MessageDialogStyle) {

            @Override

            protected com.rey.material.app.Dialog onBuild(final Context context, int styleId) {

                final com.rey.material.app.Dialog dialog = super.onBuild(context, styleId);

                dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                dialog.setContentView(R.layout.verify_popup);

                TextView titleText = dialog.findViewById(R.id.title_text);

                titleText.setText(title);

                TextView errorMsg = dialog.findViewById(R.id.info_msg);

                errorMsg.setText(msg);

                final TextView closeBtnTextView = dialog.findViewById(R.id.dialog_btn);

                final TextView verifyBtnTextView = dialog.findViewById(R.id.verify_btn);

                final EditText codeEditText = dialog.findViewById(R.id.v_code);

                closeBtnTextView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Close ends registration and goes to the welcome screen without
                        // verifying. The listener is cleared first so a double tap cannot run this
                        // twice.
                        closeBtnTextView.setOnClickListener(null);

                        dialog.dismiss();

                        ViewController.getViewController().finishRegistrationGoToWelcome();

                        if (checkClicking) {

                            ViewController.getViewController().checkClicking();
                        }
                    }
                });

                verifyBtnTextView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // An empty code does nothing: the dialog stays open with no feedback and
                        // the listener stays attached. Any non-empty text, even only spaces, is
                        // sent as the code.
                        String code = codeEditText.getText().toString();
                        if (!code.isEmpty()) {

                            // The registration screen is closed before verifyRegisteredUser is
                            // called, and the dialog is dismissed last.
                            ViewController.getViewController().finishRegistrationGoToWelcome();

                            NetworkController.getNetworkController().verifyRegisteredUser(code);

                            dialog.dismiss();
                        }
                    }
                });

                return dialog;
            }
        });

        if (fM != null) {
            fM.beginTransaction().add(dialogFragment, null).commitAllowingStateLoss();
        }
    }

    /**
     * Show success dialog
     *
     * @param fragmentActivity
     * @param msg
     * @param checkClicking
     */
    public static void showSuccessDialog(FragmentActivity fragmentActivity, final String msg, final boolean checkClicking) {

        if (Foreground.get().isForeground()){

            DialogFragment dialogFragment = DialogFragment.newInstance(new SimpleDialog.Builder(R.style.MessageDialogStyle) {
                @Override
                protected com.rey.material.app.Dialog onBuild(final Context context, int styleId) {
                    final com.rey.material.app.Dialog dialog = super.onBuild(context, styleId);
                    // Outside taps are ignored so the user has to confirm with the button.
                    dialog.canceledOnTouchOutside(false);
                    dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.setContentView(R.layout.success_popup);

                    TextView errorMsg = dialog.findViewById(R.id.info_msg);
                    // The message can be selected and copied, unlike the other success overloads.
                    errorMsg.setTextIsSelectable(true);
                    errorMsg.setText(msg);

                    final TextView btnTextView = dialog.findViewById(R.id.dialog_btn);


                    btnTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            btnTextView.setOnClickListener(null);
                            dialog.dismiss();

                            if (checkClicking) {
                                ViewController.getViewController().checkClicking();
                            }
                        }
                    });

                    return dialog;
                }
            });

            // A null or finishing activity gets no dialog, which avoids committing to a manager
            // whose activity is going away.
            if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
                fragmentActivity.getSupportFragmentManager().beginTransaction().add(dialogFragment, null).commitAllowingStateLoss();
            }
        }
    }


    /**
     * Show bet success dialog
     *
     * @param fM
     * @param msg
     * @param checkClicking
     */
    public static void showBetSuccessDialog(FragmentManager fM, final String msg, final boolean checkClicking) {

        DialogFragment dialogFragment = DialogFragment.newInstance(new SimpleDialog.Builder(R.style.MessageDialogStyle) {
            @Override
            protected com.rey.material.app.Dialog onBuild(final Context context, int styleId) {
                final com.rey.material.app.Dialog dialog = super.onBuild(context, styleId);
                dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.setContentView(R.layout.success_bet_dialog);

                TextView errorMsg = dialog.findViewById(R.id.info_msg);
                TextView title = dialog.findViewById(R.id.title_text);
                // The title always comes from a fixed string resource. Only the message varies by
                // caller.
                title.setText(R.string.success_fun);
                errorMsg.setText(msg);

                final TextView btnTextView = dialog.findViewById(R.id.dialog_btn);

                final TextView myBetsTextView = dialog.findViewById(R.id.my_bets_btn);

                myBetsTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myBetsTextView.setOnClickListener(null);
                        dialog.dismiss();
                        // Bet history is opened before the slip is closed, and both happen after
                        // the dismiss.
                        ViewController.getViewController().openBetHistoryActivity();
                        ViewController.getViewController().closeBetSlip();
                    }
                });

                btnTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnTextView.setOnClickListener(null);
                        dialog.dismiss();

                        if (checkClicking) {
                            ViewController.getViewController().checkClicking();
                        }
                        ViewController.getViewController().closeBetSlip();
                    }
                });
                return dialog;
            }
        });
        if (fM != null) {
            fM.beginTransaction().add(dialogFragment, null).commitAllowingStateLoss();
        }
    }


    /**
     * Show super bet is under review dialog
     *
     * @param fM
     */
    public static void showSuperBetUnderReviewDialog(FragmentManager fM) {

        DialogFragment dialogFragment = DialogFragment.newInstance(new SimpleDialog.Builder(R.style.MessageDialogStyle) {
            @Override
            protected com.rey.material.app.Dialog onBuild(final Context context, int styleId) {
                final com.rey.material.app.Dialog dialog = super.onBuild(context, styleId);
                dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.setContentView(R.layout.super_bet_dialog);

                TextView errorMsg = dialog.findViewById(R.id.info_msg);

                errorMsg.setText(R.string.super_bet_under_review);

                final TextView btnTextView = dialog.findViewById(R.id.dialog_btn);

                btnTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnTextView.setOnClickListener(null);
                        dialog.dismiss();
                    }
                });
                return dialog;
            }
        });

        if (fM != null) {
            fM.beginTransaction().add(dialogFragment, null).commitAllowingStateLoss();
        }
    }



    /**
     * showing unknown bet status.
     *
     * @param fM
     * @param msg
     * @param checkClicking
     */
    public static void showBetStatusUnknownDialog(FragmentManager fM, final String msg, final boolean checkClicking) {

        DialogFragment dialogFragment = DialogFragment.newInstance(new SimpleDialog.Builder(R.style.MessageDialogStyle) {

            @Override

            protected com.rey.material.app.Dialog onBuild(final Context context, int styleId) {

                final com.rey.material.app.Dialog dialog = super.onBuild(context, styleId);

                dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                dialog.setContentView(R.layout.unknown_bet_dialog);

                TextView errorMsg = dialog.findViewById(R.id.info_msg);

                errorMsg.setText(msg);

                final TextView btnTextView = dialog.findViewById(R.id.dialog_btn);

                final TextView myBetsTextView = dialog.findViewById(R.id.my_bets_btn);

                myBetsTextView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        myBetsTextView.setOnClickListener(null);
                        dialog.dismiss();
                        ViewController.getViewController().openBetHistoryActivity();
                    }
                });

                btnTextView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        btnTextView.setOnClickListener(null);
                        dialog.dismiss();
                        if (checkClicking) {
                            ViewController.getViewController().checkClicking();
                        }
                    }
                });
                return dialog;
            }
        });

        if (fM != null) {
            fM.beginTransaction().add(dialogFragment, null).commitAllowingStateLoss();
        }
    }

    /**
     * Confirmation step for a withdrawal, showing msg in the verification-code field. OK confirms
     * through the withdraw fragment held by ViewController. Cancel only dismisses, so the
     * withdrawal stays unconfirmed.
     */
    public static void showPaymentVerificationDialog(FragmentActivity fragmentActivity, String msg) {

        DialogFragment dialogFragment = DialogFragment.newInstance(new SimpleDialog.Builder(R.style.MessageDialogStyle) {
            @Override
            protected com.rey.material.app.Dialog onBuild(final Context context, int styleId) {
                final com.rey.material.app.Dialog dialog = super.onBuild(context, styleId);
                dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.setContentView(R.layout.payment_verification_dialog);
                TextView verificationCode = dialog.findViewById(R.id.verification_code_text);
                verificationCode.setText(msg);

                TextView ok = dialog.findViewById(R.id.dialog_ok);
                TextView cancel = dialog.findViewById(R.id.dialog_cancel);

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override

                    public void onClick(View v) {
                        cancel.setOnClickListener(null);
                        dialog.dismiss();
                    }
                });

                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ok.setOnClickListener(null);
                        dialog.dismiss();
                        // getWithdrawFragment is dereferenced directly, so a withdraw fragment
                        // must be registered with ViewController whenever this OK button can be
                        // tapped.
                        ViewController.getViewController().getWithdrawFragment().confirm(true);
                    }
                });
                return dialog;
            }
        });
        if (fragmentActivity != null) {
            fragmentActivity.getSupportFragmentManager().beginTransaction().add(dialogFragment, null).commitAllowingStateLoss();
        }
    }

    /**
     * Asks for a payment verification code and, on Send, posts it to callUrl together with
     * paymentSystemId.
     */
    public static void showPaymentCodeDialog(FragmentActivity fragmentActivity, String msg, final String callUrl, final String paymentSystemId, final boolean isCodeRequired) {
        // The shake animation is loaded from fragmentActivity here, before the null check near the
        // end of the method is reached.
        shakeThisThingBabyYeahh = AnimationUtils.loadAnimation(fragmentActivity, R.anim.anim_shake);
        DialogFragment dialogFragment = DialogFragment.newInstance(new SimpleDialog.Builder(R.style.MessageDialogStyle) {
            @Override
            protected com.rey.material.app.Dialog onBuild(final Context context, int styleId) {
                final com.rey.material.app.Dialog dialog = super.onBuild(context, styleId);
                dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.setContentView(R.layout.payment_code_dialog);
                TextView verificationCode = dialog.findViewById(R.id.verification_code_text);
                verificationCode.setText(msg);

                // This is the rey material EditText, not the platform one imported at the top of
                // the class.
                final com.rey.material.widget.EditText stakeAmountEditText = dialog.findViewById(R.id.verification_code_et);

                TextView send = dialog.findViewById(R.id.dialog_send);
                TextView cancel = dialog.findViewById(R.id.dialog_cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancel.setOnClickListener(null);
                        dialog.dismiss();
                    }
                });

                send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Send only proceeds when the field holds at least one character.
                        // Otherwise the field shakes and the dialog stays open with the listener
                        // still attached, so the user can type and retry.
                        if (stakeAmountEditText.length() != 0) {
                            send.setOnClickListener(null);
                            dialog.dismiss();
                            // The network call is made after the dismiss, passing the typed code
                            // as a string exactly as entered.
                            NetworkController.getNetworkController().sendPaymentVerificationCode(callUrl, stakeAmountEditText.getText().toString(), paymentSystemId);
                        } else {
                            stakeAmountEditText.startAnimation(shakeThisThingBabyYeahh);
                        }
                    }
                });

                return dialog;
            }
        });
        if (fragmentActivity != null) {
            fragmentActivity.getSupportFragmentManager().beginTransaction().add(dialogFragment, null).commitAllowingStateLoss();
        }
    }

    /**
     * Short toast centred on the screen. A null context is ignored and nothing is shown.
     */
    public static void showToast(Context context, String text) {
        if (context != null) {
            Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }


    /**
     * Show error dialog
     *
     * @param fragmentActivity
     * @param msg
     * @param checkClicking
     */
    public static void showErrorDialog(FragmentActivity fragmentActivity, final String msg, final boolean checkClicking) {

        if (Foreground.get().isForeground()){

            DialogFragment dialogFragment = DialogFragment.newInstance(new SimpleDialog.Builder(R.style.MessageDialogStyle) {
                @Override
                protected com.rey.material.app.Dialog onBuild(final Context context, int styleId) {
                    final com.rey.material.app.Dialog dialog = super.onBuild(context, styleId);
                    // Outside taps are ignored, so the user has to acknowledge the error with the
                    // button.
                    dialog.canceledOnTouchOutside(false);
                    dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.setContentView(R.layout.error_popup);
                    TextView errorMsg = dialog.findViewById(R.id.error_msg);
                    errorMsg.setText(msg);
                    final TextView btnTextView = dialog.findViewById(R.id.dialog_btn);
                    btnTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            btnTextView.setOnClickListener(null);
                            dialog.dismiss();
                            if (checkClicking) {
                                ViewController.getViewController().checkClicking();
                            }
                        }
                    });
                    return dialog;
                }
            });

            if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
                fragmentActivity.getSupportFragmentManager().beginTransaction().add(dialogFragment, null).commitAllowingStateLoss();
            }

        }
    }

    /**
     * Error popup that also reports the acknowledgement to the caller. onOkClickListener must not
     * be null.
     */
    public static void showErrorDialog(FragmentActivity fragmentActivity, final String msg, final boolean checkClicking,
                                       final OnOkClickListener onOkClickListener) {
        if (Foreground.get().isForeground()) {

            DialogFragment dialogFragment = DialogFragment.newInstance(new SimpleDialog.Builder(R.style.MessageDialogStyle) {
                @Override
                protected com.rey.material.app.Dialog onBuild(final Context context, int styleId) {
                    final com.rey.material.app.Dialog dialog = super.onBuild(context, styleId);
                    dialog.canceledOnTouchOutside(false);
                    dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.setContentView(R.layout.error_popup);
                    TextView errorMsg = dialog.findViewById(R.id.error_msg);
                    errorMsg.setText(msg);
                    final TextView btnTextView = dialog.findViewById(R.id.dialog_btn);
                    btnTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            btnTextView.setOnClickListener(null);
                            // Here onOK runs before the dismiss, the reverse of the order in
                            // showSuccessDialogWithListener. The listener therefore sees the
                            // dialog still open.
                            onOkClickListener.onOK();
                            dialog.dismiss();
                            if (checkClicking) {
                                ViewController.getViewController().checkClicking();
                            }
                        }
                    });
                    return dialog;
                }
            });

            if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
                fragmentActivity.getSupportFragmentManager().beginTransaction().add(dialogFragment, null).commitAllowingStateLoss();
            }

        }
    }

    /**
     * Show alert Dialog
     *
     * @param context
     */

    public static void showNoInternetMsg(Context context) {
        // Platform AlertDialog rather than the material dialogs used elsewhere. It is not
        // cancelable, so Back and outside taps do not close it. The OK handler is empty and relies
        // on the platform's default dismiss when a dialog button is pressed.
        new AlertDialog.Builder(context).setTitle(R.string.check_internet).setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setCancelable(false).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    /**
     * Shows CustomDialogClass built around the caller's quick-bet callback, with outside taps
     * disabled.
     */
    public static void showQuickBetDialog(final Context context, final QuickBetModeInterface dialogInterface) {

        final CustomDialogClass cdd = new CustomDialogClass(context, dialogInterface);
        cdd.setCanceledOnTouchOutside(false);

        cdd.show();
        // The key listener is attached right after show. On Back it dismisses and runs
        // quickBetChecker on the custom dialog. Returning false leaves the key event unconsumed,
        // so default key handling still follows.
        cdd.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    cdd.quickBetChecker();
                }
                return false;
            }
        });
    }

    /**
     * Delegates to ViewController, which owns the keyboard handling.
     */
    public static void closeKeyboard() {

        ViewController.getViewController().closeKeyboard();
    }


    /**
     * Show warning dialog.
     *
     * @param fM
     * @param msg
     * @param checkClicking
     */
    public static void showWarningDialog(FragmentManager fM, final String msg, final boolean checkClicking) {
        DialogFragment dialogFragment = com.rey.material.app.DialogFragment.newInstance(new com.rey.material.app.SimpleDialog.Builder(R.style.MessageDialogStyle) {

            @Override

            protected com.rey.material.app.Dialog onBuild(final Context context, int styleId) {

                final com.rey.material.app.Dialog dialog = super.onBuild(context, styleId);

                dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                dialog.setContentView(R.layout.warning_popup);

                TextView errorMsg = dialog.findViewById(R.id.error_msg);

                errorMsg.setText(msg);

                final TextView btnTextView = dialog.findViewById(R.id.dialog_btn);

                btnTextView.setOnClickListener(new View.OnClickListener() {

                    @Override

                    public void onClick(View v) {
                        btnTextView.setOnClickListener(null);
                        dialog.dismiss();
                        if (checkClicking) {
                            ViewController.getViewController().checkClicking();
                        }
                    }
                });
                return dialog;
            }

        });

        if (fM != null) {
            fM.beginTransaction().add(dialogFragment, null).commitAllowingStateLoss();
        }

    }


    /**
     * Show warning dialog.
     *
     * @param fM
     * @param msg
     */
    public static void showWarningDialog(FragmentManager fM, final String msg) {
        DialogFragment dialogFragment = com.rey.material.app.DialogFragment.newInstance(new com.rey.material.app.SimpleDialog.Builder(R.style.MessageDialogStyle) {

            @Override

            protected com.rey.material.app.Dialog onBuild(final Context context, int styleId) {

                final com.rey.material.app.Dialog dialog = super.onBuild(context, styleId);

                dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                dialog.setContentView(R.layout.warning_popup);

                TextView errorMsg = dialog.findViewById(R.id.error_msg);

                errorMsg.setText(msg);

                final TextView btnTextView = dialog.findViewById(R.id.dialog_btn);

                btnTextView.setOnClickListener(new View.OnClickListener() {

                    @Override

                    public void onClick(View v) {
                        btnTextView.setOnClickListener(null);
                        dialog.dismiss();
                    }
                });
                return dialog;
            }

        });

        // This overload adds the fragment without checking fM, so the caller must pass a non-null
        // manager.
        fM.beginTransaction().add(dialogFragment, null).commitAllowingStateLoss();
    }

    /**
     * Builds a new SimpleDialog in SimpleDialogLight instead of calling super.onBuild, so the
     * builder's own setup is not applied. The message is placed in the platform title view of
     * dialog_failure.
     */
    public static void showFaulureDialog(FragmentActivity fragmentActivity, String message) {
        DialogFragment dialogFragment = DialogFragment.newInstance(new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            protected Dialog onBuild(Context context, int styleId) {
                Dialog dialog = new SimpleDialog(context, R.style.SimpleDialogLight);
                dialog.setContentView(R.layout.dialog_failure);
                // The soft keyboard is kept hidden while this dialog has focus.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                TextView title = dialog.findViewById(android.R.id.title);
                title.setText(message);
                dialog.findViewById(R.id.dialog_positive).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.setOnClickListener(null);
                        dialog.dismiss();
                    }
                });
                return dialog;
            }
        });

        if (fragmentActivity != null) {
            fragmentActivity.getSupportFragmentManager().beginTransaction().add(dialogFragment, null).commitAllowingStateLoss();
        }
    }

    /**
     * Asks the user to sign in before betting. Cancel only dismisses. Sign In sets the
     * login-for-bet flag and opens login. Both optionally run checkClicking.
     */
    public static void showSignInDialog(FragmentManager fM, final String msg, final boolean checkClicking) {
        DialogFragment dialogFragment = com.rey.material.app.DialogFragment.newInstance(new com.rey.material.app.SimpleDialog.Builder(R.style.MessageDialogStyle) {

            @SuppressLint("SetTextI18n")
            @Override
            protected com.rey.material.app.Dialog onBuild(final Context context, int styleId) {
                final com.rey.material.app.Dialog dialog = super.onBuild(context, styleId);

                dialog.canceledOnTouchOutside(false);

                dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                dialog.setContentView(R.layout.sign_in_popup);

                TextView errorMsg = dialog.findViewById(R.id.error_msg);

                errorMsg.setText(msg);

                final TextView negativeBtnTextView = dialog.findViewById(R.id.negative_btn);

                final TextView positiveBtnTextView = dialog.findViewById(R.id.positive_btn);

                negativeBtnTextView.setOnClickListener(new View.OnClickListener() {

                    @Override

                    public void onClick(View v) {
                        negativeBtnTextView.setOnClickListener(null);
                        dialog.dismiss();
                        if (checkClicking) {
                            ViewController.getViewController().checkClicking();
                        }
                    }
                });
                positiveBtnTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                        positiveBtnTextView.setOnClickListener(null);
                        // The shared loginForPlaceBet flag is set to true before goToLoginForBet
                        // runs and stays true until other code resets it.
                        DataController.loginForPlaceBet = true;
                        ViewController.getViewController().goToLoginForBet();
                        if (checkClicking) {
                            ViewController.getViewController().checkClicking();
                        }
                    }
                });
                return dialog;
            }
        });
        // DialogFragment.show is used here, so fM must be non-null and must not have saved its
        // state.
        dialogFragment.show(fM, null);
    }

    /**
     * Sign-in prompt in the light style, showing message as the title. The button ids carry
     * quick-bet names but act as Cancel and Sign In.
     */
    public static void showSignInDialog(FragmentActivity fragmentActivity, String message) {
        DialogFragment dialogFragment = DialogFragment.newInstance(new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            protected Dialog onBuild(Context context, int styleId) {
                Dialog dialog = new SimpleDialog(context, R.style.SimpleDialogLight);
                dialog.setContentView(R.layout.dialog_signin);
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                TextView title = dialog.findViewById(android.R.id.title);
                title.setText(message);

                dialog.findViewById(R.id.dialog_quickbet_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.setOnClickListener(null);
                        dialog.dismiss();
                    }
                });

                dialog.findViewById(R.id.dialog_quickbet_save).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.setOnClickListener(null);
                        // Login is started before this dialog is dismissed.
                        ViewController.getViewController().goToLogin();
                        dialog.dismiss();
                    }
                });
                return dialog;
            }
        });
        // The activity's manager is read directly, so fragmentActivity must be non-null.
        dialogFragment.show(fragmentActivity.getSupportFragmentManager(), null);
    }

    /**
     * Reality-check or session-length popup with a live elapsed-time counter and links to support,
     * responsible gambling and history. The two main buttons report the user's choice through
     * dialogOnclickListener, passing realityCheckDialogType back so one listener can serve both
     * dialog kinds.
     */
    public static void showRealityCheckDialog(FragmentActivity fragmentActivity, DialogOnclickListener dialogOnclickListener,
                                              RealityCheckDialogType realityCheckDialogType, long timerValue) {
        DialogFragment dialogFragment = DialogFragment.newInstance(new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @SuppressLint("SetTextI18n")
            @Override
            protected Dialog onBuild(final Context context, int styleId) {
                Dialog dialog = new SimpleDialog(context, R.style.SimpleDialogLight);
                dialog.setContentView(R.layout.dialog_reality_check);
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                Chronometer chronometer = dialog.findViewById(R.id.timer);
                // Each tick the elapsed milliseconds are split into zero-padded hours, minutes and
                // seconds. For example 3,725,000 ms gives h = 1, m = 125,000 / 60,000 = 2 and s =
                // 5,000 / 1,000 = 5, shown as 01:02:05. Past 99 hours the hour field simply grows
                // to three digits.
                chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                    @Override
                    public void onChronometerTick(Chronometer chronometer) {
                        long time = SystemClock.elapsedRealtime() - chronometer.getBase();
                        int h = (int) (time / 3600000);
                        int m = (int) (time - h * 3600000) / 60000;
                        int s = (int) (time - h * 3600000 - m * 60000) / 1000;
                        String hh = h < 10 ? "0" + h : h + "";
                        String mm = m < 10 ? "0" + m : m + "";
                        String ss = s < 10 ? "0" + s : s + "";
                        chronometer.setText(hh + ":" + mm + ":" + ss);
                    }
                });

                // Setting the base to now minus timerValue makes the counter start as if
                // timerValue milliseconds had already passed: 90,000 reads 00:01:30. The 00:00:00
                // text stays in place until the listener writes the next value.
                chronometer.setBase(SystemClock.elapsedRealtime() - timerValue);
                chronometer.setText("00:00:00");
                chronometer.start();

                TextView view = dialog.findViewById(R.id.title_reality_check_dialog);
                // Only the two known dialog types set a title. Any other value keeps the layout's
                // default title text.
                if (realityCheckDialogType == RealityCheckDialogType.REALITY_CHECK_DIALOG) {
                    view.setText(R.string.reality_check_title_dialog);
                }

                if (realityCheckDialogType == RealityCheckDialogType.SESSION_DURATION_DIALOG) {
                    view.setText(R.string.covid_19_dialog_title);
                }

                // The three navigation links open their screens without dismissing, so the reality
                // check is still there when the user comes back. Their listeners are not cleared,
                // so repeated taps start the activity again.
                dialog.findViewById(R.id.navigate_contact_us).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ContactUsActivity.class);
                        context.startActivity(intent);
                    }
                });

                dialog.findViewById(R.id.navigate_responsible_gambling).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ResponsibleGamblingsActivity.class);
                        context.startActivity(intent);
                    }
                });

                dialog.findViewById(R.id.navigate_account_history).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, HistoryActivityTabs.class);
                        context.startActivity(intent);
                    }
                });

                // This listener is cleared before running, so a second quick tap does nothing.
                dialog.findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.setOnClickListener(null);
                        dialogOnclickListener.logoutClick(realityCheckDialogType);
                        dialog.dismiss();
                    }
                });

                // Same clear-then-act pattern as logout. The callback runs before the dismiss, and
                // the dialog type is passed through unchanged.
                dialog.findViewById(R.id.btn_remain_logged_in).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.setOnClickListener(null);
                        dialogOnclickListener.btnRemainLoggedInClick(realityCheckDialogType);
                        dialog.dismiss();
                    }
                });
                return dialog;
            }
        });
        // fragmentActivity is dereferenced directly, and DialogFragment.show requires a manager
        // that has not saved its state.
        dialogFragment.show(fragmentActivity.getSupportFragmentManager(), null);
    }

    /**
     * Confirms a cash-out of betID for amountValue. OK sends the request and starts the loading
     * state on whichever screen launched it, chosen by isCashOutFromDetails.
     */
    public static void showCashoutDialog(FragmentActivity fragmentActivity, final String betID, String betTime, final String amountValue, final boolean isCashOutFromDetails) {
        DialogFragment dialogFragment = DialogFragment.newInstance(new SimpleDialog.Builder(R.style.MessageDialogStyle) {
            @Override
            protected com.rey.material.app.Dialog onBuild(final Context context, int styleId) {
                final com.rey.material.app.Dialog dialog = super.onBuild(context, styleId);
                dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.setContentView(R.layout.cashout_info_dialog);
                TextView betId = dialog.findViewById(R.id.bet_id_value);
                TextView time = dialog.findViewById(R.id.bet_time_value);
                TextView amount = dialog.findViewById(R.id.amount_value);
                betId.setText(betID);
                time.setText(betTime);
                // The amount is shown with the user's currency name, so the profile data must be
                // loaded before this dialog builds.
                amount.setText((amountValue + " " + DataController.getInstance().getProfileData().getUserProfileGlobal().getCurrencyName()));
                TextView ok = dialog.findViewById(R.id.cash_out_ok);
                TextView cancel = dialog.findViewById(R.id.cash_out_cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancel.setOnClickListener(null);
                        dialog.dismiss();
                    }
                });
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ok.setOnClickListener(null);
                        dialog.dismiss();
                        // The static isCashOutFromDetails flag is set before the request is made,
                        // so it already holds this dialog's source while the request is handled.
                        ViewController.isCashOutFromDetails = isCashOutFromDetails;
                        // amountValue is parsed with Double.valueOf, which throws
                        // NumberFormatException on text that is not a Java number. For example
                        // "12.50" parses but "12,50" does not.
                        NetworkController.getNetworkController().getBetCashout(betID, Double.valueOf(amountValue));

                        // From the details screen, the stored bet-events activity reference is
                        // read and cast to BetEventsActivity. Otherwise the My Bets tabs activity
                        // held by ViewController starts loading.
                        if (isCashOutFromDetails) {
                            ((BetEventsActivity) ViewController.getViewController().getBetEventsActvity().get()).startLoad();
                        } else {
                            ViewController.getViewController().getMyBetsActivityTabs().startLoad();
                        }
                    }
                });
                return dialog;
            }
        });
        if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
            fragmentActivity.getSupportFragmentManager().beginTransaction().add(dialogFragment, null).commitAllowingStateLoss();
        }
    }

    /**
     * Shown after a cash-out succeeds, with the paid amount and currency. It is skipped while the
     * app is in the background.
     */
    public static void showCashoutSuccessDialog(FragmentActivity fragmentActivity, final String price) {

        if (Foreground.get().isForeground()){
            DialogFragment dialogFragment = DialogFragment.newInstance(new SimpleDialog.Builder(R.style.MessageDialogStyle) {
                @Override
                protected com.rey.material.app.Dialog onBuild(final Context context, int styleId) {
                    final com.rey.material.app.Dialog dialog = super.onBuild(context, styleId);
                    dialog.canceledOnTouchOutside(false);
                    dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.setContentView(R.layout.cashout_success_popup);
                    TextView errorMsg = dialog.findViewById(R.id.cashout_price);
                    errorMsg.setText(price + " " + DataController.getInstance().getProfileData().getUserProfileGlobal().getCurrencyName());
                    final TextView btnTextView = dialog.findViewById(R.id.dialog_btn);
                    btnTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // My Bets is opened from the captured fragmentActivity before the
                            // listener is cleared and the dialog is dismissed.
                            fragmentActivity.startActivity(new Intent(fragmentActivity, MyBetsActivityTabs.class));
                            btnTextView.setOnClickListener(null);
                            dialog.dismiss();
                        }
                    });
                    return dialog;
                }
            });

            if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
                fragmentActivity.getSupportFragmentManager().beginTransaction().add(dialogFragment, null).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Confirms that an automatic cash-out was set. It has a single dismiss button and is skipped
     * while the app is in the background or the activity is finishing.
     */
    public static void showAutoCashOutSuccess(FragmentActivity fragmentActivity) {

        if (Foreground.get().isForeground()){
            DialogFragment dialogFragment = DialogFragment.newInstance(new SimpleDialog.Builder(R.style.MessageDialogStyle) {
                @Override
                protected com.rey.material.app.Dialog onBuild(final Context context, int styleId) {
                    final com.rey.material.app.Dialog dialog = super.onBuild(context, styleId);
                    dialog.canceledOnTouchOutside(false);
                    dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.setContentView(R.layout.auto_cashout_success_popup);
                    final TextView btnTextView = dialog.findViewById(R.id.dialog_btn);
                    btnTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            btnTextView.setOnClickListener(null);
                            dialog.dismiss();
                        }
                    });
                    return dialog;
                }
            });

            if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
                fragmentActivity.getSupportFragmentManager().beginTransaction().add(dialogFragment, null).commitAllowingStateLoss();
            }
        }

    }

    /**
     * Reuses the auto cash-out layout and swaps its text for the cancel-success string, read
     * through fragmentActivity.
     */
    public static void cashOutCancelSuccessDialog(FragmentActivity fragmentActivity) {
        if (Foreground.get().isForeground()){
            DialogFragment dialogFragment = DialogFragment.newInstance(new SimpleDialog.Builder(R.style.MessageDialogStyle) {
                @Override
                protected com.rey.material.app.Dialog onBuild(final Context context, int styleId) {
                    final com.rey.material.app.Dialog dialog = super.onBuild(context, styleId);
                    dialog.canceledOnTouchOutside(false);
                    dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.setContentView(R.layout.auto_cashout_success_popup);
                    TextView text = dialog.findViewById(R.id.cash_out_text);
                    text.setText(fragmentActivity.getString(R.string.cancel_cash_out_success));
                    final TextView btnTextView = dialog.findViewById(R.id.dialog_btn);
                    btnTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            btnTextView.setOnClickListener(null);
                            dialog.dismiss();
                        }
                    });
                    return dialog;
                }
            });

            if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
                fragmentActivity.getSupportFragmentManager().beginTransaction().add(dialogFragment, null).commitAllowingStateLoss();
            }

        }
    }

    /**
     * Shows a super-bet message supplied by the caller in the super-bet layout. Outside taps are
     * ignored.
     */
    public static void showSuperBetMessageDialog(FragmentActivity fragmentActivity, final String superBet) {
        if (Foreground.get().isForeground()){

            DialogFragment dialogFragment = DialogFragment.newInstance(new SimpleDialog.Builder(R.style.MessageDialogStyle) {
                @Override
                protected com.rey.material.app.Dialog onBuild(final Context context, int styleId) {
                    final com.rey.material.app.Dialog dialog = super.onBuild(context, styleId);
                    dialog.canceledOnTouchOutside(false);
                    dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.setContentView(R.layout.super_bet_dialog);
                    TextView errorMsg = dialog.findViewById(R.id.info_msg);
                    errorMsg.setText(superBet);
                    final TextView btnTextView = dialog.findViewById(R.id.dialog_btn);
                    btnTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            btnTextView.setOnClickListener(null);
                            dialog.dismiss();
                        }
                    });
                    return dialog;
                }
            });

            if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
                fragmentActivity.getSupportFragmentManager().beginTransaction().add(dialogFragment, null).commitAllowingStateLoss();
            }

        }
    }

    /**
     * Show counter offer is under review dialog
     *
     * @param fM
     */
    public static void showCounterOfferIsUnderReviewDialog(FragmentManager fM) {

        DialogFragment dialogFragment = DialogFragment.newInstance(new SimpleDialog.Builder(R.style.MessageDialogStyle) {
            @Override
            protected com.rey.material.app.Dialog onBuild(final Context context, int styleId) {
                final com.rey.material.app.Dialog dialog = super.onBuild(context, styleId);
                dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.setContentView(R.layout.super_bet_dialog);

                TextView errorMsg = dialog.findViewById(R.id.info_msg);

                errorMsg.setText(R.string.counter_offer_under_review);

                final TextView btnTextView = dialog.findViewById(R.id.dialog_btn);

                btnTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnTextView.setOnClickListener(null);
                        dialog.dismiss();
                    }
                });
                return dialog;
            }
        });

        if (fM != null) {
            fM.beginTransaction().add(dialogFragment, null).commitAllowingStateLoss();
        }
    }

    /**
     * Show new offer dialog
     *
     * @param newOffer
     * @param id
     */
    public static void showNewOfferDialog(FragmentActivity fragmentActivity, final String newOffer, final String id) {

        // Offers a counter offer. Cancel declines and Accept accepts offer id. Outside taps are
        // disabled, so one of the two buttons decides.
        if (Foreground.get().isForeground()){

            DialogFragment dialogFragment = DialogFragment.newInstance(new SimpleDialog.Builder(R.style.MessageDialogStyle) {
                @Override
                protected com.rey.material.app.Dialog onBuild(final Context context, int styleId) {
                    final com.rey.material.app.Dialog dialog = super.onBuild(context, styleId);
                    dialog.canceledOnTouchOutside(false);
                    dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.setContentView(R.layout.dialog_new_offer);
                    TextView msg = dialog.findViewById(R.id.info_msg);
                    msg.setText(newOffer);

                    final TextView cancel = dialog.findViewById(R.id.cancel_btn);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The decline request (false) is sent before the listener is cleared
                            // and the dialog closes. Accept mirrors this with true.
                            NetworkController.getNetworkController().acceptOrdeclineCounterOffer(id, false);
                            cancel.setOnClickListener(null);
                            dialog.dismiss();
                        }
                    });

                    final TextView accept = dialog.findViewById(R.id.accept_btn);
                    accept.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NetworkController.getNetworkController().acceptOrdeclineCounterOffer(id, true);
                            accept.setOnClickListener(null);
                            dialog.dismiss();
                        }
                    });
                    return dialog;
                }
            });

            if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
                fragmentActivity.getSupportFragmentManager().beginTransaction().add(dialogFragment, null).commitAllowingStateLoss();
            }

        }
    }

    /**
     * Show low stake for counter offer dialog
     *
     * @param fM
     */
    public static void showLowStakeForCounterOfferDialog(FragmentManager fM) {

        DialogFragment dialogFragment = DialogFragment.newInstance(new SimpleDialog.Builder(R.style.MessageDialogStyle) {
            @Override
            protected com.rey.material.app.Dialog onBuild(final Context context, int styleId) {
                final com.rey.material.app.Dialog dialog = super.onBuild(context, styleId);
                dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.setContentView(R.layout.super_bet_dialog);

                TextView errorMsg = dialog.findViewById(R.id.info_msg);

                errorMsg.setText(R.string.low_stake_for_counter_offer);

                final TextView btnTextView = dialog.findViewById(R.id.dialog_btn);

                btnTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnTextView.setOnClickListener(null);
                        dialog.dismiss();
                    }
                });

                return dialog;
            }
        });

        if (fM != null) {
            fM.beginTransaction().add(dialogFragment, null).commitAllowingStateLoss();
        }
    }

    /**
     * Single-choice list of document types with OK and Cancel. OK turns the chosen label into a
     * numeric type code and reports it together with the label. Cancel reports
     * onDocumentTypeCancelClick.
     */
    public static void documentTypeDialog(final Context context, FragmentManager fragmentManager, OnDocumentTypeDialogClickListener onDocumentTypeDialogClickListener, int selectedItem) {

        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {

                // The code defaults to -1 and is set by comparing the selected label with seven
                // known strings in order. For example, picking the driver licence label gives 3. A
                // label matching none of them, such as a config-provided name outside that set, is
                // still reported, with -1.
                int documentTypeHideable = -1;
                // With nothing selected the listener is not called, but the dialog is still
                // dismissed below.
                if (getSelectedIndex() != -1) {

                    if (getSelectedValue().equals(context.getString(R.string.bank_slip))) {
                        documentTypeHideable = 0;
                    } else if (getSelectedValue().equals(context.getString(R.string.document))) {
                        documentTypeHideable = 1;
                    } else if (getSelectedValue().equals(context.getString(R.string.passport_id_card))) {
                        documentTypeHideable = 2;
                    } else if (getSelectedValue().equals(context.getString(R.string.driver_license))) {
                        documentTypeHideable = 3;
                    } else if (getSelectedValue().equals(context.getString(R.string.iban))) {
                        documentTypeHideable = 4;
                    } else if (getSelectedValue().equals(context.getString(R.string.social_card_id))) {
                        documentTypeHideable = 5;
                    } else if (getSelectedValue().equals(context.getString(R.string.other))) {
                        documentTypeHideable = 6;
                    }
                    onDocumentTypeDialogClickListener.onDocumentTypeClick(documentTypeHideable, getSelectedValue().toString());


                }
                fragment.dismiss();
            }

            @Override
            protected Dialog onBuild(Context context, int styleId) {
                Dialog dialog = super.onBuild(context, styleId);
                // Fixed 320dp width from dimens, with colours set here rather than taken from the
                // style.
                dialog.layoutParams((int) context.getResources().getDimension(R.dimen._320dp), ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.backgroundColor(ContextCompat.getColor(context, R.color.white_color));
                dialog.actionTextColor(ContextCompat.getColor(context, R.color.section_child));
                dialog.titleColor(ContextCompat.getColor(context, R.color.main_view_background));
                dialog.positiveActionTextColor(ContextCompat.getColor(context, R.color.money_and_live_score_color));
                dialog.negativeActionTextColor(ContextCompat.getColor(context, R.color.accent));
                return dialog;
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                onDocumentTypeDialogClickListener.onDocumentTypeCancelClick();
                // The cancel callback runs before the builder's own negative handling dismisses
                // the dialog.
                super.onNegativeActionClicked(fragment);
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                super.onDismiss(dialog);
            }
        };

        // The list comes from config names resolved to string resources. The bundled
        // document_type_array is used when config supplies none or an empty array.
        final String[] documentTypeArray = DataController.getInstance().getAppConfig().getMain().getDocumentTypeArray();
        String[] strings;
        if (documentTypeArray == null || documentTypeArray.length == 0) {
            strings = context.getResources().getStringArray(R.array.document_type_array);
        } else {
            strings = new String[documentTypeArray.length];
            for (int i = 0; i < documentTypeArray.length; i++) {
                strings[i] = getStringResourceByName(documentTypeArray[i], context);
            }
        }

        // selectedItem is pre-checked when the list opens. The title and button labels are
        // localized strings.
        builder.items(strings, selectedItem).
                title(context.getString(R.string.document_type_dialog_title)).
                positiveAction(context.getString(R.string.ok)).negativeAction(context.getString(R.string.cancel));

        DialogFragment fragment = DialogFragment.newInstance(builder);
        fragment.show(fragmentManager, null);
    }


    /**
     * Resolves a string resource by its name in the app package. The id comes from
     * DataController's Resources, but the text is read through context. getIdentifier returns 0
     * for an unknown name, and getString(0) then throws Resources.NotFoundException.
     */
    private static String getStringResourceByName(String name, Context context) {
        String packageName = context.getPackageName();
        int resId = DataController.getResources().getIdentifier(name, "string", packageName);
        return context.getString(resId);
    }

    /**
     * Confirms a document upload. OK dismisses and finishes the activity that was passed in.
     */
    public static void showNewImageSuccessfulUploadDialog(FragmentManager fragmentManager, Activity actviity) {
        DialogFragment dialogFragment = DialogFragment.newInstance(new SimpleDialog.Builder(R.style.MessageDialogStyle) {
            @Override
            protected com.rey.material.app.Dialog onBuild(final Context context, int styleId) {
                final com.rey.material.app.Dialog dialog = super.onBuild(context, styleId);

                dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.setContentView(R.layout.new_image_successfull_upload_dialog);

                final TextView btnTextView = dialog.findViewById(R.id.dialog_btn);

                btnTextView.setOnClickListener(new View.OnClickListener() {

                    @Override

                    public void onClick(View v) {
                        btnTextView.setOnClickListener(null);
                        dialog.dismiss();
                        actviity.finish();
                    }
                });

                return dialog;
            }

        });

        if (fragmentManager != null) {
            fragmentManager.beginTransaction().add(dialogFragment, null).commitAllowingStateLoss();
        }
    }

    /**
     * Same upload confirmation, but onDocumentUploadCallBack runs after the dismiss and before the
     * activity is finished.
     */
    public static void showNewImageSuccessfulUploadDialogWithCallBack(FragmentManager fragmentManager, Activity activity, OnDocumentUploadListener onDocumentListener) {
        DialogFragment dialogFragment = DialogFragment.newInstance(new SimpleDialog.Builder(R.style.MessageDialogStyle) {
            @Override
            protected com.rey.material.app.Dialog onBuild(final Context context, int styleId) {
                final com.rey.material.app.Dialog dialog = super.onBuild(context, styleId);

                dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.setContentView(R.layout.new_image_successfull_upload_dialog);

                final TextView btnTextView = dialog.findViewById(R.id.dialog_btn);

                btnTextView.setOnClickListener(new View.OnClickListener() {

                    @Override

                    public void onClick(View v) {
                        btnTextView.setOnClickListener(null);
                        dialog.dismiss();
                        onDocumentListener.onDocumentUploadCallBack();
                        activity.finish();
                    }
                });

                return dialog;
            }

        });

        if (fragmentManager != null) {
            fragmentManager.beginTransaction().add(dialogFragment, null).commitAllowingStateLoss();
        }
    }

    /**
     * Shows a terms popup that can't be cancelled. Two phrases in the message are made clickable:
     * one opens the terms screen and one opens a web page. Agree and Disagree report to the
     * listener.
     */
    public static void showTermsAndConditionDialog(Context context, String version, TermsAndConditionDialogListener termsAndConditionDialogListener) {

        // A plain rey Dialog shown directly, not through a DialogFragment, so it is not restored
        // if the activity is recreated.
        Dialog dialog = new Dialog(context);

        dialog.setCancelable(false);
        dialog.layoutParams((int) context.getResources().getDimension(R.dimen._320dp), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(R.layout.terms_and_condition_dialog);

        dialog.setCanceledOnTouchOutside(false);
        String here = "here.";
        String terms = "Terms and Conditions";

        // The message is a formatted string resource that has version inserted into it.
        String message = context.getResources().getString(R.string.terms_and_condition_message, version);

        SpannableString ss = new SpannableString(message);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Log.d("Alex:", "ok");
                Intent intent = new Intent(context, TermsAndConditionsActivity.class);
                intent.putExtra(TermsAndConditionsActivity.IS_FROM_DIALOG, true);
                context.startActivity(intent);
            }
        };
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Log.d("Alex:", "ok");
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getResources().getString(R.string.url_here)));
                context.startActivity(browserIntent);
            }
        };

        // The span covers the literal phrase found by indexOf. If it starts at 10, the span runs
        // from 10 to 30. The message must contain the phrase exactly, otherwise indexOf gives -1
        // and setSpan throws.
        ss.setSpan(clickableSpan,
                message.indexOf("Terms and Conditions"), message.indexOf("Terms and Conditions") + terms.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The end is one short of the word's full length, so for "here." starting at 40 the span
        // runs from 40 to 44 and links only "here", leaving the period out.
        ss.setSpan(clickableSpan1,
                message.indexOf(here), message.indexOf(here) + here.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView textView = dialog.findViewById(R.id.dialog_message);
        textView.setText(ss);
        // LinkMovementMethod is what routes taps to the ClickableSpans. Without it the text would
        // show but would not react to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        Button btnAgree = dialog.findViewById(R.id.btn_agree);

        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agree only dismisses and calls agree when a listener was given. With a null
                // listener the button does nothing.
                if (termsAndConditionDialogListener != null) {
                    dialog.dismiss();
                    termsAndConditionDialogListener.agree();
                }
            }
        });

        Button btn_disagree = dialog.findViewById(R.id.btn_disagree);

        btn_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disagree shows a long toast, reports disAgree and then closes the dialog.
                Toast.makeText(context, context.getString(R.string.t_and_c_disagree_msg), Toast.LENGTH_LONG).show();
                termsAndConditionDialogListener.disAgree();
                dialog.dismiss();
            }
        });

        // context is cast to Activity, so it must be one. Showing is skipped while that activity
        // is finishing.
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Confirms closing the account. Agree dismisses and calls the listener when one is given.
     * Disagree only dismisses, with no callback. The dialog can't be cancelled by Back or outside
     * taps.
     */
    public static void showCloseAccountDialog(Context context, String message, CloseAccountDialogListener closeAccountDialogListener) {
        Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.layoutParams((int) context.getResources().getDimension(R.dimen._320dp), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(R.layout.close_account_dialog);

        dialog.setCanceledOnTouchOutside(false);

        TextView closeAccountMsg = dialog.findViewById(R.id.dialog_message);
        Button agree = dialog.findViewById(R.id.btn_agree);
        Button disAgree = dialog.findViewById(R.id.btn_disagree);

        closeAccountMsg.setText(message);

        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeAccountDialogListener != null) {
                    dialog.dismiss();
                    closeAccountDialogListener.agree();
                }
            }
        });
        disAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Lets the user pick a language from longNames. The index of the choice selects the matching
     * code in shortArray, so both arrays must be aligned index by index.
     */
    public static void showLanguageChangeDialog(final Context contextFromMainThread, String languageType, String[] longNames, String[] shortArray) {

        AlertDialog.Builder builder = new AlertDialog.Builder(contextFromMainThread);
        builder.setTitle(R.string.select_language);

        // pos becomes the last index whose code matches languageType ignoring case, and stays 0
        // when none does. With shortArray {"en","de"} and "DE", pos is 1.
        int pos = 0;
        for (int i = 0; i < shortArray.length; i++) {
            if (languageType.equalsIgnoreCase(shortArray[i])) {
                pos = i;
            }
        }

        // A one-element array lets the anonymous list listener update the choice that the OK
        // handler later reads.
        final int[] finalCheckedItem = {pos};
        builder.setSingleChoiceItems(longNames, pos, new DialogInterface.OnClickListener() {

            @Override

            public void onClick(DialogInterface dialog, int which) {
                LogUtils.v("Lee", "" + which);
                finalCheckedItem[0] = which;
            }
        });

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The chosen code is saved into app settings, persisted, and applied as the locale
                // before any restart begins.
                String localeShortName = shortArray[finalCheckedItem[0]];
                LogUtils.v("Lee", "short name: " + localeShortName);
                DataController.appSettings.setCurrentLanguageType(LanguageTypes.getLanguageTypeByLocale(localeShortName));
                SaveAppSettings.saveAppSettingsInfo(DataController.appSettings, contextFromMainThread.getApplicationContext());
                UtilsDevice.setLocale(contextFromMainThread, localeShortName);

                // Restart from the welcome screen and reconnect the socket with the new locale
                final Handler handler = new Handler();
                // After 100 ms the welcome screen is started and the socket is disconnected and
                // reconnected. The language-changed flag is set last.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        WelcomeViewActivity.startActivityWelcome(contextFromMainThread, true);
                        NetworkController.getNetworkController().disconnectToSocket();
                        NetworkController.getNetworkController().reconnectToSocket();
                        DataController.getInstance().setLanguageChanged(true);
                    }
                }, 100);
            }
        });

        // Cancel has no handler, so it only closes the dialog and keeps the current language.
        builder.setNegativeButton(R.string.cancel, null);
        AlertDialog dlg = builder.create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
        // The title is looked up by the platform's alertTitle id after show(), because the
        // AlertDialog's views exist only once it has been shown. Its colour is then overridden.
        TextView tv = dlg.findViewById(dlg.getContext().getResources().getIdentifier("android:id/alertTitle", null, null));
        tv.setTextColor(ContextCompat.getColor(contextFromMainThread, R.color.language_change_dialog_title_text_color));

    }

    /**
     * Builds but does not show an AppCompat alert with the given title, message, icon and
     * cancelability. Only the OK button is wired, and it calls onSuccess. The caller must call
     * show() and must pass a non-null listener.
     */
    public static <T extends Activity> androidx.appcompat.app.AlertDialog createAlertDialog(T activity, String title, String message, boolean cancelable, int icon, final OnAlertDialogListener onAlertDialogListener) {

        androidx.appcompat.app.AlertDialog alertWindow =  new androidx.appcompat.app.AlertDialog.Builder(activity)

                .setTitle(title)

                .setMessage(message)

                .setPositiveButton(android.R.string.ok,

                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog,

                                                int whichButton) {
                                onAlertDialogListener.onSuccess();
                            }

                        })

                .setCancelable(cancelable)

                .setIcon(icon)

                .create();

        return alertWindow;
    }

    public enum QuickBetDialogType {
        FROM_QUICK_BET_FRAGMENT,
        FROM_GAME_DEFAULT_FRAGMENT,
        FROM_GAME_HORSE_FRAGMENT

    }

    /**
     * Callback pair used by createAlertDialog. The OK button calls onSuccess.
     */
    public interface OnAlertDialogListener {

        public void onSuccess();

        public void onCancel();

    }
}

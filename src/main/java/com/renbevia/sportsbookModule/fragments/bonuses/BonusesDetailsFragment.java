/*
 * Shows the details of one bonus, picked by its index in the shared bonus list, with claim,
 * deposit and cancel buttons. onCreateView registers the fragment with the ViewController and
 * calls init, which finds the views, wires the three buttons to onClick and reads the index from
 * the fragment arguments. drawInfoView then fills the labels from that list entry and the user's
 * currency. onClick uses the same index again on the list saved by drawInfoView, so that entry
 * must still be at that position. Claim and cancel ask for confirmation, then send the request
 * with the partner bonus id and remove this fragment from the activity's fragment manager.
 */
package com.renbevia.sportsbookModule.fragments.bonuses;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.DepositWithdrawActivityTabs;
import com.renbevia.sportsbookModule.add_new_document.DocumentListActivity;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.entities.bonuses.Bonuse;
import com.renbevia.sportsbookModule.registrationNew.utils.DialogUtils;
import com.renbevia.sportsbookModule.utils.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BonusesDetailsFragment extends Fragment implements View.OnClickListener{

    private List<Bonuse> bonusesList;
    private Context context;
    /**
     * Read once when the fragment object is constructed; every draw asks it for the current list
     * and currency name.
     */
    private DataController dataController = DataController.getInstance();
    private ViewController viewController;
    /**
     * An index into bonusesList, not a partner bonus id; the partner id is read from the entry
     * when a request is sent.
     */
    private int bonusId;
    private Button btnClaim;
    private Button btnCancel;
    private Button btnDeposit;
    private TextView tvTitle;
    private TextView tvStatus;
    private TextView tvWagered;
    private TextView tvRemaining;
    private TextView tvTimeToWager;
    private TextView tvWageringReq;
    private TextView tvDepositWageringFactor;
    private TextView tvMinDeposit;
    private TextView tvMaxDeposit;
    private TextView tvStartDate;
    private TextView tvEndDate;
    private TextView tvAmount;
    private TextView tvDescription;
    /**
     * The currency name from DataController; it is shown after the amount and chooses which
     * currency's deposit limits are displayed.
     */
    private String userCurrency;


    public static Fragment newInstance(){
        return new BonusesDetailsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bonuses_details, container, false);
        viewController = ViewController.getViewController();
        viewController.setBonusesDetailsFragment(this);

        // The container must not be null, since its context is read directly and used for colours,
        // strings and activity starts.
        context = container.getContext();

        init(view);
        return view;
    }

    private void init(View view){
        // Views are looked up and filled only while the fragment is attached; otherwise every view
        // field stays null.
        if (isAdded()){
            tvTitle = (TextView) view.findViewById(R.id.tv_bonus_details_title);
            tvStatus = (TextView) view.findViewById(R.id.tv_bonus_details_status_value);
            tvWagered = (TextView) view.findViewById(R.id.tv_bonus_details_wagered_value);
            tvRemaining = (TextView) view.findViewById(R.id.tv_bonus_details_remaining_value);
            tvTimeToWager = (TextView) view.findViewById(R.id.tv_bonus_details_time_to_wager_value);
            tvDepositWageringFactor = (TextView) view.findViewById(R.id.tv_deposit_wagering_factor);
            tvWageringReq = (TextView) view.findViewById(R.id.tv_bonus_details_wagering_req_value);
            tvMinDeposit = (TextView) view.findViewById(R.id.tv_bonus_details_min_deposit_value);
            tvMaxDeposit = (TextView) view.findViewById(R.id.tv_bonus_details_max_deposit);
            tvStartDate = (TextView) view.findViewById(R.id.tv_bonus_details_starting_date_value);
            tvEndDate = (TextView) view.findViewById(R.id.tv_bonus_details_ending_date_value);
            tvAmount = (TextView) view.findViewById(R.id.tv_bonus_details_amount_value);
            tvDescription = (TextView) view.findViewById(R.id.tv_bonus_details_description);
            btnClaim = view.findViewById(R.id.bonus_details_claim);
            btnDeposit = view.findViewById(R.id.bonus_details_btn_deposit);
            btnCancel = view.findViewById(R.id.bonus_details_cancel_btn);

            btnClaim.setOnClickListener(this);
            btnDeposit.setOnClickListener(this);
            btnCancel.setOnClickListener(this);

            // The argument key is the text of a string resource, so the code that builds the
            // arguments must use the same resource. The arguments must not be null, and
            // Bundle.getInt gives 0 for a missing key, which selects the first bonus.
            bonusId = getArguments().getInt(context.getString(R.string.bonus_details_id));
            drawInfoView(bonusId);
        }

    }

    /**
     * Public, so other code can redraw with a new index; the list and currency are read again on
     * each call.
     */
    public void drawInfoView(int bonusDetailId){
        bonusesList = dataController.getAppData().getBonusesList();
        userCurrency = dataController.getCurrencyName();
        // With a null or empty list the views keep what they already show. Otherwise the index
        // must be below the list size, or get throws.
        if (bonusesList != null && bonusesList.size() > 0){

            Bonuse bonuse = bonusesList.get(bonusDetailId);

            // The amount and currency are joined by a space; for example, an amount of 50 with
            // currency EUR gives "50 EUR".
            String amount = bonuse.getAmount() + " " + userCurrency;
            tvAmount.setText(amount);
            tvTitle.setText(bonuse.getName());
            tvStatus.setText(getString(bonuse.isCanAccept() ? R.string.available : R.string.active));

            // The status label and both claim and cancel buttons get the same colour: accent_2
            // while the bonus can be accepted, gold otherwise.
            if (bonuse.isCanAccept()) {
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.accent_2));
                btnCancel.setTextColor(ContextCompat.getColor(context, R.color.accent_2));
                btnClaim.setTextColor(ContextCompat.getColor(context, R.color.accent_2));
            } else {
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.gold));
                btnCancel.setTextColor(ContextCompat.getColor(context, R.color.gold));
                btnClaim.setTextColor(ContextCompat.getColor(context, R.color.gold));
            }
            // For example, an expiration of 7 gives 7 followed by a space and the localized days
            // word.
            String expirationDays = bonuse.getExpirationDays() + " " + context.getString(R.string.days);
            tvTimeToWager.setText(expirationDays);

            // The factor is prefixed with x, so a factor of 35 shows as "x35"; the wagering
            // requirement below is built the same way.
            String depositWageringFactor = "x" + bonuse.getDepositWageringFactor();
            tvDepositWageringFactor.setText(depositWageringFactor);

            String wageringFactor = "x" + bonuse.getWageringFactor();
            tvWageringReq.setText(wageringFactor);

            // Both dates are treated as seconds since the epoch and shown as dd.MM.yy.
            tvStartDate.setText(convertLongToDate(bonuse.getStartDate()));
            tvEndDate.setText(convertLongToDate(bonuse.getEndDate()));

            // Button visibility depends only on the acceptance type, separately from the colour
            // chosen above from isCanAccept.
            setAcceptesType(bonuse.getAcceptanceType());

            //MIN/MAX Deposit Amount for the user's currency
            try {
                // Lower-casing lets "EUR" and "eur" both match. A currency with no case here
                // leaves the min and max views as they were.
                switch ((userCurrency.toLowerCase())) {
                    case "eur":
                        tvMinDeposit.setText(String.valueOf(bonuse.getMoneyRequirenments().getEur().getMinAmount()));
                        tvMaxDeposit.setText(String.valueOf(bonuse.getMoneyRequirenments().getEur().getMaxAmount()));
                        break;
                    case "usd":
                        tvMinDeposit.setText(String.valueOf(bonuse.getMoneyRequirenments().getUsd().getMinAmount()));
                        tvMaxDeposit.setText(String.valueOf(bonuse.getMoneyRequirenments().getUsd().getMaxAmount()));
                        break;
                    case "aud":
                        tvMinDeposit.setText(String.valueOf(bonuse.getMoneyRequirenments().getAud().getMinAmount()));
                        tvMaxDeposit.setText(String.valueOf(bonuse.getMoneyRequirenments().getAud().getMaxAmount()));
                        break;
                    case "gbp":
                        tvMinDeposit.setText(String.valueOf(bonuse.getMoneyRequirenments().getGbp().getMinAmount()));
                        tvMaxDeposit.setText(String.valueOf(bonuse.getMoneyRequirenments().getGbp().getMaxAmount()));
                        break;
                    case "rub":
                        tvMinDeposit.setText(String.valueOf(bonuse.getMoneyRequirenments().getRub().getMinAmount()));
                        tvMaxDeposit.setText(String.valueOf(bonuse.getMoneyRequirenments().getRub().getMaxAmount()));
                        break;
                    case "pln":
                        tvMinDeposit.setText(String.valueOf(bonuse.getMoneyRequirenments().getPln().getMinAmount()));
                        tvMaxDeposit.setText(String.valueOf(bonuse.getMoneyRequirenments().getPln().getMaxAmount()));
                        break;
                    case "uah":
                        tvMinDeposit.setText(String.valueOf(bonuse.getMoneyRequirenments().getUah().getMinAmount()));
                        tvMaxDeposit.setText(String.valueOf(bonuse.getMoneyRequirenments().getUah().getMaxAmount()));
                        break;
                    case "inr":
                        tvMinDeposit.setText(String.valueOf(bonuse.getMoneyRequirenments().getInr().getMinAmount()));
                        tvMaxDeposit.setText(String.valueOf(bonuse.getMoneyRequirenments().getInr().getMaxAmount()));
                        break;
                    case "amd":
                        tvMinDeposit.setText(String.valueOf(bonuse.getMoneyRequirenments().getAmd().getMinAmount()));
                        tvMaxDeposit.setText(String.valueOf(bonuse.getMoneyRequirenments().getAmd().getMaxAmount()));
                        break;
                    case "myr":
                        tvMinDeposit.setText(String.valueOf(bonuse.getMoneyRequirenments().getMyr().getMinAmount()));
                        tvMaxDeposit.setText(String.valueOf(bonuse.getMoneyRequirenments().getMyr().getMaxAmount()));
                        break;
                    case "thb":
                        tvMinDeposit.setText(String.valueOf(bonuse.getMoneyRequirenments().getThb().getMinAmount()));
                        tvMaxDeposit.setText(String.valueOf(bonuse.getMoneyRequirenments().getThb().getMaxAmount()));
                        break;
                    case "idr":
                        tvMinDeposit.setText(String.valueOf(bonuse.getMoneyRequirenments().getIdr().getMinAmount()));
                        tvMaxDeposit.setText(String.valueOf(bonuse.getMoneyRequirenments().getIdr().getMaxAmount()));
                        break;
                    case "vnd":
                        tvMinDeposit.setText(String.valueOf(bonuse.getMoneyRequirenments().getVnd().getMinAmount()));
                        tvMaxDeposit.setText(String.valueOf(bonuse.getMoneyRequirenments().getVnd().getMaxAmount()));
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // Any failure here, such as a null currency name or a null limits entry for the
                // user's currency, is only logged. Every field set before the switch keeps its
                // value.
                Log.e("ERROR Currency: ", " " + e.getMessage());
            }

        }
    }

    /**
     * Maps a status code from 0 to 5 to its localized label; any other code gives an empty string.
     */
    private String setStatusName(int statuId){
        String statusName = "";
        switch (statuId){
            case 0:
                statusName = context.getString(R.string.added);
                break;

            case 1:
                statusName = context.getString(R.string.used);
                statusName.toLowerCase();
                statusName.substring(0, 1).toUpperCase();
                statusName.substring(1);
                break;

            case 2:
                statusName = context.getString(R.string.activated);
                break;

            case 3:
                statusName = context.getString(R.string.accepted);
                break;

            case 4:
                statusName = context.getString(R.string.paid);
                break;

            case 5:
                statusName = context.getString(R.string.not_paid);
                break;
        }
        return statusName;
    }

    /**
     * Type 0 shows only claim, type 1 shows cancel and deposit, type 2 shows only cancel; any
     * other value leaves the buttons as the layout or an earlier draw left them.
     */
    private void setAcceptesType(int acceptType){
        switch(acceptType){
            case 0:
                btnClaim.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.GONE);
                btnDeposit.setVisibility(View.GONE);
                break;

            case 1:
                btnClaim.setVisibility(View.GONE);
                btnCancel.setVisibility(View.VISIBLE);
                btnDeposit.setVisibility(View.VISIBLE);
                break;

            case 2:
                btnClaim.setVisibility(View.GONE);
                btnDeposit.setVisibility(View.GONE);
                btnCancel.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Takes seconds since the epoch and returns a dd.MM.yy string in the device's default time
     * zone, or null if parsing fails, which a TextView shows as empty. For example, 86400 becomes
     * 86,400,000 ms, which is 02.01.70 when the zone is UTC.
     */
    private String convertLongToDate(long date) {
        SimpleDateFormat f = new SimpleDateFormat("EEE MMM d HH:mm:ss zzz yyyy",Locale.ENGLISH);
        SimpleDateFormat simpleDateFormat1;

        String strToday = null;
        simpleDateFormat1 = new SimpleDateFormat("dd.MM.yy", Locale.ENGLISH);
        try {
            Date mDate = new Date(date * 1000L);
            // The date is written and reparsed with the same English pattern and zone, so the
            // zone name it produces is one the same formatter reads back.
            Date date3 = f.parse(f.format(mDate));
            strToday = simpleDateFormat1.format(date3);
            LogUtils.i("HK_LOG", "Converted Date Today:" + strToday);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strToday;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Uses the list and index saved by the last drawInfoView, so that call must have run with
        // a list long enough for this index.
        Bonuse currentBonus = bonusesList.get(bonusId);

        if (id == R.id.bonus_details_claim){

            claimBonus(currentBonus);

        } else if (id == R.id.bonus_details_btn_deposit){

            // Opens the deposit screen with no extras, whatever the bonus.
            startActivity(new Intent(context, DepositWithdrawActivityTabs.class));

        } else if (id == R.id.bonus_details_cancel_btn) {
            cancelBonus(currentBonus);
        }
    }

    private void claimBonus(@NonNull final Bonuse currentBonus) {
        if (currentBonus.isCanAccept()){

            //if verification not required or the profile is verified then claim bonus else go to upload document page
            if(!DataController.getInstance().appConfig.getMain().isNeedProfileVerificationCheck()
                    || DataController.getInstance().getProfileData().getUserProfileGlobal().isVerified()) {

                // Only the second listener sends the claim; the first is empty and only closes the
                // dialog.
                DialogUtils.showConfirmationDialog(
                        context,
                        getString(R.string.confirm),
                        getString(R.string.are_you_sure_claim_bonus_msg),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NetworkController networkController = NetworkController.getNetworkController();
                                networkController.claimBonus(currentBonus.getPartnerBonusId());
                                // The fragment is removed right after the request is sent, without
                                // waiting for its result. getActivity must still return an
                                // activity when the button is pressed.
                                androidx.fragment.app.FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                ft.remove(BonusesDetailsFragment.this).commit();
                            }
                        }
                );
            }else if(!DataController.getInstance().getProfileData().getUserProfileGlobal().isVerified()) {
                // Reached when verification is required and the profile is not verified, so the
                // document list opens instead of a claim.
                context.startActivity(new Intent(context, DocumentListActivity.class));
            }
        }
    }

    private void cancelBonus(@NonNull final Bonuse currentBonus){
        // Cancel is offered only for a bonus that can no longer be accepted, the opposite state to
        // claim.
        if (!currentBonus.isCanAccept()){
            DialogUtils.showConfirmationDialog(
                    context,
                    getString(R.string.confirm),
                    getString(R.string.are_you_sure_cancel_bonus_msg),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NetworkController networkController = NetworkController.getNetworkController();
                            // Sends the partner bonus id and then removes this fragment, just as
                            // the claim path does.
                            networkController.cancelBonus(currentBonus.getPartnerBonusId());
                            androidx.fragment.app.FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                            ft.remove(BonusesDetailsFragment.this).commit();
                        }
                    }
            );
        }

    }

}

/*
 * Lists bonuses in a RecyclerView, with a fixed promo-code entry row at position 0 followed by one
 * row per Bonuse. Adapter positions are therefore one ahead of list indexes, and every list lookup
 * and click callback subtracts one. View types are layout resource ids, so onCreateViewHolder
 * inflates straight from viewType. Bonus rows show name, wagering factor, days to wager, amount in
 * the cached user currency and a start–end date range. The buttons shown and the colours used
 * depend on the acceptance type and the canAccept flag. Clicks on both row kinds go to one
 * OnRVitemClickListener.
 */
package com.renbevia.sportsbookModule.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.entities.bonuses.Bonuse;
import com.renbevia.sportsbookModule.utils.LogUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BonusesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both view types are layout ids, so the same value picks the holder class and names the
     * layout to inflate.
     */
    private final int MAIN_ITEM_VIEW_TYPE = R.layout.layout_bonus_vegering;
    private final int PROMO_CODE_ITEM_VIEW_TYPE = R.layout.promo_code_item;
    private List<Bonuse> bonusesData;
    private LayoutInflater inflater;
    private OnRVitemClickListener onRVitemClickListener;
    private Context context;
    /**
     * Read from DataController only in the constructor and in setData. A currency change shows up
     * only after one of those runs.
     */
    private String userCurrency;

    public BonusesAdapter(Context context, List<Bonuse> bonusesData, OnRVitemClickListener ointer) {
        this.context = context;
        this.bonusesData = bonusesData;
        inflater = LayoutInflater.from(context);
        onRVitemClickListener = ointer;
        userCurrency = DataController.getInstance().getCurrencyName();
    }


    /**
     * Replaces the list, re-reads the currency and redraws every row.
     */
    public void setData(List<Bonuse> bonusesData) {
        this.bonusesData = null;
        this.bonusesData = bonusesData;
        userCurrency = null;
        userCurrency = DataController.getInstance().getCurrencyName();
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // Any view type other than the bonus layout gets a promo-code holder.
        if (viewType == MAIN_ITEM_VIEW_TYPE) {
            ViewHolderwagering viewHolderwagering = new ViewHolderwagering(itemView);
            return viewHolderwagering;
        } else {
            PromoCodeHolder promoCodeHolder = new PromoCodeHolder(itemView);
            return promoCodeHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The promo row has no model to bind and keeps whatever the user has typed.
        if (holder.getItemViewType() == PROMO_CODE_ITEM_VIEW_TYPE) {
            /**  Promo code Item*/
            return;
        }

        // Shifts past the promo row. For example, adapter position 1 reads bonusesData index 0.
        Bonuse bonuseModel = bonusesData.get(position - 1);
        setTextToTextView(((ViewHolderwagering) holder).tvWageringName, bonuseModel.getName());
        // A factor of 5 is shown as "x5".
        setTextToTextView(((ViewHolderwagering) holder).tvWageringFactor, "x" + bonuseModel.getWageringFactor());
        setTextToTextView(((ViewHolderwagering) holder).tvWageringTimeToWager, bonuseModel.getExpirationDays() + " " + context.getString(R.string.days));
        setTextToTextView(((ViewHolderwagering) holder).tvWageringAmount, bonuseModel.getAmount() + " " + userCurrency);
        setTextToTextView(((ViewHolderwagering) holder).tvWageringDate, convertLongToDate(bonuseModel.getStartDate()) + " - " + convertLongToDate(bonuseModel.getEndDate()));

        // Bonuses that can be accepted colour the date, claim and cancel texts with accent_2. All
        // others use gold.
        if (bonuseModel.isCanAccept()) {
            ((ViewHolderwagering) holder).tvWageringDate.setTextColor(ContextCompat.getColor(context, R.color.accent_2));
            ((ViewHolderwagering) holder).tvClaim.setTextColor(ContextCompat.getColor(context, R.color.accent_2));
            ((ViewHolderwagering) holder).tvCancel.setTextColor(ContextCompat.getColor(context, R.color.accent_2));
        } else {
            ((ViewHolderwagering) holder).tvWageringDate.setTextColor(ContextCompat.getColor(context, R.color.gold));
            ((ViewHolderwagering) holder).tvClaim.setTextColor(ContextCompat.getColor(context, R.color.gold));
            ((ViewHolderwagering) holder).tvCancel.setTextColor(ContextCompat.getColor(context, R.color.gold));
        }

        // The Integer is unboxed by the switch below, so a null acceptance type throws
        // NullPointerException.
        setAcceptesType(bonuseModel.getAcceptanceType(), holder);
    }

    @Override
    public int getItemCount() {

        // One more than the list size, for the promo row. With a null list only the promo row is
        // shown.
        return bonusesData != null ? bonusesData.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {

        // Position 0 is always the promo row, and every later position is a bonus row.
        return position == 0 ? PROMO_CODE_ITEM_VIEW_TYPE : MAIN_ITEM_VIEW_TYPE;
    }

    private void setTextToTextView(TextView tv, String str) {
        if (tv != null) {
            tv.setText(str);
        }
    }

    private void setTextToTextView(TextView tv, int v) {
        if (tv != null) {
            tv.setText(String.valueOf(v));
        }
    }

    /**
     * Returns the same list object the adapter reads from, not a copy.
     */
    public List<Bonuse> getBonusModels() {
        return bonusesData;
    }

    /**
     * One listener serves the row and its four controls. The receiver tells them apart by the View
     * passed to onItemClicked.
     */
    private class ViewHolderwagering extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvWageringName;
        TextView tvWageringFactor;
        TextView tvWageringTimeToWager;
        TextView tvWageringAmount;
        TextView tvWageringDate;
        LinearLayout llBtnLayout;
        TextView tvClaim;
        TextView tvDeposit;
        TextView tvCancel;
        ImageView bonusInfoIV;

        public ViewHolderwagering(View itemView) {
            super(itemView);

            tvWageringName = itemView.findViewById(R.id.tv_bonus_vegering_name);
            tvWageringFactor = itemView.findViewById(R.id.tv_bonus_vagering_factor);
            tvWageringTimeToWager = itemView.findViewById(R.id.tv_bonus_vegering_time_to_wager);
            tvWageringAmount = itemView.findViewById(R.id.tv_bonus_vagering_amount);
            tvWageringDate = itemView.findViewById(R.id.tv_bonus_vagering_date);
            llBtnLayout = itemView.findViewById(R.id.ll_bonus_bottun_layout);
            tvClaim = itemView.findViewById(R.id.tv_bonus_claim);
            tvDeposit = itemView.findViewById(R.id.tv_bonus_deposit);
            tvCancel = itemView.findViewById(R.id.tv_bonus_cancel);

            bonusInfoIV = itemView.findViewById(R.id.img_info);

            itemView.setOnClickListener(this);
            tvClaim.setOnClickListener(this);
            tvDeposit.setOnClickListener(this);
            tvCancel.setOnClickListener(this);
            bonusInfoIV.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Shifts past the promo row. For example, layout position 3 reports bonus index 2.
            int itemPosition = getLayoutPosition() - 1;//Skeep promo code view
            onRVitemClickListener.onItemClicked(view, itemPosition);

        }
    }

    /**
     * PROMO CODE ENTITY, DESIGN VIEW, CLICK
     */
    private class PromoCodeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private EditText txtPromoCode;
        private Button applyBtn;

        public PromoCodeHolder(View itemView) {
            super(itemView);
            txtPromoCode = itemView.findViewById(R.id.txt_code);
            applyBtn = itemView.findViewById(R.id.btn_apply);
            applyBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // The code is read before the field is cleared two lines below.
            String s = txtPromoCode.getText().toString();
            // The promo row sits at position 0, so the position passed here is 0 - 1 = -1.
            onRVitemClickListener.onPromoCodeApplyBtnClicked(view, getAdapterPosition() - 1, s);//Skeep promo code view
            txtPromoCode.setText("");
            // The context must be an Activity, or this cast throws ClassCastException.
            hideKeyboard((Activity) context);
        }
    }

    public interface OnRVitemClickListener {
        void onItemClicked(View view, int postion);

        void onPromoCodeApplyBtnClicked(View view, int position, String code);
    }

    /**
     * Maps the acceptance type to buttons: 0 shows claim only, 1 shows cancel and deposit, 2 shows
     * cancel only, and any other value hides the whole button row. The row is made visible first
     * so a recycled view hidden by an earlier bind comes back.
     */
    private void setAcceptesType(Integer type, RecyclerView.ViewHolder holder) {
        ((ViewHolderwagering) holder).llBtnLayout.setVisibility(View.VISIBLE);
        switch (type) {

            case 0:

                ((ViewHolderwagering) holder).tvClaim.setVisibility(View.VISIBLE);
                ((ViewHolderwagering) holder).tvCancel.setVisibility(View.GONE);
                ((ViewHolderwagering) holder).tvDeposit.setVisibility(View.GONE);

                break;
            case 1:

                ((ViewHolderwagering) holder).tvClaim.setVisibility(View.GONE);
                ((ViewHolderwagering) holder).tvCancel.setVisibility(View.VISIBLE);
                ((ViewHolderwagering) holder).tvDeposit.setVisibility(View.VISIBLE);

                break;
            case 2:

                ((ViewHolderwagering) holder).tvClaim.setVisibility(View.GONE);
                ((ViewHolderwagering) holder).tvDeposit.setVisibility(View.GONE);
                ((ViewHolderwagering) holder).tvCancel.setVisibility(View.VISIBLE);

                break;

            // Hiding the container does not reset button visibilities; the row is made visible
            // again before the switch on every bind.
            default:

                ((ViewHolderwagering) holder).llBtnLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Treats the value as seconds since the epoch and multiplies by 1000 for Date. The result is
     * printed through Date.toString, parsed back and formatted as day.month.two-digit year, for
     * example 5 March 2021 becomes "05.03.21". On a ParseException it returns null.
     */
    private String convertLongToDate(long serverResponceMilisecond) {
        String dateResponceString = null;
        // Date.toString() always yields English names, so the parser must not use the device locale
        DateFormat inputFormatter = new SimpleDateFormat("EEE MMM d HH:mm:ss zzz yyyy", Locale.US);
        // The output pattern is all digits and dots, so the device locale does not change its
        // text.
        DateFormat outputFormatter = new SimpleDateFormat("dd.MM.yy");
        try {
            Date inputDate = new Date(serverResponceMilisecond * 1000);
            dateResponceString = outputFormatter.format(inputFormatter.parse(inputDate.toString()));
            LogUtils.i("HK_LOG", "Converted Date Today:" + dateResponceString);

        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        return dateResponceString;
    }

    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // getSystemService can return null, so the call is guarded.
        if (imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}

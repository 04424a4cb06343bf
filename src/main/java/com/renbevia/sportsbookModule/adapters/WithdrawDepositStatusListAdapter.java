/*
 * Lists withdraw and deposit status requests in a RecyclerView. Binding formats each request's
 * date through DateUtils and fills in payment system, id, amount and the account currency from
 * DataController. It then sets a localized, colored status label chosen by WithdrawStatusTypes.
 * Each holder forwards taps on its top view and its cancel button to the click listener set on the
 * adapter. The list is held by reference, and replacing it through the setter does not notify the
 * RecyclerView by itself.
 */
package com.renbevia.sportsbookModule.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.entities.WithdrawDepositStatusRequest;
import com.renbevia.sportsbookModule.entities.WithdrawStatusTypes;
import com.renbevia.sportsbookModule.utils.DateUtils;
import com.rey.material.widget.TextView;

import java.util.List;

public class WithdrawDepositStatusListAdapter extends RecyclerView.Adapter<WithdrawDepositStatusListAdapter.ItemHolder> {

    private Context mContext;
    private ItemHolder itemHolder;
    private DataController dataController;
    private OnWithdrawStatusAdapterClickListener onWithdrawStatusAdapterClickListener;

    /**
     * May be null; getItemCount treats null as an empty list.
     */
    private List<WithdrawDepositStatusRequest> withdrawDepositStatusRequestList;

    public WithdrawDepositStatusListAdapter(Context mContext, List<WithdrawDepositStatusRequest> withdrawDepositStatusRequestList) {
        this.mContext = mContext;
        dataController = DataController.getInstance();
        this.withdrawDepositStatusRequestList = withdrawDepositStatusRequestList;
    }

    public List<WithdrawDepositStatusRequest> getWithdrawDepositStatusRequestList() {
        return withdrawDepositStatusRequestList;
    }

    public void setWithdrawDepositStatusRequestList(List<WithdrawDepositStatusRequest> withdrawDepositStatusRequestList) {
        this.withdrawDepositStatusRequestList = withdrawDepositStatusRequestList;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder receives this adapter so that its click handlers can read the listener
        // current at click time.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.withdraw_status_item, parent, false);
        return new ItemHolder(view, this);
    }


    @Override
    public void onBindViewHolder(WithdrawDepositStatusListAdapter.ItemHolder holder, int position) {

        WithdrawDepositStatusRequest withdrawDepositStatusRequest = withdrawDepositStatusRequestList.get(position);

        // The voucher label is set when voucher info exists and cleared otherwise, so a recycled
        // holder does not keep text from an earlier item.
        if (withdrawDepositStatusRequest.getPaymentVoucherInfo() != null) {
            holder.voucherCodeTv.setText(mContext.getString(R.string.withdraw_status_voucher_code)
                    + withdrawDepositStatusRequest.getPaymentVoucherInfo());
        } else {
            holder.voucherCodeTv.setText("");
        }

        // DateUtils keeps the time set here, and getFormattedDateFull reads it, so the two calls
        // must stay paired and in this order. The result is stored on the request and shown as the
        // date below.
        DateUtils.setDataTime(withdrawDepositStatusRequest.getDate());
        withdrawDepositStatusRequest.setDateFormatter(DateUtils.getFormattedDateFull());
        holder.paymentSystemName.setText((String) withdrawDepositStatusRequest.getPaymentSystemName());
        // The id is inserted into the withdraw_status_id format string.
        holder.withdrawStatusId.setText(String.format(mContext.getResources().getString(R.string.withdraw_status_id), withdrawDepositStatusRequest.getId()));
        // The amount is shown as raw String.valueOf output. The currency name comes from
        // DataController and is the same for every row.
        holder.withdrawStatusAmount.setText(String.valueOf(withdrawDepositStatusRequest.getAmount()));
        holder.withdrawStatusCurrency.setText(dataController.getCurrencyName());
        holder.withdrawStatusDate.setText(withdrawDepositStatusRequest.getDateFormatter());

        if (withdrawDepositStatusRequest != null) {

            // REJECTED is colored lose_negative and CANCELLED gold, and every other named status
            // uses text_dark. Each named case takes its text from the type's string key, while the
            // default branch sets only the color.
            switch (WithdrawStatusTypes.getTypeById(withdrawDepositStatusRequest.getStatus())) {

                case NEW:
                    holder.withdrawStatusName.setText(mContext.getString(WithdrawStatusTypes.NEW.getStringKeyValue()));
                    holder.withdrawStatusName.setTextColor(ContextCompat.getColor(mContext,R.color.text_dark));
                    break;
                case REJECTED:
                    holder.withdrawStatusName.setText(mContext.getString(WithdrawStatusTypes.REJECTED.getStringKeyValue()));
                    holder.withdrawStatusName.setTextColor(ContextCompat.getColor(mContext,R.color.lose_negative));
                    break;
                case PAID:
                    holder.withdrawStatusName.setText(mContext.getString(WithdrawStatusTypes.PAID.getStringKeyValue()));
                    holder.withdrawStatusName.setTextColor(ContextCompat.getColor(mContext,R.color.text_dark));
                    break;
                case CANCELLED:
                    holder.withdrawStatusName.setText(mContext.getString(WithdrawStatusTypes.CANCELLED.getStringKeyValue()));
                    holder.withdrawStatusName.setTextColor(ContextCompat.getColor(mContext,R.color.gold));
                    break;
                case PENDING:
                    holder.withdrawStatusName.setText(mContext.getString(WithdrawStatusTypes.PENDING.getStringKeyValue()));
                    holder.withdrawStatusName.setTextColor(ContextCompat.getColor(mContext,R.color.text_dark));
                    break;
                case ROLLBACK:
                    holder.withdrawStatusName.setText(mContext.getString(WithdrawStatusTypes.ROLLBACK.getStringKeyValue()));
                    holder.withdrawStatusName.setTextColor(ContextCompat.getColor(mContext,R.color.text_dark));
                    break;
                case ATEALLOWED:
                    holder.withdrawStatusName.setText(mContext.getString(WithdrawStatusTypes.ATEALLOWED.getStringKeyValue()));
                    holder.withdrawStatusName.setTextColor(ContextCompat.getColor(mContext,R.color.text_dark));
                    break;
                case NONE:
                    holder.withdrawStatusName.setText(mContext.getString(WithdrawStatusTypes.NONE.getStringKeyValue()));
                    holder.withdrawStatusName.setTextColor(ContextCompat.getColor(mContext,R.color.text_dark));
                    break;



                default:
                    holder.withdrawStatusName.setTextColor(ContextCompat.getColor(mContext,R.color.text_dark));
                    break;
            }

            // A non-null, non-empty payment system name is shown; otherwise the
            // withdraw_status_view string fills the label.
            if ((withdrawDepositStatusRequest.getPaymentSystemName() != null) && !"".equals(withdrawDepositStatusRequest.getPaymentSystemName())) {

                holder.paymentSystemName.setText((String) withdrawDepositStatusRequest.getPaymentSystemName());
            } else {
                holder.paymentSystemName.setText(mContext.getResources().getString(R.string.withdraw_status_view));
            }

        }

    }

    @Override
    public int getItemCount() {
        return withdrawDepositStatusRequestList == null ? 0 : withdrawDepositStatusRequestList.size();
    }

    /**
     * Looks up its views once and installs the click listeners a single time per holder.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {

        private TextView clicableTopView;
        private android.widget.TextView paymentSystemName;
        private android.widget.TextView withdrawStatusId;
        private android.widget.TextView withdrawStatusName;
        private android.widget.TextView withdrawStatusAmount;
        private android.widget.TextView withdrawStatusCurrency;
        private android.widget.TextView withdrawStatusDate;
        private Button buttonCancel;
        private RelativeLayout withdrawStatusCancel;
        private RelativeLayout withdrawStatusItemLayout;
        private android.widget.TextView voucherCodeTv;

        private WithdrawDepositStatusListAdapter parent;

        public ItemHolder(View itemView, WithdrawDepositStatusListAdapter parent) {
            super(itemView);
            this.parent = parent;
            clicableTopView = (TextView) itemView.findViewById(R.id.withdraw_status_item_click_view);
            paymentSystemName = (android.widget.TextView) itemView.findViewById(R.id.payment_system_name);
            withdrawStatusName = (android.widget.TextView) itemView.findViewById(R.id.withdraw_status_name);
            withdrawStatusId = (android.widget.TextView) itemView.findViewById(R.id.withdraw_status_id);
            withdrawStatusAmount = (android.widget.TextView) itemView.findViewById(R.id.withdraw_status_amount);
            withdrawStatusCurrency = (android.widget.TextView) itemView.findViewById(R.id.withdraw_status_currency);
            withdrawStatusDate = (android.widget.TextView) itemView.findViewById(R.id.withdraw_status_date);
            withdrawStatusCancel = (RelativeLayout) itemView.findViewById(R.id.withdraw_status_cancel);
            withdrawStatusItemLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout4);
            voucherCodeTv = (android.widget.TextView) itemView.findViewById(R.id.voucher_code);
            buttonCancel = (Button) itemView.findViewById(R.id.button_cancel);

            // getAdapterPosition is read at click time, so the reported position matches the item
            // currently bound. It is passed through unchanged, including RecyclerView.NO_POSITION
            // (-1) while the item is being removed. Nothing is called when no listener is set.
            clicableTopView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (parent.getOnWithdrawStatusAdapterClickListener() != null) {
                        onWithdrawStatusAdapterClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });

            // Cancel taps follow the same rule: they go to onButtonCancel with the current adapter
            // position, and only when a listener is set.
            buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (parent.getOnWithdrawStatusAdapterClickListener() != null) {
                        onWithdrawStatusAdapterClickListener.onButtonCancel(v, getAdapterPosition());
                    }
                }
            });
        }

    }

    /**
     * Both callbacks receive the tapped view and the adapter position of its row.
     */
    public interface OnWithdrawStatusAdapterClickListener {

        void onItemClick(View v, int position);

        void onButtonCancel(View v, int position);
    }

    public OnWithdrawStatusAdapterClickListener getOnWithdrawStatusAdapterClickListener() {
        return this.onWithdrawStatusAdapterClickListener;
    }

    /**
     * Can be set or changed after holders exist, since each click reads the listener anew.
     */
    public void setOnWithdrawStatusAdapterClickListener(
            WithdrawDepositStatusListAdapter.OnWithdrawStatusAdapterClickListener onWithdrawStatusAdapterClickListener) {
        this.onWithdrawStatusAdapterClickListener = onWithdrawStatusAdapterClickListener;
    }
}

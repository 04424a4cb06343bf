/*
 * Binds ProfitItem payment entries into a RecyclerView, one profit_main_item row each. A row shows
 * the document ID, the payment method, one amount, and the entry date split into a day string and
 * a time string. A null list counts as empty, and setProfitItems swaps the list without notifying
 * the RecyclerView.
 */
package com.renbevia.sportsbookModule.adapters;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.entities.ProfitItem;

import java.util.Date;
import java.util.List;

public class ProfitMainRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ProfitItem> profitItems;

    public ProfitMainRecyclerAdapter(List<ProfitItem> profitItems) {
        this.profitItems = profitItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent to get its layout params but not attached; RecyclerView
        // attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profit_main_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        ProfitItem item = profitItems.get(position);
        itemViewHolder.txtId.setText("ID: " + item.getDocumentId());
        itemViewHolder.txtPaymentMethod.setText(item.getPaymentMethod());
        // The incoming amount is shown when present; only when it is null is the outgoing amount
        // shown, so a row carries one direction only.
        String amount = item.getInAmount() != null ? String.valueOf(item.getInAmount()) : String.valueOf(item.getOutAmount());
        itemViewHolder.txtAmount.setText(amount);
        // getDate is read as epoch milliseconds and formatted in the device's default time zone,
        // the day as dd.MM.yyyy and the time as HH:mm:ss.
        itemViewHolder.txtDateDay.setText(DateFormat.format("dd.MM.yyyy", new Date(item.getDate())).toString());
        itemViewHolder.txtDateMinute.setText(DateFormat.format("HH:mm:ss", new Date(item.getDate())).toString());
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so the adapter can be built before any data arrives.
        return profitItems != null ? profitItems.size() : 0;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView txtId, txtPaymentMethod, txtDateDay, txtDateMinute, txtAmount;

        public ItemViewHolder(View itemView) {
            super(itemView);
            txtId = (TextView) itemView.findViewById(R.id.txt_item_id);
            txtPaymentMethod = (TextView) itemView.findViewById(R.id.txt_payment_method);
            txtDateDay = (TextView) itemView.findViewById(R.id.txt_date_day);
            txtDateMinute = (TextView) itemView.findViewById(R.id.txt_date_minute);
            txtAmount = (TextView) itemView.findViewById(R.id.txt_amount);
        }
    }

    public void setProfitItems(List<ProfitItem> profitItems) {
        this.profitItems = profitItems;
    }
}

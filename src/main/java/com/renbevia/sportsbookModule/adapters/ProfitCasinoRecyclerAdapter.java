/*
 * Binds CasinoProfitItem entries into a RecyclerView, one casino_profit_item row each. Each row
 * shows the ID, the document name, the amount, and the creation time split into a day string and a
 * time string. A null list counts as empty, and setProfitItems swaps the list without notifying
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
import com.renbevia.sportsbookModule.entities.CasinoProfitItem;

import java.util.Date;
import java.util.List;

public class ProfitCasinoRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CasinoProfitItem> profitItems;

    public ProfitCasinoRecyclerAdapter(List<CasinoProfitItem> profitItems) {
        this.profitItems = profitItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.casino_profit_item, parent, false);
        return new ProfitCasinoRecyclerAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        CasinoProfitItem item = profitItems.get(position);
        itemViewHolder.txtId.setText("ID: " + item.getDocumentId());
        itemViewHolder.txtPaymentMethod.setText(item.getDocumentName());
        String amount = String.valueOf(item.getAmount());
        itemViewHolder.txtAmount.setText(amount);
        // getCreated is read as epoch milliseconds and formatted in the device's default time
        // zone, the day as dd.MM.yyyy and the time as HH:mm:ss, so both strings describe the same
        // instant.
        itemViewHolder.txtDateDay.setText(DateFormat.format("dd.MM.yyyy", new Date(item.getCreated())).toString());
        itemViewHolder.txtDateMinute.setText(DateFormat.format("HH:mm:ss", new Date(item.getCreated())).toString());
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so the adapter can be built before any data arrives.
        return profitItems != null ? profitItems.size() : 0;
    }

    /**
     * Looks up the five text views once per created holder, so that each bind only sets text.
     */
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

    public void setProfitItems(List<CasinoProfitItem> profitItems) {
        this.profitItems = profitItems;
    }
}

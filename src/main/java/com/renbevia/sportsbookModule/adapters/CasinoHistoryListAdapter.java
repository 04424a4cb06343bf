/*
 * Fills a ListView with casino history entries, each row showing the formatted date, an operation
 * name, the amount, the balance and the user's currency name. The colors, the inflater, the
 * historyId string array and the currency name are read once in the constructor from resources and
 * from DataController's profile. getView formats each entry's timestamp and writes the result back
 * into the History object, so the detail dialog shows the same text as the row. Tapping a row
 * opens a dialog with the entry's details through HistoryActivityTabs' fragment manager, and the
 * isShowing flag blocks a second dialog until the first is dismissed or closed.
 */
package com.renbevia.sportsbookModule.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renbevia.loginregistration.entity.History;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.HistoryActivityTabs;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.entities.constants.NetworkConstants;
import com.renbevia.sportsbookModule.utils.DateUtils;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

import java.util.ArrayList;
import java.util.List;

public class CasinoHistoryListAdapter extends ArrayAdapter<History> {
    LayoutInflater inflater;
    List<History> historyList;
    private String[] history_array;
    private String currencyName;
    Resources resource;
    private  int redColor;
    private  int greenColor;
    NetworkConstants constants;
    /**
     * Holds the holder of the row bound most recently; it is shared across getView calls rather
     * than kept per row.
     */
    private ViewHolder vHolder;
    /**
     * True while no detail dialog is open. It is cleared just before a dialog is shown and set
     * back on dismiss or on the close action.
     */
    private boolean isShowing;

    public CasinoHistoryListAdapter(List<History> historyList, Context context) {
        super(context, R.layout.history_item, historyList);
        redColor =  ContextCompat.getColor(context, R.color.history_item_loser_color);
        greenColor = ContextCompat.getColor(context, R.color.history_item_win_color);
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.historyList = historyList;
        resource = context.getResources();
        constants = DataController.getInstance().getNetworkConstants();
        history_array =  resource.getStringArray(R.array.historyId);
        isShowing = true;
        // The currency name is read once, so a later profile change does not show up in this
        // adapter.
        currencyName = DataController.getInstance().getProfileData().getUserProfileGlobal().getCurrencyName();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final History history = historyList.get(position);
        // DateUtils takes the timestamp as shared state, and getFormattedDateFull then formats it,
        // so these two calls must stay together and in this order. A date string that is not a
        // number makes Long.valueOf throw.
        DateUtils.setDataTime(Long.valueOf(history.getDateTime()));
        history.setDateFormatter(DateUtils.getFormattedDateFull());
        // A null convertView means a new row must be inflated and its views looked up once. A
        // recycled row brings its ViewHolder back through the tag.
        if (convertView == null) {
            vHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.history_item, null);
            vHolder.transactionDate = (TextView) convertView.findViewById(R.id.tranasaction_date);
            vHolder.transactionId = (TextView) convertView.findViewById(R.id.game_id);
            vHolder.transactionAmount = (TextView) convertView.findViewById(R.id.amount);
            vHolder.transactionBalance = (TextView) convertView.findViewById(R.id.balance);
            vHolder.itemView = (com.rey.material.widget.TextView) convertView.findViewById(R.id.history_item_click_view);
            vHolder.bottomDivider = convertView.findViewById(R.id.bottom_divider);
            vHolder.transactionCurrency = (TextView) convertView.findViewById(R.id.currency);
            convertView.setTag(vHolder);
        } else vHolder = (ViewHolder) convertView.getTag();

        // The tag carries the bound History, and the dialog reads the entry from the tapped view
        // instead of looking it up in the list again.
        vHolder.itemView.setTag(history);
        vHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A tap while a dialog is already open does nothing.
                if(isShowing){
                    final Dialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
                        @Override
                        protected com.rey.material.app.Dialog onBuild(Context context, int styleId) {
                            final Dialog dialog = super.onBuild(context, styleId);
                            // The dialog fills the screen width and wraps its content height.
                            dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            dialog.setContentView(R.layout.casino_history_popup);

                            final History tempHistory = (History) v.getTag();
                            TextView id = (TextView) dialog.findViewById(R.id.id_value);
                            // A missing bet id is shown as "---".
                            if(tempHistory.getBet_id()!=null) {
                                id.setText(tempHistory.getBet_id());
                            }else{
                                id.setText("---");
                            }

                            TextView date = (TextView) dialog.findViewById(R.id.date_value);
                            date.setText(tempHistory.getDateFormatter());
                            String round = tempHistory.getRound();
                            TextView roundT = (TextView) dialog.findViewById(R.id.round_value);
                            roundT.setText(round);

                            TextView info = (TextView) dialog.findViewById(R.id.info_value);
                            if(tempHistory.getOperationName()!=null) {
                                info.setText(tempHistory.getOperationName());
                            }else{
                                // This fallback indexes historyId by row position. An index past
                                // the array is caught, and the null name then leaves the text
                                // empty.
                                try{
                                    info.setText(history_array[position]);
                                }catch (Exception e){
                                    info.setText(tempHistory.getOperationName());
                                    e.printStackTrace();
                                }

                            }
                            TextView game = (TextView) dialog.findViewById(R.id.game_value);
                            if(tempHistory.getGame()!=null) {
                                game.setText(tempHistory.getGame());
                            }else{
                                game.setText("---");
                            }
                            TextView amount = (TextView) dialog.findViewById(R.id.amount_value);
                            // Amount and balance are shown as the raw string followed by a space
                            // and the currency name, for example "-5.00 EUR".
                            amount.setText(tempHistory.getAmount() + " " + currencyName);

                            TextView balance = (TextView) dialog.findViewById(R.id.balance_value);
                            balance.setText(tempHistory.getBalance() + " " + currencyName);

                            // Dismissing the dialog in any way re-enables taps.
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    isShowing = true;
                                }
                            });

                            return dialog;
                        }

                        @Override
                        public void onNegativeActionClicked(DialogFragment fragment) {
                            // The close button also resets the flag before the default close
                            // handling runs.
                            isShowing = true;
                            super.onNegativeActionClicked(fragment);
                        }
                    };
                    // The flag is cleared before the dialog is shown, so a quick second tap is
                    // already ignored.
                    isShowing = false;
                    builder.negativeAction(getContext().getResources().getString(R.string.close));
                    DialogFragment fragment = DialogFragment.newInstance(builder);
                    // The dialog is shown through the FragmentManager that
                    // HistoryActivityTabs.getManager returns.
                    fragment.show(HistoryActivityTabs.getManager(), null);
                }
            }




        });


        List<Integer> list = new ArrayList<>();
        list.add(position);
        // The historyId array is indexed by the entry's id; an id past the array throws, and the
        // catch sets the null operation name.
        int i = history.getId();
        vHolder.transactionDate.setText(history.getDateFormatter());
       // The server's operation name is preferred. Only when it is missing is the name looked up
       // in historyId by the entry's id.
       if(history.getOperationName()!=null) {
           vHolder.transactionId.setText(history.getOperationName());
       }else{
           try {
               vHolder.transactionId.setText(history_array[i]);
           }catch (Exception e){
               vHolder.transactionId.setText(history.getOperationName());
               e.printStackTrace();
           }
       }
        vHolder.transactionBalance.setText(history.getBalance());
        vHolder.transactionCurrency.setText(currencyName);
        // Only the first character decides the color: "-5.00" is red and "5.00" is green. An empty
        // amount string would throw here.
        if (history.getAmount().charAt(0) == '-') {
            vHolder.transactionAmount.setTextColor(redColor);
        } else {
            vHolder.transactionAmount.setTextColor(greenColor);
        }
        vHolder.transactionAmount.setText(history.getAmount());

        // The last row hides its divider. For example, with 10 entries, position 9 gets INVISIBLE
        // and rows 0 to 8 get VISIBLE.
        if (historyList.size() - 1 == position) {
            vHolder.bottomDivider.setVisibility(View.INVISIBLE);
        } else {
            vHolder.bottomDivider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Changes only the local reference; the list the ArrayAdapter superclass holds stays the same,
     * while the row count follows the new list.
     */
    public void setHistoryList(List<History> historyList) {
        this.historyList = historyList;
    }

    @Override
    public int getCount() {
        return historyList.size();
    }

    /**
     * Caches the views looked up for a row so that recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView transactionId, transactionDate, transactionAmount, transactionBalance ,transactionCurrency;
        View bottomDivider;
        com.rey.material.widget.TextView itemView;
    }


}

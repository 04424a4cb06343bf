/*
 * Shows a list of History entries, one row each with a date, a label, an amount and a balance, and
 * opens a detail popup when a row is tapped. The constructor reads the transaction-type map, the
 * currency name and the two amount colours from the DataController singleton, so that controller
 * must already hold a profile with a global user profile. getView formats each entry's date
 * through the static DateUtils state and caches the result on the History, so the popup can reuse
 * it. Labels come from the operation name, or else from the numeric operation code looked up by
 * getTransactionsType. The isShowing flag is shared by all rows and lets only one popup be open at
 * a time.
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

import java.util.HashMap;
import java.util.List;

public class HistoryListAdapter extends ArrayAdapter<History> {

    Context context;
    LayoutInflater inflater;
    private ViewHolder vHolder;
    List<History> listHist;
    Resources res;
    /**
     * Static, so each new adapter replaces the map for every instance; codes are looked up as
     * boxed int keys.
     */
    private static HashMap transTypeMap;
    NetworkConstants netConstants;
    /**
     * True while no popup is open; it is cleared just before a popup is shown and set again when
     * the popup is closed or dismissed.
     */
    private boolean isShowing;
    private int greenColor;
    private int redColor;
    private String currencyName;

    public HistoryListAdapter(List<History> listHistory, Context context) {
        super(context, R.layout.history_item, listHistory);
        transTypeMap = DataController.getInstance().getTransTypeMap();
        greenColor = ContextCompat.getColor(context, R.color.history_item_win_color);
        redColor = ContextCompat.getColor(context, R.color.history_item_loser_color);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listHist = listHistory;
        this.res = context.getResources();
        this.netConstants = DataController.getInstance().getNetworkConstants();
        isShowing = true;
        currencyName = DataController.getInstance().getProfileData().getUserProfileGlobal().getCurrencyName();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final History history = listHist.get(position);
        // setDataTime must run before getFormattedDateFull, because the formatter reads the time
        // just stored; the string is kept on the History for both the row and the popup. A
        // non-numeric dateTime throws here, outside the try below.
        DateUtils.setDataTime(Long.valueOf(history.getDateTime()));
        history.setDateFormatter(DateUtils.getFormattedDateFull());
        // Recycled rows reuse the holder kept in the view tag; only new rows are inflated and have
        // their views looked up.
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
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }
        // The tag is reset on every bind, so on a recycled row the popup reads the entry the row
        // shows now, not the one it was first built for.
        vHolder.itemView.setTag(history);
        vHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Taps made while a popup is open do nothing.
                if (isShowing) {


                    Dialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
                        @Override
                        protected Dialog onBuild(Context context, int styleId) {
                            Dialog dialog = super.onBuild(context, styleId);
                            // Full width, with height fitted to the content; a touch outside does
                            // not close it, so only Close or a dismissal resets isShowing.
                            dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            dialog.setContentView(R.layout.history_popup);
                            dialog.setCanceledOnTouchOutside(false);

                            History tempHistory = (History) v.getTag();
                            ((TextView) dialog.findViewById(R.id.id_value)).setText(history.getBet_id());
                            ((TextView) dialog.findViewById(R.id.date_value)).setText(tempHistory.getDateFormatter());

                            TextView operationValue = (TextView) dialog.findViewById(R.id.operation_value);

                            // Same label rule as the row but without the game fallback: a
                            // non-numeric code such as "abc" shows "-", and a numeric code that is
                            // missing from the map shows an empty string.
                            try {
                                if (tempHistory.getOperationName() != null) {
                                    operationValue.setText(tempHistory.getOperationName());
                                } else if (tempHistory.getOperation() != null) {
                                    int transactionValue = Integer.parseInt(tempHistory.getOperation());
                                    operationValue.setText(getTransactionsType(transactionValue));
                                } else {
                                    operationValue.setText("-");
                                }
                            } catch (NumberFormatException e) {
                                operationValue.setText("-");
                            }

                            TextView amountView = (TextView) dialog.findViewById(R.id.amount_value);

                            amountView.setText(tempHistory.getAmount()+" "+currencyName);


                            TextView balanceView = (TextView) dialog.findViewById(R.id.balance_value);


                            balanceView.setText(tempHistory.getBalance()+" "+currencyName);
                            return dialog;
                        }

                        @Override
                        public void onNegativeActionClicked(DialogFragment fragment) {
                            isShowing = true;
                            super.onNegativeActionClicked(fragment);
                        }

                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            isShowing = true;
                            super.onDismiss(dialogInterface);
                        }
                    };
                    // Cleared before show is called, so a second tap that arrives before the
                    // dialog appears is ignored.
                    isShowing = false;
                    builder.negativeAction(context.getResources().getString(R.string.close));
                    DialogFragment fragment1 = DialogFragment.newInstance(builder);
                    fragment1.show(HistoryActivityTabs.getManager(), null);
                }
            }
        });
      float amountFloat = history.getFloatAmount();
        vHolder.transactionDate.setText(history.getDateFormatter());
        // Label priority is the operation name, then the operation code mapped through
        // transTypeMap, then the game name, then "-"; for example, operation "3" with no name
        // shows the map entry for 3.
        try {
            if (history.getOperationName() != null) {
                vHolder.transactionId.setText(history.getOperationName());
            } else if (history.getOperation() != null) {
                int transactionValue = Integer.parseInt(history.getOperation());
                vHolder.transactionId.setText(getTransactionsType(transactionValue));
            } else if (history.getGame() != null) {
                vHolder.transactionId.setText(history.getGame());
            } else {
                vHolder.transactionId.setText("-");

            }
        } catch (NumberFormatException e) {
            vHolder.transactionId.setText("-");
        }
        vHolder.transactionBalance.setText(history.getBalance());
        vHolder.transactionCurrency.setText(currencyName);
        // Only strictly positive amounts are green; zero and negative amounts are red, so 0.0
        // shows in red.
        if (amountFloat>0) {
            vHolder.transactionAmount.setTextColor(greenColor);
            vHolder.transactionAmount.setText(history.getAmount());
        } else {
            vHolder.transactionAmount.setTextColor(redColor);
            vHolder.transactionAmount.setText(history.getAmount());
        }
        // The last row hides its divider but keeps its space; every other row sets the divider
        // visible again, because its view may be a recycled last row.
        if (listHist.size() - 1 == position) {
            vHolder.bottomDivider.setVisibility(View.INVISIBLE);
        } else {
            vHolder.bottomDivider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Returns the map's text for the code, or an empty string when the code has no entry.
     */
    public String getTransactionsType(int x) {
        if (transTypeMap.get(x) != null) {
            return transTypeMap.get(x).toString();
        }
        return "";
    }

    class ViewHolder {
        TextView transactionDate, transactionId, transactionAmount, transactionBalance,transactionCurrency;
        com.rey.material.widget.TextView itemView;
        View bottomDivider;
    }

    /**
     * getCount and getView read this field, so replacing it changes what is shown once the list
     * refreshes; nothing here triggers a redraw.
     */
    public void setHistoryList(List<History> historylist) {
        this.listHist = historylist;
    }

    /**
     * Counts the list field rather than the list ArrayAdapter received in the constructor.
     */
    @Override
    public int getCount() {
        return listHist.size();
    }


}

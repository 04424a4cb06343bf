/*
 * Builds one EditText row per payment field, with the field's key as the view tag and its title as
 * the hint. Number fields get a decimal keyboard and a currency input filter, while all other
 * types get plain text input with no filters. The last field's keyboard action is Done.
 */
package com.renbevia.sportsbookModule.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import com.renbevia.payment.entities.PaymentField;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.utils.UtilsDevice;

import java.util.List;

public class PaymentMethodListAdapter extends ArrayAdapter<PaymentField> {

    List<PaymentField> paymentFields;
    Context context;
    LayoutInflater inflater;
    private ViewHolder vHolder;

    public PaymentMethodListAdapter(List<PaymentField> paymentFieldList, Context context) {
        super(context, R.layout.payment_edit_text, paymentFieldList);
        this.paymentFields = paymentFieldList;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Holder pattern: only new rows are inflated and have their EditText looked up.
        if (convertView == null) {
            vHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.payment_edit_text, null);

            vHolder.editText = (EditText) convertView.findViewById(R.id.editText);

            convertView.setTag(vHolder);
        }else {
            vHolder = (ViewHolder)convertView.getTag();
        }


    vHolder.editText.setBackgroundColor(Color.TRANSPARENT);
    // Tags the editor with the field key, so its value can be matched to its payment field by key.
    vHolder.editText.setTag(paymentFields.get(position).getKey());
    vHolder.editText.setHint(paymentFields.get(position).getTitle());
    vHolder.editText.requestFocusFromTouch();
        // Both branches set the input type and the filters, because a recycled row may still carry
        // the other type's settings, such as a text row reused for a number field.
        if (paymentFields.get(position).getType().equals("number")) {
            vHolder.editText.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
            vHolder.editText.setFilters(new InputFilter[]{UtilsDevice.CURRENCY_FORMAT_INPUT_FILTER});
        }else {
            vHolder.editText.setInputType(InputType.TYPE_CLASS_TEXT);
            vHolder.editText.setFilters(new InputFilter[0]);
        }

    // Only the last field gets the Done action; other rows get the Next action.
    if (position == (paymentFields.size() - 1)){
        vHolder.editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }else {
        vHolder.editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
    }



        return convertView;
    }

    class ViewHolder{
        EditText editText;
    }


}

/*
 * Builds and shows a confirmation dialog from a layout resource, filling title and message and
 * wiring each button to run its listener before dismissing the dialog.
 */
package com.renbevia.sportsbookModule.registrationNew.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;

public class DialogUtils {

    public static void showConfirmationDialog(final Context context, String title, String message, final View.OnClickListener negativeClickListener, final View.OnClickListener positiveClickListener) {
        final Dialog dialog = new Dialog(context);
        // The no-title feature has to be requested before setContentView, since Android rejects
        // window features once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches do not close the dialog, so only the buttons dismiss
        // it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_confirmation_dialog);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Full-width, content-height window with a transparent background, so the layout's own
            // background is what shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        TextView titleTxt = (TextView) dialog.findViewById(R.id.txt_title);
        TextView messageTxt = (TextView) dialog.findViewById(R.id.txt_msg);
        // TextUtils.isEmpty is true for both null and empty text, and either case hides the title
        // view entirely.
        if (TextUtils.isEmpty(title)) {
            titleTxt.setVisibility(View.GONE);
        } else {
            titleTxt.setText(title);
        }
        messageTxt.setText(message);
        View noBtn = dialog.findViewById(R.id.btn_negative);
        // A null negative listener removes the negative button, while the positive button is
        // always shown.
        if (negativeClickListener != null) {
            noBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    negativeClickListener.onClick(view);
                    dialog.dismiss();
                }
            });
        } else {
            noBtn.setVisibility(View.GONE);
        }
        View yesBtn = dialog.findViewById(R.id.btn_positive);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null positive listener the button still dismisses the dialog.
                if (positiveClickListener != null) {
                    positiveClickListener.onClick(view);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}

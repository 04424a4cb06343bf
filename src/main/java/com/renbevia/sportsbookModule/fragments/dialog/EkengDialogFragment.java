package com.renbevia.sportsbookModule.fragments.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.rey.material.app.Dialog;
import com.rey.material.app.SimpleDialog;

/**
 * Tells a signed-in user whose identity has not been verified through the national e-ID service
 * that the app can't be entered yet. It can't be cancelled; its button signs the user out and
 * hands the welcome screen back its clicks, so the user stays there.
 */
public class EkengDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        final Dialog dialog = new SimpleDialog(getActivity(), R.style.SimpleDialogLight);
        dialog.setContentView(R.layout.warning_popup);
        ((TextView) dialog.findViewById(R.id.error_msg)).setText(R.string.ekeng_verification_required);
        dialog.findViewById(R.id.dialog_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ViewController.getViewController().logoutView();
                ViewController.getViewController().checkClicking();
            }
        });
        return dialog;
    }
}

/*
 * Shows a one-button warning popup whose message and click behaviour come from the fragment
 * arguments, read each time the dialog is built. After the user dismisses it, the popup can ask
 * the view controller to run its click check. The instance is retained across configuration
 * changes, and show() will not add a second copy under the same tag.
 */
package com.renbevia.sportsbookModule.fragments.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

public class WarningDialogFragment extends DialogFragment {

    public static final String KEY_MESSAGE = "key";
    public static final String KEY_CLICK = "click";

    private boolean mIsCheck;
    private String mMessage;

    public static WarningDialogFragment newInstance() {
        return new WarningDialogFragment();
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // A fragment already registered under this tag means the popup is showing or pending, so
        // the call is ignored rather than stacking a duplicate.
        if (manager.findFragmentByTag(tag) == null) {
            super.show(manager, tag);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys give an empty message and no click check; with no arguments at all the
            // fields keep their current values.
            mMessage = bundle.getString(KEY_MESSAGE, "");
            mIsCheck = bundle.getBoolean(KEY_CLICK, false);
        }

        final Dialog dialog = new SimpleDialog(getActivity(), R.style.SimpleDialogLight);

        dialog.setContentView(R.layout.warning_popup);

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ((TextView) dialog.findViewById(R.id.error_msg)).setText(mMessage);
        ((TextView) dialog.findViewById(R.id.dialog_btn)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                // The dialog is dismissed first, and the click check runs only when the caller set
                // KEY_CLICK to true.
                if (mIsCheck) {
                    ViewController.getViewController().checkClicking();
                }
            }
        });
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        // Clearing the dismiss message keeps the retained dialog from reporting a dismissal when
        // only its view is torn down, as on rotation.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

}

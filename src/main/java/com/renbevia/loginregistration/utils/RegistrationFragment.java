package com.renbevia.loginregistration.utils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * Custom Fragment class
 */
public class RegistrationFragment extends Fragment {

    /**
     * View layout
     */
    private FrameLayout layout;

    /**
     * Current activity context
     */
    private Context context;

    /**
     * identify site (renbeVia)
     */
    private String sitId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Before setLayout is called, layout is null and this method throws NullPointerException.
        context = getActivity();
        context.getResources();
        // Returns the root of the given layout's view tree, not the layout itself, and ignores the
        // inflater and container.
        return layout.getRootView();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

    }

    /**
     * @param layout Framelayout
     */
    public void setLayout(FrameLayout layout) {
        this.layout = layout;
    }

    /**
     * @return layout Root
     */
    public FrameLayout getLayout() {
        return layout;
    }

    /**
     * @return site id
     */
    public String getSitId() {
        return sitId;
    }

    /**
     * @param sitId site id from bet construct
     */
    public void setSitId(String sitId) {
        this.sitId = sitId;
    }
}

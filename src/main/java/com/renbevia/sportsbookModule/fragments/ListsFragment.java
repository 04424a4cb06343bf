package com.renbevia.sportsbookModule.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.ViewController;

/**
 * "Lists" page of the my-lists screen, next to the favourites page; it registers itself with
 * ViewController and shows that no list has been made yet.
 */
public class ListsFragment extends Fragment {

    public static Fragment newInstance() {
        return new ListsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lists, container, false);
        ViewController.getViewController().setListsFragment(this);
        return view;
    }
}

/*
 * Supplies a bare, empty FrameLayout as this fragment's view and does nothing else: it holds no
 * arguments, no state and no callbacks.
 */
package com.app.yz.BZProject.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The third tab's place in the main screen. The shop page itself opens in its own web activity,
 * so this fragment only provides an empty view for the tab switching to show and hide.
 */
public class WebViewFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}

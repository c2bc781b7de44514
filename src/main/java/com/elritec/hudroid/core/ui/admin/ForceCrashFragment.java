package com.elritec.hudroid.core.ui.admin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

/**
 * Admin tab with one button that crashes the app on purpose, to check crash reporting.
 */
public class ForceCrashFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Button button = new Button(inflater.getContext());
        button.setText("Force crash");
        button.setOnClickListener(v -> {
            throw new RuntimeException("Crash forced from the admin screen");
        });
        return button;
    }
}

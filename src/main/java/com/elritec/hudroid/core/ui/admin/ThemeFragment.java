package com.elritec.hudroid.core.ui.admin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

/**
 * Admin tab (Android 10 and above, where the system has a dark theme) that switches the app
 * between following the system theme, the light theme and the dark theme.
 */
public class ThemeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        addModeButton(layout, "Follow system", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        addModeButton(layout, "Light", AppCompatDelegate.MODE_NIGHT_NO);
        addModeButton(layout, "Dark", AppCompatDelegate.MODE_NIGHT_YES);
        return layout;
    }

    private void addModeButton(LinearLayout layout, String label, final int nightMode) {
        Button button = new Button(layout.getContext());
        button.setText(label);
        button.setOnClickListener(v -> AppCompatDelegate.setDefaultNightMode(nightMode));
        layout.addView(button);
    }
}

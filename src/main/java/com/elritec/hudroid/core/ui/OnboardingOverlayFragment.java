/*
 * Shows a caller-chosen layout as a dialog without a title and dismisses it when its container
 * view is tapped. newInstance stores the layout id in the fragment arguments, which the framework
 * keeps when it recreates the fragment, and onCreateView reads the id back from there.
 */
package com.elritec.hudroid.core.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.elritec.hudroid.R;

public class OnboardingOverlayFragment extends DialogFragment {

    private static final String LAYOUT_ID ="OverlayFragment.LayoutId";

    public static OnboardingOverlayFragment newInstance(@LayoutRes int layoutId) {
        final Bundle arguments = new Bundle();
        arguments.putInt(LAYOUT_ID, layoutId);

        final OnboardingOverlayFragment fragment = new OnboardingOverlayFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before content is set; the dialog's content comes
        // later from onCreateView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final Bundle arguments = getArguments();
        // getInt returns 0 for a missing key, so instances not made through newInstance have no
        // usable layout.
        final int layoutId = arguments.getInt(LAYOUT_ID);
        final View view = inflater.inflate(layoutId, container, false);

        // The layout must contain onboarding_dialog_container; findViewById returns null
        // otherwise, and setOnClickListener would then throw.
        final View dialogContainer = view.findViewById(R.id.onboarding_dialog_container);
        dialogContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Dismiss the dialog
                final FragmentManager fragmentManager = getFragmentManager();
                // Hides the fragment with fade animations first, then dismiss removes the dialog.
                fragmentManager.beginTransaction()
                        .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out)
                        .hide(OnboardingOverlayFragment.this)
                        .commit();
                OnboardingOverlayFragment.this.dismiss();
            }
        });

        return view;
    }
}

/*
 * Shows one play card full screen as a dialog: its name above an image drawn from SVG markup
 * passed in as a string. newInstance stores the SVG text and name in the arguments, and onCreate
 * reads them back and records the current orientation. onViewCreated parses the markup off the UI
 * thread, then draws it, or shows a no-card message if parsing failed or no markup was given. When
 * the orientation changes, the dialog replaces itself with a fresh instance built from the same
 * two strings.
 */
package com.elritec.hudroid.playbook.ui;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.drawable.PictureDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.playbook.utils.PlaybookUtils;
import com.elritec.logging.Hudlog;

public class PlayCardFullscreenFragment extends DialogFragment {
    private static final String TAG = PlayCardFullscreenFragment.class.getName();

    /**
     * Argument keys are prefixed with the class name to keep them apart from keys used by other
     * classes.
     */
    private static final String KEY_PLAYCARD_SVG = TAG + ".KEY_PLAYCARD_SVG";
    private static final String KEY_PLAYCARD_NAME = TAG + ".KEY_PLAYCARD_NAME";

    private Unbinder mUnbinder;

    @BindView(R.id.fragment_playbook_playcard_fullscreen_text_name)
    protected TextView mTextName;

    @BindView(R.id.fragment_playbook_playcard_fullscreen_image_svg)
    protected ImageView mImageSVG;

    @BindView(R.id.fragment_playbook_playcard_fullscreen_text_no_playcard)
    protected TextView mTextNoCard;

    private String mPlayCardSVG;
    private String mPlayCardName;
    /**
     * Orientation at creation, compared in onConfigurationChanged to decide whether to rebuild the
     * dialog.
     */
    private int mPrevOrientation;

    public static PlayCardFullscreenFragment newInstance(String playCardSVG, String playCardName) {
        PlayCardFullscreenFragment fragment = new PlayCardFullscreenFragment();

        // Pass arguments to UI
        Bundle arguments = new Bundle();
        arguments.putString(KEY_PLAYCARD_SVG, playCardSVG);
        arguments.putString(KEY_PLAYCARD_NAME, playCardName);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the full-screen dialog theme; setStyle has to run before the dialog is created,
        // which is why it is done in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mPlayCardSVG = arguments.getString(KEY_PLAYCARD_SVG);
            mPlayCardName = arguments.getString(KEY_PLAYCARD_NAME);
        }
        mPrevOrientation = getResources().getConfiguration().orientation;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Set dialog size to full screen
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the dialog window to both screen dimensions; by onStart the dialog and its
            // window exist.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.fragment_playbook_playcard_fullscreen, container, false);
        // Kept so onDestroyView can clear the bound view fields.
        mUnbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set the name of the PlayCard
        mTextName.setText(mPlayCardName);

        // One-element array lets the two anonymous Runnables share the parsed result: the first
        // writes svg[0] and the second reads it, so the second has to run after the first has
        // finished.
        final SVG[] svg = new SVG[1];

        ThreadManager.runInBackgroundThenUi(new Runnable() {
            @Override
            public void run() {
                // No markup leaves svg[0] null, so the UI step shows the no-card message.
                if (mPlayCardSVG == null) {
                    return;
                }

                try {
                    // A parse failure is logged and reported, leaving svg[0] null with the same
                    // outcome as missing markup.
                    svg[0] = SVG.getFromString(mPlayCardSVG);
                } catch (SVGParseException ex) {
                    Hudlog.e("Couldn't parse SVG for Play Card");
                    Hudlog.reportException(ex);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                // The views may already have been unbound by onDestroyView if the dialog closed
                // during parsing, in which case the result is dropped.
                if (mImageSVG == null || mTextNoCard == null) {
                    return;
                }

                SVG loadedSVG = svg[0];
                // Couldn't load svg
                if (loadedSVG == null) {
                    mImageSVG.setVisibility(View.GONE);
                    mTextNoCard.setVisibility(View.VISIBLE);

                    return;
                }

                // Wider than tall counts as landscape: 800 by 600 gives true, while a square or
                // portrait document gives false.
                boolean isPlayLandscape = loadedSVG.getDocumentWidth() > loadedSVG.getDocumentHeight() ? true : false;

                // Scale & draw SVG
                PlaybookUtils.setupSvgView(getActivity(), mImageSVG, loadedSVG, isPlayLandscape);

                // renderToPicture records the SVG drawing, which the PictureDrawable replays
                // whenever the image view draws.
                PictureDrawable drawable = new PictureDrawable(loadedSVG.renderToPicture());
                mImageSVG.setImageDrawable(drawable);
            }
        });

    }

    @Override
    public void onDestroyView() {
        // mUnbinder is still null if onCreateView never ran.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }

        super.onDestroyView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only an orientation change triggers a rebuild; other configuration changes leave the
        // dialog as it is.
        if (mPrevOrientation == newConfig.orientation) {
            return;
        }

        // The replacement receives the same SVG and name and records the new orientation in its
        // own onCreate, so this instance's mPrevOrientation does not need updating.
        PlayCardFullscreenFragment newFragment = PlayCardFullscreenFragment.newInstance(mPlayCardSVG, mPlayCardName);

        // Replace this fragment with a fresh instance laid out for the new orientation
        getFragmentManager()
                .beginTransaction()
                .remove(this)
                .add(newFragment, PlayCardFullscreenFragment.class.getSimpleName())
                .commit();
    }
}

/*
 * Base class for the app's fragments. onCreate injects the session manager, event bus and Appsee
 * wrapper, reads the current user and team, and keeps the host activity under each callback
 * interface it implements. onCreateView inflates and binds the subclass layout only when
 * getLayoutId returned a real id. onDestroyView undoes the binding and the network-listener
 * registration added in onViewCreated. Helpers read required fragment arguments, build cached
 * image display options, and check that a controller event belongs to the current user and team.
 */
package com.elritec.hudroid.core.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.elritec.hudroid.R;
import com.elritec.hudroid.common.FeatureFragment;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.core.controllers.BaseControllerEvent;
import com.elritec.hudroid.core.interfaces.FragmentStackActivity;
import com.elritec.hudroid.core.interfaces.RefreshableHost;
import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.hudroid.core.session.SessionManager;
import com.elritec.hudroid.core.thirdparty.AppseeWrapper;
import com.elritec.hudroid.core.utilities.NetworkListenerUtility;
import com.elritec.hudroid.core.utilities.NetworkUtility;
import com.elritec.hudroid.core.utilities.Util;
import com.elritec.logging.Hudlog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.lang.reflect.Field;

import javax.inject.Inject;

public abstract class BaseFragment extends Fragment implements FeatureFragment, com.elritec.base.interfaces.NetworkListener {
    /**
     * Sentinel for a subclass with no layout: onCreateView then inflates nothing and returns null.
     */
    public static final int LAYOUT_ID_UNSET = -1;
    protected Context mActivityContext;
    protected ImageLoader mImageLoader;

    @Inject
    protected SessionManager mSessionManager;
    @Inject
    protected EventBus mEventBus;

    @Inject
    protected AppseeWrapper mAppseeWrapper;

    protected FragmentStackActivity mFragmentStack;
    protected RefreshableHost mRefreshableHost;
    protected TeamFeatureSwitcherFragment.TeamSwitcher mTeamSwitcher;
    protected TeamFeatureSwitcherFragment.FeatureSwitcher mFeatureSwitcher;
    /**
     * Starts absent and is replaced in onCreate with the session's team; verifyEvent checks
     * isPresent before calling get.
     */
    @NonNull protected Optional<Team> mTeam = Optional.absent();
    protected User mUser;
    /**
     * True until the first onPause, so subclasses can tell the first resume from later ones.
     */
    protected boolean mFirstLaunch = true;
    private boolean mViewCreated;

    private int mLayoutId = LAYOUT_ID_UNSET;

    private static final String LIFECYCLE_TAG = "Lifecycle";
    private static final boolean DEBUG = false;

    private Unbinder mUnbinder;



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Hudlog.d(LIFECYCLE_TAG, "onCreate() " + this);
        super.onCreate(savedInstanceState);
        // Injection must come before the next lines, which read mSessionManager; that field is
        // null until inject fills it.
        HudlApplication.getApplication().inject(this);
        mActivityContext = getActivity();
        mUser = mSessionManager.getUser();
        mTeam = mSessionManager.getTeam();
        mImageLoader = ImageLoader.getInstance();

        // Each host interface is cached only if the activity implements it; otherwise the field
        // stays null, and subclasses must check for that.
        if (getActivity() instanceof FragmentStackActivity) {
            mFragmentStack = ((FragmentStackActivity) getActivity());
        }

        if (getActivity() instanceof TeamFeatureSwitcherFragment.TeamSwitcher) {
            mTeamSwitcher = (TeamFeatureSwitcherFragment.TeamSwitcher) getActivity();
        }

        if (getActivity() instanceof TeamFeatureSwitcherFragment.FeatureSwitcher) {
            mFeatureSwitcher = (TeamFeatureSwitcherFragment.FeatureSwitcher) getActivity();
        }

        if (getActivity() instanceof  RefreshableHost){
            mRefreshableHost = (RefreshableHost)getActivity();
        }

        // Read once here, so onCreateView uses this value even if getLayoutId would later return
        // something else.
        mLayoutId = getLayoutId();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Hudlog.d(LIFECYCLE_TAG, "onCreateView() " + this);
        super.onCreateView(inflater, container, savedInstanceState);

        View view = null;

        // With LAYOUT_ID_UNSET, no view is inflated, mUnbinder stays null and mViewCreated stays
        // false.
        if (mLayoutId != LAYOUT_ID_UNSET) {
            view = inflater.inflate(mLayoutId, container,false);

            // Fills the subclass's @BindView fields from the new view; the returned Unbinder is
            // released in onDestroyView.
            mUnbinder = ButterKnife.bind(this, view);

            mViewCreated = true;
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Paired with removeListener in onDestroyView, so network callbacks arrive only while the
        // view exists.
        NetworkListenerUtility.addListener(this);

        // Makes the host activity rebuild its options menu now that this fragment's view exists.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onStart() {
        Hudlog.d(LIFECYCLE_TAG, "onStart() " + this);

        // The screen is reported under the concrete subclass's simple class name; fragments that
        // override isContentFragment to return false are not reported.
        if (isContentFragment()) {
            mAppseeWrapper.startScreen(this.getClass().getSimpleName());
        }

        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).updateToolbarTitle();
        }
        super.onStart();
    }

    @Override
    public void onResume() {
        Hudlog.d(LIFECYCLE_TAG, "onResume() " + this);
        super.onResume();
    }

    @Override
    public void onPause() {
        // Cleared on the first pause, so mFirstLaunch stays false for every later resume of this
        // instance.
        mFirstLaunch = false;
        Hudlog.d(LIFECYCLE_TAG, "onPause() " + this);
        super.onPause();
    }

    @Override
    public void onStop() {
        Hudlog.d(LIFECYCLE_TAG, "onStop() " + this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        Hudlog.d(LIFECYCLE_TAG, "onDestroyView() " + this);

        mViewCreated = false;

        NetworkListenerUtility.removeListener(this);

        // mUnbinder is null when no layout was inflated, and unbind is skipped then.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Hudlog.d(LIFECYCLE_TAG, "onDestroy() " + this);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the support Fragment's private mChildFragmentManager by reflection after
        // detaching. A missing or inaccessible field is rethrown as a RuntimeException; any other
        // exception is only reported.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (Exception e) {
            if (e instanceof NoSuchFieldException || e instanceof IllegalAccessException) {
                throw new RuntimeException(e);
            } else {
                Hudlog.reportException(e);
            }
        }

    }

    /**
     * @return Whether onCreateView has inflated this Fragment's layout and the view has not yet been destroyed
     */
    public boolean isViewCreated() {
        return mViewCreated;
    }


    /**
     * Default options
     */
    private DisplayImageOptions.Builder mDisplayImageOptionsBuilder;
    private DisplayImageOptions mDisplayImageOptions;

    /**
     * Builds the options once and caches them, so later calls return the same instance. If a
     * subclass called customizeDisplayImageOptions beforehand, its builder is used; otherwise the
     * default builder adds EXIF handling. Customizing after the first call has no effect.
     */
    protected DisplayImageOptions getDisplayImageOptions() {
        if (mDisplayImageOptions == null) {

            if ( mDisplayImageOptionsBuilder == null) {
                mDisplayImageOptionsBuilder = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).
                        bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true);
            }
            mDisplayImageOptions = mDisplayImageOptionsBuilder.build();
        }

        return mDisplayImageOptions;
    }

    /**
     * Children can override this to customize their display image options
     */
    protected DisplayImageOptions.Builder customizeDisplayImageOptions() {
        // Replaces the shared builder with one that leaves out considerExifParams and returns it
        // so callers can chain more settings. These settings apply only if getDisplayImageOptions
        // has not cached options yet.
        mDisplayImageOptionsBuilder = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).
                bitmapConfig(Bitmap.Config.RGB_565);
        return mDisplayImageOptionsBuilder;
    }

    protected boolean verifyEvent(BaseControllerEvent event) {
        // Compares by reference, so the event must carry the very User and Team instances taken
        // from the session; an equal copy fails. The check is false whenever no team is present.
        return mUser == event.user && mTeam.isPresent() && mTeam.get() == event.team;
    }

    @Override
    public boolean canDisplayDialog() {
        return true;
    }

    @Override
    public boolean isHierarchicalFragment() {
        return false;
    }

    @Override
    public void onInternetStatusChanged(boolean isConnected, com.elritec.base.interfaces.NetworkType networkType, int previousSubtype) {

    }

    @LayoutRes
    abstract public int getLayoutId();

    @Nullable
    public ActionBar getSupportActionBar() {
        if (getActivity() instanceof AppCompatActivity) {
            return ((AppCompatActivity) getActivity()).getSupportActionBar();
        } else {
            return null;
        }
    }

    @Nullable
    @Override
    public String getToolbarTitle() {
        return null;
    }

    /**
     * Returns false if the fragment is not displayed in a content layout, e.g. when it sits in a drawer layout.
     */
    protected boolean isContentFragment() {
        return true;
    }

    protected String getArgument(String key) {
        // Throws IllegalArgumentException through checkArgument when the key is missing or maps to
        // null.
        String value = getArguments().getString(key);
        checkArgument(key, value);
        return value;
    }

    protected Long getArgumentLong(String key) {
        // Bundle.getLong returns 0 for a missing key, so containsKey is checked first. A missing
        // key then yields null and fails checkArgument instead of passing as 0.
        Long value = getArguments().containsKey(key) ? getArguments().getLong(key) : null;
        checkArgument(key, value);
        return value;
    }

    protected Serializable getArgumentSerializable(String key) {
        Serializable value = getArguments().getSerializable(key);
        checkArgument(key, value);
        return value;
    }

    private void checkArgument(String key, Object value) {
        // Throws IllegalArgumentException, with a message naming the key, when value is null.
        Preconditions.checkArgument(value != null, "Please provide a bunlde key/value for " + key);
    }

    protected void closeFragmentWithError() {
        // The toast text depends on connectivity: no connection gives the network error, otherwise
        // the generic load error.
        if (!NetworkUtility.hasInternetConnection()) {
            Util.toast(R.string.alert_network_error);
        } else {
            Util.toast(R.string.alert_load_error);
        }
        // Closing is left to the host activity's back handling.
        getActivity().onBackPressed();
    }
}

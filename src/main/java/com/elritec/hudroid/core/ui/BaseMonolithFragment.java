/*
 * Base for content fragments. onCreate caches the session user and team, and keeps the host
 * activity if it implements RefreshableHost. onCreateView binds ButterKnife views onto the root
 * view built by the superclass. The fragment is a network listener from onViewCreated until
 * onDestroyView. It also lazily builds one shared set of image-loading options and checks events
 * against the cached user and team.
 */
package com.elritec.hudroid.core.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elritec.base.BaseFragment;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.clients.utilities.imageloader.ImageLoaderOptions;
import com.elritec.base.di.Injections;
import com.elritec.base.events.BaseEvent;
import com.elritec.hudroid.core.interfaces.RefreshableHost;
import com.elritec.hudroid.core.session.SessionManager;
import com.elritec.hudroid.core.utilities.NetworkListenerUtility;

import de.greenrobot.event.EventBus;

import com.google.common.base.Optional;
import com.elritec.base.clients.local_storage.models.core.Team;

public abstract class BaseMonolithFragment extends BaseFragment {
	private static final boolean DEBUG = false;
	private Unbinder mUnbinder;
	private ImageLoaderOptions mImageOptions;
	/**
	 * Holds either the caller-adjusted builder from customizeImageOptions or the default one, and
	 * is consumed by getImageOptions' one-time build.
	 */
	private ImageLoaderOptions.Builder mImageOptionsBuilder;
	protected final SessionManager mSessionManager = Injections.get(SessionManager.class);
	protected final EventBus mEventBus = Injections.get(EventBus.class);
	protected User mUser;
	protected Optional<Team> mTeam = Optional.absent();
	protected RefreshableHost mRefreshableHost;

	@Override
	public boolean canDisplayDialog() {
		return true;
	}

	/**
	 * Replaces the stored builder with a fresh one (memory and disk cache, RGB_565) and returns it
	 * for further setup. This takes effect only if called before the first getImageOptions, since
	 * the options are built once and cached.
	 */
	public ImageLoaderOptions.Builder customizeImageOptions() {
		mImageOptionsBuilder = new ImageLoaderOptions.Builder()
			.useMemoryCache(true)
			.useDiskCache(true)
			.bitmapConfig(Bitmap.Config.RGB_565);

		return mImageOptionsBuilder;
	}

	public ImageLoaderOptions getImageOptions() {
		if (mImageOptions == null) {
			if (mImageOptionsBuilder == null) {
				// The default builder differs from the customizeImageOptions one by adding
				// resetViewBeforeLoading(true).
				mImageOptionsBuilder = new ImageLoaderOptions.Builder()
					.useMemoryCache(true)
					.useDiskCache(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.resetViewBeforeLoading(true);
			}

			mImageOptions = mImageOptionsBuilder.build();
		}

		return mImageOptions;
	}

	@Override
	public String getToolbarTitle() {
		return null;
	}

	@Override
	public boolean isHierarchicalFragment() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUser = mSessionManager.getUser();
		mTeam = mSessionManager.getTeam();

		// mRefreshableHost stays null when the host activity does not implement RefreshableHost.
		if (getActivity() instanceof RefreshableHost) {
			mRefreshableHost = (RefreshableHost) getActivity();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		// Binds only when an inherited layout id is set and the superclass produced a view, so
		// mUnbinder stays null otherwise.
		if (mLayoutId != -1 && rootView != null) {
			mUnbinder = ButterKnife.bind(this, rootView);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Removing the listener here mirrors the add in onViewCreated, so network callbacks arrive
		// only while a view exists.
		NetworkListenerUtility.removeListener(this);
		if (mUnbinder != null) {
			mUnbinder.unbind();
		}
		super.onDestroyView();
	}

	@Override
	public void onStart() {
		//
		// Updated toolbar title.
		//

		if (getActivity() instanceof HomeActivity) {
			((HomeActivity) getActivity()).updateToolbarTitle();
		}

		// When the host is HomeActivity, the toolbar title is refreshed before super.onStart.
		super.onStart();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		NetworkListenerUtility.addListener(this);
	}

	public boolean verifyEvent(BaseEvent event) {
		// Compares by reference (==), so this is true only for the very User and Team instances
		// cached from the session, and always false while the team is absent.
		return mUser == event.user && mTeam.isPresent() && mTeam.get() == event.team;
	}
}

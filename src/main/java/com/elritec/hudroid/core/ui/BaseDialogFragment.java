/*
 * Base dialog fragment. On creation it caches the host activity, the session user and the event
 * bus from Injections. When a subclass has set mLayoutId, it inflates that layout and binds its
 * views with ButterKnife, then unbinds them when the view is destroyed.
 */
package com.elritec.hudroid.core.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.di.Injections;
import com.elritec.hudroid.core.session.SessionManager;
import com.elritec.logging.Hudlog;

import de.greenrobot.event.EventBus;

public class BaseDialogFragment extends DialogFragment {
	/**
	 * A value of -1 means no layout: onCreateView returns null and nothing is bound. Subclasses
	 * must set it before onCreateView runs.
	 */
	protected int mLayoutId = -1;
	protected User mUser;
	protected Context mActivityContext;
	private Unbinder mUnbinder;
	protected EventBus mEventBus;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Hudlog.d("onCreate() " + this);
		super.onCreate(savedInstanceState);

		mActivityContext = getActivity();

		SessionManager sessionManager = Injections.get(SessionManager.class);
		mUser = sessionManager.getUser();

		mEventBus = Injections.get(EventBus.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Hudlog.d("onCreateView() " + this);

		//
		// Inflate the layout for this fragment.
		//

		if (mLayoutId != -1) {
			View view = inflater.inflate(mLayoutId, container, false);
			// The Unbinder is kept so onDestroyView can release the bound views.
			mUnbinder = ButterKnife.bind(this, view);
			return view;
		} else {
			return null;
		}
	}

	@Override
	public void onDestroyView() {
		Hudlog.d("onDestroyView() " + this);
		super.onDestroyView();
		// mUnbinder stays null when no layout was inflated, so the check skips unbinding in that
		// case.
		if (mUnbinder != null) {
			mUnbinder.unbind();
		}
	}
}

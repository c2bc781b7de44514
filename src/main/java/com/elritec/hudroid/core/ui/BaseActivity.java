/*
 * Base activity for the app's screens. In onCreate it inflates the layout from getLayoutId()
 * unless that returns LAYOUT_ID_UNSET, binds views, and installs the toolbar as the action bar. It
 * then registers with the event bus, caches the session user and team, and joins the network
 * listener list; onDestroy undoes the listener and bus registrations. Activity results are
 * republished through a relay for subscribers. Bus events either finish the activity on logout or
 * show an alert dialog.
 */
package com.elritec.hudroid.core.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.di.Injections;
import com.elritec.base.events.DisplayDialogEvent;
import com.elritec.base.interfaces.DialogSupporter;
import com.elritec.base.interfaces.NetworkListener;
import com.elritec.base.interfaces.NetworkType;
import com.elritec.base.utilities.StringUtils;
import com.elritec.base.utilities.Util;
import com.elritec.hudroid.core.events.LoggedOutEvent;
import com.elritec.hudroid.core.session.SessionManager;
import com.elritec.hudroid.core.utilities.NetworkListenerUtility;
import com.elritec.logging.Hudlog;

import de.greenrobot.event.EventBus;

import com.google.common.base.Optional;
import com.elritec.base.clients.local_storage.models.core.Team;

import com.google.common.collect.ImmutableMap;

import rx.Observable;

import com.jakewharton.rxrelay.PublishRelay;

import org.javatuples.Triplet;

public abstract class BaseActivity extends AppCompatActivity implements NetworkListener, DialogSupporter {
	/**
	 * Sentinel for getLayoutId(): when returned, onCreate skips setContentView, ButterKnife
	 * binding and toolbar setup, so the subclass must set its own content.
	 */
	public static final int LAYOUT_ID_UNSET = -1;
	private static final String LIFECYCLE_TAG = "Lifecycle";

	/**
	 * Filled only by ButterKnife.bind in onCreate, so it stays null when getLayoutId() returns
	 * LAYOUT_ID_UNSET; restoreToolbar then passes null.
	 */
	@BindView(com.elritec.hudroid.R.id.toolbar) protected Toolbar mToolbar;
	protected Context mContext;
	protected User mUser;
	/**
	 * Starts absent so the field is never null before onCreate replaces it with the session's
	 * team.
	 */
	protected Optional<Team> mTeam = Optional.absent();
	/**
	 * Re-emits every onActivityResult as a Triplet of (requestCode, resultCode, data). Being a
	 * publish relay, it gives no replay: subscribers see only results that arrive after they
	 * subscribe.
	 */
	private final PublishRelay mOnActivityResult = PublishRelay.create();
	protected final EventBus mEventBus = Injections.get(EventBus.class);

	/**
	 * Resolved from Injections at construction, so it is usable before onCreate runs.
	 */
	public final SessionManager mSessionManager = Injections.get(SessionManager.class);

	@Override
	public void finish() {
		Hudlog.i(LIFECYCLE_TAG, "finish() " + this, true);
		super.finish();
	}

	/**
	 *  Return the layout resource to use in this activity here (e.g. R.layout.activity_main),
	 *  or LAYOUT_ID_UNSET to set the content view yourself.
	 *
	 * 	When a layout is given, onCreate() sets it as the content view and initializes
	 * 	butterknife bindings and the toolbar.
	 */
	public abstract int getLayoutId();

	public Observable getOnActivityResultObservable() {
		return mOnActivityResult;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For example, a result (1, RESULT_OK, intent) reaches each current subscriber as
		// Triplet(1, RESULT_OK, intent), after super has done the framework's own dispatch.
		mOnActivityResult.call(Triplet.with(requestCode, resultCode, data));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Hudlog.i(LIFECYCLE_TAG, "onCreate() " + this, true);
		super.onCreate(savedInstanceState);

		if (getLayoutId() != LAYOUT_ID_UNSET) {
			setContentView(getLayoutId());
			// Binding must follow setContentView because ButterKnife looks views up in the
			// inflated hierarchy, and mToolbar must be bound before setSupportActionBar uses it.
			ButterKnife.bind(this);
			setSupportActionBar(mToolbar);
		}

		// Registration enables the onEventMainThread handlers below and lasts until onDestroy, so
		// the activity still receives events while stopped.
		mEventBus.register(this);
		mContext = this;
		// User and team are read once here; later session changes are not seen unless a subclass
		// reads them again.
		mUser = mSessionManager.getUser();
		mTeam = mSessionManager.getTeam();
		NetworkListenerUtility.addListener(this);
	}

	@Override
	public void onDestroy() {
		Hudlog.i(LIFECYCLE_TAG, "onDestroy() " + this, true);
		// Teardown runs in reverse of onCreate and before super.onDestroy.
		NetworkListenerUtility.removeListener(this);
		mEventBus.unregister(this);
		super.onDestroy();
	}

	/**
	 * Every registered BaseActivity receives this event and finishes. A logout therefore closes
	 * all live activities of this type after logging the logout type and the originating activity,
	 * with a null activity recorded as "null".
	 */
	public void onEventMainThread(LoggedOutEvent event) {
		Hudlog.logUsage("LogOut", "User")
			.attributes(ImmutableMap.of(
				"Type", event.logOutType.toString(),
				"Activity", Util.nonNull(event.activity, "null")
			)).log();
		finish();
	}

	public void onEventMainThread(DisplayDialogEvent event) {
		// The positive button is always set; the message and the negative button are added only
		// when their text is non-empty.
		AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
		builder.setTitle(event.getTitle());
		if (StringUtils.isNotEmpty(event.getMessage())) {
			builder.setMessage(event.getMessage());
		}

		builder.setPositiveButton(event.getPositiveButtonText(), event.getPositiveOnClickListener());

		if (StringUtils.isNotEmpty(event.getNegativeButtonText())) {
			builder.setNegativeButton(event.getNegativeButtonText(), event.getNegativeOnClickListener());
		}

		builder.show();
		// Removing the sticky event after showing it stops it from being delivered again to
		// activities that register later.
		mEventBus.removeStickyEvent(event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The toolbar's home/up item closes this activity rather than navigating to a parent.
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause() {
		Hudlog.d(LIFECYCLE_TAG, "onPause() " + this);
		super.onPause();
	}

	@Override
	public void onResume() {
		Hudlog.d(LIFECYCLE_TAG, "onResume() " + this);
		super.onResume();
	}

	@Override
	public void onStart() {
		Hudlog.d(LIFECYCLE_TAG, "onStart() " + this);
		super.onStart();
	}

	@Override
	public void onStop() {
		Hudlog.d(LIFECYCLE_TAG, "onStop() " + this);
		super.onStop();
	}

	@Override
	public boolean canDisplayDialog() {
		// Always reports that dialogs can be shown.
		return true;
	}

	@Override
	public void onInternetStatusChanged(boolean isConnected, NetworkType networkType, int messageId) {
	}

	/**
	 * Re-applies the bound toolbar as the support action bar; this is null if no layout was bound.
	 */
	public void restoreToolbar() {
		setSupportActionBar(mToolbar);
	}
}

/*
 * Hosts a React Native component inside a Fragment. The Builder stores a component name and launch
 * options in the fragment arguments, onCreate reads them back, and onCreateView creates a
 * ReactRootView and starts the component on it. Resume, pause, destroy and back-press events are
 * forwarded to the ReactInstanceManager of the ReactNativeHost taken from the activity's
 * Application, and React Native permission requests run through the fragment with one pending
 * listener. In developer mode on Android 6.0 and later, the start waits until the overlay
 * permission screen returns granted. The Application must implement ReactApplication and the
 * activity DefaultHardwareBackBtnHandler, since both are cast directly.
 */
package com.elritec.oss.react.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.devsupport.DoubleTapReloadRecognizer;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;

/**
 * This component encapsulates a react native application and may be embedded in an
 * activity or combined inside other views.
 * <p>
 * To start a react-native application use the builder class {@link ReactFragment.Builder}
 */
public class ReactFragment extends Fragment implements PermissionAwareActivity {

    /**
     * Launch options are optional; if setLaunchOptions is never called, a null bundle is stored
     * and passed to the component.
     */
    public static class Builder {

        private final String mComponentName;

        private Bundle mLaunchOptions;

        public Builder(String componentName) {
            mComponentName = componentName;
        }

        public Builder setLaunchOptions(Bundle launchOptions) {
            mLaunchOptions = launchOptions;
            return this;
        }

        public ReactFragment build() {
            return ReactFragment.newInstance(mComponentName, mLaunchOptions);
        }
    }

    /**
     * The two argument keys must match between newInstance and onCreate.
     */
    public static final String ARG_COMPONENT_NAME = "arg_component_name";
    public static final String ARG_LAUNCH_OPTIONS = "arg_launch_options";
    /**
     * This code tags the overlay-permission screen so onActivityResult can ignore other results.
     */
    public static final int REQUEST_OVERLAY_CODE = 1111;
    private static final String REDBOX_PERMISSION_GRANTED_MESSAGE =
            "Overlay permissions have been granted.";
    private static final String REDBOX_PERMISSION_MESSAGE =
            "Overlay permissions need to be granted in order for react native apps to run in dev mode.";

    private String mComponentName;
    private Bundle mLaunchOptions;
    private ReactRootView mReactRootView;
    private @Nullable
    DoubleTapReloadRecognizer mDoubleTapReloadRecognizer;
    /**
     * Holds at most one pending listener. Each requestPermissions call replaces it, and it is
     * cleared once it reports the result handled.
     */
    private @Nullable
    PermissionListener mPermissionListener;

    /**
     * Storing the values in the arguments bundle lets a fragment recreated by the system read the
     * same name and options back in onCreate.
     */
    private static ReactFragment newInstance(@NonNull String componentName, Bundle launchOptions) {
        ReactFragment f = new ReactFragment();
        Bundle b = new Bundle();
        b.putString(ARG_COMPONENT_NAME, componentName);
        b.putBundle(ARG_LAUNCH_OPTIONS, launchOptions);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mComponentName = getArguments().getString(ARG_COMPONENT_NAME);
            mLaunchOptions = getArguments().getBundle(ARG_LAUNCH_OPTIONS);
        }

        // This fires when the fragment was created without the component-name argument, for
        // example through the no-argument constructor alone.
        if (mComponentName == null) {
            throw new IllegalStateException("Cannot loadApp if component name is null");
        }
        mDoubleTapReloadRecognizer = new DoubleTapReloadRecognizer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If dev mode is on, check to see if overlay permissions have been granted
        boolean needsOverlayPermission = false;
        // When the permission is missing, needsOverlayPermission skips the start below and the
        // returned root view stays empty until onActivityResult starts the component.
        if (getReactNativeHost().getUseDeveloperSupport() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Get permission to show redbox in dev builds.
            if (!Settings.canDrawOverlays(getContext())) {
                needsOverlayPermission = true;
                Intent serviceIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getContext().getPackageName()));
                Toast.makeText(getContext(), REDBOX_PERMISSION_MESSAGE, Toast.LENGTH_LONG).show();
                startActivityForResult(serviceIntent, REQUEST_OVERLAY_CODE);
            }
        }

        mReactRootView = new ReactRootView(getContext());
        if (!needsOverlayPermission) {
            mReactRootView.startReactApplication(getReactNativeHost().getReactInstanceManager(), mComponentName, mLaunchOptions);
        }
        return mReactRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // hasInstance guards each forward, so a lifecycle event alone does not make the host
        // create an instance manager.
        if (getReactNativeHost().hasInstance()) {
            // The activity cast throws ClassCastException unless the activity implements
            // DefaultHardwareBackBtnHandler.
            getReactNativeHost().getReactInstanceManager().onHostResume(
                    getActivity(),
                    (DefaultHardwareBackBtnHandler) getActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onHostPause(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The component is unmounted from this fragment's root view before the shared instance is
        // considered for teardown.
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }
        if (getReactNativeHost().hasInstance()) {
            ReactInstanceManager reactInstanceManager = getReactNativeHost().getReactInstanceManager();
            // The shared instance is destroyed and the host cleared only when its state is not
            // RESUMED; a RESUMED instance is left running.
            if (reactInstanceManager.getLifecycleState() != LifecycleState.RESUMED) {
                reactInstanceManager.onHostDestroy(getActivity());
                getReactNativeHost().clear();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Return early if we're not responding to a redbox permission screen request
        if (requestCode != REQUEST_OVERLAY_CODE) return;

        // If overlay permissions were requested in Android 6.0+ and granted, get the react app running
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This starts the component on the root view created in onCreateView. If the
            // permission was still denied, nothing starts and the view stays empty.
            if (Settings.canDrawOverlays(getContext())) {
                mReactRootView.startReactApplication(getReactNativeHost().getReactInstanceManager(), mComponentName, mLaunchOptions);
                Toast.makeText(getContext(), REDBOX_PERMISSION_GRANTED_MESSAGE, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The listener returns true once it is finished, and only then is it dropped; returning
        // false keeps it for later results.
        if (mPermissionListener != null &&
                mPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            mPermissionListener = null;
        }
    }

    /**
     * These checks delegate to the activity, so they require the fragment to be attached.
     */
    public int checkPermission(String permission, int pid, int uid) {
        return getActivity().checkPermission(permission, pid, uid);
    }

    @TargetApi(23)
    public int checkSelfPermission(String permission) {
        return getActivity().checkSelfPermission(permission);
    }

    @Override
    @TargetApi(23)
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // The listener is stored before the request so the result, delivered to
        // onRequestPermissionsResult above, can find it.
        mPermissionListener = listener;
        requestPermissions(permissions, requestCode);
    }

    /**
     * Fragment has no back-press callback of its own, so the hosting activity has to call this
     * itself.
     */
    public void onBackPressed() {
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onBackPressed();
        }
    }

    /**
     * Returns true when the key was consumed: the menu key opens the developer options dialog, and
     * a double-tapped R reloads the JavaScript. Both work only in developer mode with a live
     * instance.
     */
    public boolean onKeyUp(int keyCode, KeyEvent ev) {
        boolean didDoubleTapR = false;
        if (getReactNativeHost().getUseDeveloperSupport() &&
                getReactNativeHost().hasInstance()) {
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                getReactNativeHost().getReactInstanceManager().showDevOptionsDialog();
                didDoubleTapR = true;
            }
            // The recognizer is created in onCreate, so it is non-null whenever this runs after
            // that point.
            if (Assertions.assertNotNull(mDoubleTapReloadRecognizer)
                    .didDoubleTapR(keyCode, getActivity().getCurrentFocus())) {
                getReactNativeHost().getReactInstanceManager().getDevSupportManager().handleReloadJS();
                didDoubleTapR = true;
            }
        }
        return didDoubleTapR;
    }

    /**
     * Convenience method to scope and retrieve a {@link ReactNativeHost} instance. Extending
     * classes should override this if they do not have these dependencies as
     * {@link android.app.Application} methods and can come up with a different solution.
     *
     * @return react native host
     */
    protected ReactNativeHost getReactNativeHost() {
        // The host comes from the Application on every call, so subclasses that keep it elsewhere
        // override this method.
        return ((ReactApplication) getActivity().getApplication()).getReactNativeHost();
    }
}

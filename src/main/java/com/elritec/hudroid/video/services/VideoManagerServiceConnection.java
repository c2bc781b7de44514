/*
 * Binds a fragment to VideoManagerService and passes the connected service back to it. The
 * constructor accepts only a fragment that implements both VideoManagerServiceConnectionCallbacks
 * and ClipPlayer, so the casts in onServiceConnected cannot fail. bindVideoManagerService starts
 * and binds the service. getService returns null until onServiceConnected gives the fragment to
 * the service as its ClipPlayer and then notifies the fragment. unbindVideoManagerService undoes
 * this by detaching the fragment from the service.
 */
package com.elritec.hudroid.video.services;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.elritec.hudroid.core.ui.BaseMonolithFragment;
import com.elritec.hudroid.video.interfaces.ClipPlayer;
import com.elritec.logging.Hudlog;

public class VideoManagerServiceConnection {
    protected BaseMonolithFragment mVideoFragment;

    protected VideoManagerService mVideoManagerService;

    protected VideoManagerServiceConnectionCallbacks mListener;

    private boolean mBound;

    public VideoManagerServiceConnection(BaseMonolithFragment videoFragment) {
        if (!(videoFragment instanceof VideoManagerServiceConnectionCallbacks))
            throw new IllegalArgumentException("Video fragment must implement VideoManagerServiceConnectionCallbacks");
        if (!(videoFragment instanceof ClipPlayer))
            throw new IllegalArgumentException("Video fragment must implement ClipPlayer");
        this.mVideoFragment = videoFragment;
    }

    public void bindVideoManagerService() {
        if (mVideoManagerService != null)
            return;

        Context context = mVideoFragment.getActivity().getApplicationContext();
        Intent videoManagerServiceIntent = new Intent(context, VideoManagerService.class);
        // Starting the service as well as binding it keeps it alive after the last unbind.
        context.startService(videoManagerServiceIntent);
        context.bindService(videoManagerServiceIntent, mVideoManagerServiceConnection, Context.BIND_AUTO_CREATE);
        // mBound is set at once, before the connection arrives, so unbind works even if
        // onServiceConnected never ran.
        mBound = true;
    }

    public VideoManagerService getService() {
        return mVideoManagerService;
    }

    public void unbindVideoManagerService() {
        if (mBound) {
            // Cleared before unbinding so a second call does nothing, even if unbindService throws
            // below.
            mBound = false;
            try {
                mVideoFragment.getActivity().getApplicationContext().unbindService(mVideoManagerServiceConnection);
            } catch (Exception e) {
                Hudlog.reportException(e);
            }
            if (mVideoManagerService != null) {
                // The service's reference to the fragment is dropped even when unbindService
                // failed.
                mVideoManagerService.setBaseVideoFragment(null);
                mVideoManagerService = null;
            }
        }
    }

    private ServiceConnection mVideoManagerServiceConnection = new ServiceConnection() {

        // Establish connection to service
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // This cast only holds for the in-process binder that VideoManagerService returns.
            VideoManagerService.LocalBinder binder = (VideoManagerService.LocalBinder) service;
            mVideoManagerService = binder.getService();
            // The fragment is attached before the callback fires, so the fragment sees a fully
            // wired service.
            mVideoManagerService.setBaseVideoFragment((ClipPlayer) mVideoFragment);
            ((VideoManagerServiceConnectionCallbacks) mVideoFragment).onServiceConnected(mVideoManagerService);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the reference is cleared; mBound stays true so a later unbind still calls
            // unbindService.
            mVideoManagerService = null;
        }
    };

    public interface VideoManagerServiceConnectionCallbacks {
        public void onServiceConnected(VideoManagerService service);
    }
}

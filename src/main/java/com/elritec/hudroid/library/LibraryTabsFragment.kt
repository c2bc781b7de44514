/*
 * Hosts the library screen as a pager with a library tab and an offline tab, plus an options menu
 * that opens the search screen. When its arguments carry a push notification bundle, onCreate
 * reads an entity type and a deep link from the notification's data and, before any view exists,
 * starts the playlist player, the basic video player, or a file viewer. Files go through openFile,
 * which asks the system for an app that can view the link and falls back to downloadFile when none
 * is found.
 */
package com.elritec.hudroid.library

import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.elritec.base.interfaces.FeatureFragment
import com.elritec.base.models.notifications.PushNotification
import com.elritec.hudroid.R
import com.elritec.hudroid.library.filter.LibraryFilterValue
import com.elritec.hudroid.library.offline.LibraryOfflineViewFragment
import com.elritec.hudroid.library.search.LibrarySearchActivity
import com.elritec.hudroid.playlist.player.PlaylistPlayerActivity
import com.elritec.hudroid.playlists.player.basicplayer.BasicPlayerActivity
import com.elritec.hudroid.pushnotifications.utilities.PushNotificationsUtility

class LibraryTabsFragment : Fragment(), FeatureFragment {

    override fun onCreate(inState: Bundle?) {
        super.onCreate(inState)

        setHasOptionsMenu(true)

        // Only fragments created with arguments holding a bundle under notificationParcelableKey
        // reach the deep link handling; newInstance sets no arguments, so its fragments skip it.
        val args = arguments
        if (args != null) {
            val notificationBundle = args.getBundle("notificationParcelableKey")
            if (notificationBundle != null) {
                val notification = PushNotification.createFromBundle(notificationBundle)
                val entityTypeString =
                    PushNotificationsUtility.getDataValueFromNotification(notification, KEY_ENTITY_TYPE)
                val deepLink = PushNotificationsUtility.getDataValueFromNotification(notification, KEY_DEEP_LINK)
                // Nothing is opened unless both the entity type and the deep link are present in
                // the notification data.
                if (entityTypeString != null && deepLink != null) {
                    val entityType = LibraryEntityType.entityTypeFor(entityTypeString)
                    // checkNotNull throws IllegalStateException when the deep link has no path
                    // segment, for playlists and videos. Playlists and videos use this last segment
                    // as their ID; files use the whole link.
                    val videoId by lazy { checkNotNull(Uri.parse(deepLink).lastPathSegment) }

                    // Because videoId is lazy, the File branch and unmatched types never parse the
                    // link, so a file link without a path segment still reaches openFile; any
                    // other entity type is ignored.
                    when (entityType) {
                        LibraryEntityType.Playlist -> showPlaylistVideoPlayer(videoId)
                        LibraryEntityType.Video -> showVideoPlayer(videoId)
                        LibraryEntityType.File -> openFile(deepLink)
                        else -> {}
                    }
                }
            }
        }

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The context is captured once when the menu is built, and both click handlers reuse it to
        // start LibrarySearchActivity; the filter item differs only by passing true.
        val context: Context = checkNotNull(context)
        inflater.inflate(R.menu.fragment_library, menu)

        val menuSearch = menu.findItem(R.id.action_search)
        menuSearch.setOnMenuItemClickListener {
            LibrarySearchActivity.start(context)
            true
        }
        val menuFilter = menu.findItem(R.id.action_filter)
        menuFilter.setOnMenuItemClickListener {
            LibrarySearchActivity.start(context, true)
            true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_library_tabs, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // refreshTabs finds the pager through the fragment's view, which is set by now;
        // setupWithViewPager runs afterwards so the tab strip is bound to a pager that already has
        // its adapter.
        refreshTabs()
        val tabLayout = view.findViewById<TabLayout>(R.id.tablayout_library_tabs)
        tabLayout.setupWithViewPager(view.findViewById(R.id.pager_library_tabs))
    }

    /**
     * Replaces the pager's adapter with a new one holding two titled pages and passes
     * selectedFilters to the library page; the call in onViewCreated passes none, so the filters
     * are null. Without a view it does nothing.
     */
    private fun refreshTabs(selectedFilters: ArrayList<LibraryFilterValue>? = null) {
        val fragmentManager = checkNotNull(childFragmentManager)
        val viewPager = view?.findViewById<ViewPager>(R.id.pager_library_tabs)
        if (viewPager != null) {
            viewPager.adapter = LibraryTabsAdapter(
                fragmentManager,
                getString(R.string.library_tab_library) to
                    LibraryDefaultViewFragment.newInstance(filters = selectedFilters),
                getString(R.string.library_tab_offline) to LibraryOfflineViewFragment()
            )
        }
    }

    private fun downloadFile(url: String) {
        val downloadManager = checkNotNull(this.context).getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request = DownloadManager.Request(Uri.parse(url))
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        downloadManager.enqueue(request)
        val view = view
        // When this is reached from onCreate there is no view yet, so the download starts without
        // a snackbar.
        if (view != null) {
            Snackbar.make(view, R.string.library_downloading_file, Snackbar.LENGTH_SHORT).show()
        }
    }

    private fun openFile(attachmentUrl: String?) {
        if (TextUtils.isEmpty(attachmentUrl)) {
            return
        }

        // For a link ending in report.pdf the extension is pdf and the MIME type is
        // application/pdf; an unknown extension gives null, and the intent then carries only the
        // data URI.
        val extension = MimeTypeMap.getFileExtensionFromUrl(attachmentUrl)
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)

        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(Uri.parse(attachmentUrl), mimeType)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            downloadFile(attachmentUrl!!)
        }
    }

    private fun showPlaylistVideoPlayer(sharedPlaylistId: String) {
        val context: Context = checkNotNull(this.context)
        startActivity(PlaylistPlayerActivity.createPlaylistPlayer(context, sharedPlaylistId))
    }

    private fun showVideoPlayer(videoId: String) {
        val basicPlayerIntent = Intent(context, BasicPlayerActivity::class.java)
        basicPlayerIntent.putExtra("videoId", videoId)
        startActivity(basicPlayerIntent)
    }

    companion object {
        /**
         * Keys read from the push notification's data in onCreate.
         */
        private const val KEY_ENTITY_TYPE = "EntityType"
        private const val KEY_DEEP_LINK = "deepLink"

        fun newInstance(): LibraryTabsFragment {
            val fragment = LibraryTabsFragment()
            return fragment
        }
    }
}

/*
 * Shows a three-slide swipeable dialog as an Observable<Boolean> that does nothing until
 * subscribed. On subscription it picks a portrait or landscape layout from the device type and
 * current orientation, then sizes the dialog and wires its buttons. While the dialog is shown the
 * screen orientation is locked, and it is restored afterwards. Accepting emits true and completes,
 * and closing the dialog any other way emits false and completes. Unsubscribing dismisses the
 * dialog, which runs the same dismiss listener.
 */
@file:JvmName("SelectDialog")

package com.elritec.hudroid.select.ui

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import androidx.viewpager.widget.ViewPager
import androidx.appcompat.app.AlertDialog
import android.view.LayoutInflater
import android.view.ViewGroup

import com.elritec.hudroid.R
import com.elritec.hudroid.core.thirdparty.LegacyMPWrapper
import com.elritec.hudroid.core.utilities.DeviceHelper
import com.elritec.hudroid.core.utilities.DisplayUtility
import com.elritec.hudroid.select.services.SelectLogging
import com.elritec.hudroid.select.services.SelectOrigin

import rx.Emitter
import rx.Observable
import rx.Scheduler
import rx.android.MainThreadSubscription

/**
 * Fraction of the visible window width used as the dialog's minimum width on phones in portrait,
 * so a frame 1080 px wide gives 972 px.
 */
private val DIALOG_SCREEN_RATIO = 0.90f
private val LAYOUT_LANDSCAPE = R.layout.dialog_select_interstitial_landscape
private val LAYOUT_PORTRAIT = R.layout.dialog_select_interstitial_portrait

/**
 * Each slide pairs an image URL with title and body string resources, and the landscape slides
 * reuse the portrait strings with different images.
 */
private val PAGE_ONE_P = SelectDialogPage(
        "http://cdn.example/images/select/portrait-slide-1.png",
        R.string.select_interstitial_page_one_title,
        R.string.select_interstitial_page_one_content)

private val PAGE_TWO_P = SelectDialogPage(
        "http://cdn.example/images/select/portrait-slide-2.png",
        R.string.select_interstitial_page_two_title,
        R.string.select_interstitial_page_two_content)

private val PAGE_THREE_P = SelectDialogPage(
        "http://cdn.example/images/select/portrait-slide-3.png",
        R.string.select_interstitial_page_three_title,
        R.string.select_interstitial_page_three_content)

private val PAGE_ONE_L = SelectDialogPage(
        "http://cdn.example/images/select/landscape-slide-1.png",
        R.string.select_interstitial_page_one_title,
        R.string.select_interstitial_page_one_content)

private val PAGE_TWO_L = SelectDialogPage(
        "http://cdn.example/images/select/landscape-slide-2.png",
        R.string.select_interstitial_page_two_title,
        R.string.select_interstitial_page_two_content)

private val PAGE_THREE_L = SelectDialogPage(
        "http://cdn.example/images/select/landscape-slide-3.png",
        R.string.select_interstitial_page_three_title,
        R.string.select_interstitial_page_three_content)

private val PAGES_PORTRAIT = arrayListOf(PAGE_ONE_P, PAGE_TWO_P, PAGE_THREE_P)
private val PAGES_LANDSCAPE = arrayListOf(PAGE_ONE_L, PAGE_TWO_L, PAGE_THREE_L)

/**
 * Each subscription builds and shows a fresh dialog.
 */
fun createSelectDialog(activity: Activity, mixpanelApi: LegacyMPWrapper, mainThreadScheduler: Scheduler, origin: SelectOrigin): Observable<Boolean> {
    // subscribeOn runs this whole block, including show, on mainThreadScheduler, and LATEST keeps
    // only the newest value while the subscriber has not requested more.
    return Observable.create({ subscriber: Emitter<Boolean> ->
        val originalOrientation = activity.requestedOrientation
        val isLandscape =
                activity.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
        // In setup, tablets always get the portrait layout whatever the orientation.
        val isPhone = !DeviceHelper.isTablet()

        val (layout, holder) = setup(activity, isLandscape, isPhone)

        // Phones in portrait stretch the dialog to most of the visible screen width
        if (isPhone && !isLandscape) {
            val visibleDisplayFrame = Rect()
            activity.window.decorView.getWindowVisibleDisplayFrame(visibleDisplayFrame)
            layout.minimumWidth = (visibleDisplayFrame.width() * DIALOG_SCREEN_RATIO).toInt()
        }

        val builder = AlertDialog.Builder(activity)
        builder.setView(layout)
        val dialog = builder.create()

        // Emits true and completes before dismissing, so the subscriber receives the accept result
        // ahead of anything the dismiss listener sends.
        holder.accept?.setOnClickListener({
            SelectLogging.logDialogAccept(mixpanelApi)

            subscriber.onNext(true)
            subscriber.onCompleted()

            dialog.dismiss()
        })

        // Cancel only dismisses, and the false result comes from the dismiss listener.
        holder.cancel?.setOnClickListener({
            dialog.dismiss()
        })

        // Runs on every dismissal, whether from accept, cancel, back or unsubscription, so the
        // dismiss log and the orientation restore happen on all of them.
        dialog.setOnDismissListener {
            SelectLogging.logDialogDismiss(mixpanelApi)

            subscriber.onNext(false)
            subscriber.onCompleted()

            activity.requestedOrientation = originalOrientation
            DisplayUtility.hideNavigation(activity)
        }

        dialog.setOnShowListener {
            // Locks to the orientation detected at subscription time.
            activity.requestedOrientation = isLandscape.toLockedState()
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        dialog.window?.apply {
            attributes?.windowAnimations = R.style.SelectDialogAnimation
        }

        // MainThreadSubscription runs onUnsubscribe on the main thread, so unsubscribing from
        // another thread still dismisses the dialog on the UI thread.
        subscriber.setSubscription(object : MainThreadSubscription() {
            override fun onUnsubscribe() {
                dialog.dismiss()
            }
        })

        SelectLogging.logDialogOpen(mixpanelApi, origin)

        dialog.show()
    }, Emitter.BackpressureMode.LATEST).subscribeOn(mainThreadScheduler)
}

// Only phones held in landscape use the landscape layout
private fun setup(activity: Activity, isLandscape: Boolean, isPhone: Boolean): Pair<ViewGroup, SelectDialogViewHolder> {
    // Returning the base holder type lets the caller wire accept and cancel without knowing which
    // layout was built.
    return if (isPhone && isLandscape)
        setupLandscape(activity) else
        setupPortrait(activity)
}

private fun setupPortrait(activity: Activity): Pair<ViewGroup, SelectDialogPortraitViewHolder> {
    val layoutView = LayoutInflater.from(activity).inflate(LAYOUT_PORTRAIT, null, false) as ViewGroup

    val holder = SelectDialogPortraitViewHolder(layoutView)
    holder.content?.adapter = SelectDialogPortraitPagerAdapter(PAGES_PORTRAIT)
    // With three pages, a limit of 2 keeps every page alive from any position.
    holder.content?.offscreenPageLimit = 2
    holder.indicator?.setViewPager(holder.content)

    return Pair(layoutView, holder)
}

private fun setupLandscape(activity: Activity): Pair<ViewGroup, SelectDialogLandscapeViewHolder> {
    val layoutView = LayoutInflater.from(activity).inflate(LAYOUT_LANDSCAPE, null, false) as ViewGroup

    val holder = SelectDialogLandscapeViewHolder(layoutView)

    val adapter = SelectDialogLandscapePagerAdapter(PAGES_LANDSCAPE)
    holder.content?.adapter = adapter
    holder.content?.offscreenPageLimit = 2
    holder.indicator?.setViewPager(holder.content)
    holder.indicator?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        // The position indexes PAGES_LANDSCAPE directly, which lines up because the adapter was
        // built from that same list.
        override fun onPageSelected(position: Int) {
            adapter.updateImage(holder.image, PAGES_LANDSCAPE[position])
        }
    })

    // Loads the first slide's image up front, because the listener only reacts to page changes.
    adapter.updateImage(holder.image, PAGES_LANDSCAPE[0])

    return Pair(layoutView, holder)
}

// Locks the screen to the orientation the dialog was opened in
private fun Boolean.toLockedState(): Int {
    // false gives portrait and true gives landscape, and no other orientation mode is returned.
    return if (!this)
        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else
        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
}

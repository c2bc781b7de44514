/*
 * Shows one row per entry in actions, at present a single offline-availability switch seeded from
 * isAvailableOffline, and reports taps to a Listener. A tap flips the switch at once, then after a
 * 500 ms delay calls performAction on the main thread. Which listener method runs depends only on
 * the constructor flag, not on the switch's position. Pending delayed actions live in one
 * CompositeSubscription, which is cleared on each tap and when the adapter leaves its
 * RecyclerView.
 */
package com.elritec.hudroid.library.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.elritec.hudroid.R
import rx.subscriptions.CompositeSubscription
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * Recycler view adapter for the offline availability action
 */
class LibraryActionsAdapter(private val isAvailableOffline:Boolean, private val listener: Listener): RecyclerView.Adapter<LibraryActionsAdapter.ViewHolder>() {
    private val performActionSubscriptions = CompositeSubscription()
    /**
     * Pairs of text and icon resources; a row's position indexes this list and is also the action
     * number that performAction matches.
     */
    private val actions = listOf(
        R.string.library_available_offline to R.drawable.ic_download_queued
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LibraryActionsAdapter.ViewHolder {
        val rootView = LayoutInflater.from(parent.context).inflate(R.layout.item_library_action_switch, parent, false)
        return ViewHolder(rootView)
    }

    override fun getItemCount(): Int = actions.size

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Clearing here drops a tap still waiting out its delay, so no listener call happens after
        // detachment.
        performActionSubscriptions.clear()
    }

    override fun onBindViewHolder(viewHolder: LibraryActionsAdapter.ViewHolder, position: Int) {
        val action = actions[position]
        viewHolder.bind(action.second, action.first, isAvailableOffline)

        // Launch the corresponding action
        viewHolder.itemView.setOnClickListener {
            val switch = viewHolder.itemView.findViewById<SwitchCompat>(R.id.switch_library_action)
            val isChecked = switch?.isChecked
            if (switch != null)
                // A checked switch becomes unchecked and an unchecked one becomes checked; a
                // missing switch is left alone.
                switch.isChecked = isChecked != true

            // Clearing first cancels any earlier pending action, so several taps within 500 ms
            // lead to only one listener call.
            performActionSubscriptions.clear()
            // Perform the action after a 500 ms delay
            val uiDelay = Observable.just(position).delay(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            performActionSubscriptions.add(uiDelay.subscribe { performAction(position) })
        }
    }

    /**
     * Position 0 maps to the offline action: if the item is already available offline,
     * availability is removed, otherwise it is made available; any other value does nothing.
     */
    internal fun performAction(action: Int) {
        when (action) {
            0 -> {
                if (isAvailableOffline){
                    listener.onRemoveOfflineAvailability()
                } else {
                    listener.onMakeAvailableOffline()
                }
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(@DrawableRes imageRes: Int, @StringRes textRes: Int, isAvailableOffline: Boolean) {
            val rootView = super.itemView
            rootView.findViewById<ImageView>(R.id.image_library_action)
                    .setImageDrawable(androidx.core.content.ContextCompat.getDrawable(rootView.context, imageRes))
            rootView.findViewById<TextView>(R.id.text_library_action).setText(textRes)
            rootView.findViewById<SwitchCompat>(R.id.switch_library_action).isChecked = isAvailableOffline
        }
    }

    interface Listener {
        fun onMakeAvailableOffline()
        fun onRemoveOfflineAvailability()
    }
}

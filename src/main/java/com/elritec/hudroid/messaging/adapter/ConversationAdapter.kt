package com.elritec.hudroid.messaging.adapter

import android.graphics.Typeface
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elritec.hudroid.R
import com.elritec.hudroid.core.thirdparty.AppseeWrapper
import com.elritec.hudroid.messaging.ConversationsFragment

/**
 * The conversation list: headline, newest message (kept out of session recordings) and its time;
 * unread conversations show a bold headline. A tap opens the conversation.
 */
class ConversationAdapter(
    private val itemListener: ConversationsFragment.ItemListener,
    private val appseeWrapper: AppseeWrapper
) : RecyclerView.Adapter<ConversationAdapter.ViewHolder>() {

    private val items = mutableListOf<ConversationViewModel>()

    fun updateItems(viewModels: List<ConversationViewModel>) {
        items.clear()
        items.addAll(viewModels)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_messaging_conversation, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val viewModel = items[position]
        holder.headline.text = viewModel.headline
        holder.headline.setTypeface(null, if (viewModel.isUnread) Typeface.BOLD else Typeface.NORMAL)
        holder.message.text = viewModel.lastMessage
        appseeWrapper.markViewAsSensitive(holder.message)
        holder.time.text = DateUtils.getRelativeTimeSpanString(viewModel.conversation.lastMessageAt.time)
        holder.itemView.setOnClickListener { itemListener.onConversationClicked(viewModel.conversation.id) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val headline: TextView = view.findViewById(R.id.text_conversation_headline)
        val message: TextView = view.findViewById(R.id.text_conversation_message)
        val time: TextView = view.findViewById(R.id.text_conversation_time)
    }
}

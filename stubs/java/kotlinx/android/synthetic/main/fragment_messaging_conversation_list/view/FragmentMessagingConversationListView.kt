// Stands for the view accessors the kotlin-android-extensions plugin (removed from Kotlin) generated
// for layout fragment_messaging_conversation_list: one property per view id, looked up on the view.
@file:JvmName("FragmentMessagingConversationListViewKt")

package kotlinx.android.synthetic.main.fragment_messaging_conversation_list.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elritec.hudroid.R
import com.google.android.material.floatingactionbutton.FloatingActionButton

val View?.recycler_messaging_conversations: RecyclerView get() = this!!.findViewById(R.id.recycler_messaging_conversations)
val View?.refresh_layout_conversations: SwipeRefreshLayout get() = this!!.findViewById(R.id.refresh_layout_conversations)
val View?.fab_conversations: FloatingActionButton get() = this!!.findViewById(R.id.fab_conversations)
val View?.progress_bar_conversations: ProgressBar? get() = this?.findViewById(R.id.progress_bar_conversations)
val View?.layout_messaging_info: LinearLayout? get() = this?.findViewById(R.id.layout_messaging_info)
val View?.image_conversations_graphic: ImageView get() = this!!.findViewById(R.id.image_conversations_graphic)
val View?.text_conversation_info_title: TextView get() = this!!.findViewById(R.id.text_conversation_info_title)
val View?.text_conversation_info_subtitle: TextView get() = this!!.findViewById(R.id.text_conversation_info_subtitle)
val View?.text_conversation_info_learn: TextView get() = this!!.findViewById(R.id.text_conversation_info_learn)

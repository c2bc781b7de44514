/*
 * Builds a styled, tappable line of tagged users such as "You, Ann and 3 others" by appending into
 * this SpannableStringBuilder. appendCommunityContentTags decides how many names to show and which
 * separator precedes each. It then calls the private helpers, which append text and attach click,
 * bold and color spans to the part just appended. Each span is placed from the builder's length
 * taken before its append, so the helpers must run in reading order. Name taps log a usage event
 * and pass the user id to the profile callback; the count tap passes the content id to the
 * tagged-list callback.
 */
package com.elritec.hudroid.feed.util

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import com.elritec.base.di.Injections
import com.elritec.base.models.feed.api.response.FeedUserIdDto
import com.elritec.base.models.feed.internal.FeedUserDisplay
import com.elritec.hudroid.R
import com.elritec.hudroid.core.logging.AppFunctions
import com.elritec.hudroid.core.session.SessionManager
import com.elritec.hudroid.feed.logging.FeedLog
import com.elritec.hudroid.feed.models.db.CommunityContentId
import com.elritec.hudroid.feed.models.db.CommunityContentTags
import com.elritec.hudroid.feed.models.enums.ProfileOrigin
import com.elritec.logging.Hudlog
import androidx.core.content.ContextCompat

class ClickableTagStringBuilder(text: CharSequence = "") : SpannableStringBuilder(text) {

    /**
     * Appends one name with no separator. The localized "you" string replaces the name when
     * matchesUser accepts the signed-in user's id, which is passed as null when the session has no
     * user.
     */
    private fun addClickableBoldNameSpan(context: Context, otherUser: FeedUserDisplay, navigateToUserProfle: (FeedUserIdDto) -> Unit) {
        val sessionManager: SessionManager = Injections.get()
        val myUser = sessionManager.user
        val userDisplayName = if (otherUser.id.matchesUser(myUser?.userId)) {
            context.getString(R.string.community_content_tags_display_you)
        } else {
            otherUser.name
        }

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Each tap logs a profile click tagged with the CardTags origin before navigating.
                val data = mapOf("Origin" to ProfileOrigin.CardTags.name)
                Hudlog.logUsage(AppFunctions.Click, FeedLog.FeedOperations.Profile)
                        .attributes(data)
                        .log()
                navigateToUserProfle.invoke(otherUser.id)
            }

            //  Disables underline
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }

        //  Setup the style spans
        val boldStyle = StyleSpan(Typeface.BOLD)
        val colorStyle = ForegroundColorSpan(ContextCompat.getColor(context, R.color.de_bg_level2))

        // Span bounds cover only the appended text: with "You, " already present (length 5),
        // appending "Ann" gives start 5 and end 8. EXCLUSIVE_EXCLUSIVE keeps text appended later
        // from joining the span.
        val start = length
        val end = start + userDisplayName.length

        this.append(userDisplayName)
        this.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        this.setSpan(boldStyle, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        this.setSpan(colorStyle, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun addClickableBoldOthersSpan(context: Context, communityContentId: CommunityContentId, otherUserCount: Int, navigateToTaggedUserList: (CommunityContentId) -> Unit) {
        // The " and " joiner is appended unstyled, so only the count phrase after it is bold and
        // clickable.
        val otherUserString = " ${context.getString(R.string.community_content_tags_display_and)} "
        this.append(otherUserString)

        // The count is both the plural selector and the format argument, so counts such as 1 and 4
        // each get their own plural form.
        val otherUserStringNum = context.resources.getQuantityString(R.plurals.community_content_tags_display_num_of_others, otherUserCount, otherUserCount)

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                Hudlog.logUsage(AppFunctions.Click, FeedLog.FeedOperations.AllTags).log()
                navigateToTaggedUserList.invoke(communityContentId)
            }

            //  Disables underline
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }

        //  Setup the style spans
        val boldStyle = StyleSpan(Typeface.BOLD)
        val colorStyle = ForegroundColorSpan(ContextCompat.getColor(context, R.color.de_bg_level2))

        val start = length
        val end = start + otherUserStringNum.length

        this.append(otherUserStringNum)
        this.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        this.setSpan(boldStyle, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        this.setSpan(colorStyle, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Prefixes the name with " and ", for the final name when no others count follows.
     */
    private fun addClickableBoldSpanForUserLast(context: Context, otherUser: FeedUserDisplay, navigateToUserProfle: (FeedUserIdDto) -> Unit) {
        val otherUserString = " ${context.getString(R.string.community_content_tags_display_and)} "
        this.append(otherUserString)
        addClickableBoldNameSpan(context, otherUser, navigateToUserProfle)
    }

    private fun addClickableBoldSpanForUserNotLast(context: Context, otherUser: FeedUserDisplay, navigateToUserProfle: (FeedUserIdDto) -> Unit) {
        //  When displaying a list of names, a comma is the only separator (not ' and ')
        this.append(", ")
        addClickableBoldNameSpan(context, otherUser, navigateToUserProfle)
    }

    /**
     * Appends up to [effectiveMaxUserNames] tagged user names to this string builder:
     *    "You, Title and Title"
     * or "You, Title and 3 others"
     *
     * The names are bolded and tapping a name opens that user's profile. The others count is bolded
     * as well, and tapping it opens the list of all tagged users.
     */
    fun appendCommunityContentTags(context: Context, tags: CommunityContentTags?, effectiveMaxUserNames: Int, navigateToUserProfle: (FeedUserIdDto) -> Unit, navigateToTaggedUserList: (CommunityContentId) -> Unit) {
        if (tags == null) {
            return
        }

        // Nothing is appended when tags or their display list are null or empty.
        val topUserDisplays = tags.topTaggedFeedUserDisplays
        if (topUserDisplays == null || topUserDisplays.isEmpty()) {
            return
        }

        // The number of names shown comes from the id list while names are read from the display
        // list, so the display list must hold at least that many entries.
        val totalTagUserCount = tags.topTaggedFeedUserIds.size

        val countOfTaggableUserNamesToDisplay = Math.min(totalTagUserCount, effectiveMaxUserNames)
        // Everyone not named counts as an other: with 5 ids, a max of 3 and an aggregate of 7, 3
        // names are shown and the count is 4.
        val otherTagsCount = tags.aggregateUserTagCount - countOfTaggableUserNamesToDisplay

        //  The first name is appended without a leading separator
        val firstUser = topUserDisplays[0]
        addClickableBoldNameSpan(context, firstUser, navigateToUserProfle)

        //  If more users are tagged than names are shown, the rest is summed up as 'others'
        if (totalTagUserCount > countOfTaggableUserNamesToDisplay || otherTagsCount > 0) {
            for (i in 1 until countOfTaggableUserNamesToDisplay) {
                val taggedUser = topUserDisplays[i]
                addClickableBoldSpanForUserNotLast(context, taggedUser, navigateToUserProfle)
            }

            val communityContentId = tags.communityContentId
            addClickableBoldOthersSpan(context, communityContentId, otherTagsCount, navigateToTaggedUserList)
        } else if (totalTagUserCount > 1) {
            val maxUserNamesToDisplayBeforeAnd = countOfTaggableUserNamesToDisplay - 1
            // For 3 users, maxUserNamesToDisplayBeforeAnd is 2, so this loop adds only ", B" and
            // index 2 becomes " and C". For 2 users the range 1..0 is empty, giving "A and B".
            for (i in 1..maxUserNamesToDisplayBeforeAnd - 1) {
                val subsequentUser = topUserDisplays[i]
                addClickableBoldSpanForUserNotLast(context, subsequentUser, navigateToUserProfle)
            }

            val lastUser = topUserDisplays[maxUserNamesToDisplayBeforeAnd]
            addClickableBoldSpanForUserLast(context, lastUser, navigateToUserProfle)
        }
    }
}

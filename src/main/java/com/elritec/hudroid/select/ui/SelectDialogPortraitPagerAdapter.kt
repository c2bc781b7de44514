/*
 * Builds each portrait pager page with its own image and its title and body text. createView
 * inflates the page and keeps a view holder in the tag, and bindView reads that holder back to set
 * both strings and start an image load for the page's URL.
 */
package com.elritec.hudroid.select.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.elritec.hudroid.R
import com.elritec.hudroid.core.ui.BaseViewsPagerAdapter
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.ImageScaleType

class SelectDialogPortraitPagerAdapter(val pages: List<SelectDialogPage>) : BaseViewsPagerAdapter() {

    /**
     * Images are cached in memory and on disk, white stands in while loading, on failure and for
     * an empty URL, and pictures are scaled to fill the view exactly, enlarging small ones.
     */
    private val DISPLAY_IMAGE_OPTIONS = DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageOnLoading(R.color.white)
            .showImageOnFail(R.color.white)
            .showImageForEmptyUri(R.color.white)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .build()

    override fun createView(context: Context, container: ViewGroup): View {
        val itemView = LayoutInflater.from(context).inflate(R.layout.view_select_interstitial_page_portrait, null)
        itemView.tag = SelectDialogPagerPortraitViewHolder(itemView)
        return itemView
    }

    override fun bindView(itemPosition: Int, viewPosition: Int, itemView: View) {
        val pagerHolder = itemView.tag as SelectDialogPagerPortraitViewHolder
        val page = pages[itemPosition]
        val context = itemView.context

        pagerHolder.header?.text = context.getText(page.header)
        pagerHolder.message?.text = context.getText(page.message)

        ImageLoader.getInstance().displayImage(page.url, pagerHolder.image, DISPLAY_IMAGE_OPTIONS)
    }

    override public fun getCount(): Int = pages.size

    override fun getTitle(position: Int): String = ""

    /**
     * Every index reports the same view type, equal to the page count.
     */
    override fun getViewType(itemIndex: Int): Int = pages.size
}

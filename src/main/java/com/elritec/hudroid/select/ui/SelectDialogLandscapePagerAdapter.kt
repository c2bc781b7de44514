/*
 * Supplies the text pages for the landscape pager, while a single image view outside the pager
 * shows the current slide's picture. createView inflates a page and stores its view holder in the
 * tag, and bindView reads that holder back to fill the header and message from the page's string
 * resources. Images are loaded only through updateImage, which the dialog setup calls for page 0
 * and on each page selection.
 */
package com.elritec.hudroid.select.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.elritec.hudroid.R
import com.elritec.hudroid.core.ui.BaseViewsPagerAdapter
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer

internal class SelectDialogLandscapePagerAdapter(val pages: List<SelectDialogPage>) : BaseViewsPagerAdapter() {

    /**
     * Images are cached in memory and on disk, show the placeholder while loading and on failure,
     * fade in over 800 ms and are scaled down to the view's size.
     */
    private val DISPLAY_IMAGE_OPTIONS = DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .showImageOnLoading(R.drawable.placeholder_hudl_select)
        .showImageOnFail(R.drawable.placeholder_hudl_select)
        .displayer(FadeInBitmapDisplayer(800))
        .imageScaleType(ImageScaleType.EXACTLY)
        .build()

    override fun createView(context: Context, container: ViewGroup): View {
        val itemView = LayoutInflater.from(context).inflate(R.layout.view_select_interstitial_page_landscape, null)
        itemView.tag = SelectDialogPagerLandscapeViewHolder(itemView)
        return itemView
    }

    override fun bindView(itemPosition: Int, viewPosition: Int, itemView: View) {
        // The cast holds only for views made by createView, which sets this tag.
        val pagerHolder = itemView.tag as SelectDialogPagerLandscapeViewHolder
        val page = pages[itemPosition]
        val context = itemView.context

        pagerHolder.header?.text = context.getText(page.header)
        pagerHolder.message?.text = context.getText(page.message)
    }

    override public fun getCount(): Int = pages.size

    override fun getTitle(position: Int): String = ""

    override fun getViewType(itemIndex: Int): Int = pages.size

    internal fun updateImage(image: ImageView, page: SelectDialogPage) {
        ImageLoader.getInstance().displayImage(page.url, image, DISPLAY_IMAGE_OPTIONS)
    }
}

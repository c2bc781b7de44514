/*
 * A FrameLayout that React places on screen and fills lazily. Once a name is known, it asks
 * BrownfieldReact.shared's factory for content, or falls back to EmptyBrownfieldView. It then
 * passes the latest props to that content, so name and props may arrive in either order.
 */
package com.elritec.jarvis.brownfield

import android.content.Context
import android.view.View
import android.widget.FrameLayout

class BrownfieldViewContainer(context: Context) : FrameLayout(context) {
    private var contentView: BrownfieldView? = null
    private var props: Map<String, Any?>? = null
    private var viewName: String? = null

    private fun setupView() {
        // Content is built only once, so a later name change does not replace it.
        if (contentView == null) {
            viewName?.let {
                contentView = BrownfieldReact.shared.getBrownfieldViewFactory(it)?.view(context)
                        ?: EmptyBrownfieldView(it, context)

                addView(contentView as? View)
            }
        }

        props?.let {
            contentView?.setNativeProps(it)
        }
    }

    fun setName(name: String) {
        viewName = name
        setupView()
    }

    fun setNativeProps(props: Map<String, Any?>) {
        this.props = props
        setupView()
    }
}

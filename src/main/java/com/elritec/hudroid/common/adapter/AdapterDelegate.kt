/*
 * Builds a RecyclerView holder for a parent view, then binds an item of type T into it.
 */
package com.elritec.hudroid.common.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

interface AdapterDelegate<T> {

    fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: T)

    fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

}

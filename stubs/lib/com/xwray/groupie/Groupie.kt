// Stand-in for Groupie (com.github.lisawray.groupie, not served): a RecyclerView adapter of Items
// (Item.java); updateAsync diffs the new list off the main thread and applies it on it.
package com.xwray.groupie

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

open class GroupieViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

/**
 * This adapter holds only a flat list of items set through updateAsync; Groupie's adapter also
 * takes nested groups and has add, clear and item click listeners.
 */
open class GroupAdapter<VH : GroupieViewHolder> : RecyclerView.Adapter<VH>() {
    private val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<Item<*>>() {
        override fun areItemsTheSame(oldItem: Item<*>, newItem: Item<*>) =
            oldItem.getLayout() == newItem.getLayout() && newItem.isSameAs(oldItem)

        override fun areContentsTheSame(oldItem: Item<*>, newItem: Item<*>) = newItem.hasSameContentAs(oldItem)
    })

    fun updateAsync(newItems: List<Item<*>>) = differ.submitList(newItems.toList())

    override fun getItemCount() = differ.currentList.size

    override fun getItemViewType(position: Int) = differ.currentList[position].getLayout()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val item = differ.currentList.first { it.getLayout() == viewType }
        @Suppress("UNCHECKED_CAST")
        return item.createViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) as VH
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        @Suppress("UNCHECKED_CAST")
        (differ.currentList[position] as Item<GroupieViewHolder>).bind(holder, position)
    }
}

open class GroupieAdapter : GroupAdapter<GroupieViewHolder>()

// Stand-in for groupie-viewbinding's BindableItem (not served): an Item whose row is bound
// through the view binding made once per row by initializeViewBinding.
package com.xwray.groupie.viewbinding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

abstract class BindableItem<T : ViewBinding> : Item<GroupieViewHolder>() {
    private class Holder<T : ViewBinding>(val binding: T) : GroupieViewHolder(binding.root)

    abstract fun initializeViewBinding(view: View): T

    abstract fun bind(viewBinding: T, position: Int)

    override fun createViewHolder(itemView: View): GroupieViewHolder = Holder(initializeViewBinding(itemView))

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        @Suppress("UNCHECKED_CAST")
        bind((viewHolder as Holder<T>).binding, position)
    }
}

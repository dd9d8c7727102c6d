package app.rider.ui

import androidx.recyclerview.widget.RecyclerView
import databinding.ItemMenuBinding

/** Holds one profile menu row. */
class MenuViewHolder(@JvmField val binding: ItemMenuBinding) : RecyclerView.ViewHolder(binding.rootLayout)

package app.rider.ui

import androidx.recyclerview.widget.RecyclerView
import app.binding.StatusItemBinding

/** Holds one profile menu row. */
class StatusViewHolder(@JvmField val binding: StatusItemBinding) : RecyclerView.ViewHolder(binding.rootLayout)

package app.rider.ui

/** One row of the profile menu: its label and what a tap on it does. */
class MenuItem(@JvmField val label: String, @JvmField val action: () -> Unit)

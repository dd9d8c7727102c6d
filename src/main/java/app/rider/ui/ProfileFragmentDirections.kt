package app.rider.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.brivavio.rider.R

/** The navigation actions from ProfileFragment, as the safe-args plugin writes them. */
class ProfileFragmentDirections private constructor() {
    companion object {
        fun actionProfileToLogout(): NavDirections = ActionOnlyNavDirections(R.id.action_profile_to_logout)
    }
}

/*
 * Pairs a content Uri with a descendants flag and defines value equality over both fields.
 */
package app.work

import android.net.Uri

class ContentUriTrigger(
    val uri: Uri,
    val triggerForDescendants: Boolean
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ContentUriTrigger

        if (uri != other.uri) return false
        if (triggerForDescendants != other.triggerForDescendants) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uri.hashCode()
        // Combines both fields with the multiplier 31, so triggers that are equal under equals
        // share a hash code.
        result = 31 * result + triggerForDescendants.hashCode()
        return result
    }
}

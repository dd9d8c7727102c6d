/*
 * Submits a withdrawal through the fragment's withdraw use case and reports the outcome with a
 * toast. On success it also hides the progress bar and calls refreshIncome, which shows the bar
 * again while the figures and lists reload.
 */
package app.ui.wallet

import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import com.brivavio.rider.domain.model.Result
import kotlinx.coroutines.CoroutineScope

/**
 * 提现请求
 */
suspend fun CoroutineScope.withdrawRequest(fragment: IncomeFragment, accountId: String, amount: Double) {
    val result = fragment.withdrawUseCase.repository.withdraw(accountId, amount)
    
    // Each handled result hides the progress bar; a Result of any other kind leaves the bar
    // visible and shows no toast.
    if (result is Result.Success) {
        (fragment.binding.progressBar as ProgressBar).visibility = View.GONE
        Toast.makeText(fragment.requireContext(), "提现申请已提交", Toast.LENGTH_SHORT).show()
        fragment.refreshIncome()
    } else if (result is Result.Error) {
        (fragment.binding.progressBar as ProgressBar).visibility = View.GONE
        Toast.makeText(fragment.requireContext(), result.message, Toast.LENGTH_SHORT).show()
    } else if (result is Result.NetworkError) {
        (fragment.binding.progressBar as ProgressBar).visibility = View.GONE
        Toast.makeText(fragment.requireContext(), "网络错误", Toast.LENGTH_SHORT).show()
    }
}

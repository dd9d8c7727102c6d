/*
 * Checks the amount typed into the withdraw dialog and, if it is valid, starts the withdraw
 * request on the fragment's view lifecycle. The amount must parse as a number, be above zero and
 * not exceed the balance captured when the dialog was built. Each failure shows a short toast and
 * returns. When a login token exists, the fragment's progress bar is shown first and then the
 * coroutine is launched; without a token, the click does nothing more.
 */
package app.ui.wallet;

import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import com.brivavio.rider.XDSRiderApp;

import app.databinding.FragmentIncomeBinding;

import kotlin.jvm.internal.Intrinsics;

public final class WithdrawConfirmListener implements DialogInterface.OnClickListener {
    public final EditText input;
    public final IncomeFragment fragment;
    /**
     * The balance read when the dialog was built; later changes are not seen here.
     */
    public final double availableBalance;

    public WithdrawConfirmListener(EditText editText, IncomeFragment incomeFragment, double balance) {
        this.input = editText;
        this.fragment = incomeFragment;
        this.availableBalance = balance;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        EditText input = this.input;
        Intrinsics.checkNotNullParameter(input, "$input");
        IncomeFragment incomeFragment = this.fragment;
        Intrinsics.checkNotNullParameter(incomeFragment, "this$0");
        // Example: "50" parses to 50.0, while "" or "abc" gives null and leads to the
        // invalid-amount toast.
        Double parsedAmount = StringsKt.toDoubleOrNull(input.getText().toString());
        if (parsedAmount == null || parsedAmount.doubleValue() <= 0.0d) {
            Toast.makeText(incomeFragment.requireContext(), "请输入有效金额", Toast.LENGTH_SHORT).show();
            return;
        }
        // An amount equal to the balance passes; e.g. with a balance of 12.5, 12.5 is accepted but
        // 12.51 is rejected.
        if (parsedAmount.doubleValue() > this.availableBalance) {
            Toast.makeText(incomeFragment.requireContext(), "提现金额不能超过可提现余额", Toast.LENGTH_SHORT).show();
            return;
        }
        double amount = parsedAmount.doubleValue();
        // The token is read once into a local, so the coroutine lambda captures that value.
        String token = XDSRiderApp.authToken;
        // Without a token, no request is sent and no toast is shown.
        if (token != null) {
            FragmentIncomeBinding fragmentIncomeBinding = incomeFragment.getBinding();
            Intrinsics.checkNotNull(fragmentIncomeBinding);
            // The progress bar is made visible before the launch, and nothing here hides it again.
            fragmentIncomeBinding.progressBar.setVisibility(View.VISIBLE);
            // The request runs in the view lifecycle scope, so it is cancelled when the fragment's
            // view is destroyed; it calls withdrawRequest with the fragment, token and amount.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(incomeFragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> WithdrawRequestKt.withdrawRequest(scope, incomeFragment, token, amount, cont));
        }
    }
}

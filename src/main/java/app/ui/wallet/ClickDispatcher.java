/*
 * A single click listener uses its integer type to pick a screen action and casts the stored
 * target to the class that action expects. Case 0 reads the withdrawable amount shown on the
 * income screen, strips every character other than digits and dots, and then either shows a toast
 * or opens a dialog. That dialog's confirm button passes the typed amount and the balance to
 * WithdrawConfirmListener. Case 2 opens a single-choice status dialog, cases 1 and 4 to 7 finish
 * their activity, and case 3 runs a menu item's action. Case 8 clears a field, case 9 triggers an
 * action target and case 10 toggles password masking.
 */
package app.ui.wallet;

import kotlin.text.StringsKt;

import app.ui.field.ActionTarget;
import app.ui.field.InputFieldHolder;
import app.ui.field.PasswordFieldHolder;

import com.brivavio.rider.XDSRiderApp;
import com.brivavio.rider.ui.map.MapActivity;
import com.brivavio.rider.ui.order.OrderDetailActivity;
import com.brivavio.rider.ui.settings.AccountSettingsActivity;
import com.brivavio.rider.ui.settings.PrivacyPolicyActivity;
import com.brivavio.rider.ui.settings.UserAgreementActivity;

import app.rider.ui.MenuItem;
import app.rider.ui.ProfileFragment;
import app.rider.ui.WorkStatusListener;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.databinding.FragmentIncomeBinding;

import kotlin.jvm.internal.Intrinsics;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Pattern;

public final class ClickDispatcher implements View.OnClickListener {
    // Selects which kind of target this listener handles.
    public final int type;
    /**
     * The object the chosen case acts on; if it does not match type, the cast fails with
     * ClassCastException.
     */
    public final Object target;

    public ClickDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Defaults used by later cases: status index 0 unless the rider is resting, and the null
        // transformation that case 10 sets to unmask a password.
        int checkedIndex = 0;
        PasswordTransformationMethod transformationMethod = null;
        Object obj = this.target;
        switch (this.type) {
            case 0:
                IncomeFragment fragment = (IncomeFragment) obj;
                // This check throws if the captured value is null; the same pattern repeats in
                // later cases.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentIncomeBinding fragmentIncomeBinding = fragment.getBinding();
                Intrinsics.checkNotNull(fragmentIncomeBinding);
                // Example: a label reading ¥12.50 is stripped to 12.50 and parses to 12.5, while
                // text with two dots or no digits fails to parse and yields null.
                Double parsedAmount = StringsKt.toDoubleOrNull(Pattern.compile("[^0-9.]*").matcher(fragmentIncomeBinding.withdrawableText.getText().toString()).replaceAll(""));
                // An unparsable label counts as 0, so it reaches the no-balance toast below.
                double balance = parsedAmount != null ? parsedAmount.doubleValue() : 0.0d;
                // A balance of zero or less ends here with a short toast, and no dialog is built.
                if (balance <= 0.0d) {
                    Toast.makeText(fragment.requireContext(), "\u5f53\u524d\u65e0\u53ef\u63d0\u73b0\u4f59\u989d", Toast.LENGTH_SHORT).show();
                    return;
                }
                EditText editText = new EditText(fragment.requireContext());
                editText.setHint("\u8bf7\u8f93\u5165\u63d0\u73b0\u91d1\u989d");
                editText.setInputType(8194);
                editText.setPadding(48, 32, 48, 32);
                MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(fragment.requireContext());
                // The balance is appended using Java's double formatting, so 12.5 shows as 12.5
                // and 20 shows as 20.0.
                alertDialogBuilder.setTitle("\u7533\u8bf7\u63d0\u73b0 (\u53ef\u63d0 \u00a5" + balance + ")");
                alertDialogBuilder.setView(editText);
                // The listener captures this EditText and the balance checked above, so its limit
                // check uses this value and does not read the label again.
                alertDialogBuilder.setPositiveButton("\u786e\u8ba4\u63d0\u73b0", new WithdrawConfirmListener(editText, fragment, balance));
                alertDialogBuilder.setNegativeButton("\u53d6\u6d88", null);
                alertDialogBuilder.show();
                return;
            case 1:
                MapActivity mapActivity = (MapActivity) obj;
                Intrinsics.checkNotNullParameter(mapActivity, "this$0");
                mapActivity.finish();
                return;
            case 2:
                ProfileFragment profileFragment = (ProfileFragment) obj;
                Intrinsics.checkNotNullParameter(profileFragment, "this$0");
                String[] statusOptions = {"工作中", "休息中"};
                // Index 1 is preselected only when the app-wide status equals "resting"; any other
                // value, including null, preselects index 0.
                if (Intrinsics.areEqual(XDSRiderApp.riderStatus, "resting")) {
                    checkedIndex = 1;
                }
                MaterialAlertDialogBuilder alertDialogBuilder2 = new MaterialAlertDialogBuilder(profileFragment.requireContext());
                alertDialogBuilder2.setTitle("切换状态");
                // The picked index is passed to this listener when the rider taps an option.
                WorkStatusListener statusListener = new WorkStatusListener(profileFragment);
                alertDialogBuilder2.setSingleChoiceItems(statusOptions, checkedIndex, statusListener);
                alertDialogBuilder2.setNegativeButton("取消", null);
                alertDialogBuilder2.show();
                return;
            case 3:
                MenuItem item = (MenuItem) obj;
                Intrinsics.checkNotNullParameter(item, "$item");
                // Runs the item's stored action with no arguments; WalletAdapter attaches this
                // case to every menu row.
                item.action.invoke();
                return;
            case 4:
                OrderDetailActivity orderDetailActivity = (OrderDetailActivity) obj;
                Intrinsics.checkNotNullParameter(orderDetailActivity, "this$0");
                orderDetailActivity.finish();
                return;
            case 5:
                AccountSettingsActivity accountSettingsActivity = (AccountSettingsActivity) obj;
                int accountCode = AccountSettingsActivity.defaultCode;
                Intrinsics.checkNotNullParameter(accountSettingsActivity, "this$0");
                accountSettingsActivity.finish();
                return;
            case 6:
                PrivacyPolicyActivity privacyPolicyActivity = (PrivacyPolicyActivity) obj;
                int privacyCode = PrivacyPolicyActivity.defaultCode;
                Intrinsics.checkNotNullParameter(privacyPolicyActivity, "this$0");
                privacyPolicyActivity.finish();
                return;
            case 7:
                UserAgreementActivity userAgreementActivity = (UserAgreementActivity) obj;
                int agreementCode = UserAgreementActivity.defaultCode;
                Intrinsics.checkNotNullParameter(userAgreementActivity, "this$0");
                userAgreementActivity.finish();
                return;
            case 8:
                InputFieldHolder inputHolder = (InputFieldHolder) obj;
                EditText fieldEditText = inputHolder.editText;
                // With no field attached nothing happens; otherwise the text is cleared in place
                // and then the holder is notified.
                if (fieldEditText != null) {
                    Editable text = fieldEditText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    inputHolder.onTextCleared();
                    return;
                }
                return;
            case 9:
                ((ActionTarget) obj).trigger();
                return;
            case 10:
                PasswordFieldHolder passwordHolder = (PasswordFieldHolder) obj;
                TextView textView = passwordHolder.passwordField;
                if (textView != null) {
                    // The cursor position is saved before the transformation changes and restored
                    // afterwards only when it is 0 or more, since -1 means there is no selection.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = passwordHolder.passwordField;
                    // If the field currently masks its text, setting null removes the mask;
                    // otherwise the shared password masking is applied, so each click flips
                    // between the two.
                    if (textView2 == null || !(textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordHolder.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        passwordHolder.passwordField.setTransformationMethod(transformationMethod);
                    }
                    if (selectionEnd >= 0) {
                        passwordHolder.passwordField.setSelection(selectionEnd);
                    }
                    // refreshState runs only after a toggle, never when the field is missing.
                    passwordHolder.refreshState();
                    return;
                }
                return;
            default:
                ((ClickTarget) obj).handleClick();
                throw null;
        }
    }
}

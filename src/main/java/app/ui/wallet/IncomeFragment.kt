/*
 * Shows wallet income figures and a tabbed list of income items or withdraw records. On attach,
 * the fragment builds a Hilt context wrapper and component once, then fills four use cases from
 * the repository provider. View creation binds seven required views. Setup adds two tabs and a
 * button handler, then calls refreshIncome, which fetches stats, the income list and withdraw
 * records and rebuilds the list adapter.
 */
package app.ui.wallet

import android.app.Activity
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.background.RetainedHolder
import app.databinding.FragmentIncomeBinding
import usecase.IncomeUseCase
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.brivavio.rider.XDSRiderApp
import com.brivavio.rider.domain.model.IncomeStats
import com.brivavio.rider.domain.model.Result
import com.brivavio.rider.domain.repository.IncomeRepository
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import kotlinx.coroutines.launch

/**
 * 钱包Fragment
 */
class IncomeFragment : Fragment(), GeneratedComponentManager<Any> {
    
    private var _binding: FragmentIncomeBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException.
     */
    val binding get() = _binding!!
    
    /**
     * Set once in injectDependencies; each use case gets its own
     * incomeRepositoryProvider.get() result.
     */
    lateinit var getIncomeStatsUseCase: IncomeUseCase
    lateinit var getIncomeListUseCase: IncomeUseCase
    lateinit var getWithdrawRecordsUseCase: IncomeUseCase
    lateinit var withdrawUseCase: IncomeUseCase
    
    /**
     * Both start empty and are replaced only when the matching fetch in refreshIncome succeeds, so
     * a failed fetch keeps the last list.
     */
    @JvmField var incomeItems = listOf<Any>()
    @JvmField var withdrawItems = listOf<Any>()
    
    private var contextWrapper: ContextWrapper? = null
    /**
     * Holds the result of FragmentGetContextFix.isFragmentGetContextFixDisabled; getContext reads
     * it to decide whether to return the wrapper while the fragment has no base context.
     */
    private var contextFromParent = false
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val componentLock = Any()
    /**
     * Guards injectDependencies so the use cases are built once per fragment instance.
     */
    private var injected = false
    
    /**
     * Builds the wrapper only once; later calls keep the first wrapper even if the base context
     * changes, and onAttach(Activity) checks for that case.
     */
    private fun ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextFromParent = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }
    
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Clones the inflater into a Hilt wrapper so views inflated by this fragment see the
        // fragment's component context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }
    
    override fun getContext(): android.content.Context? {
        // Without a base context the fragment reports no context, unless the fix flag is set, in
        // which case the wrapper is returned.
        if (super.getContext() == null && !contextFromParent) return null
        ensureContextWrapper()
        return contextWrapper
    }
    
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // Throws IllegalStateException when an existing wrapper belongs to a different activity,
        // so an instance reattached to a new activity fails at once.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        ensureContextWrapper()
        injectDependencies()
    }
    
    /**
     * Fragment.onAttach(Context) calls the Activity overload when a host activity exists, so both
     * overloads run for one attach; the injected flag makes the second injectDependencies call
     * return early.
     */
    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        ensureContextWrapper()
        injectDependencies()
    }
    
    private fun injectDependencies() {
        if (injected) return
        injected = true
        val app = generatedComponent() as RetainedHolder
        // The provider is asked four times, once per use case; whether these are the same
        // repository depends on the provider's scope.
        this.getIncomeStatsUseCase = IncomeUseCase(app.component.incomeRepositoryProvider.get() as IncomeRepository)
        this.getIncomeListUseCase = IncomeUseCase(app.component.incomeRepositoryProvider.get() as IncomeRepository)
        this.getWithdrawRecordsUseCase = IncomeUseCase(app.component.incomeRepositoryProvider.get() as IncomeRepository)
        this.withdrawUseCase = IncomeUseCase(app.component.incomeRepositoryProvider.get() as IncomeRepository)
    }
    
    override fun generatedComponent(): Any {
        // Double-checked locking: the lock is taken only while no manager exists, and the second
        // check stops two threads from each creating one.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131427379, container, false)
        // Each required view is looked up in turn; the first one missing is reported by its resource name
        var missingId = 2131230822
        val button: MaterialButton? = ViewBindings.findChildViewById(view, 2131230822)
        if (button != null) {
            missingId = 2131231064
            val progressBar: ProgressBar? = ViewBindings.findChildViewById(view, 2131231064)
            if (progressBar != null) {
                missingId = 2131231070
                val recycler: RecyclerView? = ViewBindings.findChildViewById(view, 2131231070)
                if (recycler != null) {
                    missingId = 2131231138
                    val tabLayout: TabLayout? = ViewBindings.findChildViewById(view, 2131231138)
                    if (tabLayout != null) {
                        missingId = 2131231189
                        val withdrawableText: TextView? = ViewBindings.findChildViewById(view, 2131231189)
                        if (withdrawableText != null) {
                            missingId = 2131231195
                            val monthIncomeText: TextView? = ViewBindings.findChildViewById(view, 2131231195)
                            if (monthIncomeText != null) {
                                missingId = 2131231206
                                val todayIncomeText: TextView? = ViewBindings.findChildViewById(view, 2131231206)
                                if (todayIncomeText != null) {
                                    // Reached only when all seven views were found; a root that is
                                    // not a LinearLayout throws ClassCastException here.
                                    val root = view as LinearLayout
                                    val newBinding = FragmentIncomeBinding(0)
                                    newBinding.button = button
                                    newBinding.progressBar = progressBar
                                    newBinding.recycler = recycler
                                    newBinding.tabLayout = tabLayout
                                    newBinding.withdrawableText = withdrawableText
                                    newBinding.monthIncomeText = monthIncomeText
                                    newBinding.todayIncomeText = todayIncomeText
                                    _binding = newBinding
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId still holds the ID of the first lookup that returned null; for example, if the
        // button is found but the progress bar is not, the progress bar's resource name is
        // reported.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(view)
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view references once the view is gone; later binding
        // access throws until onCreateView runs again.
        _binding = null
    }
    
    private fun setupViews(view: View) {
        // 设置Tab
        (binding.tabLayout as TabLayout).addTab((binding.tabLayout as TabLayout).newTab().setText("收入明细"))
        (binding.tabLayout as TabLayout).addTab((binding.tabLayout as TabLayout).newTab().setText("提现记录"))
        (binding.tabLayout as TabLayout).addOnTabSelectedListener(WalletTabListener(this))

        // 设置按钮
        binding.button.setOnClickListener(ClickDispatcher(0, this))

        // 初始化RecyclerView
        (binding.recycler as RecyclerView).layoutManager = LinearLayoutManager(requireContext())

        // 加载数据
        refreshIncome()
    }
    
    fun refreshIncome() {
        // Without an auth token nothing is fetched and the progress bar is left as it was.
        val accountId = XDSRiderApp.authToken ?: return
        (binding.progressBar as ProgressBar).visibility = View.VISIBLE

        // Launched in the view lifecycle scope, so the coroutine is cancelled when the fragment's
        // view is destroyed; the three fetches run one after another.
        viewLifecycleOwner.lifecycleScope.launch {
            // 获取收入统计
            val statsResult = getIncomeStatsUseCase.repository.getIncomeStats(accountId)
            // Results other than success leave the three texts as they were.
            if (statsResult is Result.Success) {
                // Each figure falls back across two fields, then 0: if todayIncome is null and
                // today is 12.5, the text shows ¥12.5; if both are null, it shows ¥0.
                val stats = statsResult.data as IncomeStats
                (binding.todayIncomeText as TextView).text = "今日收入: ¥${stats.todayIncome ?: stats.today ?: 0}"
                (binding.monthIncomeText as TextView).text = "本月收入: ¥${stats.total ?: stats.month ?: 0}"
                (binding.withdrawableText as TextView).text = "可提现: ¥${stats.withdrawable ?: stats.balance ?: 0}"
            }

            // 获取收入列表
            val listResult = getIncomeListUseCase.repository.getIncomeList(accountId)
            if (listResult is Result.Success) {
                incomeItems = listResult.data as List<Any>
            }

            // 获取提现记录
            val recordsResult = getWithdrawRecordsUseCase.repository.getWithdrawRecords(accountId)
            if (recordsResult is Result.Success) {
                withdrawItems = recordsResult.data as List<Any>
            }

            (binding.progressBar as ProgressBar).visibility = View.GONE
            // The list follows the selected tab: 0 收入明细, 1 提现记录.
            binding.recycler.adapter = WalletAdapter(if (binding.tabLayout.selectedTabPosition == 1) 1 else 0, this@IncomeFragment)
        }
    }
}

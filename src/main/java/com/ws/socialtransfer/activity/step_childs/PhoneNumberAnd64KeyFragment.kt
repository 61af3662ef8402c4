/*
 * Hosts two child screens, a PhoneActivity child and a KeyImageChooseScanFragment child, in one
 * container and switches between them with two tab buttons. initView creates or recovers both
 * children by tag and adds the missing ones in one transaction, then shows the phone page.
 * toPhonePage and to64KeyPage each restyle both buttons, log an analytics event, and hide one
 * child while showing the other. The 64-key page can also be chosen by posting the String
 * "to64KeyPage" on RxBus, or by passing a Bundle to setUIArguments whose to64KeyPage flag is true;
 * the bus subscription lives in changePage until onDestroy.
 */
package com.ws.socialtransfer.activity.step_childs

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.ws.socialtransfer.R
import com.ws.socialtransfer.activity.step_home.StepWALoginFragment

import io.reactivex.disposables.Disposable

import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.utils.RxBus
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics
import mt.cydalin.baselibrary.utils.sparrow.SparrowAnalytics

class PhoneNumberAnd64KeyFragment : BaseFragment() {


    /**
     * Filled from the arguments in initData and handed to both children when they are first
     * created.
     */
    var hadParseDb: Boolean = false
    /**
     * Holds the current bus subscription so that a repeated initView, and onDestroy, can
     * unregister it.
     */
    var changePage: Disposable? = null

    companion object {
        /**
         * Used both as the bus message that switches pages and as the Bundle key that
         * setUIArguments reads.
         */
        const val to64KeyPage = "to64KeyPage"

        @JvmStatic
        fun newInstance(hadParseDb: Boolean): PhoneNumberAnd64KeyFragment {
            val fragment = PhoneNumberAnd64KeyFragment()
            // 2.将接收到的参数设置成Bundle
            val args = Bundle()
            // initData reads the flag back under StepWALoginFragment.hadParseDb_Key, so it only
            // arrives when that key equals this literal.
            args.putBoolean("hadParseDb", hadParseDb)
            // 3. 将bundle设置给fragment
            fragment.arguments = args
            return fragment
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_phone_number_and_key
    }

    override fun lazyLoad(view: View) {

        KLog.e(TAG, "viewIncome lazyLoad")
    }

    override fun initData() {
        KLog.e(TAG, "viewIncome initData")

        // Missing arguments and a missing key both give false.
        hadParseDb = arguments?.getBoolean(StepWALoginFragment.hadParseDb_Key, false) ?: false

    }


    override fun initView() {

        // switch to the 64-key page when requested over the bus
        changePage?.also { RxBus.getInstance().unregister(it) }
        // Each String event is compared by its text; any other message is ignored.
        changePage = RxBus.getInstance().register(String::class.java) {

            if (to64KeyPage == it.toString()) {

                to64KeyPage()
            }

        }


        // Children are created once per fragment instance, so a later initView keeps the same
        // objects.
        if (phoneNumber == null) {
            phoneNumber = PhoneActivity.newInstance(hadParseDb = hadParseDb, toCall = false)
        }

        if (key64 == null) {
            key64 = KeyImageChooseScanFragment.newInstance(hadParseDb = hadParseDb, toCall = false)
        }

        val fm = childFragmentManager
        var transaction = fm?.beginTransaction()
        // After recreation the child manager may already hold restored fragments under these tags,
        // so those are reused instead of stacking a second copy in fragment_container.
        var fragment = fm?.findFragmentByTag("phoneNumber")
        (fragment as? PhoneActivity)?.let { phoneNumber = it }
        // A fresh instance is added only when no fragment has this tag; both adds share one
        // transaction, committed below.
        if (fragment == null && transaction != null) {
            transaction.add(R.id.fragment_container, phoneNumber!!, "phoneNumber")
        }

        fragment = fm?.findFragmentByTag("key64")
        (fragment as? KeyImageChooseScanFragment)?.let { key64 = it }
        if (fragment == null && transaction != null) {
            transaction.add(R.id.fragment_container, key64!!, "key64")
        }
        transaction?.commit()
        // Both children sit in the same container, so one must be hidden; the screen starts on the
        // phone page with key64 hidden.
        toPhonePage()

        rootView?.findViewById<View>(R.id.btn_phone_number)?.setOnClickListener {

            toPhonePage()
        }

        rootView?.findViewById<View>(R.id.btn_64_key)?.setOnClickListener {
            to64KeyPage()
        }

    }

    var phoneNumber: PhoneActivity? = null
    var key64: KeyImageChooseScanFragment? = null

    fun toPhonePage() {
        SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Log_In, AppAnalytics.Enter_LogIn_Page, "Phone_Number")
        view?.findViewById<TextView>(R.id.btn_phone_number)?.setBackgroundResource(R.mipmap.selected_login_btn)
        view?.findViewById<TextView>(R.id.btn_phone_number)?.setTypeface(null, Typeface.BOLD)
        view?.findViewById<TextView>(R.id.btn_phone_number)?.setPadding(0,0,0,0)

        view?.findViewById<TextView>(R.id.btn_64_key)?.setBackgroundResource(R.mipmap.unselected_login_btn)
        view?.findViewById<TextView>(R.id.btn_64_key)?.setTypeface(null, Typeface.NORMAL)
        view?.findViewById<TextView>(R.id.btn_64_key)?.setPadding(0,0,0,0)

        // When host is null the fragment is detached, no transaction is made, and only the button
        // styling is applied.
        var transaction = host?.let { childFragmentManager }?.beginTransaction()
        // Requires initView to have set key64 and phoneNumber first; the !! throws if either is
        // still null.
        transaction?.hide(key64!!)
        transaction?.show(phoneNumber!!)
        transaction?.commit()
    }

    /**
     * Mirrors toPhonePage with the selected and unselected styles swapped and the visibility
     * reversed; it is reached from the button, the bus, and setUIArguments.
     */
    fun to64KeyPage() {
        SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Log_In, AppAnalytics.Enter_LogIn_Page, "Digit64_Key")
        view?.findViewById<TextView>(R.id.btn_phone_number)?.setBackgroundResource(R.mipmap.unselected_login_btn)
        view?.findViewById<TextView>(R.id.btn_phone_number)?.setTypeface(null, Typeface.NORMAL)
        view?.findViewById<TextView>(R.id.btn_phone_number)?.setPadding(0,0,0,0)

        view?.findViewById<TextView>(R.id.btn_64_key)?.setBackgroundResource(R.mipmap.selected_login_btn)
        view?.findViewById<TextView>(R.id.btn_64_key)?.setTypeface(null, Typeface.BOLD)
        view?.findViewById<TextView>(R.id.btn_64_key)?.setPadding(0,0,0,0)

        var transaction = host?.let { childFragmentManager }?.beginTransaction()
        transaction?.show(key64!!)
        transaction?.hide(phoneNumber!!)
        transaction?.commit()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the bus from calling to64KeyPage on a destroyed fragment.
        changePage?.also { RxBus.getInstance().unregister(it) }

    }

    override fun setUIArguments(args: Bundle?) {
        super.setUIArguments(args)
        // Switches only when the key is present and true; null args or a false value leave the
        // current page as it is.
        if (args?.containsKey(to64KeyPage) == true) {
            if (args.getBoolean(to64KeyPage)) {
                to64KeyPage()
            }
        }
    }
}

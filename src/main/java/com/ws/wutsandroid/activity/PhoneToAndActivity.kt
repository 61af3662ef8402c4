/*
 * Collects a country calling code and a phone number, checks them with libphonenumber, and opens
 * one of two next screens depending on whether key files exist on disk. The country list is read
 * once from a JSON asset with Gson and sorted with PinyinComparator. The code-field watcher, the
 * formatter and the submit check all look codes up in that list. Two flags are shared across
 * callbacks: hasChooseResult makes the code watcher skip its lookup once after a picker result,
 * and isChangeFormat stops the phone watcher from re-entering while formatPhoneNumber rewrites the
 * field. The picker round trip passes country and code through SaveInstanceUtil rather than
 * through the result Intent.
 */
package com.ws.wutsandroid.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ws.wutsandroid.R
import com.ws.wutsandroid.bean.CountryInfo
import com.ws.wutsandroid.util.PinyinComparator
import com.ws.wutsandroid.widget.PageType
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import kotlinx.android.synthetic.main.activity_to_and_phone.*
import me.jessyan.autosize.utils.ScreenUtils
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.LoginAndTransferUtils
import mt.cydalin.baselibrary.utils.NetUtils
import mt.cydalin.baselibrary.utils.SaveInstanceUtil
import mt.cydalin.baselibrary.utils.SoftInputUtil
import mt.cydalin.baselibrary.utils.ToastUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics
import mt.cydalin.baselibrary.utils.sparrow.SparrowAnalytics
import mt.cydalin.baselibrary.widget.FAQPopupWindows
import mt.cydalin.baselibrary.widget.VerticalImageSpan
import analytics.AnalyticsTracker
import java.io.File
import java.util.Collections
import java.util.Locale

class PhoneToAndActivity : AppToAndBaseActivity() {
    /**
     * An empty list means "not loaded yet"; loadCountryList fills it only in that state, so later
     * calls cost nothing.
     */
    private var countryList: List<CountryInfo> = ArrayList()
    /**
     * Set in onActivityResult just before tv_countycode.setText, so the watcher that setText fires
     * clears the flag instead of overwriting the country name chosen in the picker.
     */
    private var hasChooseResult = false
    /**
     * Must be assigned before the first loadCountryList call, because that call sorts with it.
     */
    private var pinyinComparator: PinyinComparator? = null
    /**
     * Created in initData; formatPhoneNumber and onSubmit both need it, so they must not run
     * before initData.
     */
    private lateinit var phoneUtil: PhoneNumberUtil
    /**
     * True only while formatPhoneNumber runs from the phone watcher, so the text it writes back
     * does not trigger another format pass.
     */
    private var isChangeFormat = false
    /**
     * Built on the first FAQ click, then reused; onPause dismisses it.
     */
    private var popup: FAQPopupWindows? = null

    /**
     * Resolved once when the activity is constructed; onConfirmPhoneClick also needs the
     * per-number key file before it picks ParseKeyToAndActivity.
     */
    private val hashrandPath: String = FileUtils.getPathHashrandToAndroid()
    private val hashtagkeyPath: String = FileUtils.getPathHashtagkeyToAndroid()

    companion object {
        const val CODE_REQUEST = 1001
        // The boolean extra is true when the confirmed number equals the phoneNumber that was
        // current before confirmation.
        const val KEY_EXTRA_SAME_PHONE = "key_same_phone"
    }

    override fun layoutId(): Int {
        return R.layout.activity_to_and_phone
    }

    override fun initData() {
        viewStep.changePage(PageType.Login)
        phoneRootView?.let {
            // Global layout callbacks run on every layout pass, including when the soft keyboard
            // opens or closes, so the layout is re-checked each time.
            it.viewTreeObserver.addOnGlobalLayoutListener {
                adjustLayoutForKeyboard()
            }
        }
        // The comparator and phoneUtil are created before loadCountryList and initCountryInfo,
        // which sort the list and may format a number.
        pinyinComparator = PinyinComparator()
        phoneUtil = PhoneNumberUtil.createInstance(this)
        // Runs before initCountryInfo because the device-locale lookup there walks countryList.
        loadCountryList()
        initCountryInfo()
        LoginAndTransferUtils.initLogoFileToDir(hasStoragePermission())
    }

    override fun initView() {
        initToolBar(this, UIUtils.getString(R.string.phone_num))
        tv_phone_tip.text = UIUtils.getString(R.string.phone_tip)

        AnalyticsTracker.trackPhonePageShow()

        tv_countycode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // The first change after a picker result only clears the flag. Otherwise the typed
                // code is matched exactly (for the name) and as a prefix (for matchCount).
                // Example: typing "4" then "44": for "44" the entry with phone_code "44" sets the
                // name, and if it is the only code starting with "44", focus jumps to the phone
                // field with its text selected.
                if (hasChooseResult) {
                    hasChooseResult = false
                } else if (editable != null && editable.toString().isNotEmpty()) {
                    loadCountryList()
                    val list = ArrayList<CountryInfo>()
                    list.addAll(countryList)
                    var hasCode = false
                    var matchCount = 0
                    for (data in list) {
                        // hasCode can only become true while the soft keyboard is reported as
                        // shown, so with the keyboard hidden any code ends in region_invalid.
                        if (UIUtils.isKeybordShow(this@PhoneToAndActivity)) {
                            // "1" is mapped straight to the United States and also moves focus,
                            // even though several codes start with "1" and matchCount would be
                            // above one.
                            if (editable.toString() == "1") {
                                hasCode = true
                                tv_county.text = "United States(USA)"
                            } else if (data.phone_code == editable.toString()) {
                                hasCode = true
                                tv_county.text = data.english_name
                            }
                        }
                        if (data.phone_code.startsWith(editable.toString())) {
                            matchCount++
                        }
                    }
                    if (!hasCode) {
                        tv_county.text = UIUtils.getString(R.string.region_invalid)
                    } else if (matchCount == 1 || editable.toString() == "1") {
                        tv_countycode.clearFocus()
                        et_phone.requestFocus()
                        et_phone.setSelection(
                            0, et_phone.text.toString().length
                        )
                    }
                } else {
                    tv_county.text = UIUtils.getString(R.string.choose_a_country)
                }
            }
        })

        // Enables next_btn for any non-empty text, then reformats the number under the
        // isChangeFormat guard.
        et_phone.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                next_btn.isEnabled = !TextUtils.isEmpty(editable)
                // formatPhoneNumber calls setTextKeepState, which fires this watcher again; the
                // flag turns that nested call into a no-op.
                if (!isChangeFormat && editable != null) {
                    isChangeFormat = true
                    formatPhoneNumber(editable.toString().trim())
                    isChangeFormat = false
                }
            }
        })

        et_phone.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus -> onPhoneFocusChange(v, hasFocus) }

        tv_countycode.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus -> onCodeFocusChange(v, hasFocus) }

        tv_phone_tip1.highlightColor = Color.WHITE
        val span = UIUtils.getFAQImageDrawableSpan()
        tv_phone_tip1.text =
            UIUtils.getFaqTxtSpan(
                R.string.phone_tip1, span
            ) {
                onFaqClick(span, it)
            }
        tv_phone_tip1.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun onPhoneFocusChange(
        v: View?,
        hasFocus: Boolean
    ) {
        // Both focus handlers restyle the same ll_phone container, so the code field and the
        // number field highlight one shared box.
        ll_phone?.run {
            if (hasFocus) {
                inputHasFocusedStatus(ll_phone)
            } else {
                inputNoFocusedStatus(ll_phone)
            }
        }

    }

    private fun onCodeFocusChange(
        v: View?,
        hasFocus: Boolean
    ) {
        ll_phone?.run {
            if (hasFocus) {
                inputHasFocusedStatus(ll_phone)
            } else {
                inputNoFocusedStatus(ll_phone)
            }
        }
    }

    /**
     * Parses countrycode.json into CountryInfo objects and sorts them in place; does nothing once
     * the list is non-empty.
     */
    private fun loadCountryList() {
        if (countryList.isEmpty()) {
            val json = getJson("countrycode.json", applicationContext)
            val type = object : TypeToken<List<CountryInfo>>() {}.type
            countryList = Gson().fromJson(json, type)
            Collections.sort(countryList, pinyinComparator)
        }
    }

    /**
     * Stores the current name and code before opening the picker; onActivityResult reads the same
     * store back.
     */
    fun onCountrySelect(view: View) {
        SaveInstanceUtil.getInstance().saveCountry(tv_county.text.toString())
            .savePhoneCode(
                tv_countycode.text.toString()
            )
        startActivityForResult(
            Intent(applicationContext, CountryToAndActivity::class.java),
            CODE_REQUEST
        )
    }

    /**
     * Resolves the region (name_code) for the typed calling code and returns quietly if there is
     * none. A valid number, for any code except "225", is rewritten in the form it would be
     * dialled within that region. For example, region "us" turns "2015550123" into "(201)
     * 555-0123". Other input is written back trimmed. A parse failure is logged and the field is
     * left as typed.
     */
    private fun formatPhoneNumber(
        et_phoneNumber: String
    ) {
        try {
            loadCountryList()
            val countryCode = tv_countycode.text.toString()
            var targetCountryCode = ""
            val list = ArrayList<CountryInfo>()
            list.addAll(countryList)
            for (data in list) {
                if (data.phone_code == countryCode) {
                    targetCountryCode = data.name_code
                    break
                }
            }
            if (TextUtils.isEmpty(targetCountryCode)) {
                return
            }
            val phoneNumber = phoneUtil.parse(
                et_phoneNumber, targetCountryCode.uppercase(Locale.ROOT)
            )
            KLog.d(TAG, "  phone number::" + phoneNumber)
            if (phoneUtil.isValidNumber(phoneNumber) && countryCode != "225") {
                val nationalNumber = phoneUtil.formatOutOfCountryCallingNumber(
                    phoneNumber,
                    targetCountryCode.uppercase(Locale.ROOT)
                )
                KLog.d(TAG, "  phone number2::" + nationalNumber)
                if (TextUtils.isEmpty(nationalNumber)) {
                    return
                }
                // When the formatted text is longer, the cursor is moved to its end; otherwise
                // setTextKeepState keeps the current selection.
                var isDelete = nationalNumber.length > et_phone.text.toString().length
                et_phone.setTextKeepState(nationalNumber)
                if (isDelete) {
                    et_phone.setSelection(nationalNumber.length)
                }
            } else {
                KLog.d(TAG, "  phone number3::$et_phoneNumber")
                et_phone.setTextKeepState(et_phoneNumber)
                return
            }
        } catch (e: NumberParseException) {
            KLog.e(
                TAG, "NumberParseException was thrown: $e"
            )
        }
    }

    /**
     * Picks the initial country in priority order: a picker result, then the saved code when a
     * number already exists, then a name_code matching the device locale country, then the United
     * States with code "1".
     */
    private fun initCountryInfo() {
        et_phone.setText(phoneNumber)
        if (hasChooseResult) {
            KLog.e(
                "preferencesTest----preferences.phoneCode has data--" + SaveInstanceUtil.getInstance().country + "--" + SaveInstanceUtil.getInstance().phoneCode
            )
            tv_county.text = SaveInstanceUtil.getInstance().country
            tv_countycode.setText(SaveInstanceUtil.getInstance().phoneCode)
        } else {
            if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(
                    SaveInstanceUtil.getInstance().phoneCode
                )
            ) {
                tv_county.text = SaveInstanceUtil.getInstance().country
                tv_countycode.setText(
                    SaveInstanceUtil.getInstance().phoneCode
                )
            } else {
                val list = ArrayList<CountryInfo>()
                list.addAll(countryList)
                val country = Locale.getDefault().country
                val lowerCaseCountry = country.lowercase(Locale.getDefault())
                // The loop does not break, so if several entries match the locale, the last one
                // wins.
                for (data in list) {
                    if (lowerCaseCountry.equals(data.name_code, true)) {
                        tv_county.text = data.english_name
                        tv_countycode.setText(
                            data.phone_code
                        )
                        KLog.e(
                            "preferencesTest",
                            "initCountryInfo: tv_county--" + data.english_name + "--tv_countycode--" + data.phone_code + "--saveCode--" + SaveInstanceUtil.getInstance().phoneCode
                        )
                    }
                }
                // Reached only when no entry matched the locale, so the name is still empty.
                if (TextUtils.isEmpty(tv_county.text.toString())) {
                    tv_county.text = "United States (USA)"
                    tv_countycode.setText("1")
                }
            }
        }
        // Numbers of three characters or fewer are left unformatted, as they are in
        // onActivityResult.
        val phone = phoneNumber
        if (phone != null && phone.length > 3) {
            formatPhoneNumber(phone)
        }
    }

    /**
     * resultCode is not checked, so returning from the picker without a choice still reloads the
     * values that onCountrySelect saved.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CODE_REQUEST) {
            // Must be set before setText on the next lines so the code watcher keeps the picker's
            // country name.
            hasChooseResult = true
            tv_county.text = SaveInstanceUtil.getInstance().country
            tv_countycode.setText(SaveInstanceUtil.getInstance().phoneCode)
            val trim = et_phone.text.toString()
            if (trim.length > 3) {
                formatPhoneNumber(trim)
            }
            KLog.e(
                "SaveInstanceUtil",
                "onActivityResult: tv_county--" + SaveInstanceUtil.getInstance().country + "--tv_countycode--" + SaveInstanceUtil.getInstance().phoneCode
            )
        }
    }

    /**
     * Fails early on a network error or an unknown calling code. Then, except for "225", the
     * number is parsed as "+<code><typed>" with no default region. A valid result replaces
     * phoneStr with the bare digits of its national number, and an invalid one stops with a
     * mismatch toast.
     */
    fun onSubmit(view: View) {
        AnalyticsTracker.trackPhoneSubmit()
        if (NetUtils.isNetworkErrThenShowMsg(this)) {
            return
        }
        val countryCode = tv_countycode.text.toString()
        val list = ArrayList<CountryInfo>()
        list.addAll(countryList)
        var hasCode = false
        var countryNameCode = ""
        for (data in list) {
            if (data.phone_code == countryCode) {
                hasCode = true
                countryNameCode = data.name_code
                break
            }
        }
        if (!hasCode) {
            ToastUtil.getInstance().show(UIUtils.getString(R.string.region_invalid))
            return
        }
        var phoneStr = et_phone.text.toString().trim()
        // For "225" the typed text is used as is. On NumberParseException phoneStr also stays as
        // typed: a short entry gets the length tips below, a longer one the region message.
        if (countryCode != "225") {
            try {
                val phoneNumber = phoneUtil.parse(
                    "+$countryCode$phoneStr", null
                )
                KLog.d(TAG, " last phone number::" + phoneNumber)
                if (phoneUtil.isValidNumber(phoneNumber)) {
                    phoneStr = phoneNumber.nationalNumber.toString()
                } else {
                    ToastUtil.getInstance()
                        .show(UIUtils.getString(R.string.phone_number_and_region_no_match))
                    return
                }
            } catch (e: NumberParseException) {
                KLog.e(
                    TAG, "NumberParseException was thrown: $e"
                )
                if (phoneStr.length > 3) {
                    ToastUtil.getInstance()
                        .show(UIUtils.getString(R.string.phone_number_and_region_no_match))
                    return
                }
            }
        }
        // The length of phoneStr picks the outcome: more than 3 characters opens the confirm
        // dialog, 2 or 3 gives the format-incorrect toast, and 0 or 1 gives the empty-number
        // toast.
        if (phoneStr.length > 3) {
            showPhoneConfirmDialog(phoneStr)
        } else if (phoneStr.length > 1) {
            ToastUtil.getInstance().show(UIUtils.getString(R.string.phone_format_incorrect))
        } else {
            ToastUtil.getInstance().show(UIUtils.getString(R.string.phone_empty_tips))
        }
    }

    /**
     * The dialog shows the field's current, possibly formatted, text, while the confirm button
     * passes on the digit string built by onSubmit.
     */
    fun showPhoneConfirmDialog(phone: String) {
        val text = UIUtils.getString(
            R.string.phone_num_check,
            "+" + tv_countycode.text.toString() + " " + et_phone.text
        )
        showHtmlDialog(
            text,
            UIUtils.getString(R.string.reedit),
            UIUtils.getString(R.string.ok),
            { onClearPhoneClick(it) }) {
            onConfirmPhoneClick(phone, it)
        }
    }

    /**
     * Clears the field for retyping, also writes an empty string through preferences, and closes
     * the dialog.
     */
    private fun onClearPhoneClick(v: View) {
        et_phone.setText("")
        et_phone.requestFocus()
        preferences.setGsoninSuccessToAnd("")
        mDialog?.dismiss()
    }

    /**
     * Opens ParseKeyToAndActivity only when the key file for this number and both files at the
     * paths held in fields all exist; otherwise it opens KeyToAndActivity.
     */
    private fun onConfirmPhoneClick(phone: String, v: View) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.getInstance().show(UIUtils.getString(R.string.phone_empty_tips))
        } else {
            AnalyticsTracker.trackPhoneConfirm()
            var hasKey: Boolean = File(FileUtils.getPathKeyToAndroid(phone)).exists()// 首先判断key文件是否存在
            var hasHash1: Boolean = File(hashrandPath).exists()// 首先判断hashrand文件是否存在
            var hasHash2: Boolean = File(hashtagkeyPath).exists()// 首先判断hashtagkey文件是否存在
            SparrowAnalytics.getInstance().collectExperience(
                AppAnalytics.User_Phone_Number,
                "+" + tv_countycode.text + " " + phone
            )
            val intent = if (hasKey && hasHash1 && hasHash2) {
                Intent(context, ParseKeyToAndActivity::class.java)
            } else {
                Intent(context, KeyToAndActivity::class.java)
            }
            // Compared before phoneNumber is overwritten on the next line, otherwise the extra
            // would always be true.
            intent.putExtra(
                KEY_EXTRA_SAME_PHONE, phone == phoneNumber
            )
            phoneNumber = phone
            SaveInstanceUtil.getInstance().saveCountry(tv_county.text.toString())
                .savePhoneCode(
                    tv_countycode.text.toString()
                )
            startActivity(intent)

            mDialog?.dismiss()
        }

    }

    /**
     * The keyboard counts as open when the part of the root view below the visible frame is taller
     * than the navigation bar and SoftInputUtil.flag is set. Example: root height 2340 and visible
     * bottom 1500 give 840. If that exceeds the bar height, the step view and tip are hidden and
     * btnView is scrolled by half the screen height minus 80dp.
     */
    fun adjustLayoutForKeyboard() {
        var r = Rect()
        phoneRootView.getWindowVisibleDisplayFrame(r)
        var heightDiff = phoneRootView.rootView.height - (r.bottom)
        if (heightDiff > ScreenUtils.getHeightOfNavigationBar(context) && SoftInputUtil.flag) {
            viewStep.visibility = View.GONE
            tv_phone_tip.visibility = View.GONE
            btnView.scrollTo(
                0, ScreenUtils.getScreenSize(context)[1] / 2 - UIUtils.dip2Px(80)
            )
        } else {
            viewStep.visibility = View.VISIBLE
            tv_phone_tip.visibility = View.VISIBLE
            btnView.scrollTo(0, 0)
        }
    }

    /**
     * Dismissed here so the popup is not left showing while the activity is paused.
     */
    override fun onPause() {
        popup?.run {
            dismiss()
        }
        super.onPause()
    }

    /**
     * Logs the click, builds the popup once, then places it from the span's coordinates when showX
     * is non-negative: x is showX plus 7dp, together with the tip view's on-screen top and
     * span.topX. Otherwise it is anchored to the clicked view, which must be non-null on that
     * path.
     */
    private fun onFaqClick(span: VerticalImageSpan?, view: View?) {
        sendEvent(
            "Click_FAQ_Enter_Phone", ""
        )
        if (popup == null) {
            val title = UIUtils.getString(R.string.phone_faq_title)
            val content = UIUtils.getString(R.string.phone_faq_detail)
            popup = FAQPopupWindows(
                context, title, content
            )
        }
        if (null != span && span.showX >= 0) {
            var location = IntArray(2)
            tv_phone_tip1.getLocationOnScreen(location)
            popup?.showPopupWindowByXY(
                tv_phone_tip1, span.showX + UIUtils.dip2Px(7), UIUtils.dip2Px(42),
                location[1], span.topX
            )
        } else {
            popup?.showPopupWindow(view!!)
        }
    }
}

/*
 * Lets the user pick a country calling code and type a phone number, then checks that number
 * against the backup file at dbPath before moving to the next step. The number is formatted live
 * with libphonenumber and validated again on submit. Both text watchers and the submit path look
 * up entries by phone_code in countryInfoList, which is loaded from a bundled JSON asset. The
 * watchers are attached in onResume and removed in onPause, so live formatting and code lookup run
 * only while the page is resumed. Keyboard changes, seen by EPSoftKeyBoardListener or by
 * onLayoutChange, lift the layout and post a ShowTitleEvent. After the user confirms, the page
 * goes to the ParseKey step when a key file or a stored gsoninSuccess longer than 10 characters
 * exists, and otherwise to the Key step.
 */
package com.ws.socialtransfer.activity.step_childs

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.cydalin.getkey.Decrypt14
import com.cydalin.getkey.MainWhatsapp
import com.ws.socialtransfer.R
import com.ws.socialtransfer.ToIosApplication
import com.ws.socialtransfer.activity.AllStepActivity
import com.ws.socialtransfer.activity.CountryActivity
import com.ws.socialtransfer.bean.CountryInfo
import mt.cydalin.baselibrary.bean.events.ShowTitleEvent
import com.ws.socialtransfer.util.CryptDocUtil
import com.ws.socialtransfer.util.PinyinComparator2

import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

import java.io.File
import java.util.Collections
import java.util.Locale

import kotlinx.android.synthetic.main.to_ios_activity_phone.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import me.jessyan.autosize.utils.ScreenUtils

import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.utils.DocumentFileHelper
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.LoginAndTransferUtils
import mt.cydalin.baselibrary.utils.NetUtils
import mt.cydalin.baselibrary.utils.RxBus
import mt.cydalin.baselibrary.utils.SaveInstanceUtil
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.ToastUtil
import mt.cydalin.baselibrary.utils.ToolUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics
import mt.cydalin.baselibrary.utils.sparrow.SparrowAnalytics
import mt.cydalin.baselibrary.widget.EPSoftKeyBoardListener
import mt.cydalin.baselibrary.widget.FAQPopupWindows

class PhoneActivity:BaseFragment(), View.OnLayoutChangeListener {
    /**
     * Starts empty and is replaced by initCountryList; any lookup that runs before the load has
     * finished finds no match.
     */
    private var countryInfoList: List<CountryInfo> = ArrayList()
    private val pinyinComparator = PinyinComparator2()
    /**
     * Set true only when CountryActivity returns RESULT_OK; initCountryInfo then shows the saved
     * country, and countryCodeTextWatcher skips the next code change and clears the flag.
     */
    private var hasChooseResult = false
    /**
     * Re-entrancy guard: formatPhoneNumber writes back into et_phone, which fires afterTextChanged
     * again, and this flag stops that nested call from formatting a second time.
     */
    private var isChangeFormat = false
    private var screenHeight = 0//屏幕高度
    private var keyHeight = 0//软件盘弹出的最小高度阈值
    /**
     * Created on the first FAQ tap and reused after that; onPause dismisses it.
     */
    private var popup: FAQPopupWindows? = null
    /**
     * Assigned in initData; formatPhoneNumber and onSubmit both use it, so neither may run before
     * initData.
     */
    private lateinit var phoneUtil:PhoneNumberUtil
    //首次进入时若已有密钥则自动跳转到解析页
    private var isFirstIn =true
    /**
     * Read from the arguments set by newInstance; when true, initData clears isFirstIn so
     * setUIArguments never jumps ahead automatically.
     */
    private var hadParseDb = false//已经解析过DB
    /**
     * Captured when the fragment is constructed; onSubmit reads it again after clearing the db
     * file, because the path can change.
     */
    private var dbPath = SaveUtils.getWutsFilePath()
    override fun layoutId(): Int {
        return R.layout.to_ios_activity_phone
    }

    override fun initView() {
        KLog.e(TAG,"viewIncome initView")
        tv_phone_tip.text=UIUtils.getString(R.string.phone_tip)

        next_btn.setOnClickListener {
            onSubmit(it)
        }

        tv_county.setOnClickListener {
            onCountrySelect(it)
        }

        // Both input fields style the shared ll_phone container, so moving focus between them
        // leaves it in the focused style.
        et_phone.setOnFocusChangeListener { v, hasFocus ->
            if (null != ll_phone) {
                if (hasFocus) {
                    inputHasFocusedStatus(ll_phone)
                } else {
                    inputNoFocusedStatus(ll_phone)
                }
            }
        }

        tv_countycode.setOnFocusChangeListener { v, hasFocus ->
            if (null != ll_phone) {
                if (hasFocus) {
                    inputHasFocusedStatus(ll_phone)
                } else {
                    inputNoFocusedStatus(ll_phone)
                }
            }
        }

        addFaqClick()

        // onLayoutChange calls the same two handlers, so one keyboard change can reach them twice;
        // they set fixed values, so a repeat gives the same layout, though the event may be posted
        // more than once.
        EPSoftKeyBoardListener.setListener (
            this.rootView,
            object : EPSoftKeyBoardListener.OnSoftKeyBoardChangeListener{
                override fun keyBoardShow() {
                    KLog.d("============keyBoardShow")
                    keyboardShow()
                }

                override fun keyBoardHide() {
                    KLog.d("============keyBoardHide")
                    keyboardHide()
                }
            }
        )
    }

    /**
     * FAQ popup
     */
    private fun addFaqClick() {
        val drawableSpan = UIUtils.getFAQImageDrawableSpan()
        // Replaces the default highlight drawn behind the tapped clickable span.
        tv_phone_tip1.highlightColor = -1
        tv_phone_tip1.text = UIUtils.getFaqTxtSpan(R.string.phone_tip1,drawableSpan) {
            sendEvent("Click_FAQ_Enter_Phone", "")
            val location = IntArray(2)
            tv_phone_tip1.getLocationOnScreen(location)
            KLog.v("view x=${location[0]} y=${location[1]}")
            KLog.v("view dp=${UIUtils.dip2Px(1)}")
            if (popup==null) {
                popup = FAQPopupWindows(requireContext(),
                    UIUtils.getString(R.string.phone_faq_title),
                    UIUtils.getString(R.string.phone_faq_detail)
                )
            }
            // When the span reports a non-negative icon position, the popup is placed next to the
            // icon, 9dp to its right and 42dp tall, using the view's on-screen y; otherwise it is
            // anchored to the tapped view.
            if (drawableSpan!=null&&drawableSpan.showX>=(0).toFloat()) {
                popup?.showPopupWindowByXY(tv_phone_tip1,drawableSpan.showX+UIUtils.dip2Px(9),UIUtils.dip2Px(42),location[1],drawableSpan.topX)
            }else{
                popup?.showPopupWindow(it)
            }
        }
        // Without LinkMovementMethod, the clickable span would not receive taps.
        tv_phone_tip1.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Runs once per instance because of isFirstIn. When a number is stored, the flag is on and a
     * key exists, the user is sent straight to ParseKey.
     */
    override fun setUIArguments(bundle: Bundle?) {
        super.setUIArguments(bundle)

        KLog.e(TAG,"viewIncome setUIArguments")
        SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Log_In,AppAnalytics.Enter_LogIn_Page,"0","0")
        if (isFirstIn) {
            isFirstIn = false
            if (!TextUtils.isEmpty(phoneNumber)) {
                if (ToIosApplication.getDecodeCrypt5()) {
                    val keyFile = File(FileUtils.getPathKeyToIos(phoneNumber))
                    // Here && binds tighter than ||, so either the key file exists or
                    // gsoninSuccess is longer than 10 characters; with no file and an 8-character
                    // string, the page stays.
                    if (keyFile.exists() || !TextUtils.isEmpty(preferences.gsoninSuccess) && (preferences.gsoninSuccess?.length ?: 0) > 10) {
                        val bundle = Bundle()
                        bundle.putBoolean("has_decrypt", true)
                        toNextPage(AllStepActivity.StepPage.ParseKey,bundle)
                    }
                }
            }
        }
    }
    private fun initLogoFileToDir() {
        //从assets复制logo到cache、app目录及WhatsApp目录
        LoginAndTransferUtils.initLogoFileToDir(hasStoragePermission())
    }


    /**
     * Attached in onResume and removed in onPause, so it formats only while the page is resumed.
     */
    private val phoneNumberTextWatcher=object:TextWatcher{
        override fun afterTextChanged(p0: Editable?) {
            // Each edit resets the button to its normal background.
            next_btn.setBackgroundResource(R.drawable.wutsapper_normal_button)
            if (!isChangeFormat && p0 != null) {
                isChangeFormat = true
                formatPhoneNumber(p0.toString().trim())
                isChangeFormat = false
            }
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }
    }


    /**
     * Formats the text for the country whose phone_code equals the code field, writing the result
     * back with the caret kept.
     */
    private fun formatPhoneNumber(phoneNumberStr: String) {
        try {
            // initCountryList loads inside a launched coroutine, so this lookup sees the list only
            // once that load has completed.
            initCountryList()

            var code = tv_countycode.text.toString()
            var nameCode=""
            var list=ArrayList<CountryInfo>()
            list.addAll(countryInfoList)
            for (info in list) {
                if (info.phone_code == code) {
                    nameCode = info.name_code
                    break
                }
            }
            // An unknown or partly typed code gives no region, so the text is left as typed.
            if (TextUtils.isEmpty(nameCode)) {
                return
            }
            //将其转为数字
            val phoneNumber = phoneUtil.parse(phoneNumberStr, nameCode.uppercase(Locale.ROOT))
            KLog.d(TAG, "  phone number::${phoneNumber}")
            // Invalid numbers, and every number under code 225, are written back trimmed and
            // unformatted. That write re-enters the watcher, but isChangeFormat blocks it.
            if (!phoneUtil.isValidNumber(phoneNumber)||code=="225"){
                KLog.d(TAG, "  phone number3::${phoneNumberStr}")
                et_phone.setTextKeepState(phoneNumberStr)
                return
            }
            var formattedString=phoneUtil.formatInOriginalFormat(phoneNumber,  nameCode.uppercase(Locale.ROOT))
           KLog.d(TAG, "  phone number2::${formattedString}")
            //限制用户手动输入无效的格式
            if (TextUtils.isEmpty(formattedString)) {
                return
            }
            // The caret jumps to the end only when formatting makes the text longer, for example
            // from 10 to 14 characters once separators are added; otherwise setTextKeepState keeps
            // it where it was.
            var delta = formattedString.length > et_phone.text.toString().length
            et_phone.setTextKeepState(formattedString)
            if(delta) {
                et_phone.setSelection(formattedString.length)
            }
        } catch (e: NumberParseException) {
            KLog.e(TAG, "NumberParseException was thrown: $e")
        }
    }


    /**
     * The order matters: phoneUtil must exist before initCountryInfo, which may call
     * formatPhoneNumber.
     */
    override fun initData() {
        KLog.e(TAG,"viewIncome initData")

        hadParseDb = arguments?.getBoolean("hadParseDb", false)?: false
        if (hadParseDb) isFirstIn = false
        phoneUtil=PhoneNumberUtil.createInstance(UIUtils.getContext())
        initCountryList()
        initCountryInfo()
        initLogoFileToDir()
        /**绑定布局视图状态监听*/
        rootView?.addOnLayoutChangeListener(this)
        // Falls back to ScreenUtils when there is no activity or display. With a height of 2400
        // px, keyHeight becomes 800.
        screenHeight=activity?.windowManager?.defaultDisplay?.height ?: ScreenUtils.getScreenSize(context)[0]
        //阈值设置为屏幕高度的1/3
        keyHeight=screenHeight/3
    }


    /**
     * Fills the fields in priority order: a fresh CountryActivity result, then the saved country
     * and code, then the country from ToolUtil.getCountryByIms, and finally the United States with
     * code 1.
     */
    private fun initCountryInfo() {
        et_phone.setText(phoneNumber)
        if (hasChooseResult) {
            KLog.e("preferencesTest----preferences.phoneCode has data--"+ SaveInstanceUtil.getInstance().getCountry()+"--"+ SaveInstanceUtil.getInstance().getPhoneCode())
            tv_county.text = SaveInstanceUtil.getInstance().getCountry()
            tv_countycode.setText(SaveInstanceUtil.getInstance().getPhoneCode())
        }else{
            // The saved values are used only when both the country and the code are present; if
            // either is empty, the page works them out again.
            if(TextUtils.isEmpty(SaveInstanceUtil.getInstance().getCountry()) || TextUtils.isEmpty(SaveInstanceUtil.getInstance().getPhoneCode())){
                val currentCode = ToolUtil.getCountryByIms()
                KLog.d("locale countryCode $currentCode ")
                if (!TextUtils.isEmpty(currentCode)) {
                    var list2 = ArrayList<CountryInfo>()
                    list2.addAll(countryInfoList)
                    KLog.d("countryCode list size = ${list2.size} ")
                    // The loop does not break, so if several entries share a name_code, the last
                    // one is shown. If the list has not loaded yet, nothing matches.
                    for (info in list2) {
                        if (currentCode.equals(info.name_code, ignoreCase = true)) {
                            displayCountryInfo(info)
                        }
                    }
                }
                // This catches both an empty list and an unmatched country code.
                if (TextUtils.isEmpty(tv_county.text.toString())) {
                    val info = CountryInfo()
                    info.english_name = "United States (USA)"
                    info.phone_code = "1"
                    displayCountryInfo(info)
                }
            }else{
                tv_county.text = SaveInstanceUtil.getInstance().getCountry()
                tv_countycode.setText(SaveInstanceUtil.getInstance().getPhoneCode())
            }
        }

        val phoneNumberStr = phoneNumber
        if(!TextUtils.isEmpty(phoneNumberStr)){
            // Only a stored number longer than 3 characters is formatted; a shorter one keeps its
            // raw text.
            if (phoneNumberStr!!.length > 3) {
                formatPhoneNumber(phoneNumberStr)
            }
        }
    }

    private fun displayCountryInfo(info: CountryInfo) {
        tv_county.text = info.english_name
        // Setting the code fires countryCodeTextWatcher if it is attached at that moment.
        tv_countycode.setText(info.phone_code)
        KLog.e("preferencesTest","initCountryInfo: tv_county--"+info.english_name+"--tv_countycode--"+info.phone_code+"--saveCode--"+ SaveInstanceUtil.getInstance().getPhoneCode())
    }

    /**
     * 国家区号选择界面
     */
    private fun onCountrySelect(it: View?) {
        // The current selection is saved before the list opens, and onActivityResult reads the
        // choice back from SaveInstanceUtil, not from the Intent.
        SaveInstanceUtil.getInstance().saveCountry(tv_county.text.toString()).
        savePhoneCode(tv_countycode.text.toString())
        val intent = Intent(requireContext(), CountryActivity::class.java)
        startActivityForResult(intent, CODE_REQUEST)
    }
    private fun keyboardShow(){
        if (null != phoneRootView) {
            // Moves the form up 80dp and hides the title through RxBus. keyboardHide undoes both.
            phoneRootView.translationY=UIUtils.dip2Px(-80).toFloat()
        }
        RxBus.getInstance().post(ShowTitleEvent(false))
    }
    private fun keyboardHide(){
        if (null != phoneRootView) {
            phoneRootView.translationY=0f
        }
        RxBus.getInstance().post(ShowTitleEvent(true))
    }

    /**
     * on click
     */
    private fun onSubmit(it: View?) {
        // Validates the code and number and checks the backup's number ending off the main flow,
        // then either warns about a mismatch or asks the user to confirm.
        var phoneNum = et_phone.text.toString().trim()
        //事件统计
        SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Log_In, AppAnalytics.Click_Next_Number,
            AppAnalytics.Phone_Number,
            tv_county.text.toString()+"+"+tv_countycode.text+" "+phoneNum)
        if (NetUtils.isNetworkErrThenShowMsg(requireContext())) return
        val inputCountryCode = tv_countycode.text.toString()
        var isCodeOk=false//判断输入的手机区号是否有效
        var nameCode = ""
        var list = ArrayList<CountryInfo>()
        list.addAll(countryInfoList)
        for (info in list) {
            if (info.phone_code == inputCountryCode) {
                nameCode = info.name_code
                isCodeOk=true
                break
            }
        }
        // The code must exactly equal some phone_code in the loaded list; if the list is still
        // empty, every code is rejected here.
        if(!isCodeOk){
            ToastUtil.getInstance().show(UIUtils.getString(R.string.region_invalid))
            return
        }

        // For code 225, libphonenumber validation is skipped and the trimmed text is used as
        // typed.
        if (inputCountryCode != "225") {
            val inputPhoneNumber = "+$inputCountryCode$phoneNum"
            try {
                // A null region works only because the text starts with "+" and the calling code,
                // for example "+1" followed by the digits.
                val phoneNumber =phoneUtil.parse(inputPhoneNumber, null)
                KLog.d(TAG, " last phone number::${phoneNumber}")

                if (!phoneUtil.isValidNumber(phoneNumber)) {   // 判断手机号和对应的国家码格式是否符合
                    ToastUtil.getInstance().show(UIUtils.getString(R.string.phone_number_and_region_no_match))   //   手机号与区域无法匹配！
                    return
                }
                // The separators are dropped, so formatted text of 14 characters becomes its 10
                // digits. The value is a Long, so a leading zero is not kept.
                phoneNum = phoneNumber.nationalNumber.toString()
            } catch (e: NumberParseException) {
                KLog.e(TAG, "NumberParseException was thrown: $e")
                // Three characters or fewer get the empty or too-short message below.
                if (phoneNum.length > 3) {
                    ToastUtil.getInstance().show(UIUtils.getString(R.string.phone_number_and_region_no_match))
                    return
                }
            }
        }

        // Saved only after validation has passed, so a rejected entry never overwrites the stored
        // country.
        SaveInstanceUtil.getInstance().saveCountry(tv_county.text.toString()).
        savePhoneCode(tv_countycode.text.toString())


        if (phoneNum.length > 3) {
            KLog.d(TAG,"decrypt: wutsFilePath--${dbPath}")
            //取手机号末两位，和db中的号码尾号比对
            val et_phone_sub = phoneNum.substring(phoneNum.length - 2, phoneNum.length)
            var phoneNumbers:String?=null
            showLoadingDialog()
            launch {
                // The db file is cleared first and dbPath is then re-read, so the number is
                // checked against the current backup path.
                CryptDocUtil.clearDbFile(requireActivity(),dbPath)
                //重置db路径
                dbPath = SaveUtils.getWutsFilePath()
                // The reader is chosen by a substring of the path. A path with none of the three
                // markers leaves phoneNumbers null, and the check below is skipped.
                if (dbPath.contains("crypt12")) {
                    phoneNumbers = MainWhatsapp.getMainWhatsapp().getphoneend2(dbPath)
                    KLog.d(TAG, "PhoneNumCheck crypt12 --onSubmit: getphoneend2--${phoneNumbers}--substring--${et_phone_sub}")

                } else if(dbPath.contains("crypt14") || dbPath.contains("crypt15")){
                    val decrypt = Decrypt14()
                    phoneNumbers = decrypt.decrypt14PhoneNum(dbPath)
                    KLog.d(TAG,
                        "PhoneNumCheck crypt14 --onSubmit: getphoneend2--${phoneNumbers}--substring--${et_phone_sub}")

                }
                // Adds a one-second pause before the result is shown and the loading dialog is
                // dismissed.
                delay(1000)
                // Dialogs, toasts and finishing the activity must run on the main thread.
                withContext(Dispatchers.Main) {
                    dismissLoadingDialog()
                    val databasefile = File(dbPath)
                    // A missing backup ends the hosting activity, not just this step.
                    if (!databasefile.exists()){
                        ToastUtil.getInstance().show(UIUtils.getString(R.string.backup_read_fail))
                        requireActivity().finish()//关闭当前activity
                        return@withContext
                    }
                    // A mismatch is reported only when the reader returned non-empty text that
                    // differs from the two typed digits; an empty or null result goes on to
                    // confirmation.
                    if (!TextUtils.isEmpty(phoneNumbers) && phoneNumbers != et_phone_sub) {
                        KLog.d(TAG, "onSubmit: WRONG_PHONE_NUMBER,db phone number null or not equals")
                        val faultStr = UIUtils.getString(R.string.phone_dialog,phoneNumbers.toString())
                        val faultConfirmStr = UIUtils.getString(R.string.ok)
                        showDialog(faultStr,"", faultConfirmStr,null) {
                            if (null != mDialog) {
                                mDialog?.dismiss()
                            }
                            et_phone.setText("")
                            et_phone.requestFocus()
                        }
                    } else {
                        phoneNumberConfirm(phoneNum, databasefile.path)
                    }
                }
            }

        }else{
            if (phoneNum.length > 1) {
                ToastUtil.getInstance().show(UIUtils.getString(R.string.phone_format_incorrect))
                return
            }else {
                ToastUtil.getInstance().show(UIUtils.getString(R.string.phone_empty_tips))
                return
            }
        }

    }

    /**
     * The Edit button sends the user back to the number field. The OK button stores the number and
     * chooses the next step.
     */
    fun phoneNumberConfirm(phoneNum:String,filePath: String) {
        KLog.d(TAG, "onSubmit: PHONE_NUMBER OK,remind to confirm")
        showHtmlDialog(
            UIUtils.getString(R.string.phone_dialog2, "+" + tv_countycode.text + " " + phoneNum),
            UIUtils.getString(R.string.edit),
            UIUtils.getString(R.string.ok),{
                et_phone_str->
                et_phone.requestFocus()
                if (null != mDialog) {
                    mDialog?.dismiss()
                }
            },{
                et_phone_str->
                if (null != mDialog) {
                    mDialog?.dismiss()
                }
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtil.getInstance().show(UIUtils.getString(R.string.phone_empty_tips))
                } else {
                    // A new number clears the stored gsoninSuccess, so a key left from another
                    // number cannot send the user to ParseKey.
                    val isSameAsLocal = phoneNum == phoneNumber
                    if (!isSameAsLocal) {
                        phoneNumber = ""
                        preferences.gsoninSuccess = ""
                    }
                    phoneNumber = phoneNum
                    launch {
                        //统计事件
                        SparrowAnalytics.getInstance().collectExperience(AppAnalytics.User_Phone_Number,"+" + tv_countycode.text + " " + phoneNum)

                        //有密钥，直接执行解压
                        val file = File(FileUtils.getPathKeyToIos(phoneNum))
                        // This uses the same test as setUIArguments, now on the confirmed number's
                        // key file.
                        if ((file.exists() || !TextUtils.isEmpty(preferences.gsoninSuccess) && (preferences.gsoninSuccess?.length
                                ?: 0) > 10)) {
                            val bundle = Bundle()
                            bundle.putBoolean("has_decrypt", true)
                            toNextPage(AllStepActivity.StepPage.ParseKey,bundle)
                        } else {
                            //没有密钥时进入key页面
                            val bundle= Bundle()
                            // Tells the Key step whether the confirmed number equals the one
                            // stored before.
                            bundle.putBoolean(KEY_EXTRA_SAME_PHONE,isSameAsLocal)
                            toNextPage(AllStepActivity.StepPage.Key, bundle)
                        }
                    }
                }
            })
    }


    /**
     * 加载国家区号列表
     */
    private fun initCountryList(){
        launch {
            try {
                if(countryInfoList.isEmpty()){
                    val type = object : TypeToken<List<CountryInfo>>() {

                    }.type
                    val gson = Gson()
                    //        使用gson转为集合
                    val join = getJson("countrycode.json",requireContext())
                    countryInfoList = gson.fromJson<List<CountryInfo>>(join, type)
                    //sort
                    Collections.sort(countryInfoList, pinyinComparator)
                }
            }catch (e:JsonSyntaxException){
                KLog.e(TAG,"country list init error："+e)
            }

        }


    }
    companion object {
        /**
         * This request code is matched in onActivityResult to pick out the CountryActivity result.
         */
        const val CODE_REQUEST = 1001
        const val KEY_EXTRA_SAME_PHONE = "key_same_phone"
        const val KEY_EXTRA_CODE = "key_code"
        @JvmStatic
        fun newInstance(hadParseDb:Boolean): PhoneActivity{
            return PhoneActivity().apply {
                val bundle=Bundle().apply {
                    putBoolean("hadParseDb", hadParseDb)
                }
                arguments=bundle
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CODE_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                // Set before the code field changes, so countryCodeTextWatcher, if attached, skips
                // that change. The flag stays true until that watcher next runs.
                hasChooseResult = true
                tv_county.text = SaveInstanceUtil.getInstance().getCountry()
                tv_countycode.setText(SaveInstanceUtil.getInstance().getPhoneCode())
                var phoneText = et_phone.text.toString()
                // The number is reformatted for the new country only when it is longer than 3
                // characters.
                if(phoneText.length > 3){
                    formatPhoneNumber(phoneText)
                }
                KLog.e("SaveInstanceUtil","onActivityResult: tv_county--"+SaveInstanceUtil.getInstance().getCountry()+"--tv_countycode--"+SaveInstanceUtil.getInstance().getPhoneCode())
            }
        }
    }
    /**
     * While the user types a code, this shows the matching country name and moves focus to the
     * number once the code is unique.
     */
    private val countryCodeTextWatcher=object:TextWatcher{
        override fun afterTextChanged(p0: Editable?) {

            // This skip consumes the one change that onActivityResult causes.
            if (hasChooseResult){
                hasChooseResult = false
            }else{
                if(p0 != null && p0.toString().isNotEmpty()){
                    KLog.d(TAG,"list size:"+(countryInfoList.size)+"  country code change:"+p0)
                    initCountryList()
                    var list=ArrayList<CountryInfo>()
                    list.addAll(countryInfoList)
                    var hasEndCode = false
                    var haveInputCode=0
                    for (info in list) {
                        // Exact matches count only while the keyboard is showing; with it hidden,
                        // even a valid code shows region_invalid.
                        if(UIUtils.isKeybordShow(requireActivity())){
                            // A code of "1" always shows the United States, whichever entries
                            // share it.
                            if(p0.toString() == "1"){
                                tv_county.text = "United States(USA)"
                                hasEndCode = true
                            }else if (info.phone_code == p0.toString()) {
                                tv_county.text = info.english_name
                                hasEndCode = true
                            }
                        }
                        // This counts codes that contain the text anywhere, not only as a prefix;
                        // typing "4" counts every code with a 4 in it.
                        if(info.phone_code.contains(p0.toString())){
                            haveInputCode++
                        }
                    }
                    if(!hasEndCode){
                        tv_county.text = UIUtils.getString(R.string.region_invalid)
                    }else if(haveInputCode==1||p0.toString()=="1"){
                        tv_countycode.clearFocus()
                        et_phone.requestFocus()
                        et_phone.setSelection(0,et_phone.text.toString().length)
                    }
                }else{
                    // An empty code shows the choose-a-country prompt.
                    tv_county.text = UIUtils.getString(R.string.choose_a_country)
                }
            }
        }

        override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {

        }

        override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {

        }
    }

    override fun onLivePageCall() {
        super.onLivePageCall()
        // After this call, setUIArguments no longer jumps ahead automatically.
        isFirstIn=false
    }

    override fun onPause() {
        super.onPause()
        popup?.dismiss()
        KLog.e(TAG,"viewIncome onPause")
        // Removing both watchers here, and adding them back in onResume, keeps them from being
        // registered twice.
        tv_countycode.removeTextChangedListener(countryCodeTextWatcher)
        et_phone.removeTextChangedListener(phoneNumberTextWatcher)
    }

    override fun onResume() {
        super.onResume()
        KLog.e(TAG,"viewIncome onResume")
        tv_countycode.addTextChangedListener(countryCodeTextWatcher)
        et_phone.addTextChangedListener(phoneNumberTextWatcher)
    }

    override fun onDestroyView() {
        KLog.e(TAG,"viewIncome onDestroyView")
        super.onDestroyView()
    }

    override fun onDetach() {
        KLog.e(TAG,"viewIncome onDetach")
        super.onDetach()
    }

    override fun onDestroy() {
        KLog.e(TAG,"viewIncome onDestroy")
        super.onDestroy()
    }

    override fun lazyLoad(view: View) {
        KLog.e(TAG,"viewIncome lazyLoad")

    }

    /**
     * Treats a change in the root view's bottom edge larger than keyHeight as the keyboard opening
     * or closing.
     */
    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Zero values from the first layout are ignored. Example: with keyHeight 800, a bottom
        // edge moving from 2400 to 1500 shrinks by 900, which counts as the keyboard showing.
        if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > keyHeight) {
            KLog.i(TAG,"=======软键盘弹起")
            keyboardShow()
        }else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > keyHeight){
            KLog.i(TAG,"=======软键盘关闭")
            keyboardHide()
        }

    }

}

/*
 * Shows a subscription purchase page with a month plan and a year plan, four collapsible groups of
 * repair issue tags, and a sliding icon animation. initData starts billing and the product query.
 * initViews then selects the year plan, binds prices and wires the group headers; once the first
 * layout pass gives real widths, it builds each group's tags into rows. Tapping a tag highlights
 * it, logs an analytics event with the value registered for its text in localizedIssues, and opens
 * a bottom purchase dialog whose product choice comes back through selectedProductId and a click
 * on the buy button. The back key, the back icon and billing errors all go through requestExit,
 * which either shows a dialog, returns to the activity class passed in the intent, or finishes.
 * Inherited fields such as binding, skuDetailsMap, selectedProductId and billingHelper are shared
 * by all these paths.
 */
package com.cydalin.billing.ui.activity.christmas;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.billingclient.api.ProductDetails;
import com.cydalin.billing.R;
import com.cydalin.billing.product.ProductInstance;
import com.cydalin.billing.ui.activity.BaseVipActivity;
import com.cydalin.common.base.DialogEvent;
import com.cydalin.common.language.LanguageUtil;
import com.cydalin.common.util.DensityUtil;
import com.cydalin.common.util.LogUtil;
import com.cydalin.common.util.analytics.AnalyticsTracker;

import com.android.billingclient.api.BillingClient;
import com.cydalin.transmore.ui.CommonWebViewActivity;

import app.language.AppUrls;
import app.util3.SpanUtils;
import billing.core.BillingManager;
import billing.core.ChannelConfig;
import callback.DialogCallback;
import databinding.ActivityChristmasVipIosRepairBinding;
import dialogs.DialogUtils;
import popup.BottomDialogManager;
import router.VipRouter;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 圣诞活动 iOS 修复会员购买页
 */
public class ChristmasVipIosRepairActivity extends BaseVipActivity<ActivityChristmasVipIosRepairBinding> {
    /**
     * Read from ChannelConfig in initViews; together with targetClass it decides whether leaving
     * the page starts another screen instead of simply finishing.
     */
    public boolean isVip = false;
    /**
     * Activity class taken from the "toClass" intent extra; stays null when the extra is absent or
     * is not a Class, and then canReturnToTarget is false.
     */
    public Class<?> targetClass = null;

    /**
     * First tag created in each of the four groups, set by layoutIssueTags inside the layout
     * callback; each is null until that callback has run, which is why the header listeners check
     * for null before highlighting.
     */
    public TextView iosUpdateView,deviceBugView,screenModeStuckView,errorCodeView;

    // 问题标签的点击监听
    public View.OnClickListener tagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Stays empty when the clicked view is not a TextView, and the event is then logged
            // with an empty issue.
            String issue = "";
            if (v instanceof TextView) {
                resetIssueStyles(); //还原状态，再将当前标签设置为选中状态
                TextView textView = (TextView) v;
                issue = textView.getText().toString();
                // 设置为选中背景
                textView.setBackgroundResource(R.drawable.christmas_shape_text_lable_seleted_rounded_bg);
                textView.setTextColor(ContextCompat.getColor(ChristmasVipIosRepairActivity.this, R.color.christmas_color_ios_repair_hadselect));
            }
            // createIssueTag sets a tag value on every tag; the error-code group passes an empty
            // string, so its clicks carry an empty scene value.
            String tag = v.getTag().toString();
            showBuyDialog(issue,tag);
        }
    };

    /**
     * Walks issueViews, which holds the tags of all groups, and puts each back to the unselected
     * background and text color.
     */
    public final void resetIssueStyles() {
        for (TextView tagView : issueViews) {
            tagView.setBackgroundResource(R.drawable.christmas_shape_text_lable_rounded_bg);
            tagView.setTextColor(ContextCompat.getColor(ChristmasVipIosRepairActivity.this, R.color.christmas_color_ios_repair_unselect));
        }
    }

    // 存储所有问题标签的引用，用于状态管理
    public List<TextView> issueViews = new ArrayList<>();
    /**
     * Holds the infinitely repeating icon animation so onDestroy can cancel it; null until
     * startIconAnimation has run.
     */
    public ObjectAnimator animator;
    // 问题文本到带分类前缀的统计值的映射
    public Map<String, String> localizedIssues = new HashMap<>();
    public Map<Integer, Object> resourceMap=new HashMap<>();
    public List<Object>pender=new ArrayList<>();

    @Override
    public void initBinding() {
        binding = ActivityChristmasVipIosRepairBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        // initViews clears this flag again at its end, so the page always starts with it false.
        purchaseInProgress = false;
        sourceTag = ChannelConfig.getChannel();
        billingHelper = new BillingManager(getApplication(), this);
        // Products are queried right after this, whether or not purchases were queried here.
        if (billingHelper.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            billingHelper.queryPurchases();
        }
        queryProductDetails();
    }

    /**
     * Adds the strike-through flag with a bitwise OR, so flags already set on the paint, such as
     * anti-aliasing, are kept.
     */
    public final void strikeThrough(TextView price) {
        price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * 按可用宽度把文本标签逐行排入容器，每行是一个 LinearLayout
     * @param container    要添加各行的容器
     * @param containerWidth    容器的可用宽度
     * @param spacing               标签之间的间距
     * @param topMargin            标签的上边距
     * @param issueTexts             所有要显示的文本资源列表
     * @param padding     标签的左右内边距
     * @param itemHeight     标签的上下内边距
     * @param tag                           设置给所有标签的tag值
     * @return 创建的第一个标签视图
     */
    public final TextView layoutIssueTags(
            ViewGroup container,
            int containerWidth,
            int spacing,
            int topMargin,
            List<Integer> issueTexts,
            int padding,
            int itemHeight,
            String tag
    ) {
        // 记录第一个创建的视图
        TextView firstView = null;
        // 标记是否已创建第一个视图
        boolean hasFirstView = false;
        // Measured width of the current item; after a wrap it is reused to seed the budget of the
        // new row.
        int width = 0;
        // 当前行的宽度计数
        int remainingWidth = containerWidth;
        // 存储当前正在构建的行的标签列表
        List<Integer> itemList = new ArrayList<>();

        // 遍历所有文本项，进行布局计算
        for (Integer integer : issueTexts) {
            // 计算当前文本的宽度
            width = measureTextWidth(ChristmasVipIosRepairActivity.this, integer, 12);

            // 检查添加当前标签后是否会超出容器宽度
            int rightMargin = spacing * 2;
            // For each item the running budget drops by the item's measured width and rises by
            // twice the spacing. Example with a 1000 px container, 6 px spacing and items 300 px
            // wide: 1000 becomes 712, then 424, both above 230, so the first two items are queued;
            // the third gives 136 and forces a wrap.
            remainingWidth = remainingWidth - width + rightMargin;
             // A row keeps taking items while the budget stays above this fixed k_0214_width of
             // 230, compared in the same pixel units as the measured widths.
             int k_0214_width=230;
            if (remainingWidth > k_0214_width){
                // 如果未超出，将当前标签添加到当前行
                itemList.add(integer);
                continue;
            }

            // 如果超出了，需要换行
            // 先创建当前行（如果itemList中有之前的标签）
            LinearLayout linearLayout = new LinearLayout(this);
            int tempRightMargin = 0; // 第一个标签不需要左边距
            // The items queued so far form the finished row; the first gets no start margin and
            // each later one gets spacing as its start margin.
            for (Integer tx : itemList) {
                TextView textView = createIssueTag(ChristmasVipIosRepairActivity.this, tx, 12, tempRightMargin, topMargin, 0, 0, padding, itemHeight, tag);
                linearLayout.addView(textView);
                // firstView is assigned only once, so it is the first tag created, which is the
                // tag for the first entry of issueTexts.
                if (!hasFirstView) {
                    firstView = textView;
                    hasFirstView = true;
                }
                tempRightMargin = spacing; // 后续标签的左边距为间距值
            }
            // 当前行为空时，当前标签单独成行
            if (itemList.size() == 0) {
                // Reached only when nothing was queued, which happens when a single item drops the
                // budget to 230 or below. For example, a 900 px item in a 1000 px container gives
                // 1000 - 900 + 12 = 112. The item gets its own row, the budget resets to the full
                // width, and itemList stays empty.
                TextView textView = createIssueTag(this, integer, 12, 0, topMargin, 0, 0, padding, itemHeight, tag);
                linearLayout.addView(textView);
                remainingWidth = containerWidth;
                if (!hasFirstView) {
                    firstView = textView;
                    hasFirstView = true;
                }
            } else {
                // 当前标签成为新一行的第一个
                itemList.clear();
                // The item that caused the wrap starts the next row, and the new budget already
                // counts it. Continuing the example, 1000 - 300 + 12 - 6 = 706.
                itemList.add(integer);

                // 重置宽度计数，准备新的一行
                remainingWidth = containerWidth - width + rightMargin - spacing;
            }
            // The finished row holds only the items queued before the wrap; the wrapping item
            // waits in itemList for a later row or the last one.
            container.addView(linearLayout);
        }

        // 创建最后一行（剩余的标签）
        LinearLayout lastLinearLayout = new LinearLayout(this);
        // Items still queued after the loop form the last row, and here every tag gets a start
        // margin of 0 rather than spacing.
        for (Integer tx : itemList) {
            TextView textView = createIssueTag(ChristmasVipIosRepairActivity.this, tx, 12, 0, topMargin, 0, 0, padding, itemHeight, tag);
            lastLinearLayout.addView(textView);
            if (!hasFirstView) {
                firstView = textView;
                hasFirstView = true;
            }

        }

        // The last row is added even when itemList is empty, which leaves an empty LinearLayout at
        // the end of the container.
        container.addView(lastLinearLayout);
        // Null when issueTexts is empty, because no tag was created.
        return firstView;
    }
    /**
     * 为问题文本中的每一项登记带前缀的统计值
     * @param issueText         以空格分隔的问题文本
     * @param preString        统计值的前缀
     */
    public final void registerIssueTranslations(String issueText, String preString) {
        // Null or empty text registers nothing.
        if (TextUtils.isEmpty(issueText)) {
            return;
        }
        // Splitting on the plain space yields one piece per item, because buildIssueText turned
        // the spaces inside each item into non-breaking spaces. The newline that buildIssueText
        // appends after the last space becomes a final piece of its own and is registered like the
        // others.
        String[] split = issueText.split(" ");
        if (split == null) {
            return;
        }

        for (String text : split) {
            // The first registration of a text wins. initViews registers the groups in the order
            // update, device, screen, error code, so a text present in two groups keeps the
            // earlier group's prefix.
            if (!localizedIssues.containsKey(text)){
                // Example: a piece reading "Battery drains fast" with non-breaking spaces and the
                // prefix "DeviceBug_" maps to "DeviceBug_Batterydrainsfast". The key keeps its
                // non-breaking spaces, while the value drops them.
                String item = preString + text.replace("\u00A0", "");
                localizedIssues.put(text, item);
            }
        }
    }

    /**
     * 测量文本资源的实际宽度
     * @param context 上下文环境
     * @param text 要测量的文本资源ID
     * @param textSize 文本大小
     * @return 测量到的文本宽度
     */
    public static int measureTextWidth(Context context, int text, float textSize) {
        // A throwaway TextView with no padding, background or margins set, so the result is the
        // width of the text alone, not of the padded tag built by createIssueTag.
        TextView tempTextView = new TextView(context);
        tempTextView.setText(text);
        // COMPLEX_UNIT_SP is the same unit setTextSize(float) uses in createIssueTag, so the
        // measured text matches the shown text.
        tempTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // UNSPECIFIED on both axes lets the view report its natural single-line size without any
        // parent limit.
        tempTextView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return tempTextView.getMeasuredWidth();
    }

    @Override
    public void initListeners() {
        // All six views send clicks to this activity's onClick, which tells them apart by
        // comparing view identity.
        binding.ivBack.setOnClickListener(this);
        binding.btnBuy.setOnClickListener(this);
        binding.clMonthPlan.setOnClickListener(this);
        binding.clYearPlan.setOnClickListener(this);
        binding.tvUserPolicy.setOnClickListener(this);
        binding.tvPrivacyPolicy.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        isVip = ChannelConfig.isVip();
        if (null != intent) {
            try {
                // getSerializableExtra returns whatever was stored; a value that is not a Class
                // makes the cast throw, which is caught and printed, and targetClass stays null.
                Class<?> targetAty = (Class<?>) intent.getSerializableExtra("toClass");
                if (null != targetAty) {
                    targetClass = targetAty;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The year plan is the default selection.
        selectPlan(false);
        // Uses the sourceTag assigned in initData as the event's source value.
        logEvent("PurchaseDisplay", sourceTag);

        // Enables the buy button only if product details are already loaded, and reapplies the
        // plan matching selectedProductId.
        updatePriceDisplay();

        // Binds the four prices and the per-month text from whatever skuDetailsMap holds at this
        // moment.
        bindPrices(skuDetailsMap);
        //选择IOS系统更新问题
        binding.layoutIssues.clIosUpdateHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged before the toggle with an empty issue, so both opening and closing a
                // group are counted.
                AnalyticsTracker.logEventWithParams("IOSRepair", "scene_source", "iOSUpdateProblem", "issue_source", "");

                // Opening a group clears every highlight and highlights that group's first tag;
                // closing it only hides the rows and leaves highlights as they are.
                if (binding.layoutIssues.llIosUpdateTags.getVisibility() == View.VISIBLE) {
                    binding.layoutIssues.llIosUpdateTags.setVisibility(View.GONE);
                    binding.layoutIssues.ivIosUpdateArrow.setBackgroundResource(R.drawable.ic_arrow_gray_ios_repair);
                } else {
                    binding.layoutIssues.llIosUpdateTags.setVisibility(View.VISIBLE);
                    binding.layoutIssues.ivIosUpdateArrow.setBackgroundResource(R.drawable.ic_arrow_gray_ios_repair_up);
                    resetIssueStyles(); //还原状态，再将当前标签设置为选中状态
                    // Null until the layout callback below has built the tags, so an early tap
                    // opens the group without highlighting anything.
                    if(iosUpdateView!=null){
                        iosUpdateView.setBackgroundResource(R.drawable.christmas_shape_text_lable_seleted_rounded_bg);
                        iosUpdateView.setTextColor(ContextCompat.getColor(ChristmasVipIosRepairActivity.this, R.color.christmas_color_ios_repair_hadselect));
                    }
                }
            }
        });
        //选择设备问题
        binding.layoutIssues.clDeviceBugHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the first group, applied to the device group's rows, arrow and
                // first tag.
                AnalyticsTracker.logEventWithParams("IOSRepair", "scene_source", "DeviceBug", "issue_source", "");

                if (binding.layoutIssues.llDeviceBugTags.getVisibility() == View.VISIBLE) {
                    binding.layoutIssues.llDeviceBugTags.setVisibility(View.GONE);
                    binding.layoutIssues.ivDeviceBugArrow.setBackgroundResource(R.drawable.ic_arrow_gray_ios_repair);
                } else {
                    binding.layoutIssues.llDeviceBugTags.setVisibility(View.VISIBLE);
                    binding.layoutIssues.ivDeviceBugArrow.setBackgroundResource(R.drawable.ic_arrow_gray_ios_repair_up);
                    //还原状态，再将当前标签设置为选中状态
                    resetIssueStyles();
                    if (deviceBugView != null) {
                        deviceBugView.setBackgroundResource(R.drawable.christmas_shape_text_lable_seleted_rounded_bg);
                        deviceBugView.setTextColor(ContextCompat.getColor(ChristmasVipIosRepairActivity.this, R.color.christmas_color_ios_repair_hadselect));
                    }
                }
            }
        });
        //选择屏幕及模式卡住问题
        binding.layoutIssues.clScreenStuckHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle, applied to the screen group's rows, arrow and first tag.
                AnalyticsTracker.logEventWithParams("IOSRepair", "scene_source", "ScreenAndIOSModeStuck", "issue_source", "");

                if (binding.layoutIssues.llScreenStuckTags.getVisibility() == View.VISIBLE) {
                    binding.layoutIssues.llScreenStuckTags.setVisibility(View.GONE);
                    binding.layoutIssues.ivScreenStuckArrow.setBackgroundResource(R.drawable.ic_arrow_gray_ios_repair);
                } else {
                    binding.layoutIssues.llScreenStuckTags.setVisibility(View.VISIBLE);
                    binding.layoutIssues.ivScreenStuckArrow.setBackgroundResource(R.drawable.ic_arrow_gray_ios_repair_up);
                    //还原状态，再将当前标签设置为选中状态
                    resetIssueStyles();
                    if (screenModeStuckView != null) {
                        screenModeStuckView.setBackgroundResource(R.drawable.christmas_shape_text_lable_seleted_rounded_bg);
                        screenModeStuckView.setTextColor(ContextCompat.getColor(ChristmasVipIosRepairActivity.this, R.color.christmas_color_ios_repair_hadselect));

                    }
                }
            }
        });
        //选择iPhone错误代码问题
        binding.layoutIssues.clIphoneErrorHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle, applied to the error-code group's rows, arrow and first tag.
                AnalyticsTracker.logEventWithParams("IOSRepair", "scene_source", "iPhoneError", "issue_source", "");

                if (binding.layoutIssues.llIphoneErrorTags.getVisibility() == View.VISIBLE) {
                    binding.layoutIssues.llIphoneErrorTags.setVisibility(View.GONE);
                    binding.layoutIssues.ivIphoneErrorArrow.setBackgroundResource(R.drawable.ic_arrow_gray_ios_repair);
                } else {
                    binding.layoutIssues.llIphoneErrorTags.setVisibility(View.VISIBLE);
                    binding.layoutIssues.ivIphoneErrorArrow.setBackgroundResource(R.drawable.ic_arrow_gray_ios_repair_up);
                    //还原状态，再将当前标签设置为选中状态
                    resetIssueStyles();
                    if(errorCodeView!=null){
                        errorCodeView.setBackgroundResource(R.drawable.christmas_shape_text_lable_seleted_rounded_bg);
                        errorCodeView.setTextColor(ContextCompat.getColor(ChristmasVipIosRepairActivity.this, R.color.christmas_color_ios_repair_hadselect));
                    }
                }
            }
        });

        // 布局完成后按实际宽度排列各分类的问题标签
        binding.layoutIssues.clIosUpdateHeader.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on its first call, so the rows are built only once. If it stayed
                // registered, every later layout pass would add another full set of rows and more
                // entries to issueViews.
                binding.layoutIssues.clIosUpdateHeader.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The header's measured width serves as the width available to every group's tag
                // rows; before layout it would be 0.
                int width = binding.layoutIssues.clIosUpdateHeader.getWidth();
                // 6 dp serves both as the gap between tags and as each tag's horizontal padding; 8
                // dp is the top margin and 4 dp the vertical padding.
                int tagMargin = DensityUtil.INSTANCE.dpToPx(ChristmasVipIosRepairActivity.this, 6f);
                int tagTopMargin = DensityUtil.INSTANCE.dpToPx(ChristmasVipIosRepairActivity.this, 8f);
                int tagPadding = DensityUtil.INSTANCE.dpToPx(ChristmasVipIosRepairActivity.this, 4f); // 4dp 转换为像素

                // Each group's resource list here matches the list registered for that group
                // further down, so every tag text has a registered value.
                List<Integer> item1 = new ArrayList<>();
                item1.add(R.string.buy_color_iPhoneupdaterequested_28);
                item1.add(R.string.buy_color_iPhonewontupdate_29);
                item1.add(R.string.buy_color_iOSupdatefailed_30);
                item1.add(R.string.buy_color_Stuckonverifyingupdate_31);
                item1.add(R.string.buy_color_iOSdownloadstuck_32);
                item1.add(R.string.buy_color_NotenoughstorageforiOSdownload_33);
                item1.add(R.string.buy_color_iOSappsnotupdating_34);
                item1.add(R.string.buy_color_StuckonSlidetoUpgradescreen_35);
                item1.add(R.string.buy_color_FaceTimenotworking_36);
                item1.add(R.string.buy_color_AnerroroccurredinstallingiOS_37);
                item1.add(R.string.buy_color_WiFinotworking_38);
                item1.add(R.string.buy_color_iOSupdatenotappearinginSetting_39);
                item1.add(R.string.buy_color_Appskeepcrashing_40);
                item1.add(R.string.buy_color_iOStouchscreennotresponding_41);
                item1.add(R.string.buy_color_PersonalHotspotnotworking_42);
                item1.add(R.string.buy_color_NoSIMcarddetected_43);
                item1.add(R.string.buy_color_iOSunabletoverifyupdate_44);
                item1.add(R.string.buy_color_UnabletoactivateiPhone_45);
                item1.add(R.string.buy_color_Batterypercentagenotshowing_46);
                item1.add(R.string.buy_color_Unabletocheckforupdates_47);
                item1.add(R.string.buy_color_Batterydrainsfast_48);
                item1.add(R.string.buy_color_CannotverifyAirPods_49);
                item1.add(R.string.buy_color_AssistiveTouchnotworking_50);
                item1.add(R.string.buy_color_Flashlightnotworking_51);

                // Each call fills one group's container and keeps the group's first tag for its
                // header's highlight.
                iosUpdateView=layoutIssueTags(binding.layoutIssues.llIosUpdateTags, width, tagMargin, tagTopMargin, item1, tagMargin, tagPadding, "IOSUpdateProblem");

                List<Integer> item2 = new ArrayList<>();
                item2.add(R.string.buy_color_iPhonedisabled_52);
                item2.add(R.string.buy_color_iPhonesoundnotworking_53);
                item2.add(R.string.buy_color_iPhonewontcharge_54);
                item2.add(R.string.buy_color_iPhonewontturnon_55);
                item2.add(R.string.buy_color_iPhoneHotspotnotworking_56);
                item2.add(R.string.buy_color_iPhonetouchscreennotworking_57);
                item2.add(R.string.buy_color_iPhonefrozen_58);
                item2.add(R.string.buy_color_iPhonekeepsrestarting_59);
                item2.add(R.string.buy_color_iPhonewontturnoff_60);
                item2.add(R.string.buy_color_iPhoneflashlightwontturnon_61);
                item2.add(R.string.buy_color_FaceIDnotworking_62);
                item2.add(R.string.buy_color_iPhonebatterydraining_63);
                item2.add(R.string.buy_color_iPhonestuckinHeadphoneMode_64);
                item2.add(R.string.buy_color_iPhonewontring_65);
                item2.add(R.string.buy_color_iPhonestuckinbootloop_66);
                item2.add(R.string.buy_color_iPhonewontrestore_67);
                item2.add(R.string.buy_color_iPhonewontrestart_68);
                item2.add(R.string.buy_color_ComputerwontrecognizeiPhone_69);
                item2.add(R.string.buy_color_iPhonescreenwontrotate_70);
                item2.add(R.string.buy_color_CantgetmailoniPad_71);
                item2.add(R.string.buy_color_iPhonewontreset_72);
                item2.add(R.string.buy_color_iPhonestuckinPortraitMode_73);
                item2.add(R.string.buy_color_iPhonestuckinAirplaneMode_74);
                item2.add(R.string.buy_color_iPhonestuckonDoNotDisturb_75);
                item2.add(R.string.buy_color_AppleTVwontturnon_76);
                item2.add(R.string.buy_color_iPhonestuckinNoServiceMode_77);
                item2.add(R.string.buy_color_SirinotworkingonAppleTV_79);
                item2.add(R.string.buy_color_iPhonestuckinPowerOffMode_80);
                deviceBugView=layoutIssueTags(binding.layoutIssues.llDeviceBugTags, width, tagMargin, tagTopMargin, item2, tagMargin, tagPadding, "DeviceBug");

                List<Integer> item3 = new ArrayList<>();
                item3.add(R.string.buy_color_Stuckonpreparingupdate_81);
                item3.add(R.string.buy_color_Stuckonspinningwheel_82);
                item3.add(R.string.buy_color_Stuckonupdatescreen_83);
                item3.add(R.string.buy_color_Stuckonchargingscreen_84);
                item3.add(R.string.buy_color_Stuckonblackscreen_85);
                item3.add(R.string.buy_color_Stuckonredbatteryscreen_86);
                item3.add(R.string.buy_color_StuckonconnecttoiTunesscreen_87);
                item3.add(R.string.buy_color_Stuckonwhitescreen_88);
                item3.add(R.string.buy_color_Stuckonloadingscreen_89);
                item3.add(R.string.buy_color_StuckinSilentMode_90);
                item3.add(R.string.buy_color_StuckonEmergencySOS_91);
                item3.add(R.string.buy_color_Stuckonlockscreen_92);
                item3.add(R.string.buy_color_AppleTVstuckonHomeSharingscree_93);
                item3.add(R.string.buy_color_AppleTVstuckonComputersandSett_94);
                item3.add(R.string.buy_color_AppleTVstuckonDataPrivacyscree_95);
                item3.add(R.string.buy_color_Stuckoncallscreen_96);
                item3.add(R.string.buy_color_AppleTVstuckonhomescreen_97);
                item3.add(R.string.buy_color_AppleTVstuckonlanguageselectio_98);
                item3.add(R.string.buy_color_StuckonZoomMode_99);
                item3.add(R.string.buy_color_AppleTVstuckinbootloop_100);
                item3.add(R.string.buy_color_StuckonSearch_101);
                item3.add(R.string.buy_color_iPadstuckonAppAnalyticsscreen_102);
                item3.add(R.string.buy_color_iPadstuckonChooseaWiFinetwork_103);
                item3.add(R.string.buy_color_iPadstuckonremotemanagement_104);
                item3.add(R.string.buy_color_iPadstuckinLostMode_105);
                item3.add(R.string.buy_color_iPadstuckinKioskMode_106);
                item3.add(R.string.buy_color_iPadstuckonsplitscreen_107);
                item3.add(R.string.buy_color_iPadstuckonInstallNow_108);
                item3.add(R.string.buy_color_iPadstuckinSleepMode_109);
                item3.add(R.string.buy_color_AppleTVstuckonupdatescreen_110);
                item3.add(R.string.buy_color_iPhonestuckonApplelogo_111);
                item3.add(R.string.buy_color_iPhonestuckinRecoveryMode_112);
                item3.add(R.string.buy_color_iPhonestuckonsettingupAppleID_113);
                item3.add(R.string.buy_color_iPhonestuckonInstallNow_114);
                item3.add(R.string.buy_color_iPhonestuckonpreparingforresto_115);
                item3.add(R.string.buy_color_iPhonestuckonbackingup_116);
                item3.add(R.string.buy_color_iPhonestuckinDFUMode_117);
                item3.add(R.string.buy_color_iPhonestuckonupdatingiCloudset_118);
                item3.add(R.string.buy_color_iPodtouchkeepsflashingApplelog_119);
                item3.add(R.string.buy_color_iPhonestuckoniTuneslogo_120);
                item3.add(R.string.buy_color_iPhonestuckonactivationscreen_121);
                item3.add(R.string.buy_color_iPhonestuckonAirPlayscreen_122);
                item3.add(R.string.buy_color_iPhonestuckonrestoringfromiClo_123);
                item3.add(R.string.buy_color_AppleTVstuckonactivating_124);
                item3.add(R.string.buy_color_AppleTVstuckinRecoveryMode_125);
                item3.add(R.string.buy_color_AppleTVstuckonApplelogo_126);
                item3.add(R.string.buy_color_iPhonestuckonverifyingrestore_127);
                item3.add(R.string.buy_color_iPodTouchstuckinDiskMode_128);
                screenModeStuckView=layoutIssueTags(binding.layoutIssues.llScreenStuckTags, width, tagMargin, tagTopMargin, item3, tagMargin, tagPadding, "ScreenAndIOSModeStuck");

                List<Integer> item4 = new ArrayList<>();
                item4.add(R.string.buy_color_iPhoneerror4013_129);
                item4.add(R.string.buy_color_iPhoneerror9_130);
                item4.add(R.string.buy_color_iPhoneerror4005_131);
                item4.add(R.string.buy_color_iPhoneerror3194_132);
                item4.add(R.string.buy_color_iPhoneerror21_133);
                item4.add(R.string.buy_color_iPhoneerror3014_134);
                item4.add(R.string.buy_color_iPhoneerror11_135);
                item4.add(R.string.buy_color_iPhoneerror14_136);
                item4.add(R.string.buy_color_iPhoneerror2009_137);
                item4.add(R.string.buy_color_iPhoneerror1100_138);
                item4.add(R.string.buy_color_iPhoneerror75_139);
                // The error-code group gets an empty tag string, so clicks on its tags log an
                // empty scene value.
                errorCodeView=layoutIssueTags(binding.layoutIssues.llIphoneErrorTags, width, tagMargin, tagTopMargin, item4, tagMargin, tagPadding, "");
            }
        });

        // 为各分类的问题文本登记统计值，点击标签时据此上报
        List<Integer> issuesText1 = new ArrayList<>();
        issuesText1.add(R.string.buy_color_iPhoneupdaterequested_28);
        issuesText1.add(R.string.buy_color_iPhonewontupdate_29);
        issuesText1.add(R.string.buy_color_iOSupdatefailed_30);
        issuesText1.add(R.string.buy_color_Stuckonverifyingupdate_31);
        issuesText1.add(R.string.buy_color_iOSdownloadstuck_32);
        issuesText1.add(R.string.buy_color_NotenoughstorageforiOSdownload_33);
        issuesText1.add(R.string.buy_color_iOSappsnotupdating_34);
        issuesText1.add(R.string.buy_color_StuckonSlidetoUpgradescreen_35);
        issuesText1.add(R.string.buy_color_FaceTimenotworking_36);
        issuesText1.add(R.string.buy_color_AnerroroccurredinstallingiOS_37);
        issuesText1.add(R.string.buy_color_WiFinotworking_38);
        issuesText1.add(R.string.buy_color_iOSupdatenotappearinginSetting_39);
        issuesText1.add(R.string.buy_color_Appskeepcrashing_40);
        issuesText1.add(R.string.buy_color_iOStouchscreennotresponding_41);
        issuesText1.add(R.string.buy_color_PersonalHotspotnotworking_42);
        issuesText1.add(R.string.buy_color_NoSIMcarddetected_43);
        issuesText1.add(R.string.buy_color_iOSunabletoverifyupdate_44);
        issuesText1.add(R.string.buy_color_UnabletoactivateiPhone_45);
        issuesText1.add(R.string.buy_color_Batterypercentagenotshowing_46);
        issuesText1.add(R.string.buy_color_Unabletocheckforupdates_47);
        issuesText1.add(R.string.buy_color_Batterydrainsfast_48);
        issuesText1.add(R.string.buy_color_CannotverifyAirPods_49);
        issuesText1.add(R.string.buy_color_AssistiveTouchnotworking_50);
        issuesText1.add(R.string.buy_color_Flashlightnotworking_51);
        // Registration runs synchronously in initViews, while tags exist only after the layout
        // callback, so the values are in place before any tag can be tapped.
        registerIssueTranslations(buildIssueText(issuesText1,false), "IOSUpdateProblem_");

        List<Integer> issuesText2 = new ArrayList<>();
        issuesText2.add(R.string.buy_color_iPhonedisabled_52);
        issuesText2.add(R.string.buy_color_iPhonesoundnotworking_53);
        issuesText2.add(R.string.buy_color_iPhonewontcharge_54);
        issuesText2.add(R.string.buy_color_iPhonewontturnon_55);
        issuesText2.add(R.string.buy_color_iPhoneHotspotnotworking_56);
        issuesText2.add(R.string.buy_color_iPhonetouchscreennotworking_57);
        issuesText2.add(R.string.buy_color_iPhonefrozen_58);
        issuesText2.add(R.string.buy_color_iPhonekeepsrestarting_59);
        issuesText2.add(R.string.buy_color_iPhonewontturnoff_60);
        issuesText2.add(R.string.buy_color_iPhoneflashlightwontturnon_61);
        issuesText2.add(R.string.buy_color_FaceIDnotworking_62);
        issuesText2.add(R.string.buy_color_iPhonebatterydraining_63);
        issuesText2.add(R.string.buy_color_iPhonestuckinHeadphoneMode_64);
        issuesText2.add(R.string.buy_color_iPhonewontring_65);
        issuesText2.add(R.string.buy_color_iPhonestuckinbootloop_66);
        issuesText2.add(R.string.buy_color_iPhonewontrestore_67);
        issuesText2.add(R.string.buy_color_iPhonewontrestart_68);
        issuesText2.add(R.string.buy_color_ComputerwontrecognizeiPhone_69);
        issuesText2.add(R.string.buy_color_iPhonescreenwontrotate_70);
        issuesText2.add(R.string.buy_color_CantgetmailoniPad_71);
        issuesText2.add(R.string.buy_color_iPhonewontreset_72);
        issuesText2.add(R.string.buy_color_iPhonestuckinPortraitMode_73);
        issuesText2.add(R.string.buy_color_iPhonestuckinAirplaneMode_74);
        issuesText2.add(R.string.buy_color_iPhonestuckonDoNotDisturb_75);
        issuesText2.add(R.string.buy_color_AppleTVwontturnon_76);
        issuesText2.add(R.string.buy_color_iPhonestuckinNoServiceMode_77);
        issuesText2.add(R.string.buy_color_SirinotworkingonAppleTV_79);
        issuesText2.add(R.string.buy_color_iPhonestuckinPowerOffMode_80);
        registerIssueTranslations(buildIssueText(issuesText2,false), "DeviceBug_");

        List<Integer> issuesText3 = new ArrayList<>();
        issuesText3.add(R.string.buy_color_Stuckonpreparingupdate_81);
        issuesText3.add(R.string.buy_color_Stuckonspinningwheel_82);
        issuesText3.add(R.string.buy_color_Stuckonupdatescreen_83);
        issuesText3.add(R.string.buy_color_Stuckonchargingscreen_84);
        issuesText3.add(R.string.buy_color_Stuckonblackscreen_85);
        issuesText3.add(R.string.buy_color_Stuckonredbatteryscreen_86);
        issuesText3.add(R.string.buy_color_StuckonconnecttoiTunesscreen_87);
        issuesText3.add(R.string.buy_color_Stuckonwhitescreen_88);
        issuesText3.add(R.string.buy_color_Stuckonloadingscreen_89);
        issuesText3.add(R.string.buy_color_StuckinSilentMode_90);
        issuesText3.add(R.string.buy_color_StuckonEmergencySOS_91);
        issuesText3.add(R.string.buy_color_Stuckonlockscreen_92);
        issuesText3.add(R.string.buy_color_AppleTVstuckonHomeSharingscree_93);
        issuesText3.add(R.string.buy_color_AppleTVstuckonComputersandSett_94);
        issuesText3.add(R.string.buy_color_AppleTVstuckonDataPrivacyscree_95);
        issuesText3.add(R.string.buy_color_Stuckoncallscreen_96);
        issuesText3.add(R.string.buy_color_AppleTVstuckonhomescreen_97);
        issuesText3.add(R.string.buy_color_AppleTVstuckonlanguageselectio_98);
        issuesText3.add(R.string.buy_color_StuckonZoomMode_99);
        issuesText3.add(R.string.buy_color_AppleTVstuckinbootloop_100);
        issuesText3.add(R.string.buy_color_StuckonSearch_101);
        issuesText3.add(R.string.buy_color_iPadstuckonAppAnalyticsscreen_102);
        issuesText3.add(R.string.buy_color_iPadstuckonChooseaWiFinetwork_103);
        issuesText3.add(R.string.buy_color_iPadstuckonremotemanagement_104);
        issuesText3.add(R.string.buy_color_iPadstuckinLostMode_105);
        issuesText3.add(R.string.buy_color_iPadstuckinKioskMode_106);
        issuesText3.add(R.string.buy_color_iPadstuckonsplitscreen_107);
        issuesText3.add(R.string.buy_color_iPadstuckonInstallNow_108);
        issuesText3.add(R.string.buy_color_iPadstuckinSleepMode_109);
        issuesText3.add(R.string.buy_color_AppleTVstuckonupdatescreen_110);
        issuesText3.add(R.string.buy_color_iPhonestuckonApplelogo_111);
        issuesText3.add(R.string.buy_color_iPhonestuckinRecoveryMode_112);
        issuesText3.add(R.string.buy_color_iPhonestuckonsettingupAppleID_113);
        issuesText3.add(R.string.buy_color_iPhonestuckonInstallNow_114);
        issuesText3.add(R.string.buy_color_iPhonestuckonpreparingforresto_115);
        issuesText3.add(R.string.buy_color_iPhonestuckonbackingup_116);
        issuesText3.add(R.string.buy_color_iPhonestuckinDFUMode_117);
        issuesText3.add(R.string.buy_color_iPhonestuckonupdatingiCloudset_118);
        issuesText3.add(R.string.buy_color_iPodtouchkeepsflashingApplelog_119);
        issuesText3.add(R.string.buy_color_iPhonestuckoniTuneslogo_120);
        issuesText3.add(R.string.buy_color_iPhonestuckonactivationscreen_121);
        issuesText3.add(R.string.buy_color_iPhonestuckonAirPlayscreen_122);
        issuesText3.add(R.string.buy_color_iPhonestuckonrestoringfromiClo_123);
        issuesText3.add(R.string.buy_color_AppleTVstuckonactivating_124);
        issuesText3.add(R.string.buy_color_AppleTVstuckinRecoveryMode_125);
        issuesText3.add(R.string.buy_color_AppleTVstuckonApplelogo_126);
        issuesText3.add(R.string.buy_color_iPhonestuckonverifyingrestore_127);
        issuesText3.add(R.string.buy_color_iPodTouchstuckinDiskMode_128);
        registerIssueTranslations(buildIssueText(issuesText3,false), "ScreenAndIOSModeStuck_");

        List<Integer> issuesText4 = new ArrayList<>();
        issuesText4.add(R.string.buy_color_iPhoneerror4013_129);
        issuesText4.add(R.string.buy_color_iPhoneerror9_130);
        issuesText4.add(R.string.buy_color_iPhoneerror4005_131);
        issuesText4.add(R.string.buy_color_iPhoneerror3194_132);
        issuesText4.add(R.string.buy_color_iPhoneerror21_133);
        issuesText4.add(R.string.buy_color_iPhoneerror3014_134);
        issuesText4.add(R.string.buy_color_iPhoneerror11_135);
        issuesText4.add(R.string.buy_color_iPhoneerror14_136);
        issuesText4.add(R.string.buy_color_iPhoneerror2009_137);
        issuesText4.add(R.string.buy_color_iPhoneerror1100_138);
        issuesText4.add(R.string.buy_color_iPhoneerror75_139);
        // An empty prefix maps each error-code text to itself with its non-breaking spaces
        // removed.
        registerIssueTranslations(buildIssueText(issuesText4,false), "");

        purchaseInProgress = false;

        // setFlags replaces all paint flags with the underline flag alone; setAntiAlias on the
        // next line adds anti-aliasing back.
        binding.tvUserPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.tvUserPolicy.getPaint().setAntiAlias(true);

        binding.tvPrivacyPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.tvPrivacyPolicy.getPaint().setAntiAlias(true);

        // Deferred through a post so the widths it reads come from a laid-out view.
        postIconAnimation();
    }

    /**
     * 构建问题文本
     * @param issuesTextInt 问题文本的资源ID集合
     * @param isShow 是否在每项后添加换行和缩进
     * @return 以空格分隔的文本，每项内部的空格替换为不换行空格
     */
    public String buildIssueText(List<Integer> issuesTextInt, boolean isShow) {
        StringBuffer stringBuffer = new StringBuffer();

        for (Integer issueText : issuesTextInt) {
            // Spaces inside one item become non-breaking spaces, so the space added after each
            // item is the only plain space in the result and can separate items when split.
            String text = getString(issueText).replace(" ", "\u00A0").replace("\u00A0", "\u00A0");
            // 拼接文本
            String item = isShow ? text + "\n " : text + " ";

            stringBuffer.append(item);
        }

        // 添加换行符
        stringBuffer.append('\n');
        // Example with two items "Battery drains fast" and "No signal" and isShow false: the
        // result is "Battery drains fast No signal \n", where the spaces inside each item are
        // non-breaking and the two after the items are plain.
        return stringBuffer.toString();
    }

    /**
     * 取问题文本对应的统计值
     * @param intKey 问题文本
     * @return 已登记的统计值，未登记时返回原文本
     */
    public final String translateIssueKey(String intKey) {
        // Returns the text unchanged when it was never registered, so the event is then logged
        // with the raw tag text.
        if (localizedIssues.containsKey(intKey)) {
            return localizedIssues.get(intKey);
        }
        return intKey;
    }

    /**
     * 创建一个问题标签视图
     * 使用TextView作为标签，设置文本、样式和点击事件
     * @param context 上下文环境
     * @param text 标签文本资源ID
     * @param textSize 文本大小
     * @param rightMargin 起始边距
     * @param topMargin 顶部边距
     * @param leftMargin 末尾边距
     * @param minLeftMargin 底部边距
     * @param padding 左右内边距
     * @param linearHeight 上下内边距
     * @param tag 标签的tag值
     * @return 创建的标签视图
     */
    public TextView createIssueTag(
            Context context,
            int text,
            float textSize,
            int rightMargin,
            int topMargin,
            int leftMargin,
            int minLeftMargin,
            int padding,
            int linearHeight,
            String tag) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(textSize);
        // One line with an end ellipsis, so a tag wider than its row is cut short instead of
        // wrapping.
        textView.setLines(1);
        textView.setBackgroundResource(R.drawable.christmas_shape_text_lable_rounded_bg);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(ContextCompat.getColor(context, R.color.christmas_color_ios_repair_unselect));
        // Relative padding: padding goes at the start and end, linearHeight at the top and bottom.
        textView.setPaddingRelative(padding, linearHeight, padding, linearHeight);

        // 关键：设置TextView的LayoutParams
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.setMarginStart(rightMargin);
        params.setMarginEnd(leftMargin);
        params.topMargin = topMargin;
        params.bottomMargin = minLeftMargin;
        textView.setLayoutParams(params);

        // 点击时按tag上报并弹出购买框
        textView.setTag(tag);
        // Every tag shares the one tagClickListener, which reads the text and tag set here.
        textView.setOnClickListener(tagClickListener);
        // 添加到标签列表
        issueViews.add(textView);

        // Each call also appends the tag to issueViews, so resetIssueStyles reaches every tag
        // created on this page.
        return textView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 165 is the request code onVipDialogEvent uses for the order page; whatever that page
        // returns, this page then leaves through exitOrReturn.
        if (requestCode == 165) {
            exitOrReturn();
        } else if (requestCode == 1023) {
            // For request code 1023, only a pro user leaves, going to the target if one applies
            // and otherwise finishing; a non-pro user stays on the page.
            if (isPro()) {
                if (canReturnToTarget()) {
                    returnToTarget();
                } else {
                    finish();
                }
            }
        }
    }

    /**
     * Returns to the target activity when possible. Otherwise the page finishes, first opening the
     * invite web page for pro users, which that method shows at most once here because redirect is
     * false.
     */
    public final void exitOrReturn() {
        if (canReturnToTarget()) {
            returnToTarget();
        } else {
            if (isPro()) {
                showInviteWebPage(false);
            }
            finish();
        }
    }

    public boolean policyShown = false;

    /**
     * With redirect true, which the buy button passes for pro users, the page opens on every call;
     * with false it opens only if it has not yet been shown from this activity.
     */
    public final void showInviteWebPage(boolean redirect) {
        if (policyShown && !redirect) {
            return;
        }
        // The current language code is added as a query parameter of the fixed address.
        String str = "https://www.app.example/email?os_name=android&lang="
                + LanguageUtil.getLanguageCode(ChristmasVipIosRepairActivity.this)
                + "&feature=repair";

        AnalyticsTracker.logEvent("InviteDownloadDesktopPageDisplay", "source", "Repair");
        // Opens the shared web view activity with the address, a single-space title and the
        // "android" JS type as extras.
        startActivityWithArgs(CommonWebViewActivity.class, "xwalkview_url", str, "xwalkview_title", " ", "JSType", "android");
        // Set after every opening, so later non-redirect calls return early.
        policyShown = true;
    }

    @Override
    public void onBackPressed() {
        // The back key never finishes directly; it takes the same exit decision as the back icon.
        requestExit();
    }

    @Override
    public void onClick(View view) {
        // Any click here, including a plan change, clears the restore check flag.
        restorePending = false;
        if (view == binding.ivBack) {
            requestExit();
        } else if (view == binding.btnBuy) {
            // Pro users are sent to the invite web page instead of starting a purchase.
            if (isPro()) {
                showInviteWebPage(true);//跳转下载页
            } else {
                startPurchase();
            }
        } else if (view == binding.clMonthPlan) {
            selectPlan(true);
        } else if (view == binding.clYearPlan) {
            selectPlan(false);
        } else if (view == binding.tvUserPolicy) {
            // The localized policy title is passed along with the terms address to
            // startActivityByName.
            String userPolicy = getString(R.string.buy_color_UserPolicy_175);
            startActivityByName(AppUrls.getTermsUrl(), userPolicy);
        } else if (view == binding.tvPrivacyPolicy) {
            String privacyPolicy = getString(R.string.buy_color_PrivacyPolicy_176);
            startActivityByName(AppUrls.getPrivacyUrl(), privacyPolicy);
        }
    }

    @Override
    public void onDestroy() {
        // Clears the image's animation and drawables before the view tree is released.
        if (null != binding) {
            binding.ivAnimImg.clearAnimation();
            binding.ivAnimImg.setBackgroundDrawable(null);
            binding.ivAnimImg.setImageDrawable(null);
        }
        // The animator repeats forever, so without this cancel it would keep running after the
        // activity is destroyed.
        if (null != animator) {
            animator.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onError(int resultCode) {
        super.onError(resultCode);
        // After the base class handles the failed purchase, the exit flow runs.
        requestExit();
    }

    /**
     * Posting runs startIconAnimation after the image view has been laid out, when the widths it
     * reads are no longer 0.
     */
    public final void postIconAnimation() {
        if (null == binding) return;
        binding.ivAnimImg.post(() -> startIconAnimation());
    }

    private void startIconAnimation() {
        if (null == binding) return;
        int contentWidth = binding.vAnimArea.getWidth();
        int iconWidth = binding.ivAnimImg.getWidth();
        LogUtil.log("ivAminImg::" + contentWidth + "----" + iconWidth);

        // Example: a 1000 px area and a 100 px icon give xPoint 1100, so the icon slides from -500
        // px to 2200 px.
        int xPoint = contentWidth + iconWidth;

        float start = -500f;
        float end = 2f * xPoint;
        animator = ObjectAnimator.ofFloat(binding.ivAnimImg, "translationX", start, end);
        // Each pass takes 2 seconds at constant speed and repeats indefinitely until onDestroy
        // cancels it.
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        // The icon becomes visible only after its animation has started.
        binding.ivAnimImg.setVisibility(View.VISIBLE);
    }

    public final void requestExit() {
        // Any open dialog is dismissed first, so the exit dialog does not stack on top of it.
        dismissDialog();

        // Pro users always see the pro dialog. Non-pro users who can return to a target see the
        // exit dialog. Anyone else leaves at once through exitOrReturn.
        if (isPro()) {
            DialogUtils.showProDialog(ChristmasVipIosRepairActivity.this, createDialogCallback());
        } else {
            if (canReturnToTarget()) {
                // isPro() is always false in this branch.
                DialogUtils.showExitDialog(ChristmasVipIosRepairActivity.this, createDialogCallback(), isPro(), "Homepage");
            } else {
                exitOrReturn();
            }
        }
    }

    /**
     * True only when ChannelConfig reported VIP when initViews ran and a target class arrived in
     * the intent.
     */
    public final boolean canReturnToTarget() {
        if (isVip && null != targetClass) {
            return true;
        }

        return false;
    }

    /**
     * Starts the target and finishes this page, so returning from the target does not show this
     * page again.
     */
    public final void returnToTarget() {
        startActivity(new Intent(ChristmasVipIosRepairActivity.this, targetClass));
        finish();
    }

    /**
     * Both exit dialogs share this callback, which casts each event to DialogEvent.
     */
    public final DialogCallback createDialogCallback() {
        return event -> onVipDialogEvent((DialogEvent) event);
    }

    private void onVipDialogEvent(DialogEvent dialogEvent) {
        // OK opens the order page with request code 165, whose result onActivityResult handles; if
        // the order class cannot be found, or the user chooses anything else, the page leaves
        // through exitOrReturn.
        if (DialogEvent.OK == dialogEvent) {
            try {
                startActivityForResult(VipRouter.createOrderIntent(ChristmasVipIosRepairActivity.this), 165);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                exitOrReturn();
            }
        } else {
            exitOrReturn();
        }
    }

    /**
     * 设置购买按钮状态，构建服务条款和隐私政策的点击与样式，并刷新套餐选择与价格
     */
    @Override
    public void updatePriceDisplay() {
        // Any exception while building the text is printed and swallowed, so the page still opens.
        try {
            // With no product details loaded yet there is nothing to buy, so the buy button stays
            // disabled until a later call sees a non-empty map.
            boolean z = skuDetailsMap == null || skuDetailsMap.size() == 0;
            if (z) {
                binding.btnBuy.setEnabled(false);
            } else {
                binding.btnBuy.setEnabled(true);
            }
            final String userPolicy = getString(R.string.buy_color_UserPolicy_175);
            final String privacyPolicy = getString(R.string.buy_color_PrivacyPolicy_176);
            final String content = getString(R.string.and);
            // The terms sentence takes three arguments in order: the user policy title, the
            // joining word and the privacy policy title.
            final String containerText = String.format(getString(R.string.buy_color_newSubscriptionTermsYoursubscript_1), userPolicy, content, privacyPolicy);
            final SpannableString spannableString = new SpannableString(containerText);
            // Each policy title inside the sentence gets a click span that opens its page, plus an
            // underline and the link color.
            SpanUtils.addClickSpan(spannableString, containerText, userPolicy, new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    startActivityByName(AppUrls.getTermsUrl(), userPolicy);
                }
            });
            SpanUtils.addClickSpan(spannableString, containerText, privacyPolicy, new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    startActivityByName(AppUrls.getPrivacyUrl(), privacyPolicy);
                }
            });
            SpanUtils.addUnderlineSpan(spannableString, containerText, userPolicy);
            SpanUtils.addUnderlineSpan(spannableString, containerText, privacyPolicy);
            SpanUtils.addColorSpan(spannableString, containerText, this, userPolicy, R.color.color_0095FF);
            SpanUtils.addColorSpan(spannableString, containerText, this, privacyPolicy, R.color.color_0095FF);
            // The month plan is reselected only when selectedProductId equals MONTH_09's id; any
            // other value, including null, selects the year plan and sets selectedProductId to
            // YEAR_23's id.
            boolean isMonth = TextUtils.equals(selectedProductId, ProductInstance.MONTH_09.getProductId());
            selectPlan(isMonth);
            bindPrices(skuDetailsMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * textString is parsed as HTML, so markup in the current price is rendered; strikeText is
     * shown as plain text and struck through.
     */
    public void bindPriceText(TextView textView, TextView strike, String strikeText, String textString) {
        textView.setText(Html.fromHtml(textString));
        strike.setText(strikeText);
        strikeThrough(strike);
    }

    public final void bindPrices(final Map<String, ProductDetails> product) {
        // Month card: MONTH_09's price is the current one and MONTH_12's is struck through. The
        // year card pairs YEAR_23 as current with YEAR_39 struck through.
        bindPriceText(binding.tvMonthPrice, binding.tvMonthOriginalPrice,
                ProductInstance.MONTH_12.getPrice(product, "%s"),
                ProductInstance.MONTH_09.getPrice(product, "%s"));
        bindPriceText(binding.tvYearPrice, binding.tvYearOriginalPrice,
                ProductInstance.YEAR_39.getPrice(product, "%s"),
                ProductInstance.YEAR_23.getPrice(product, "%s"));
        // The per-month figure divides YEAR_23's price by 12. With 29.99, that gives about 2.4992,
        // which is formatted with at most two fraction digits as "2.5".
        float price = ProductInstance.YEAR_23.getDescribePriceNoUnit(product);
        String unit = ProductInstance.YEAR_23.getDescribeUnit(product);
        // Locale.US keeps a dot as the decimal separator whatever the device locale is.
        NumberFormat df = NumberFormat.getInstance(Locale.US);
        df.setMaximumFractionDigits(2);
        // Produces text such as "(" + unit + "2.5" + the month suffix + ")".
        String monthlyPriceText = "(" + unit + df.format(price / 12) + getString(R.string.buy_color_US999MONTH_194) + ")";
        binding.tvYearPerMonth.setText(monthlyPriceText);

        strikeThrough(binding.tvMonthOriginalLabel);
        strikeThrough(binding.tvMonthOriginalNote);

        // The off tag puts the christmas_vip_off_tag string in front of the billing_off string,
        // with a space between them.
        binding.tvOffTag.setText(String.format("%s " + getString(R.string.billing_off), getString(R.string.christmas_vip_off_tag)));
    }

    /**
     * Writes selectedProductId and sets the selected state on every view of both plan cards. The
     * month views get isMonth and the year views its opposite, so drawables and colors with
     * selected states switch together.
     */
    public final void selectPlan(boolean isMonth) {
        selectedProductId = (isMonth ? ProductInstance.MONTH_09 : ProductInstance.YEAR_23).getProductId();
        // The chosen plan's title is 16 dip and the other plan's title is 14 dip.
        binding.tvMonthTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isMonth ? 16 : 14);
        binding.clMonthPlan.setSelected(isMonth);
        binding.ivMonthSelect.setSelected(isMonth);
        binding.vMonthBorder.setSelected(isMonth);
        binding.tvMonthTitle.setSelected(isMonth);
        binding.tvMonthPrice.setSelected(isMonth);
        binding.tvMonthUnit.setSelected(isMonth);
        binding.tvMonthDesc.setSelected(isMonth);
        binding.tvMonthOriginalPrice.setSelected(isMonth);
        binding.tvMonthOriginalLabel.setSelected(isMonth);
        binding.tvMonthOriginalNote.setSelected(isMonth);
        binding.tvYearTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isMonth ? 14 : 16);
        binding.clYearPlan.setSelected(!isMonth);
        binding.ivYearSelect.setSelected(!isMonth);
        binding.vYearBorder.setSelected(!isMonth);
        binding.tvYearTitle.setSelected(!isMonth);
        binding.tvYearPrice.setSelected(!isMonth);
        binding.tvYearDesc.setSelected(!isMonth);
        binding.tvYearPerMonth.setSelected(!isMonth);
        binding.tvYearTitle.setSelected(!isMonth);

        // 设置月度或者年度对应的折扣Tag图片
        if (isMonth) {
            // The unselected discount tag image shows while the month plan is chosen; the selected
            // image shows with the year plan.
            binding.ivDiscountTag.setBackgroundResource(R.mipmap.christmas_unselect_discount_tag);
        } else {
            binding.ivDiscountTag.setBackgroundResource(R.mipmap.christmas_select_discount_tag);
        }
    }

    public final void showBuyDialog(String issue, String tag) {
        // Logged before the dialog check, so a tap while a dialog is already showing is still
        // counted.
        AnalyticsTracker.logEventWithParams("IOSRepair", "issue_source", translateIssueKey(issue), "scene_source",  tag);
        Dialog dialog = BottomDialogManager.getInstance().getDialog();
        // 弹框未显示时才弹出购买框
        if (dialog == null || !dialog.isShowing()) {
            // Only one bottom dialog is shown at a time; a tap while one is open does nothing
            // beyond the log.
            View view = BottomDialogManager.getInstance().showDialog(this, R.layout.christmas_repair_buy_bottom_dialog);

            // The dialog receives the current product details map, so prices shown in it come from
            // the same data as the page's plan cards.
            ChristmasBuyDialog buy = new ChristmasBuyDialog(this, view, skuDetailsMap);
            buy.setOnProductSelectedListener(new ChristmasBuyDialog.OnProductSelectedListener() {
                @Override
                public void onProductSelected(String productId) {
                    //更新当前的支付类型
                    selectedProductId = productId;

                    // This goes through onClick, which also clears restorePending and sends pro
                    // users to the invite page instead of buying.
                    binding.btnBuy.performClick();
                }
            });
        }

    }
}

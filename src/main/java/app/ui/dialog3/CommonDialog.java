/*
 * A single Dialog subclass serves many prompt styles: the integer type passed to the constructor
 * picks, in onCreate, which init method inflates a layout and binds its views into the public view
 * fields. Callers set listener, callback and text fields, mostly through a show method, and the
 * buttons wired by the init methods read those fields when clicked, so the fields can be changed
 * up to the moment of the click. Dialog runs onCreate during the first show() or create(), so any
 * show method that writes to a view field before calling show() needs the layout to have been
 * created already. Each show method widens the window to 90 percent of the display after showing
 * it.
 */
package app.ui.dialog3;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.appslock.AppsLockService;

import device.scan.Analytics;
import app.boost.CommonUtils;
import app.boost.Prefs;
import event.callback.ItemCallback;
import app.clean.AppManager;
import app.lock.AppLockPrefs;
import app.transfer.ui.ContactsAdapter;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class CommonDialog extends Dialog {

    /**
     * Context from the constructor; used for preferences, string lookups and restarting the lock
     * service, while the rating and lock-label code read the application context from GlobalApp
     * instead.
     */
    public Context context = null;
    /**
     * Click handlers called by the buttons the init methods wire; each button checks its listener
     * for null at click time, so a listener can be set before or after the layout is built.
     */
    public View.OnClickListener confirmListener = null;
    public View.OnClickListener positiveListener = null;
    public View.OnClickListener negativeListener = null;
    public View.OnClickListener neutralListener = null;
    public View.OnClickListener checkBoxListener = null;
    /**
     * Receives onResult(0, value) from the QR-tip button, with the checkbox state, and from the
     * e-mail button, with the entered address; both read it through getCallback.
     */
    public ItemCallback callback = null;
    /**
     * Read only by initCommonLayout, so they must be set before onCreate runs; setting them after
     * the first show leaves the common layout's views unchanged.
     */
    public String title = null, positiveText = null, negativeText = null,
            neutralText = null, message = null;

    /**
     * View references stay null until an init method binds them, and each init method assigns only
     * the fields its own layout has, leaving the others as they were.
     */
    public TextView messageView, titleView, promptText1,
            promptText2, promptText3;
    public ImageView facebookIcon;
    public ImageView twitterIcon;
    public RatingBar ratingBar;
    public TextView ratingText1;
    public TextView ratingText2;

    public Button confirmButton, positiveButton, negativeButton, neutralButton,
            yesButton, noButton, cancelButton, qrOkButton;
    public EditText emailEdit;
    public ProgressBar progressBar;
    public CheckBox nextTimeCheck;

    public RadioGroup delayRadioGroup;
    public RadioButton radioAtOnce, radioTenSeconds, radioThirtySeconds, radioOneMinute, radioFiveMinutes;

    public Activity activity = null;

    public ListView transferList;

    /**
     * Layout selector read once in onCreate; a value with no matching case leaves the dialog with
     * no content view.
     */
    public final int dialogType;

    public CommonDialog(Context ctx, ItemCallback callback, int aType) {
        // Uses the translucent dialog style; the second constructor takes the theme from the
        // caller instead.
        super(ctx, R.style.dialog_translucent);
        this.context = ctx;
        this.callback = callback;
        dialogType = aType;
    }

    public CommonDialog(Context ctx, int themeResId, ItemCallback callback, int aType) {
        super(ctx, themeResId);
        this.context = ctx;
        this.callback = callback;
        dialogType = aType;
    }

    /**
     * Fills the preloaded-info views by looking them up on each call, so a content view holding
     * these ids must already be set and titleView must already be bound. A null line leaves that
     * view's text as it was, except the fourth, which is always set, so null shows empty text in
     * the fourth row.
     */
    public void showPreloadedInfo(final Activity activity, String status, String line1, String line2, String line3, String line4, View.OnClickListener okListener) {
        LinearLayout tip4Layout = (LinearLayout) findViewById(R.id.preloaded_info_tip4_layout);

        TextView preloaded_info_tip1 = (TextView) findViewById(R.id.preloaded_info_tip1);
        TextView preloaded_info_tip2 = (TextView) findViewById(R.id.preloaded_info_tip2);
        TextView preloaded_info_tip3 = (TextView) findViewById(R.id.preloaded_info_tip3);
        TextView preloaded_info_tip4 = (TextView) findViewById(R.id.preloaded_info_tip4);

        if (status != null) {
            titleView.setText(status);
        }

        if (line1 != null) {
            preloaded_info_tip1.setText(line1);
        }

        if (line2 != null) {
            preloaded_info_tip2.setText(line2);
        }

        if (line3 != null) {
            preloaded_info_tip3.setText(line3);
        }

        if (line4 != null) {
            // The fourth row is only ever made visible here; when line4 is null the row keeps the
            // visibility its layout declares.
            tip4Layout.setVisibility(View.VISIBLE);
        }

        preloaded_info_tip4.setText(line4);

        // The button closes through cancel(), so an OnCancelListener set on the dialog runs before
        // it is dismissed.
        Button b = (Button) getWindow().findViewById(R.id.dialog_known_button);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        show();
        setWidthRatio(0.9);
    }

    public void showBare(final Activity activity) {
        this.activity = activity;
        show();
        setWidthRatio(0.9);
    }

    public void showPrompts(String status, String line1, String line2, String line3,
                            Boolean showNextTime, View.OnClickListener yesListener, View.OnClickListener noListener,
                            View.OnClickListener checkboxListener, Boolean showCancel) {
        // Rebuilds the daemon layout itself instead of relying on dialogType, so this works on any
        // instance and binds promptText1 to promptText3 and nextTimeCheck before they are used.
        this.initDaemonLayout();

        // showNextTime is a Boolean and is unboxed here, so passing null throws
        // NullPointerException.
        nextTimeCheck.setVisibility(showNextTime ? View.VISIBLE : View.GONE);

        double bh = 0.6;

        // An empty or null line hides its text view instead of showing a blank row.
        if (TextUtils.isEmpty(line1)) {
            promptText1.setVisibility(View.GONE);
            bh -= 0.05;
        } else {
            promptText1.setText(line1);
        }

        if (TextUtils.isEmpty(line2)) {
            promptText2.setVisibility(View.GONE);
            if (bh > 0.5) {
                bh -= 0.05;
            }
        } else {
            promptText2.setText(line2);
        }

        if (TextUtils.isEmpty(line3)) {
            promptText3.setVisibility(View.GONE);
            if (bh > 0.5) {
                bh -= 0.05;
            }
        } else {
            promptText3.setText(line3);
        }

        if (!showNextTime) {
            bh -= 0.1;
        }

        // The daemon buttons read these fields when clicked; each button dismisses the dialog
        // first and then calls its listener.
        this.positiveListener = yesListener;
        this.negativeListener = noListener;
        this.checkBoxListener = checkboxListener;

        this.show();
        setWidthRatio(0.9);
    }

    /**
     * 带按钮的提示框
     */
    public void showWarning(Activity activity, String status,
                            String content, Boolean showNextTime, String yesStr, String noStr,
                            View.OnClickListener yesListener, View.OnClickListener noListener,
                            View.OnClickListener checkboxListener) {
        // show() runs first, which inflates the layout chosen by dialogType on the first show, and
        // initWarningLayout then replaces the content with the warning layout whatever the type
        // was, rebinding the yes and no buttons and their listeners.
        this.show();
        this.initWarningLayout();
        if (nextTimeCheck != null)
            nextTimeCheck.setVisibility(showNextTime ? View.VISIBLE : View.GONE);

        // yesStr and noStr replace the button texts from the warning layout; passing null clears a
        // button's text.
        messageView.setText(content);
        yesButton.setText(yesStr);
        noButton.setText(noStr);

        this.positiveListener = yesListener;
        this.negativeListener = noListener;
        this.checkBoxListener = checkboxListener;
        this.activity = activity;

        setWidthRatio(0.9);
    }

    public void showMessage(final Activity activity, String msg, View.OnClickListener yesListener) {
        // Writes to messageView before show(), so the layout must already have been created with a
        // layout that binds messageView, such as type 4, 5, 10 or 3.
        messageView.setText(msg);
        this.positiveListener = yesListener;
        this.activity = activity;
        this.show();
        setWidthRatio(0.9);
    }

    public void showMessageConfirm(final Activity activity, String title, String msg, View.OnClickListener confirmListener) {
        // A null title, or a layout without a title view, keeps the title that is already shown.
        if (title != null && titleView != null) {
            titleView.setText(title);
        }
        messageView.setText(msg);
        this.confirmListener = confirmListener;
        this.activity = activity;
        this.show();
        setWidthRatio(0.9);
    }

    public void showTitleMessage(final Activity activity, String title, String msg, View.OnClickListener confirmListener) {
        // Unlike showMessageConfirm, titleView is used without a null check, so the layout must
        // bind it, as the confirm layout of type 5 does.
        titleView.setText(title);
        messageView.setText(msg);
        this.confirmListener = confirmListener;
        this.activity = activity;
        this.show();
        setWidthRatio(0.9);
    }


    public void showWithCallback(final Activity activity, View.OnClickListener listener, ItemCallback callback) {
        this.confirmListener = listener;
        this.activity = activity;
        // Replaces the constructor's callback, so the QR and e-mail buttons report to this one
        // from now on.
        this.callback = callback;
        this.show();
        setWidthRatio(0.9);
    }

    public void showConfirmDialog(final Activity activity, View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        this.activity = activity;
        this.show();
        setWidthRatio(0.9);
    }

    public void showSimple() {
        this.show();
        setWidthRatio(0.9);
    }

    /**
     * 带按钮的提示框
     *
     * @param activity
     */
    public void showWithButtons(final Activity activity, String title,
                                String msg, String positiveText, String negativeText,
                                View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        // These values are read by initCommonLayout from onCreate, so they only reach the views
        // when this call is the one that first shows a type 1 dialog; the listeners, by contrast,
        // take effect on any later show.
        this.title = title;
        this.message = msg;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
        this.activity = activity;
        this.show();
        setWidthRatio(0.9);
    }

    public void showActivityOnly(final Activity activity) {
        this.activity = activity;
        this.show();
        setWidthRatio(0.9);
    }

    public void showWithCheckbox(final Activity activity, String title,
                                 String msg, Boolean showNextTime,
                                 View.OnClickListener positiveListener,
                                 View.OnClickListener negativeListener) {
        // Any exception, for example from titleView not yet being bound, is printed and swallowed,
        // and in that case show() is never reached, so the dialog stays hidden.
        try {
            if (nextTimeCheck != null) {
                nextTimeCheck.setVisibility(showNextTime ? View.VISIBLE : View.GONE);
            }
            titleView.setText(title);
            messageView.setText(msg);

            this.positiveListener = positiveListener;
            this.negativeListener = negativeListener;
            this.activity = activity;

            this.show();
            setWidthRatio(0.9);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 评分dialog
     */
    public void showRating(Activity activity, String title, String message1, String message2) {
        // The rating texts must already be bound by initScoreLayout, so a type 7 dialog has to
        // have been created before this call.
        ratingText1.setText(message1);
        ratingText2.setText(message2);
        this.activity = activity;
        this.show();
        setWidthRatio(0.9);
    }

    /**
     * The width comes from the default display, not the parent activity: on a display 1080 pixels
     * wide a ratio of 0.9 gives (int) 972.0, so the window is set to 972 pixels. The show methods
     * call it after show(), so it changes the attributes of the window that is already shown.
     */
    public final void setWidthRatio(double ratio) {
        Display dis = ((WindowManager) getContext().getSystemService("window")).getDefaultDisplay();
        android.view.WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = (int) (dis.getWidth() * ratio);
        this.getWindow().setAttributes(params);
    }

    /**
     * Same calculation on the display height: a height of 1920 with a ratio of 0.5 gives a window
     * 960 pixels high.
     */
    public final void setHeightRatio(double ratio) {
        Display dis = ((WindowManager) getContext().getSystemService("window")).getDefaultDisplay();
        android.view.WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.height = (int) (dis.getHeight() * ratio);
        this.getWindow().setAttributes(params);
    }

    public Boolean isNextTimeChecked() {
        // Only the QR-tip, daemon and warning layouts bind nextTimeCheck; on any other layout this
        // throws NullPointerException.
        return nextTimeCheck.isChecked();
    }

    public void setProgress(int progress) {
        // progressBar is bound only by initProgressLayout, so this needs a created type 4 dialog.
        progressBar.setProgress(progress);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside the window cancels the dialog in every layout, so cancel handling runs
        // without any button listener being called.
        this.setCanceledOnTouchOutside(true);
        // Each case calls one init method, which inflates its layout and binds its own views and
        // button handlers; the case values are the layout codes callers pass as aType.
        switch (dialogType) {
            case 1:
                this.initCommonLayout();
                break;
            case 4:
                this.initProgressLayout();
                break;
            case 3:
                this.initWarningLayout();
                break;
            case 5:
                this.initConfirmLayout();
                break;
            case 2:
                this.initQrCodeLayout();
                break;
            case 7:
                this.initScoreLayout();
                break;
            case 8:
                this.initRadioLayout();
                break;
            case 9:
                this.initAdvance();
                break;
            case 10:
                this.initBoostFolderLayout();
                break;
            case 11:
                this.initShareLayout();
                break;
            case 12:
                this.initTransferLayout();
                break;
            case 13:
                this.initAppsLockTips();
                break;
            case 14:
                this.initLockTimeLayout();
                break;
            case 15:
                this.initCompressTips();
                break;
            case 16:
                this.initEmailLayout();
                break;
            default:
                break;
        }
    }


    public final void initQrCodeLayout() {
        setContentView(R.layout.dialog_qrcode_tips);

        qrOkButton = (Button) findViewById(R.id.btn_qrcode_ok);
        nextTimeCheck = (CheckBox) findViewById(R.id.tip_nexttime);

        qrOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The callback receives the checkbox state with code 0. If no callback was
                    // set, the NullPointerException is caught and printed, confirmListener is
                    // skipped and the dialog stays open.
                    getCallback(CommonDialog.this).onResult(0, nextTimeCheck.isChecked());
                    // The dialog only dismisses when confirmListener is set; with a null listener
                    // the button reports to the callback but leaves the dialog shown.
                    if (confirmListener != null) {
                        confirmListener.onClick(v);
                        dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 初始化公共弹框
     */
    public final void initCommonLayout() {
        setContentView(R.layout.mobilego_dialog_common);

        positiveButton = (Button) findViewById(R.id.postive_btn);
        negativeButton = (Button) findViewById(R.id.negative_btn);
        neutralButton = (Button) findViewById(R.id.neutral_btn);
        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.msg);

        positiveButton.setText(positiveText);
        negativeButton.setText(negativeText);
        neutralButton.setText(neutralText);

        // Text longer than four characters shrinks all three buttons to 15sp: "Confirm" has seven
        // characters and triggers it, while "OK" keeps the layout's size. Only positiveText is
        // measured.
        if (null != positiveText && positiveText.length() > 4) {
            positiveButton.setTextSize(15);
            negativeButton.setTextSize(15);
            neutralButton.setTextSize(15);
        }

        // Empty or null neutral and negative texts hide those buttons; the positive button is
        // always shown, even with no text.
        if (!TextUtils.isEmpty(neutralText))
            neutralButton.setVisibility(View.VISIBLE);
        else
            neutralButton.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(negativeText))
            negativeButton.setVisibility(View.VISIBLE);
        else
            negativeButton.setVisibility(View.GONE);

        positiveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // The listener runs before dismiss(); if it throws, the exception is printed
                    // and dismiss() is skipped, so the dialog stays open. The negative and neutral
                    // buttons follow the same order.
                    if (positiveListener != null) {
                        positiveListener.onClick(v);
                    }
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    if (negativeListener != null) {
                        negativeListener.onClick(v);
                    }
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        neutralButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    if (neutralListener != null) {
                        neutralListener.onClick(v);
                    }
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // title and message are copied here once, at creation; later changes to the fields are not
        // shown unless titleView and messageView are set directly.
        titleView.setText(title);
        messageView.setText(message);
    }

    /**
     * 初始化提示框2
     */
    public final void initConfirmLayout() {
        setContentView(R.layout.dialog_confirm);
        confirmButton = (Button) findViewById(R.id.confirm_btn);
        this.titleView = (TextView) findViewById(R.id.dialog_title);
        this.messageView = (TextView) findViewById(R.id.prompt_msg);

        // Confirm calls the listener and then dismisses; a listener that throws leaves the dialog
        // open, because dismiss() is skipped.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (confirmListener != null) {
                        confirmListener.onClick(v);
                    }
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 初始化提醒后台弹框
     */
    public final void initDaemonLayout() {
        setContentView(R.layout.dialog_daemon);

        yesButton = (Button) findViewById(R.id.submit_btn);
        noButton = (Button) findViewById(R.id.cancel_btn);

        this.titleView = (TextView) findViewById(R.id.dialog_title);
        promptText1 = (TextView) findViewById(R.id.prompt_1);
        promptText2 = (TextView) findViewById(R.id.prompt_2);
        promptText3 = (TextView) findViewById(R.id.prompt_3);
        nextTimeCheck = (CheckBox) findViewById(R.id.tip_nexttime);

        // Here dismiss() runs before the listener, so the dialog closes even when the listener
        // throws; this is the reverse of the common layout's order.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismiss();
                    if (positiveListener != null) {
                        positiveListener.onClick(v);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismiss();
                    if (negativeListener != null) {
                        negativeListener.onClick(v);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The checkbox toggles itself; the listener is only told of the click and can read the new
        // state through isNextTimeChecked.
        nextTimeCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBoxListener != null) {
                    checkBoxListener.onClick(v);
                }
            }
        });
    }

    public final void initShareLayout() {
        setContentView(R.layout.dialog_share);
        confirmButton = (Button) findViewById(R.id.confirm_btn);
        // The two icons get no handlers here; they are exposed through public fields, and only the
        // confirm button closes the dialog.
        this.facebookIcon = (ImageView) findViewById(R.id.facebook_iv);
        this.twitterIcon = (ImageView) findViewById(R.id.twitter_iv);
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    if (positiveListener != null) {
                        positiveListener.onClick(v);
                    }
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 初始化进度框
     */
    public final void initProgressLayout() {
        setContentView(R.layout.dialog_progress);
        cancelButton = (Button) findViewById(R.id.cancel_btn);
        this.progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        this.messageView = (TextView) findViewById(R.id.prompt_msg);
        this.titleView = (TextView) findViewById(R.id.current_item_title);

        // The cancel button reports through negativeListener, not positiveListener, and then
        // dismisses.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (negativeListener != null) {
                        negativeListener.onClick(v);
                    }
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public final void initScoreLayout() {
        setContentView(R.layout.dialog_score);
        ratingText1 = (TextView) findViewById(R.id.rating_tv_1);
        ratingText2 = (TextView) findViewById(R.id.rating_tv_2);
        this.ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        final RelativeLayout rl = (RelativeLayout) findViewById(R.id.rating_button_layout);
        final Button btn = (Button) rl.findViewById(R.id.rating_button);
        // Every rating change shows the button row and rebinds the single button, so its text and
        // handler always match the latest rating.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, final float rating, boolean fromUser) {
                rl.setVisibility(View.VISIBLE);
                final Context context = GlobalApp.getContext();
                // Without an application context the row stays visible but the button keeps
                // whatever text and handler the previous change gave it, or none on the first
                // change.
                if (context == null) {
                    return;
                }
                // Only ratings above 3 lead to the store: with whole stars that means 4 or 5. A
                // rating of 3.5, if the bar allows half steps, passes this test but is formatted
                // as 3 by the int cast.
                if (rating > 3) {

                    String text = String.format(context.getString(R.string.rating_button_text), (int) rating);
                    btn.setText(text);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 去评分
                            HashMap map = new HashMap();
                            map.put("starRatingNum", String.valueOf(rating));
                            map.put("feedback", "go_evaluation_num");
                            Analytics.getInstance().logEvent("StarRating", "starRatingNum","click_star_num");
                            // Both buttons clear the "click_score_dialog" flag and add one to the
                            // "click_rating_dialog_button" counter, so a counter at 2 becomes 3
                            // after one press.
                            if (Prefs.getBooleanFlag("click_score_dialog")){
                                Prefs.setBooleanValue(false, "click_score_dialog");
                            }
                            Prefs.setIntValue(Prefs.getStoredInt("click_rating_dialog_button")+1, "click_rating_dialog_button");
                            boolean googleFlag = false;
                            // The explicit Play Store component is used only when the store
                            // package is installed and its activity resolves; otherwise googleFlag
                            // stays false and the web page URL is opened through any handler for
                            // the view action.
                            if (AppManager.getInstance(context).isPackageInstalled("com.android.vending")) {
                                if (AppManager.getInstance(context).isActivityResolvable("com.android.vending", "com.android.vending.AssetBrowserActivity")) {
                                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                                    String url = "market://details?id=" + "com.cydalin.mobilego";
                                    intent.setData(Uri.parse(url));
                                    ComponentName cn = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
                                    intent.setComponent(cn);
                                    // The context here is the application context, not an
                                    // activity, and starting an activity from it needs
                                    // FLAG_ACTIVITY_NEW_TASK.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                    googleFlag = true;
                                }
                            }
                            if (!googleFlag) {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                String url = "https://play.google.com/store/apps/details?id=com.cydalin.mobilego";
                                intent.setData(Uri.parse(url));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                            cancel();
                        }
                    });
                } else {
                    HashMap map = new HashMap();
                    map.put("feedback", "star_rating_open_num");
                    // Ratings of 3 or below label the button with the feedback string, and its
                    // handler only records the click and cancels the dialog.
                    btn.setText(context.getString(R.string.feedback));
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HashMap map = new HashMap();
                            map.put("starRatingNum", String.valueOf(rating));
                            Analytics.getInstance().logEvent("StarRating", "starRatingNum","click_feedback_num");
                            if (Prefs.getBooleanFlag("click_score_dialog")){
                                Prefs.setBooleanValue(false, "click_score_dialog");
                            }
                            Prefs.setIntValue(Prefs.getStoredInt("click_rating_dialog_button")+1, "click_rating_dialog_button");
                            CommonDialog.this.cancel();
                        }
                    });
                }
            }
        });
    }

    // 初始化advance
    public final void initAdvance() {
        setContentView(R.layout.dialog_advance);
        // The advance layout binds only the title; any other views in it are looked up by callers.
        this.titleView = (TextView) findViewById(R.id.dialog_title);
    }

    public final void initLockTimeLayout() {
        setContentView(R.layout.dialog_lock_time_radio);

        delayRadioGroup = (RadioGroup) findViewById(R.id.rg_applock);
        radioAtOnce = (RadioButton) findViewById(R.id.rb_at_once);
        radioTenSeconds = (RadioButton) findViewById(R.id.rb_10s);
        radioThirtySeconds = (RadioButton) findViewById(R.id.rb_30s);
        radioOneMinute = (RadioButton) findViewById(R.id.rb_1m);
        radioFiveMinutes = (RadioButton) findViewById(R.id.rb_5m);
        // Labels are built as a number followed by a localized unit, such as "30" plus the seconds
        // string; if building them throws, the labels from the layout stay.
        try {
            Resources resource = GlobalApp.getContext().getResources();
            radioAtOnce.setText(resource.getString(R.string.immediately));
            radioTenSeconds.setText("10" + resource.getString(R.string.seconds));
            radioThirtySeconds.setText("30" + resource.getString(R.string.seconds));
            radioOneMinute.setText("1" + resource.getString(R.string.minutes));
            radioFiveMinutes.setText("5" + resource.getString(R.string.minutes));
        } catch (Exception ignored) {
        }

        AppLockPrefs appLockPrefs = new AppLockPrefs(context);
        // The stored delay is in seconds, matching the labels: 0, 10, 30, 60 and 300 each check
        // their button, so a stored 60 checks the one-minute button. Any other value leaves every
        // button unchecked.
        int time = appLockPrefs.getIntPrefOrDefault(R.string.pref_key_delay_time, R.string.pref_def_delay_time);
        // The group is checked here in onCreate, before bindDelayTimeSelection attaches its
        // listener, so restoring the saved choice writes nothing and does not restart the lock
        // service.
        switch (time) {
            case 0:
                delayRadioGroup.check(R.id.rb_at_once);
                break;
            case 10:
                delayRadioGroup.check(R.id.rb_10s);
                break;
            case 30:
                delayRadioGroup.check(R.id.rb_30s);
                break;
            case 60:
                delayRadioGroup.check(R.id.rb_1m);
                break;
            case 300:
                delayRadioGroup.check(R.id.rb_5m);
                break;
            default:
                break;
        }

    }


    public final void initRadioLayout() {
        setContentView(R.layout.dialog_radio);
    }

    public final void initAppsLockTips() {
        setContentView(R.layout.dialog_appslock_tips);
        confirmButton = (Button) findViewById(R.id.confirm_btn);
        // The apps-lock and compress tip layouts share this pattern: positiveListener first, then
        // dismiss, with dismiss skipped if the listener throws.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (positiveListener != null) {
                        positiveListener.onClick(v);
                    }
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void initCompressTips() {
        setContentView(R.layout.dialog_compress_tips);
        confirmButton = (Button) findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (positiveListener != null) {
                        positiveListener.onClick(v);
                    }
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void initEmailLayout() {
        setContentView(R.layout.dialog_email_collect);

        confirmButton = (Button) findViewById(R.id.confirm_btn);
        emailEdit = (EditText) findViewById(R.id.et_dialog_email);
        emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every edit restores the normal contact hint, which replaces the format-error
                // hint shown after a rejected address.
                emailEdit.setHint(context.getResources().getString(R.string.lottery_contact_hint));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String emailStr = emailEdit.getText().toString();
                    // A rejected address keeps the dialog open, and neither the callback nor the
                    // listener runs.
                    if (!CommonUtils.isValidEmail(emailStr)) {
                        // Clearing the text fires onTextChanged, which resets the hint, so the
                        // error hint has to be set after this line; in the other order the normal
                        // hint would replace the error hint at once.
                        emailEdit.setText("");
                        emailEdit.setHint(context.getResources().getString(R.string.dialog_email_collect_formaterror));
                        return;
                    }
                    // The address is passed with code 0; a missing callback throws, the exception
                    // is printed, and the dialog stays open without calling confirmListener.
                    getCallback(CommonDialog.this).onResult(0, emailEdit.getText().toString());
                    if (confirmListener != null) {
                        confirmListener.onClick(v);
                    }
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void initBoostFolderLayout() {
        setContentView(R.layout.dialog_boost_folder);
        confirmButton = (Button) findViewById(R.id.confirm_btn);
        // The boost tip text is bound to messageView, so showMessage and the other methods that
        // set the message can fill it.
        this.messageView = (TextView) findViewById(R.id.boost_tip_tv);


        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (positiveListener != null) {
                        positiveListener.onClick(v);
                    }
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void initTransferLayout() {
        setContentView(R.layout.dialog_transfer_to);
        titleView = (TextView) findViewById(R.id.dialog_title);
        positiveButton = (Button) findViewById(R.id.yes_btn);
        negativeButton = (Button) findViewById(R.id.no_btn);
        // No click handlers are set here; showTransferList attaches the caller's listeners
        // directly.
        transferList = (ListView) findViewById(R.id.lv_transfer_contacts);
    }

    public void showTransferList(final Activity activity, String title,
                                 ContactsAdapter adapter,
                                 View.OnClickListener yesListener, View.OnClickListener noListener) {

        titleView.setText(title);
        transferList.setAdapter(adapter);
        // The buttons get the caller's listeners directly, with no dismiss() added, so the dialog
        // only closes if those listeners close it or the user touches outside it.
        this.positiveButton.setOnClickListener(yesListener);
        this.negativeButton.setOnClickListener(noListener);
        this.show();
        setWidthRatio(0.9);
        // The list dialog is also capped at half the display height, for example 960 pixels on a
        // display 1920 pixels high, on top of the 90 percent width.
        setHeightRatio(0.5f);
    }


    /**
     * 初始化提示框
     */
    public void initWarningLayout() {

        // Unlike the other init methods this one is not final, and showWarning calls it directly
        // after show() to replace whatever layout onCreate chose.
        setContentView(R.layout.dialog_warning);
        yesButton = (Button) findViewById(R.id.yes_btn);
        noButton = (Button) findViewById(R.id.no_btn);
        this.messageView = (TextView) findViewById(R.id.prompt_msg);
        this.titleView = (TextView) findViewById(R.id.dialog_title);
        nextTimeCheck = (CheckBox) findViewById(R.id.tip_nexttime);

        // dismiss() comes before the listener, so the dialog is already closing when the listener
        // runs, and an exception from the listener is printed without keeping it open.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismiss();
                    if (positiveListener != null) {
                        positiveListener.onClick(v);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismiss();
                    if (negativeListener != null) {
                        negativeListener.onClick(v);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        nextTimeCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (checkBoxListener != null) {
                        checkBoxListener.onClick(v);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * delayRadioGroup is bound only by initLockTimeLayout, so a type 14 dialog must already be
     * created, through create() or an earlier show, before this call. The method then shows the
     * dialog itself.
     */
    public void bindDelayTimeSelection(final TextView delayTime) {
        final AppLockPrefs appLockPrefs = new AppLockPrefs(context);
        delayRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each choice sets the given label, stores the delay as a string of seconds ("60"
                // for one minute) and applies the change; an id not listed changes nothing here
                // but still reaches the restart and the delayed dismiss.
                if (i == R.id.rb_at_once) {
                    delayTime.setText(CommonDialog.this.context.getString(R.string.immediately));
                    appLockPrefs.putValue(R.string.pref_key_delay_time, "0");
                    appLockPrefs.applyChanges();
                } else if (i == R.id.rb_10s) {
                    delayTime.setText("10" + CommonDialog.this.context.getString(R.string.seconds));
                    appLockPrefs.putValue(R.string.pref_key_delay_time, "10");
                    appLockPrefs.applyChanges();
                } else if (i == R.id.rb_30s) {
                    delayTime.setText("30" + CommonDialog.this.context.getString(R.string.seconds));
                    appLockPrefs.putValue(R.string.pref_key_delay_time, "30");
                    appLockPrefs.applyChanges();
                } else if (i == R.id.rb_1m) {
                    delayTime.setText("1" + CommonDialog.this.context.getString(R.string.minutes));
                    appLockPrefs.putValue(R.string.pref_key_delay_time, "60");
                    appLockPrefs.applyChanges();
                } else if (i == R.id.rb_5m) {
                    delayTime.setText("5" + CommonDialog.this.context.getString(R.string.minutes));
                    appLockPrefs.putValue(R.string.pref_key_delay_time, "300");
                    appLockPrefs.applyChanges();
                }

                // The lock service is restarted on every change, so the new delay is read straight
                // away instead of at the service's next start.
                AppsLockService.restart(CommonDialog.this.context);

                // 设置修改以后延时dismiss
                final Timer timer = new Timer(true);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        dismiss();
                        timer.cancel();
                    }
                }, 500);
            }
        });

        show();
        setWidthRatio(0.9);

    }

    /**
     * Static accessor for the callback field; the QR and e-mail buttons call it from their
     * anonymous listeners, and it returns whatever callback was last set.
     */
    public static ItemCallback getCallback(CommonDialog dialog) {
        return dialog.callback;
    }

    /**
     * Returns the e-mail field, which stays null unless initEmailLayout has run, as in a created
     * type 16 dialog.
     */
    public static EditText getEmailEdit(CommonDialog dialog) {
        return dialog.emailEdit;
    }
}

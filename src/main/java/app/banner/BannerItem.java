/*
 * Defines the fixed set of promotional banner slides, each pairing a drawable resource with a
 * string resource, and exposes them through the BaseBannerInfo getters that XBanner reads. Three
 * slides use a fixed image. The fourth gets its image from localBannerImage, which maps the
 * language saved by LocaleHelper to a localized drawable. getAll gives callers a mutable copy of
 * the slides in declaration order.
 */
package app.banner;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.stx.xhb.xbanner.entity.BaseBannerInfo;
import com.cydalin.billing.R;
import com.cydalin.common.module.app.AppModuleApplication;

import app.language.Language;
import app.language.LocaleHelper;
import app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum BannerItem implements BaseBannerInfo {
    banner1(R.drawable.banner1, R.string.delete_photo_recovery),
    banner2(R.drawable.banner2, R.string.delete_video_recovery),
    banner3(R.drawable.banner3, R.string.unlimited_files_transfer),
    /**
     * localBannerImage runs once, while the enum class initializes. banner4.imageRes therefore
     * keeps the image for the language saved at that moment, and a language saved later appears
     * only after the class is loaded again in a new process.
     */
    banner4(localBannerImage(), R.string.whatsapp_recovery);

    public final int imageRes;
    public final int titleRes;

    BannerItem(@DrawableRes int imageRes, @StringRes int titleRes) {
        this.imageRes = imageRes;
        this.titleRes = titleRes;
    }

    // Picks the variant of the fourth banner image that matches the saved app language.
    public static int localBannerImage() {
        // The default is set first, so English and any saved code that matches none of the
        // branches return banner4. For example, a code equal to Language.Polish.getCode() fails
        // the first fifteen comparisons and returns banner4_pl.
        int res = R.drawable.banner4;
        String lan = LocaleHelper.getSavedLanguage(AppModuleApplication.currentApp);
        if (lan.equals(Language.English.getCode())) {
            res = R.drawable.banner4;
        } else if (lan.equals(Language.Japanese.getCode())) {
            res = R.drawable.banner4_ja;
        } else if (lan.equals(Language.French.getCode())) {
            res = R.drawable.banner4_fr;
        } else if (lan.equals(Language.German.getCode())) {
            res = R.drawable.banner4_de;
        } else if (lan.equals(Language.Spanish.getCode())) {
            res = R.drawable.banner4_es;
        } else if (lan.equals(Language.Portuguese.getCode())) {
            res = R.drawable.banner4_pt;
        } else if (lan.equals(Language.Italian.getCode())) {
            res = R.drawable.banner4_it;
        } else if (lan.equals(Language.Filipino.getCode())) {
            res = R.drawable.banner4_fil;
        } else if (lan.equals(Language.Bengali.getCode())) {
            res = R.drawable.banner4_bn;
        } else if (lan.equals(Language.Hindi.getCode())) {
            res = R.drawable.banner4_hi;
        } else if (lan.equals(Language.Indonesian.getCode())) {
            res = R.drawable.banner4_in;
        } else if (lan.equals(Language.Korean.getCode())) {
            res = R.drawable.banner4_ko;
        } else if (lan.equals(Language.Malay.getCode())) {
            res = R.drawable.banner4_ms;
        } else if (lan.equals(Language.Marathi.getCode())) {
            res = R.drawable.banner4_mr;
        } else if (lan.equals(Language.Modern_Standard_Arabic.getCode())) {
            res = R.drawable.banner4_ar;
        } else if (lan.equals(Language.Polish.getCode())) {
            res = R.drawable.banner4_pl;
        } else if (lan.equals(Language.Russian.getCode())) {
            res = R.drawable.banner4_ru;
        } else if (lan.equals(Language.Turkey.getCode())) {
            res = R.drawable.banner4_tr;
        } else if (lan.equals(Language.Tamil.getCode())) {
            res = R.drawable.banner4_ta;
        } else if (lan.equals(Language.Telugu.getCode())) {
            res = R.drawable.banner4_te;
        }
        return res;
    }

    @NonNull
    public static List<BannerItem> getAll() {
        // Arrays.asList alone is fixed-size. Wrapping it in an ArrayList gives callers a list they
        // can add to, remove from or reorder, holding banner1 to banner4 in that order.
        return new ArrayList<>(Arrays.asList(BannerItem.values()));
    }

    @Override
    public Integer getXBannerUrl() {
        // Boxes the drawable resource ID, so the banner receives a resource ID here rather than a
        // web address.
        return imageRes;
    }

    @Override
    public String getXBannerTitle() {
        // The title text is resolved through ResourceUtils on every call instead of being stored.
        return ResourceUtils.getString(titleRes);
    }

}

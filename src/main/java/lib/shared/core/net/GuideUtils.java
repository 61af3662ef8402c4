package lib.shared.core.net;

import android.content.Context;
import android.net.Uri;

import com.cydalin.mobilego.protocol.ProtocolPreferences;

/**
 * Addresses of the account server's calls and pages. Each call carries the request token of the
 * current exchange and, once signed in, the access token and member id.
 */
public class GuideUtils {

    public static final String ACCOUNT_HOST = "https://my.vendor.example";

    public static Uri.Builder call(Context context, String path) {
        Uri.Builder builder = Uri.parse(ACCOUNT_HOST + path).buildUpon();
        String requestToken = ProtocolPreferences.getTokenRequest(context);
        if (requestToken != null) {
            builder.appendQueryParameter("request_token", requestToken);
        }
        return builder;
    }

    public static Uri.Builder signedCall(Context context, String path) {
        Uri.Builder builder = call(context, path);
        String accessToken = ProtocolPreferences.getTokenAccess(context);
        if (accessToken != null) {
            builder.appendQueryParameter("access_token", accessToken);
        }
        String memberId = ProtocolPreferences.getMemberId(context);
        if (memberId != null) {
            builder.appendQueryParameter("member_id", memberId);
        }
        return builder;
    }

    /** The request that mails the given address a guide, such as the desktop connection's. */
    public static String buildGuideUrl(Context context, String email, String guide) {
        return call(context, "/api/guide").appendQueryParameter("email", email)
                .appendQueryParameter("guide", guide).build().toString();
    }

    public static String buildRequestTokenUrl(Context context) {
        return Uri.parse(ACCOUNT_HOST + "/api/request_token").buildUpon()
                .appendQueryParameter("client", context.getPackageName()).build().toString();
    }

    public static String buildLoginUrl(Context context, String email, String password) {
        return call(context, "/api/login").appendQueryParameter("email", email)
                .appendQueryParameter("password", password).build().toString();
    }

    public static String buildRegisterUrl(Context context, String email, String password, String firstName,
            String lastName) {
        return call(context, "/api/register").appendQueryParameter("email", email)
                .appendQueryParameter("password", password).appendQueryParameter("first_name", firstName)
                .appendQueryParameter("last_name", lastName).build().toString();
    }

    /** Registration after a social sign-in: the social account stands for the password. */
    public static String buildOauthRegisterUrl(Context context, String email, String firstName, String lastName) {
        return call(context, "/api/oauth_register").appendQueryParameter("email", email)
                .appendQueryParameter("first_name", firstName).appendQueryParameter("last_name", lastName)
                .build().toString();
    }

    public static String buildUserInfoUrl(Context context) {
        return signedCall(context, "/api/user_info").build().toString();
    }

    public static String buildLogoutUrl(Context context) {
        return signedCall(context, "/api/logout").build().toString();
    }

    public static String buildChangePasswordUrl(Context context, String oldPassword, String newPassword) {
        return signedCall(context, "/api/change_password").appendQueryParameter("old_password", oldPassword)
                .appendQueryParameter("new_password", newPassword).build().toString();
    }

    /** A page of the account site, such as the user profile, shown signed in. */
    public static String buildUrl(Context context, String type, String path) {
        return signedCall(context, path).appendQueryParameter("type", type).build().toString();
    }

    /** The experts' answers page of the account site, signed in; type tells the site which list. */
    public static String buildUrl(Context context, int type) {
        return signedCall(context, "/answers").appendQueryParameter("type", String.valueOf(type)).build()
                .toString();
    }

    /** The promotion page of the account site for the signed-in user; refresh asks for it anew. */
    public static String buildAccountUrl(Context context, int type, boolean refresh) {
        return signedCall(context, "/promotion").appendQueryParameter("type", String.valueOf(type))
                .appendQueryParameter("refresh", refresh ? "1" : "0").build().toString();
    }

    /** Sends the e-mail address a user left on a guide (type names which) to the account server. */
    public static String getGuideUrl(Context context, String email, String type) {
        return call(context, "/api/email_collect").appendQueryParameter("email", email)
                .appendQueryParameter("type", type).build().toString();
    }

    /** The festival activity of one ad place, for pictures of the given screen size class. */
    public static String buildAdRequestUrl(Context context, String site, String size) {
        return call(context, "/api/activity_show").appendQueryParameter("site", site)
                .appendQueryParameter("size", size).build().toString();
    }
}

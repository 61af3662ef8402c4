package mt.cydalin.baselibrary.utils;

/**
 * What the running transfer knows of the other phone and the user: the device's backup uuid and
 * key id, and the country and dialling code chosen on the phone step. The values are kept in the
 * settings, so a restarted screen finds them again.
 */
public class SaveInstanceUtil {

    // The connect screen saves the device's uuid and id under these names.
    private static final String KEY_UUID = "key_uuid";
    private static final String KEY_ID = "key_id";
    private static final String KEY_COUNTRY = "instance_country";
    private static final String KEY_PHONE_CODE = "instance_phone_code";
    private static final String KEY_PHONE_NUMBER = "instance_phone_number";

    private static final SaveInstanceUtil instance = new SaveInstanceUtil();

    public static SaveInstanceUtil getInstance() {
        return instance;
    }

    private SaveUtils prefs() {
        return SaveUtils.getInstance(UIUtils.getContext());
    }

    public String getKeyUuid() {
        return prefs().getString(KEY_UUID, "");
    }

    public void setKeyUuid(String keyUuid) {
        prefs().putString(KEY_UUID, keyUuid);
    }

    public int getKeyId() {
        return prefs().getInt(KEY_ID, 0);
    }

    public String getCountry() {
        return prefs().getString(KEY_COUNTRY, "");
    }

    public void setCountry(String country) {
        prefs().putString(KEY_COUNTRY, country);
    }

    public String getPhoneCode() {
        return prefs().getString(KEY_PHONE_CODE, "");
    }

    public void setPhoneCode(String phoneCode) {
        prefs().putString(KEY_PHONE_CODE, phoneCode);
    }

    /**
     * The chat account's phone number, without the dialling code.
     */
    public String getPhoneNumber() {
        return prefs().getString(KEY_PHONE_NUMBER, "");
    }

    public void setPhoneNumber(String phoneNumber) {
        prefs().putString(KEY_PHONE_NUMBER, phoneNumber);
    }

    /**
     * Saves the country name; the dialling code follows in a chained savePhoneCode.
     */
    public SaveInstanceUtil saveCountry(String country) {
        setCountry(country);
        return this;
    }

    public SaveInstanceUtil savePhoneCode(String phoneCode) {
        setPhoneCode(phoneCode);
        return this;
    }
}

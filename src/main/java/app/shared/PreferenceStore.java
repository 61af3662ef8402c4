/*
 * Keeps a fixed set of String settings in one SharedPreferences file through Kotlin property
 * delegates. Each property owns a StringPreferenceDelegate with a null default. Its getter or
 * setter hands the delegate this store plus the KProperty at the matching slot of
 * propertyDelegates, and the delegate uses that property's name as the preference key. The static
 * block builds the references once, so slot order and accessor indexes must stay in step.
 */
package app.shared;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class PreferenceStore {
    public final SharedPreferences prefs;

    /**
     * Declaration order matches propertyDelegates: phoneNumberDelegate pairs with slot 0 and
     * gsonin64BitKeySuccessWbDelegate with slot 7.
     */
    public final ReadWriteProperty<PreferenceStore, String> phoneNumberDelegate;
    public final ReadWriteProperty<PreferenceStore, String> phoneNumberWbDelegate;
    public final ReadWriteProperty<PreferenceStore, String> gsoninSuccessDelegate;
    public final ReadWriteProperty<PreferenceStore, String> gsoninSuccessToAndDelegate;
    public final ReadWriteProperty<PreferenceStore, String> phoneCodeDelegate;
    public final ReadWriteProperty<PreferenceStore, String> gsonin64bitKeyDelegate;
    public final ReadWriteProperty<PreferenceStore, String> gsonin64BitKeySuccessWaDelegate;
    public final ReadWriteProperty<PreferenceStore, String> gsonin64BitKeySuccessWbDelegate;

    // Property references whose names serve as the preference keys, in the order of the delegates
    public static final KProperty[] propertyDelegates;

    public PreferenceStore(Context context) {
        super();
        // All eight delegates share this one file, opened with MODE_PRIVATE so only this app can
        // read it.
        SharedPreferences sharedPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        this.prefs = sharedPreferences;
        // Every call below passes mask 1, so createDelegate discards the null default it is given
        // anyway, and each delegate returns null for a key never written.
        PreferenceDelegateFactory delegateFactory = PreferenceDelegateFactory.instance;
        this.phoneNumberDelegate = PreferenceDelegateFactory.createDelegate(delegateFactory, null, 1, null);
        this.phoneNumberWbDelegate = PreferenceDelegateFactory.createDelegate(delegateFactory, null, 1, null);
        this.gsoninSuccessDelegate = PreferenceDelegateFactory.createDelegate(delegateFactory, null, 1, null);
        this.gsoninSuccessToAndDelegate = PreferenceDelegateFactory.createDelegate(delegateFactory, null, 1, null);
        this.phoneCodeDelegate = PreferenceDelegateFactory.createDelegate(delegateFactory, null, 1, null);
        this.gsonin64bitKeyDelegate = PreferenceDelegateFactory.createDelegate(delegateFactory, null, 1, null);
        this.gsonin64BitKeySuccessWaDelegate = PreferenceDelegateFactory.createDelegate(delegateFactory, null, 1, null);
        this.gsonin64BitKeySuccessWbDelegate = PreferenceDelegateFactory.createDelegate(delegateFactory, null, 1, null);
    }

    public String getGsoninSuccess() {
        // Slot 2 holds the reference named gsoninSuccess, so that name is the key. Passing a
        // different slot would read and write another setting.
        return gsoninSuccessDelegate.getValue(this, propertyDelegates[2]);
    }

    public void setGsoninSuccess(String value) {
        // A null value removes the key, after which the getter returns the null default again.
        gsoninSuccessDelegate.setValue(this, propertyDelegates[2], value);
    }

    public String getGsoninSuccessToAnd() {
        return gsoninSuccessToAndDelegate.getValue(this, propertyDelegates[3]);
    }

    public void setGsoninSuccessToAnd(String value) {
        gsoninSuccessToAndDelegate.setValue(this, propertyDelegates[3], value);
    }

    public String getPhoneCode() {
        return phoneCodeDelegate.getValue(this, propertyDelegates[4]);
    }

    public void setPhoneCode(String value) {
        phoneCodeDelegate.setValue(this, propertyDelegates[4], value);
    }

    public String getGsonin64bitKey() {
        return gsonin64bitKeyDelegate.getValue(this, propertyDelegates[5]);
    }

    public void setGsonin64bitKey(String value) {
        gsonin64bitKeyDelegate.setValue(this, propertyDelegates[5], value);
    }

    public String getGsonin64BitKeySuccessWa() {
        // The Wa and Wb variants are separate keys, so each keeps its own value.
        return gsonin64BitKeySuccessWaDelegate.getValue(this, propertyDelegates[6]);
    }

    public void setGsonin64BitKeySuccessWa(String value) {
        gsonin64BitKeySuccessWaDelegate.setValue(this, propertyDelegates[6], value);
    }

    public String getGsonin64BitKeySuccessWb() {
        return gsonin64BitKeySuccessWbDelegate.getValue(this, propertyDelegates[7]);
    }

    public void setGsonin64BitKeySuccessWb(String value) {
        gsonin64BitKeySuccessWbDelegate.setValue(this, propertyDelegates[7], value);
    }

    /**
     * Static bridge that delegates use to reach the prefs of the store they are handed.
     */
    public static final SharedPreferences getPrefs(PreferenceStore store) {
        return store.prefs;
    }

    /**
     * Stateless factory; the constructor uses its single instance for every delegate.
     */
    public static final class PreferenceDelegateFactory {
        public static final PreferenceDelegateFactory instance = new PreferenceDelegateFactory();

        public final ReadWriteProperty<PreferenceStore, String> stringPreference(String defaultValue) {
            return new StringPreferenceDelegate(defaultValue);
        }

        // Default-argument form: bit 0 of mask means the default value was omitted
        public static ReadWriteProperty<PreferenceStore, String> createDelegate(PreferenceDelegateFactory factory, String defaultValue, int mask, Object marker) {
            // Bit 0 replaces the passed default: createDelegate(f, "x", 1, null) gives a delegate
            // defaulting to null, while mask 0 keeps "x".
            if ((mask & 1) != 0) {
                defaultValue = null;
            }

            return factory.stringPreference(defaultValue);
        }
    }

    static {
        // Only each reference's name matters at run time, because StringPreferenceDelegate keys on
        // property.getName(); the signature string names the getter. Renaming an entry moves its
        // key and leaves values stored under the old name unread.
        KProperty[] references = new KProperty[8];
        // Slots 0 and 1 hold phoneNumber and phoneNumberWb. The getters and setters in this class
        // use slots 2 to 7.
        references[0] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(PreferenceStore.class), "phoneNumber", "getPhoneNumber()Ljava/lang/String;"));
        references[1] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(PreferenceStore.class), "phoneNumberWb", "getPhoneNumberWb()Ljava/lang/String;"));
        references[2] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(PreferenceStore.class), "gsoninSuccess", "getGsoninSuccess()Ljava/lang/String;"));
        references[3] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(PreferenceStore.class), "gsoninSuccessToAnd", "getGsoninSuccessToAnd()Ljava/lang/String;"));
        references[4] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(PreferenceStore.class), "phoneCode", "getPhoneCode()Ljava/lang/String;"));
        references[5] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(PreferenceStore.class), "gsonin64bitKey", "getGsonin64bitKey()Ljava/lang/String;"));
        references[6] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(PreferenceStore.class), "gsonin64BitKeySuccessWa", "getGsonin64BitKeySuccessWa()Ljava/lang/String;"));
        references[7] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(PreferenceStore.class), "gsonin64BitKeySuccessWb", "getGsonin64BitKeySuccessWb()Ljava/lang/String;"));
        propertyDelegates = references;
    }
}

/*
 * Parcelable envelope that carries a string tag and a Parcelable content object across a parcel.
 * It writes the tag, the content's Class, then the content, and reads them back in that same
 * order.
 */
package com.prirara.remotetask;

import android.os.Parcel;
import android.os.Parcelable;

public class Message<T extends Parcelable> implements Parcelable {
    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
    public T content;
    public Class contentClass;
    public String tag;

    public Message(Parcel parcel) {
        this.readFromParcel(parcel);
    }

    public Message(String tag, T content) {
        this.tag = tag;
        this.content = content;
        // contentClass comes from the content itself, so constructing with a null content throws
        // NullPointerException here.
        this.contentClass = content.getClass();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public T getContent() {
        return this.content;
    }

    /**
     * Reads must follow writeToParcel's order; the content is read with the class loader of the
     * parcelled Class, so the reading side must be able to load that class.
     */
    public void readFromParcel(Parcel parcel) {
        this.tag = parcel.readString();
        this.contentClass = (Class) parcel.readSerializable();
        this.content = (T) parcel.readValue(this.contentClass.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.tag);
        parcel.writeSerializable(this.contentClass);
        parcel.writeValue(this.content);
    }
}

/*
 * Parcelable wrapper around one Bundle of saved page state, written as a single bundle and read
 * back through CREATOR.
 */
package com.zenvero.pagestack.framework.config;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class PageSaveState implements Parcelable {

    public Bundle state;

    public PageSaveState(Bundle state) {
        this.state = state;
    }

    /**
     * The no-argument form starts with an empty Bundle, whereas the other constructor keeps
     * whatever Bundle it is given.
     */
    public PageSaveState() {
        this.state = new Bundle();
    }

    protected PageSaveState(Parcel in) {
        state = in.readBundle(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(state);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PageSaveState> CREATOR = new Parcelable.Creator<PageSaveState>() {
        @Override
        public PageSaveState createFromParcel(Parcel in) {
            return new PageSaveState(in);
        }

        @Override
        public PageSaveState[] newArray(int size) {
            return new PageSaveState[size];
        }
    };
}

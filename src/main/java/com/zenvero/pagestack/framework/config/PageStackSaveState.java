/*
 * Captures a Stack of PageConfig as a Parcelable array, so a whole page stack can be written to a
 * Parcel and rebuilt through CREATOR.
 */
package com.zenvero.pagestack.framework.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Stack;

import unnamed.StackUtils;

public class PageStackSaveState implements Parcelable {

    public Parcelable[] stackPages;

    /**
     * A stack that StackUtils.isEmpty reports as empty becomes a zero-length array. Otherwise the
     * array is sized to the stack and filled bottom to top, since Stack keeps its elements in
     * Vector index order.
     */
    public PageStackSaveState(Stack<PageConfig> pageStack) {
        if (StackUtils.isEmpty(pageStack)) {
            this.stackPages = new Parcelable[0];
        } else {
            this.stackPages = new Parcelable[pageStack.size()];
            pageStack.toArray(this.stackPages);
        }
    }

    protected PageStackSaveState(Parcel in) {
        // readParcelableArray returns Parcelable[] rather than PageConfig[], so callers cast each
        // element; the class loader allows the PageConfig entries to be recreated.
        this.stackPages = in.readParcelableArray(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(this.stackPages, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PageStackSaveState> CREATOR = new Parcelable.Creator<PageStackSaveState>() {
        @Override
        public PageStackSaveState createFromParcel(Parcel in) {
            return new PageStackSaveState(in);
        }

        @Override
        public PageStackSaveState[] newArray(int size) {
            return new PageStackSaveState[size];
        }
    };
}

/*
 * Describes how one page is presented on a page stack and which page class and arguments it uses.
 * Instances come only from PageConfigBuilder or from a Parcel, since the no-argument constructor
 * is private. Being Parcelable, a config can be saved on its own or inside PageStackSaveState and
 * rebuilt through CREATOR. The Parcel constructor and writeToParcel must handle the fields in the
 * same sequence.
 */
package com.zenvero.pagestack.framework.config;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.DefaultPage;
import unnamed.Page;
import unnamed.StackType;

public class PageConfig implements Parcelable {

    /**
     * Starts at -1, and build() sets -1 explicitly as well.
     */
    public int position = -1;
    public boolean isAnimated = true;
    public boolean isSwipeable = true;
    public boolean isCancelable = true;
    public boolean isFullScreen = true;
    public boolean isTransparent = false;
    public StackType stackType = StackType.Ios_Stack;
    public Class<? extends Page> pageClass;
    /**
     * Defaults to 1. The builder has no setter for it, so every built config carries 1 unless the
     * public field is changed afterwards.
     */
    public int orientation = 1;
    public Bundle arguments;
    public boolean isCacheable = true;

    private PageConfig() {
    }

    /**
     * Reads fields in the order writeToParcel writes them; each boolean is read as a single byte,
     * where any nonzero value means true.
     */
    protected PageConfig(Parcel in) {
        position = in.readInt();
        isAnimated = in.readByte() != 0;
        isSwipeable = in.readByte() != 0;
        isCancelable = in.readByte() != 0;
        isFullScreen = in.readByte() != 0;
        isTransparent = in.readByte() != 0;
        // stackType and pageClass are stored as Serializable, so the enum constant and the Class
        // object are restored through Java serialization.
        stackType = (StackType) in.readSerializable();
        pageClass = (Class<Page>) in.readSerializable();
        orientation = in.readInt();
        // PageConfig's class loader is used to unmarshal any custom values held inside arguments.
        arguments = in.readBundle(getClass().getClassLoader());
        isCacheable = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(position);
        dest.writeByte((byte) (isAnimated ? 1 : 0));
        dest.writeByte((byte) (isSwipeable ? 1 : 0));
        dest.writeByte((byte) (isCancelable ? 1 : 0));
        dest.writeByte((byte) (isFullScreen ? 1 : 0));
        dest.writeByte((byte) (isTransparent ? 1 : 0));
        dest.writeSerializable(stackType);
        dest.writeSerializable(pageClass);
        dest.writeInt(orientation);
        dest.writeBundle(arguments);
        dest.writeInt((byte) (isCacheable ? 1 : 0));
    }

    /**
     * Returns 0 because no file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this field by name to rebuild configs, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<PageConfig> CREATOR = new Parcelable.Creator<PageConfig>() {
        @Override
        public PageConfig createFromParcel(Parcel in) {
            return new PageConfig(in);
        }

        @Override
        public PageConfig[] newArray(int size) {
            return new PageConfig[size];
        }
    };

    /**
     * Collects settings with the same defaults as PageConfig; each setter returns the builder so
     * calls can be chained.
     */
    public static class PageConfigBuilder {
        private boolean isAnimated = true;
        private boolean isSwipeable = true;
        private boolean isCancelable = true;
        private boolean isFullScreen = true;
        private boolean isTransparent = false;
        private StackType stackType = StackType.Ios_Stack;
        private Class<? extends Page> pageClass;
        private int orientation = 1;
        private Bundle arguments;
        private boolean isCacheable = true;

        /**
         * Takes the page class at construction, although build() still replaces a null class with
         * DefaultPage.
         */
        public PageConfigBuilder(Class<? extends Page> pageType) {
            this.setPageClass(pageType);
        }

        public PageConfigBuilder setAnimated(boolean isAnimated) {
            this.isAnimated = isAnimated;
            return this;
        }

        public PageConfigBuilder setSwipeable(boolean isSwipeable) {
            this.isSwipeable = isSwipeable;
            return this;
        }

        public PageConfigBuilder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        public PageConfigBuilder setFullScreen(boolean isFullScreen) {
            this.isFullScreen = isFullScreen;
            return this;
        }

        public PageConfigBuilder setTransparent(boolean isTransparent) {
            this.isTransparent = isTransparent;
            return this;
        }

        public PageConfigBuilder setStackType(StackType stackType) {
            this.stackType = stackType;
            return this;
        }

        public PageConfigBuilder setPageClass(Class<? extends Page> pageType) {
            this.pageClass = pageType;
            return this;
        }

        public PageConfigBuilder setArguments(Bundle arguments) {
            this.arguments = arguments;
            return this;
        }

        public PageConfigBuilder setCacheable(boolean isCacheable) {
            this.isCacheable = isCacheable;
            return this;
        }

        /**
         * Each call returns a new PageConfig, so one builder can produce several configs. position
         * is reset to -1, and a null stackType or pageClass falls back to Ios_Stack or
         * DefaultPage. arguments is shared by reference with every config built.
         */
        public PageConfig build() {
            PageConfig pageConfig = new PageConfig();
            pageConfig.position = -1;
            pageConfig.isAnimated = isAnimated;
            pageConfig.isSwipeable = isSwipeable;
            pageConfig.isCancelable = isCancelable;
            pageConfig.isFullScreen = isFullScreen;
            pageConfig.isTransparent = isTransparent;
            pageConfig.stackType = stackType == null ? StackType.Ios_Stack : stackType;
            pageConfig.pageClass = pageClass == null ? DefaultPage.class : pageClass;
            pageConfig.orientation = orientation;
            pageConfig.arguments = arguments;
            pageConfig.isCacheable = isCacheable;
            return pageConfig;
        }
    }
}

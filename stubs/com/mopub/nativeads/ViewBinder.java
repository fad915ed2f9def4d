// Stand-in for MoPub: which views of a native ad layout show which part of the ad.
package com.mopub.nativeads;

public final class ViewBinder {

    public int layoutId;
    public int iconImageId;
    public int mainImageId;
    public int titleId;
    public int textId;
    public int callToActionId;
    public int privacyInformationIconImageId;

    public static final class Builder {

        private final ViewBinder binder = new ViewBinder();

        public Builder(int layoutId) {
            binder.layoutId = layoutId;
        }

        public Builder iconImageId(int id) {
            binder.iconImageId = id;
            return this;
        }

        public Builder mainImageId(int id) {
            binder.mainImageId = id;
            return this;
        }

        public Builder titleId(int id) {
            binder.titleId = id;
            return this;
        }

        public Builder textId(int id) {
            binder.textId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            binder.callToActionId = id;
            return this;
        }

        public Builder privacyInformationIconImageId(int id) {
            binder.privacyInformationIconImageId = id;
            return this;
        }

        public ViewBinder build() {
            // Returns the builder's one binder, so later builder calls change it, unlike MoPub,
            // which builds a new binder each time.
            return binder;
        }
    }
}

/* Stand-in for org.devio.takephoto.model.CropOptions (library not served): the aspect that a taken photo is
 * cropped to. */
package org.devio.takephoto.model;

public class CropOptions {
    final int aspectX;
    final int aspectY;

    CropOptions(Builder b) {
        aspectX = b.aspectX;
        aspectY = b.aspectY;
    }

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public static class Builder {
        private int aspectX = 1;
        private int aspectY = 1;

        public Builder setAspectX(int aspectX) {
            this.aspectX = aspectX;
            return this;
        }

        public Builder setAspectY(int aspectY) {
            this.aspectY = aspectY;
            return this;
        }

        /** The stand-in always crops in its own code. */
        public Builder setWithOwnCrop(boolean withOwnCrop) {
            return this;
        }

        public CropOptions create() {
            return new CropOptions(this);
        }
    }
}

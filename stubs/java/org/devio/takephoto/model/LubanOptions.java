/* Stand-in for org.devio.takephoto.model.LubanOptions (library not served): the largest size a compressed
 * photo may have. */
package org.devio.takephoto.model;

public class LubanOptions {
    private final int maxWidth;
    private final int maxHeight;
    private final int maxSize;

    LubanOptions(Builder b) {
        maxWidth = b.maxWidth;
        maxHeight = b.maxHeight;
        maxSize = b.maxSize;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public static class Builder {
        private int maxWidth = 1080;
        private int maxHeight = 1920;
        private int maxSize = 100 * 1024;

        public Builder setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        /** In bytes. */
        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public LubanOptions create() {
            return new LubanOptions(this);
        }
    }
}

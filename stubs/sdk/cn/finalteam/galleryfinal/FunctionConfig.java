// Stand-in for GalleryFinal (not served by any registry): picker options. Only the multi-select
// limit changes what the stand-in picks.
package cn.finalteam.galleryfinal;

public class FunctionConfig {
    /**
     * Only mutiSelectMaxSize is read here. The other switches change nothing, unlike GalleryFinal,
     * whose picker screen uses them.
     */
    final boolean enableCamera;
    final boolean enableEdit;
    final boolean enablePreview;
    final boolean enableRotate;
    final boolean enableCrop;
    final int mutiSelectMaxSize;

    private FunctionConfig(Builder b) {
        enableCamera = b.enableCamera;
        enableEdit = b.enableEdit;
        enablePreview = b.enablePreview;
        enableRotate = b.enableRotate;
        enableCrop = b.enableCrop;
        mutiSelectMaxSize = b.mutiSelectMaxSize;
    }

    public static class Builder {
        private boolean enableCamera;
        private boolean enableEdit;
        private boolean enablePreview;
        private boolean enableRotate;
        private boolean enableCrop;
        private int mutiSelectMaxSize;

        public Builder setEnableCamera(boolean enable) {
            enableCamera = enable;
            return this;
        }

        public Builder setEnableEdit(boolean enable) {
            enableEdit = enable;
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            enablePreview = enable;
            return this;
        }

        public Builder setEnableRotate(boolean enable) {
            enableRotate = enable;
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            enableCrop = enable;
            return this;
        }

        /** 0 or less: no limit. */
        public Builder setMutiSelectMaxSize(int maxSize) {
            mutiSelectMaxSize = maxSize;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}

/*
 * Image display settings built through Builder. Builder's public fields hold the defaults: no
 * placeholder resources or drawables, no caching, IN_SAMPLE_POWER_OF_2 scaling, no delay and a
 * SimpleDisplayer. build() passes the builder to the private constructor.
 */
package imageloader;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import imageloader.assist.ImageScaleType;
import imageloader.display.BitmapDisplayer;
import imageloader.display.SimpleDisplayer;

/**
 * 展示图片的设置，包括：
 * 空图片，加载图片和加载失败的占位图，内存缓存，磁盘缓存，缩放类型，解码选项，位图展示器，加载前的延迟，Handler
 */
public final class DisplayImageOptions {

    /**
     * OptionsBuilder 设置选项的构建者
     */
    public static class Builder {

        public int imageResOnLoading = 0;

        public int imageResForEmptyUri = 0;

        public int imageResOnFail = 0;

        public Drawable imageOnLoading = null;

        public Drawable imageForEmptyUri = null;

        public Drawable imageOnFail = null;

        public boolean resetViewBeforeLoading = false;

        public boolean cacheInMemory = false;

        public boolean cacheOnDisk = false;

        public ImageScaleType imageScaleType = ImageScaleType.IN_SAMPLE_POWER_OF_2;

        /**
         * Each Builder gets its own BitmapFactory.Options instance, so changing one builder's
         * options does not affect another builder.
         */
        public BitmapFactory.Options decodingOptions = new BitmapFactory.Options();

        public int delayBeforeLoading = 0;

        public boolean considerExifParams = false;

        public Object extraForDownloader = null;

        public BitmapDisplayer displayer = new SimpleDisplayer();

        public Handler handler = null;

        public boolean syncLoading = false;

        /**
         * Rejects null with IllegalArgumentException, so a displayer set through this method is
         * never null. Returns the builder for chaining.
         */
        public Builder displayer(BitmapDisplayer displayer) {

            if (displayer == null) throw new IllegalArgumentException("displayer can't be null");
            this.displayer = displayer;
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }

    private DisplayImageOptions(Builder builder) {

    }
}

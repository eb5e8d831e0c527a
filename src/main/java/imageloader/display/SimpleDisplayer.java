package imageloader.display;

/**
 * 默认使用的位图展示器
 * @see BitmapDisplayer
 */
public final class SimpleDisplayer implements BitmapDisplayer {
}

package imageloader.display;

/**
 * 位图展示器
 */
public interface BitmapDisplayer {
}

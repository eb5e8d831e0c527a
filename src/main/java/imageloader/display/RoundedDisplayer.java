/*
 * BitmapDisplayer whose constructor takes a boxed corner radius and a margin, both in pixels.
 */
package imageloader.display;

public class RoundedDisplayer implements BitmapDisplayer {

    public RoundedDisplayer(Integer roundPixels, float marginPixels) {

    }

}

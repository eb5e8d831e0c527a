/*
 * Declares the empty ImageMeta type in the imageloader.meta package.
 */
package imageloader.meta;

public class ImageMeta {
}

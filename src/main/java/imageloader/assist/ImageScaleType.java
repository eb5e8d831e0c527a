/*
 * Lists the six scale modes; Builder defaults to IN_SAMPLE_POWER_OF_2.
 */
package imageloader.assist;

/**
 * 图片缩放类型
 */
public enum ImageScaleType {

    NONE,

    NONE_SAFE,

    IN_SAMPLE_POWER_OF_2,

    IN_SAMPLE_INT,

    EXACTLY,

    EXACTLY_STRETCHED
}

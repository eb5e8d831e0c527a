package app.model.base;

/**
 * 用于标识的空接口
 */

public interface Marker {

}

/*
 * Abstract base that holds only a public count field, which starts at zero.
 */
package app.model.base;

/**
 * 抽象基类
 */
public abstract class BaseStore {

	public int count;

	public BaseStore() {
	}

}

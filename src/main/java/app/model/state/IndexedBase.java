/*
 * Abstract base with a public index that starts at zero, plus a getter that returns it.
 */
package app.model.state;

/**
 * 带有一个整数索引字段的抽象类
 */
abstract public class IndexedBase {

	public int index = 0;

	public int getIndex() {
		return this.index;
	}

}

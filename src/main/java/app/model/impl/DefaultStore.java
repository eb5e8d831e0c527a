/*
 * Concrete, otherwise empty subclass that makes BaseStore instantiable; count starts at zero.
 */
package app.model.impl;

import app.model.base.BaseStore;

/**
 * BaseStore的默认实现
 */
public class DefaultStore extends BaseStore {

	public DefaultStore() {
		super();
	}

}

package com.privozo.data.com;

/**
 * Per-game extra resources, loaded by name at the end of Manage's data loading.
 */
public abstract class Manage_Other {

	// 加载额外的数据表和图片
	public abstract void initOther();
}

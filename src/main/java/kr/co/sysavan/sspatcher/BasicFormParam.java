/*
 * Holds one name-value pair for FormParam. The name is checked once, in the constructor, and both
 * values stay as given.
 */
package kr.co.sysavan.sspatcher;

import android.text.TextUtils;

final class BasicFormParam implements FormParam {

	private String name;
	private String value;

	public BasicFormParam(final String name, final String value) {
		super();
		// Null and empty names are both rejected; the value may be null.
		if (TextUtils.isEmpty(name)) {
			throw new IllegalArgumentException("Name must not be null");
		}
		this.name = name;
		this.value = value;
	}

	@Override
	public final String getName() {
		return this.name;
	}

	@Override
	public final String getValue() {
		return this.value;
	}
}

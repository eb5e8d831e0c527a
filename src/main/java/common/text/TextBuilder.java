/*
 * Wraps a StringBuilder seeded with text; append returns this so calls chain, and toString gives
 * the joined text.
 */
package common.text;

/**
 * 拼接字符串
 */
public class TextBuilder {

	public final StringBuilder builder;

	public TextBuilder(String text) {
		builder = new StringBuilder(text);
	}

	public static TextBuilder create(String text) {
		return new TextBuilder(text);
	}

	public TextBuilder append(Object value) {
		builder.append(value);
		return this;
	}

	@Override
	public String toString() {
		return builder.toString();
	}
}

/*
 * Static entry points that forward both conversions to one shared IdnConverter instance.
 */
package app.idn;

public class DomainNames {
	private static DomainConverter converter = new IdnConverter();

	public static String toAscii(String unicode) {
		return converter.toAscii(unicode);
	}

	public static String toUnicode(String ascii) {
		return converter.toUnicode(ascii);
	}
}

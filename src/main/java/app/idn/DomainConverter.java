/*
 * Converts domain names between Unicode and ASCII-compatible forms, in either direction.
 */
package app.idn;

public interface DomainConverter {
	String toUnicode(String value);

	String toAscii(String value);
}

/*
 * Converts domain names with java.net.IDN, except that toAscii returns the DNS root's ASCII form
 * unchanged.
 */
package app.idn;

import java.net.IDN;

import org.minidns.dnsname.DnsName;

public class IdnConverter implements DomainConverter {

	@Override
	public String toUnicode(String value) {
		return IDN.toUnicode(value);
	}

	@Override
	public String toAscii(String value) {
		if (DnsName.ROOT.ace.equals(value)) {
			return DnsName.ROOT.ace;
		}

		return IDN.toASCII(value);
	}
}

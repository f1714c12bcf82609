/*
 * A plain holder that pairs an app's uid with its verdict for mobile traffic.
 */
package meri.service;

/**
 * A firewall rule for one app: its uid and what to do with its mobile traffic ("DROP" stops it).
 */
public class Rule {
	public int uid;
	public String uidMobileVerdict;
}

/*
 * Plain holder of two public strings, both null until set.
 */
package meri.service.userfulnum;

/**
 * One number of the yellow pages: whose it is and the number.
 */
public class UsefulNumberEntity {
	public String mName;
	public String mNumber;
}

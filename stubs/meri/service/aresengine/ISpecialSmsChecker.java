/*
 * Stand-in for the SDK's SMS and call interception engine (meri.service.aresengine): what tells a special
 * SMS (one that must reach the user whatever the rules say, such as a verification code).
 */
package meri.service.aresengine;

import meri.service.aresengine.model.SmsEntity;

public interface ISpecialSmsChecker {
	boolean isSpecial(SmsEntity sms);
}

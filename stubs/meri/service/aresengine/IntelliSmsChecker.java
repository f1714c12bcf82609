/*
 * Stand-in for the SDK's SMS and call interception engine (meri.service.aresengine): its recognizer of
 * SMS by content (charging and fraud messages), with its model. This one has no model.
 */
package meri.service.aresengine;

public class IntelliSmsChecker {
}

/*
 * Stand-in for the SDK's SMS and call interception engine (meri.service.aresengine): the settings that
 * the interception plug-in gives the engine for one kind of data. They are kept, not read, here.
 */
package meri.service.aresengine;

public abstract class AresEngineFactor {
}

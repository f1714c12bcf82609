package meri.service;

/**
 * The callback of the upgraded transfer form, carried with a request that goes with the profile
 * uploads (ForcePushTask); the client itself calls nothing on it.
 */
public interface ISharkCallBackPro {
}

package com.tencent.qqpimsecure.model;

import meri.service.aresengine.ISpecialSmsChecker;

/**
 * A plug-in's rule for special SMS, added to AresEngineService's overall checker.
 */
public interface ISpecialSmsCheckFilter extends ISpecialSmsChecker {
}

package meri.service.viruskiller.entity;

/**
 * One ad behaviour that virus scans look for in apps (from the engine's configuration,
 * QScannerManagerV2.loadBehaviorConfig).
 */
public class QScanAdBehaviorInfo {
}

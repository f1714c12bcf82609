package pelmelix.common.spi;

/**
 * A vendor's dual-SIM adapter, set on PELMELIXContextInternal.
 */
public interface IDualSimAdpter {
}

package pelmelix.fg.creator;

import pelmelix.common.BaseManager;

/**
 * The managers that ManagerCreatorF makes.
 */
public abstract class BaseManagerF extends BaseManager {
}

package pelmelix.common.creator;

import pelmelix.common.BaseManager;

/**
 * The managers that ManagerCreatorC makes.
 */
public abstract class BaseManagerC extends BaseManager {
}

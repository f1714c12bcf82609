package pelmelix.bg.creator;

import pelmelix.common.BaseManager;

/**
 * The managers that ManagerCreatorB makes.
 */
public abstract class BaseManagerB extends BaseManager {
}

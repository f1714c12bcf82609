package pelmelix.common;

import android.content.Context;

/**
 * A manager made by a manager creator: created once, then onCreate with the application context.
 */
public abstract class BaseManager {

	public abstract void onCreate(Context context);

	/** 1: the creator keeps it for the life of the process; 0: while it is in use; other: a new one each time. */
	public int getSingletonType() {
		return 1;
	}
}

package pelmelix.common;

import java.io.Serializable;

/**
 * A stored record with an int id (a row id of the database it comes from).
 */
public abstract class BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	public int id;
}

/*
 * Stand-in for the maker's native file record (pelmelix.common.tcc): one entry of a folder listing
 * made by the native side, with its kind and path.
 */
package pelmelix.common.tcc;

public class QFile {
	/** The kind of entry: 4 is a folder. */
	public int type;
	public String filePath;
}

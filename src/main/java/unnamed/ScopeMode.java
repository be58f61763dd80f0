package unnamed;

/**
 * Where a search looks for the text.
 */
public final class ScopeMode
{
	/** Each column of the rows */
	public static final int COLUMNS  = 0;
	/** The rows as lines of text */
	public static final int RENDERED = 1;
	/** The raw text of the events */
	public static final int SOURCE   = 2;
}

/*
 * Plain int codes, not an enum, for the three ways a search for a log with results can end.
 */
package unnamed;

/**
 * Outcome of the search for a log holding results.
 */
public final class SearchOutcome
{
	public static final int NOT_FOUND = 0;
	public static final int FOUND     = 1;
	/** Found after going back to the first log */
	public static final int WRAPPED   = 2;
}

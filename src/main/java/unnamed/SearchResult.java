/*
 * Holds one match found by a search: the log entry and row it lies in, the extractor whose text
 * was searched, and the match's position and length, all fixed at construction.
 */
package unnamed;

import com.tortaria.logmx.business.LogRow;

/**
 * A text found in a row of a log.
 */
public final class SearchResult
{
	private final LogEntry       entry;
	private final LogRow         row;
	private final FieldExtractor extractor;
	private final int            position;
	private final int            length;

	/**
	 * Stores the arguments as given, without null or range checks.
	 */
	public SearchResult( LogEntry entry, LogRow row, FieldExtractor extractor, int position, int length )
	{
		this.entry     = entry;
		this.row       = row;
		this.extractor = extractor;
		this.position  = position;
		this.length    = length;
	}

	public LogEntry getEntry()
	{
		return entry;
	}

	public LogRow getRow()
	{
		return row;
	}

	public FieldExtractor getExtractor()
	{
		return extractor;
	}

	public int getPosition()
	{
		return position;
	}

	public int getLength()
	{
		return length;
	}
}

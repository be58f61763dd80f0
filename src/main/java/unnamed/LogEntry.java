/*
 * Turns parsed events into three views indexed alike: column rows for the table, one-line rendered
 * rows for printing and text search, and raw source rows. Each row's line index is its position in
 * the list, which is also its row in the table.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.tortaria.logmx.business.LogRow;
import com.tortaria.logmx.business.ParsedEntry;
import com.tortaria.logmx.mgr.LogFileParser;

/**
 * One opened log. Row i of each view is event i.
 */
public final class LogEntry
{
	private final int            id;
	private final String         name;
	private final List<LogField> fields       = new ArrayList<LogField>();
	private final List<LogRow>   columnRows   = new ArrayList<LogRow>();
	private final List<LogRow>   renderedRows = new ArrayList<LogRow>();
	private final List<LogRow>   sourceRows   = new ArrayList<LogRow>();

	public LogEntry( int id, String name, LogFileParser parser, List<ParsedEntry> events ) throws Exception
	{
		this.id   = id;
		this.name = name;
		// This column order must match the order of values in the column rows built below.
		for( String field : new String[] { "Date", "Level", "Thread", "Emitter", "Message" } )
			fields.add( new LogField( field ) );

		final SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.SSS" );
		for( ParsedEntry e : events )
		{
			// The parser converts the event's date; null gives an empty date cell, and an
			// exception aborts the whole log.
			final Date date = parser.getAbsoluteEntryDate( e );
			final String d = date != null ? format.format( date ) : "";
			final int i = columnRows.size();
			columnRows.add( new LogRow( i, d, e.getLevel(), e.getThread(), e.getEmitter(), e.getMessage() ) );
			// Line shape: date, level, [thread], emitter, " - ", then the message; a null field
			// appears as "null".
			renderedRows.add( new LogRow( i, d + " " + e.getLevel() + " [" + e.getThread() + "] " + e.getEmitter() + " - " + e.getMessage() ) );
			sourceRows.add( new LogRow( i, e.getSource() ) );
		}
	}

	public int getId()
	{
		return id;
	}

	/**
	 * @return the file name.
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * @return the columns of {@link #getColumnRows()}.
	 */
	public List<LogField> getFields()
	{
		return fields;
	}

	public List<LogRow> getColumnRows()
	{
		return columnRows;
	}

	/**
	 * @return a row per event, with one value: the event as a line of text.
	 */
	public List<LogRow> getRenderedRows()
	{
		return renderedRows;
	}

	public LogSource getSource()
	{
		// A new wrapper around the same row list on every call.
		return new LogSource( sourceRows );
	}
}

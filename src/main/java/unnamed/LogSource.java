/*
 * Wraps a LogEntry's source row list, one raw-text row per event, without copying it.
 */
package unnamed;

import java.util.List;

import com.tortaria.logmx.business.LogRow;

/**
 * The raw text of a log: a row per event, with one value.
 */
public final class LogSource
{
	private final List<LogRow> rows;

	public LogSource( List<LogRow> rows )
	{
		this.rows = rows;
	}

	public List<LogRow> getRows()
	{
		return rows;
	}
}

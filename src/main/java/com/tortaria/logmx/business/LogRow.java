/*
 * Holds one view row: the event's index and its column values, keeping the array it is given
 * without copying it.
 */
package com.tortaria.logmx.business;

/**
 * One row of a log view: the values of its columns.
 */
public final class LogRow
{
	/**
	 * Index of the event in its log; SearchController uses it as the table row to select.
	 */
	private final int      lineIndex;
	private final String[] values;

	public LogRow( int lineIndex, String... values )
	{
		this.lineIndex = lineIndex;
		this.values    = values;
	}

	public int getLineIndex()
	{
		return lineIndex;
	}

	/**
	 * @return the value of the column, or <code>null</code> past the last one.
	 */
	public String getValue( int index )
	{
		return index < values.length ? values[index] : null;
	}

	/**
	 * @return the values joined by a space.
	 */
	public String getText()
	{
		return String.join( " ", values );
	}
}

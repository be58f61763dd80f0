/*
 * Drives a line-oriented parser. parse appends each line to the pending source text, then passes
 * it to parseLine. The subclass calls addEntry when it completes an event, which attaches the
 * pending text to the event and clears it. A final parseLine(null) lets the subclass flush an
 * event still open at the end of the input.
 */
package com.tortaria.logmx.mgr;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.tortaria.logmx.business.ParsedEntry;

/**
 * Base of the log file parsers: feeds each line of a file to {@link #parseLine(String)},
 * which hands the events it reads to {@link #addEntry(ParsedEntry)}.
 */
public abstract class LogFileParser
{
	/**
	 * Grows across calls to parse, so one parser instance serves one file; LogStore creates a new
	 * parser for each open.
	 */
	private final List<ParsedEntry> entries = new ArrayList<ParsedEntry>();

	/** The lines read since the last entry */
	private final StringBuilder     source  = new StringBuilder();

	public abstract String getParserName();

	public abstract String getSupportedFileType();

	/**
	 * @param line the next line, or <code>null</code> at the end of the file.
	 */
	protected abstract void parseLine( String line ) throws Exception;

	public abstract Date getRelativeEntryDate( ParsedEntry entry ) throws Exception;

	public abstract Date getAbsoluteEntryDate( ParsedEntry entry ) throws Exception;

	protected ParsedEntry createNewEntry()
	{
		return new ParsedEntry();
	}

	/**
	 * Keeps the entry, with the lines read since the last entry as its source.
	 */
	protected void addEntry( ParsedEntry entry ) throws Exception
	{
		entry.setSource( source.toString() );
		source.setLength( 0 );
		entries.add( entry );
	}

	/**
	 * @return the entries read from the reader.
	 */
	public List<ParsedEntry> parse( BufferedReader reader ) throws Exception
	{
		String line;
		while( ( line = reader.readLine() ) != null )
		{
			// Lines are joined with '\n': after lines "a" and "b", an addEntry call made while
			// parsing "b" gets the source "a\nb".
			if( source.length() != 0 ) source.append( '\n' );
			source.append( line );
			parseLine( line );
		}
		parseLine( null );
		return entries;
	}
}

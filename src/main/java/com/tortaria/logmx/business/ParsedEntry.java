/*
 * Mutable record of one log event that a parser fills field by field. Every field is null until
 * set, and LogFileParser.addEntry sets the source just before keeping the entry.
 */
package com.tortaria.logmx.business;

/**
 * One log event, as read by a parser.
 */
public final class ParsedEntry
{
	/** Epoch milliseconds, as text */
	private String date    = null;
	/**
	 * Kept as text exactly as the parser found it; in the rendered line LogEntry builds, a null
	 * value shows as "null".
	 */
	private String level   = null;
	private String thread  = null;
	private String emitter = null;
	private String message = null;
	/** The raw lines that made this entry */
	private String source  = null;

	public String getDate()
	{
		return date;
	}

	public void setDate( String date )
	{
		this.date = date;
	}

	public String getLevel()
	{
		return level;
	}

	public void setLevel( String level )
	{
		this.level = level;
	}

	public String getThread()
	{
		return thread;
	}

	public void setThread( String thread )
	{
		this.thread = thread;
	}

	public String getEmitter()
	{
		return emitter;
	}

	public void setEmitter( String emitter )
	{
		this.emitter = emitter;
	}

	public String getMessage()
	{
		return message;
	}

	public void setMessage( String message )
	{
		this.message = message;
	}

	public String getSource()
	{
		return source;
	}

	public void setSource( String source )
	{
		this.source = source;
	}
}

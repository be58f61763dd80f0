/*
 * Turns Log4j 2 JSON events into ParsedEntry records. Each incoming line is encoded as UTF-8 bytes
 * and fed to a JsonLineReader, which is created on the first call and hands every JSON node it
 * yields to parseEvent. parseEvent maps the level, message, logger, thread, time and any thrown
 * exception onto a new entry and adds it. Times are stored in the entry as decimal epoch
 * milliseconds, and getAbsoluteEntryDate parses that string back into a Date; relative dates are
 * the same as absolute ones.
 */
package com.tortaria.logmx.mgr.parsers;

import com.fasterxml.jackson.databind.JsonNode;
import com.tortaria.logmx.business.ParsedEntry;
import com.tortaria.logmx.mgr.LogFileParser;

import java.nio.charset.StandardCharsets;
import java.util.Date;

import unnamed.JsonLineReader;

public class Log4j2JSONLogFileParser extends LogFileParser
{
    private boolean initialized = false;
    private JsonLineReader reader = null;

    private synchronized void initReader()
    {
        // The reader calls parseEvent for each node it yields, so entries are created from inside
        // feed.
        this.reader = new JsonLineReader( this::parseEvent, false );
        this.initialized = true;
    }

	@Override
	public String getParserName()
	{
		return "Log4jJSONParser";
	}

	@Override
	public String getSupportedFileType()
	{
		return "Log4j JSON log file";
	}

	@Override
	protected void parseLine( String line ) throws Exception
	{
	    // Lazy initialization
	    if( !this.initialized ) synchronized( this ) { this.initReader(); }

	    // The null check comes after initialization, so the reader still exists for later lines.
	    if( line == null ) return;

        try
        {
            this.reader.feed( line.getBytes( StandardCharsets.UTF_8 ) );
        }
        catch( Exception ex )
        {
            // Also catches the RuntimeException that parseEvent throws when addEntry fails, and
            // attaches the text of the offending line.
            throw new Exception( "Error while parsing line: " + line, ex );
        }
	}

    private void parseEvent( JsonNode node )
    {
        if( node == null ) return;

        final JsonNode level = node.path( "level" );
        final JsonNode message = node.path( "message" );

        // Events that lack either level or message are dropped without an entry or an error.
        if( level.isMissingNode() || message.isMissingNode() ) return;

        final ParsedEntry entry = this.createNewEntry();

        entry.setLevel( level.asText( null ) );
        entry.setMessage( message.asText( null ) );

        final String loggerName = node.path( "loggerName" ).asText( null );
        // loggerName wins; the logger field is used only when loggerName is absent or yields null.
        entry.setEmitter( loggerName != null ? loggerName : node.path( "logger" ).asText( null ) );

        entry.setThread( node.path( "thread" ).asText( null ) );

        final JsonNode instant;
        final JsonNode timestamp;
        final long time;
        // Time sources are tried in order: the instant object, then timeMillis, then timestamp,
        // all as epoch milliseconds, and the time is 0 when none is present. Example: epochSecond
        // 5 and nanoOfSecond 250000000 give 5 * 1000 + 250 = 5250.
        if( !( instant = node.path( "instant" ) ).isMissingNode() )
        {
            time = instant.path( "epochSecond" ).asLong( 0 ) * 1000 + instant.path( "nanoOfSecond" ).asLong( 0 ) / 1000000;
        }
        else
        {
            timestamp = node.path( "timeMillis" );
            time = !timestamp.isMissingNode() ?
                    timestamp.asLong( 0 ) :
                    node.path( "timestamp" ).asLong( 0 );
        }
        entry.setDate( Long.toString( time, 10 ) );

        final JsonNode thrown = node.path( "thrown" );
        if( !thrown.isMissingNode() )
        {
            final StringBuilder sb = new StringBuilder( 256 );
            sb.append( '\n' );
            appendThrowable( sb, thrown );

            // The rendered stack trace follows the message after a newline, so the entry's message
            // then spans several lines.
            entry.setMessage( entry.getMessage() + sb );
        }

        try
        {
            this.addEntry( entry );
        }
        catch( Exception ex )
        {
            // The reader callback cannot throw checked exceptions, so addEntry failures are
            // rethrown unchecked and wrapped again in parseLine.
            throw new RuntimeException( "Error while adding entry", ex );
        }
    }

    /**
     * Renders a thrown object like a Java stack trace. It writes "name: message", then one line
     * per frame, such as "\tat pkg.Cls.run(Cls.java:12) ~[lib.jar:1.0]". The "~" appears only when
     * exact is false, and a missing exact counts as true. It then follows each cause with a
     * "Caused by: " prefix until a node has no cause. Missing fields print as empty text.
     */
    private void appendThrowable( StringBuilder sb, JsonNode node )
    {
        do
        {
            sb.append( node.path( "name" ).asText( "" ) );
            sb.append( ": " );
            sb.append( node.path( "message" ).asText( "" ) );
            sb.append( '\n' );

            final JsonNode extendedStackTrace = node.path( "extendedStackTrace" );
            if( extendedStackTrace.isArray() )
            {
                extendedStackTrace.forEach( n -> {
                    sb.append( "\tat " );
                    sb.append( n.path( "class" ).asText( "" ) );
                    sb.append( '.' );
                    sb.append( n.path( "method" ).asText( "" ) );
                    sb.append( '(' );
                    sb.append( n.path( "file" ).asText( "" ) );
                    sb.append( ':' );
                    sb.append( n.path( "line" ).asText( "" ) );
                    sb.append( ") " );
                    if( !n.path( "exact" ).asBoolean( true ) ) sb.append( '~' );
                    sb.append( '[' );
                    sb.append( n.path( "location" ).asText( "" ) );
                    sb.append( ':' );
                    sb.append( n.path( "version" ).asText( "" ) );
                    sb.append( "]\n" );
                } );
            }

            final JsonNode cause = node.path( "cause" );
            if( cause.isMissingNode() ) break;

            sb.append( "Caused by: " );
            node = cause;
        }
        while( true );
    }

	@Override
	public Date getRelativeEntryDate( ParsedEntry entry ) throws Exception
	{
		return this.getAbsoluteEntryDate( entry );
	}

	@Override
	public Date getAbsoluteEntryDate( ParsedEntry entry ) throws Exception
	{
        if( entry == null ) return null;
        final String date = entry.getDate();
        if( date == null ) return null;
        // Reverses the decimal encoding written in parseEvent; a non-numeric date string throws
        // NumberFormatException.
        return new Date( Long.parseLong( date, 10 ) );
	}
}

/*
 * Feeds the parser a one-line event, a non-JSON line and a pretty-printed event spread over
 * several lines, and checks that only the two events come back with their fields.
 */
package com.tortaria.logmx.mgr.parsers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.tortaria.logmx.business.ParsedEntry;

class Log4j2JSONLogFileParserTest
{
	@Test
	void readsOneLineAndPrettyPrintedEventsAndSkipsOtherLines() throws Exception
	{
		// epochSecond 1700000000 plus 250000000 ns becomes the date string 1700000000250, in
		// milliseconds.
		final String first = "{\"instant\":{\"epochSecond\":1700000000,\"nanoOfSecond\":250000000},"
				+ "\"thread\":\"main\",\"level\":\"INFO\",\"loggerName\":\"app.Main\",\"message\":\"started\"}";
		final String log = String.join( "\n", first,
				"not JSON",
				"{",
				"  \"timeMillis\" : 1700000001000,",
				"  \"thread\" : \"worker\", \"level\" : \"ERROR\", \"logger\" : \"app.Db\",",
				"  \"message\" : \"failed {x}\",",
				"  \"thrown\" : {\"name\":\"java.lang.IllegalStateException\",\"message\":\"outer\",",
				"    \"cause\":{\"name\":\"java.io.IOException\",\"message\":\"inner\"}}",
				"}" );

		final Log4j2JSONLogFileParser parser = new Log4j2JSONLogFileParser();
		final List<ParsedEntry> entries = parser.parse( new BufferedReader( new StringReader( log ) ) );

		assertEquals( 2, entries.size() );
		final ParsedEntry one = entries.get( 0 );
		assertEquals( "1700000000250", one.getDate() );
		assertEquals( "INFO main app.Main started",
				one.getLevel() + " " + one.getThread() + " " + one.getEmitter() + " " + one.getMessage() );
		// The source is the raw line exactly as read.
		assertEquals( first, one.getSource() );

		final ParsedEntry two = entries.get( 1 );
		assertEquals( new Date( 1700000001000L ), parser.getAbsoluteEntryDate( two ) );
		assertEquals( "app.Db", two.getEmitter() );
		// The thrown chain is appended to the message as name: message lines, with the cause
		// prefixed by Caused by: and each line ending in a newline, while {x} is kept as is.
		assertEquals( "failed {x}\njava.lang.IllegalStateException: outer\nCaused by: java.io.IOException: inner\n",
				two.getMessage() );
	}
}

/*
 * Runs main in console mode on a two-event JSON log and checks that stdout holds one rendered line
 * per event, in file order.
 */
package com.tortaria.logmx;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.LogStore;

class MainTest
{
	@Test
	void consoleModePrintsTheRenderedRows( @TempDir Path dir ) throws Exception
	{
		final Path log = dir.resolve( "app.json" );
		Files.writeString( log,
				"{\"timeMillis\":1700000000000,\"thread\":\"main\",\"level\":\"INFO\",\"loggerName\":\"app.Main\",\"message\":\"started\"}\n"
				+ "{\"timeMillis\":1700000001000,\"thread\":\"db\",\"level\":\"WARN\",\"loggerName\":\"app.Db\",\"message\":\"slow\"}\n" );
		// Clears entries left in the shared store by earlier tests.
		LogStore.getInstance().getEntries().clear();
		// Sends any update traffic to localhost port 1 rather than the default site.
		System.setProperty( "updates.url", "http://localhost:1" );

		final PrintStream out = System.out;
		final ByteArrayOutputStream o = new ByteArrayOutputStream();
		System.setOut( new PrintStream( o, true ) );
		try
		{
			Main.main( new String[] { "-console", log.toString() } );
		}
		finally
		{
			System.setOut( out );
		}
		final String[] lines = o.toString().split( "\\R" );
		// Only the endings are compared, leaving out the rendered date before them.
		assertTrue( lines[0].endsWith( " INFO [main] app.Main - started" ), lines[0] );
		assertTrue( lines[1].endsWith( " WARN [db] app.Db - slow" ), lines[1] );
	}
}

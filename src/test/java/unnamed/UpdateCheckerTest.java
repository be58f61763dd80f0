/*
 * Runs the console update check against a throwaway local HTTP server and checks the three
 * messages: newer version, up to date, and unreachable site. The server answers /check_update.php
 * with the given changelog as body; a null changelog stops the server before the check, so the
 * request fails.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;
import com.tortaria.logmx.AppContext;

class UpdateCheckerTest
{
	/** Checks for updates against a site answering the changelog, or no site when it is null */
	private static String check( String changelog ) throws Exception
	{
		// Port 0 lets the system pick a free port, read back when updates.url is set.
		final HttpServer site = HttpServer.create( new InetSocketAddress( "localhost", 0 ), 0 );
		site.createContext( "/check_update.php", exchange -> {
			final byte[] body = changelog.getBytes( StandardCharsets.UTF_8 );
			exchange.sendResponseHeaders( 200, body.length );
			exchange.getResponseBody().write( body );
			exchange.close();
		} );
		site.start();
		System.setProperty( "updates.url", "http://localhost:" + site.getAddress().getPort() );
		if( changelog == null ) site.stop( 0 );

		AppContext.getContext().setConsole( true );
		final PrintStream out = System.out, err = System.err;
		final ByteArrayOutputStream o = new ByteArrayOutputStream();
		System.setOut( new PrintStream( o, true ) );
		// Both streams share one buffer because the error message goes to stderr.
		System.setErr( new PrintStream( o, true ) );
		try
		{
			UpdateChecker.getInstance().checkForUpdates( true );
			// Waits until events queued on the Swing thread before this call have run, so their
			// output is captured before the streams are restored.
			SwingUtilities.invokeAndWait( () -> {} );
		}
		finally
		{
			System.setOut( out );
			System.setErr( err );
			site.stop( 0 );
		}
		return o.toString();
	}

	@Test
	void consoleCheckTellsNewVersionUpToDateOrError() throws Exception
	{
		final String newer = check( "-v8003000 2026-12-01\n--NewFeatures:\nRaw text search\n" );
		assertTrue( newer.contains( "version available: v8.3.0 (you have v8.2.0)" ), newer );

		final String upToDate = check( "" );
		assertTrue( upToDate.contains( "is up to date (v8.2.0)." ), upToDate );

		final String down = check( null );
		assertTrue( down.contains( "** ERROR: Unable to check for updates" ), down );
	}
}

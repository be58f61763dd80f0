// Stand-in for the update site, for trying the update check and download on this machine.
// Run: java stubs/UpdateServer.java PORT CHANGELOG PACKAGE, then start the program with
// -Dupdates.url=http://localhost:PORT
//   check_update.php?ver=vX.Y.Z  answers the blocks of CHANGELOG whose version is newer than vX.Y.Z
//   download.php?ver=vX.Y.Z      answers PACKAGE when CHANGELOG lists vX.Y.Z, 404 else
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class UpdateServer
{
	private static final Pattern RELEASE = Pattern.compile( "^-v(\\d+).*" );
	private static final Pattern VERSION = Pattern.compile( "ver=v(\\d+)\\.(\\d+)\\.(\\d+)" );

	public static void main( String[] args ) throws Exception
	{
		final Path changelog = Path.of( args[1] );
		final Path pkg = Path.of( args[2] );
		final HttpServer server = HttpServer.create( new InetSocketAddress( Integer.parseInt( args[0] ) ), 0 );
		server.createContext( "/check_update.php", exchange -> {
			final StringBuilder answer = new StringBuilder();
			boolean newer = false;
			for( String line : Files.readAllLines( changelog ) )
			{
				final Matcher m = RELEASE.matcher( line.trim() );
				if( m.matches() ) newer = Integer.parseInt( m.group( 1 ) ) > version( exchange );
				if( newer ) answer.append( line ).append( '\n' );
			}
			send( exchange, 200, answer.toString().getBytes( StandardCharsets.UTF_8 ) );
		} );
		server.createContext( "/download.php", exchange -> {
			final List<Integer> listed = new ArrayList<>();
			for( String line : Files.readAllLines( changelog ) )
			{
				final Matcher m = RELEASE.matcher( line.trim() );
				if( m.matches() ) listed.add( Integer.parseInt( m.group( 1 ) ) );
			}
			if( listed.contains( version( exchange ) ) ) send( exchange, 200, Files.readAllBytes( pkg ) );
			else send( exchange, 404, "Unknown version\n".getBytes( StandardCharsets.UTF_8 ) );
		} );
		server.start();
		System.out.println( "Update site stand-in on http://localhost:" + args[0] );
	}

	/** The version asked for, as MAJOR*1000000 + MINOR*1000 + PATCH; -1 when missing */
	private static int version( HttpExchange exchange )
	{
		final Matcher m = VERSION.matcher( String.valueOf( exchange.getRequestURI().getQuery() ) );
		if( !m.find() ) return -1;
		return Integer.parseInt( m.group( 1 ) ) * 1000000 + Integer.parseInt( m.group( 2 ) ) * 1000 + Integer.parseInt( m.group( 3 ) );
	}

	private static void send( HttpExchange exchange, int code, byte[] body ) throws java.io.IOException
	{
		exchange.sendResponseHeaders( code, body.length );
		try( OutputStream out = exchange.getResponseBody() )
		{
			out.write( body );
		}
	}
}

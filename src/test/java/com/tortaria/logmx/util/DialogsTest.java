/*
 * In console mode Dialogs print instead of showing windows: HTML info goes to stdout with tags
 * stripped and BR turned into a line break, and errors go to stderr prefixed by ** ERROR:.
 */
package com.tortaria.logmx.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import com.tortaria.logmx.AppContext;

class DialogsTest
{
	@Test
	void consoleModePrintsMessages()
	{
		AppContext.getContext().setConsole( true );
		final PrintStream out = System.out, err = System.err;
		final ByteArrayOutputStream o = new ByteArrayOutputStream(), e = new ByteArrayOutputStream();
		System.setOut( new PrintStream( o, true ) );
		System.setErr( new PrintStream( e, true ) );
		try
		{
			Dialogs.showInfoHtml( "See <A href=\"https://example.org\">the site</A><BR>now", null );
			Dialogs.showError( "bad file", null );
		}
		finally
		{
			System.setOut( out );
			System.setErr( err );
		}
		// Carriage returns are dropped so the check also holds where lines end in CRLF.
		assertEquals( "See the site\nnow\n", o.toString().replace( "\r", "" ) );
		assertEquals( "** ERROR: bad file\n", e.toString().replace( "\r", "" ) );
	}
}

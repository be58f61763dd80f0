/*
 * Closes a stream quietly: a null stream is ignored and any exception thrown by close is
 * swallowed.
 */
package com.tortaria.logmx.util;

import java.io.Closeable;

public final class IoUtils
{
	/**
	 * Closes the stream, if any, ignoring errors.
	 */
	public static void close( Closeable stream )
	{
		if( stream == null ) return;
		try
		{
			stream.close();
		}
		catch( Exception ignore ) {}
	}
}

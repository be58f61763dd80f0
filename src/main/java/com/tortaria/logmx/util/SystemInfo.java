/*
 * Small helpers that describe the platform and exceptions as text for messages.
 */
package com.tortaria.logmx.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class SystemInfo
{
	/**
	 * @return "windows", "mac" or "linux".
	 */
	public static String getOsId()
	{
		final String os = System.getProperty( "os.name" ).toLowerCase();
		// After lower-casing, any name that starts with neither "windows" nor "mac" counts as
		// "linux".
		return os.startsWith( "windows" ) ? "windows" : os.startsWith( "mac" ) ? "mac" : "linux";
	}

	public static String getStackTrace( Throwable t )
	{
		final StringWriter writer = new StringWriter();
		// The full trace, causes included, is printed into an in-memory writer and returned as one
		// string.
		t.printStackTrace( new PrintWriter( writer ) );
		return writer.toString();
	}

	/**
	 * @return the message of the exception, or its class name when it has none.
	 */
	public static String getExceptionMessage( Throwable t )
	{
		return t.getMessage() != null ? t.getMessage() : t.getClass().getName();
	}
}

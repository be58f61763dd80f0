/*
 * Thin wrapper over java.util.logging. Each getLogger call makes a new wrapper, but the JDK
 * returns the same underlying logger for a given name, and error logs at SEVERE together with the
 * throwable.
 */
package com.tortaria.logmx.util.log;

import java.util.logging.Level;

/**
 * Application logger, over java.util.logging.
 */
public final class Logger
{
	private final java.util.logging.Logger logger;

	private Logger( String name )
	{
		logger = java.util.logging.Logger.getLogger( name );
	}

	public static Logger getLogger( String name )
	{
		return new Logger( name );
	}

	public void info( String message )
	{
		logger.info( message );
	}

	public void error( String message, Throwable t )
	{
		logger.log( Level.SEVERE, message, t );
	}
}

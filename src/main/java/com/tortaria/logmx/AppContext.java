/*
 * Holds the single, eagerly created instance of application-wide state; Main sets its console flag
 * once, before any file is opened.
 */
package com.tortaria.logmx;

/**
 * Application-wide state.
 */
public final class AppContext
{
	private static final AppContext context = new AppContext();

	/**
	 * Stays false unless Main finds "-console" among the arguments.
	 */
	private boolean console = false;

	public static AppContext getContext()
	{
		return context;
	}

	/**
	 * @return <code>true</code> when messages go to the console instead of dialogs.
	 */
	public boolean isConsole()
	{
		return console;
	}

	public void setConsole( boolean console )
	{
		this.console = console;
	}
}

package com.tortaria.logmx;

/**
 * User options.
 */
public final class Options
{
	/** Go back to the first (or last) result when a search passes the last (or first) one */
	public static boolean wrapSearch = true;
}

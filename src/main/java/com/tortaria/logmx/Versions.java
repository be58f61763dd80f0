/*
 * Inverse of VersionFormat.parseVersion: 1002003 is split into groups of three decimal digits and
 * gives "v1.2.3".
 */
package com.tortaria.logmx;

public final class Versions
{
	/**
	 * @param version MAJOR*1000000 + MINOR*1000 + PATCH
	 * @return "vMAJOR.MINOR.PATCH"
	 */
	public static String toVersionString( int version )
	{
		return "v" + version / 1000000 + "." + version / 1000 % 1000 + "." + version % 1000;
	}
}

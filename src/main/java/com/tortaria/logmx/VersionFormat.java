/*
 * Turns "vMAJOR.MINOR.PATCH" into one int, three decimal digits per part: "v1.2.3" gives 1002003,
 * so each part must stay below 1000.
 */
package com.tortaria.logmx;

public final class VersionFormat
{
	/**
	 * @param version "vMAJOR.MINOR.PATCH"
	 * @return MAJOR*1000000 + MINOR*1000 + PATCH
	 */
	public static int parseVersion( String version )
	{
		int value = 0;
		for( String part : version.substring( 1 ).split( "\\." ) )
		{
			value = value * 1000 + Integer.parseInt( part );
		}
		return value;
	}
}

/*
 * Plain holder for one changelog release. The version and date are set at construction, and the
 * four text lists start empty and are filled after construction.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One release of the changelog.
 */
final class Release
{
	final String       version;
	final String       date;
	final List<String> entries     = new ArrayList<String>();
	final List<String> newFeatures = new ArrayList<String>();
	final List<String> changes     = new ArrayList<String>();
	final List<String> bugfixes    = new ArrayList<String>();

	Release( String version, String date )
	{
		this.version = version;
		this.date    = date;
	}
}

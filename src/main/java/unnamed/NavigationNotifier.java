/*
 * Writes wrap and end-of-results messages to the search view's status line; wrapped(true, false)
 * gives "Passed the end of this log, went on from the start".
 */
package unnamed;

/**
 * Tells on the status line where the navigation in the results went.
 */
public final class NavigationNotifier
{
	public static void wrapped( boolean forward, boolean otherLogs )
	{
		SearchController.getInstance().status.setText( "Passed the " + ( forward ? "end" : "start" )
				+ ( otherLogs ? " of the logs" : " of this log" ) + ", went on from the " + ( forward ? "start" : "end" ) );
	}

	public static void noMoreResults( boolean forward, boolean otherLogs )
	{
		SearchController.getInstance().status.setText( "No more results " + ( forward ? "after" : "before" )
				+ ( otherLogs ? " this one in the logs" : " this one in this log" ) );
	}
}

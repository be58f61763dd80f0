/*
 * Runnable that tells the user, over the main window, that an update check is already under way.
 */
package unnamed;

import com.tortaria.logmx.util.Dialogs;

final class BusyNotifier implements Runnable
{
	BusyNotifier( UpdateChecker checker )
	{
	}

	@Override
	public final void run()
	{
		Dialogs.showInfo( "Already checking for updates.", LogStore.getMainWindow() );
	}
}

/*
 * Runnable posted to the Swing event thread that tells the user, over the main window, that the
 * running version is current.
 */
package unnamed;

import com.tortaria.logmx.util.Dialogs;

final class UpToDateNotifier implements Runnable
{
	UpToDateNotifier( UpdateChecker checker )
	{
	}
	
	@Override
	public final void run()
	{
		final String msg = "LogMX is up to date (v8.2.0).";
		Dialogs.showInfo( msg, LogStore.getMainWindow() );
	}
}

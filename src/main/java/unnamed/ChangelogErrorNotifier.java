/*
 * Runnable that reports, over the main window, that the update site gave no answer, so updates
 * could not be checked.
 */
package unnamed;

import com.tortaria.logmx.util.Dialogs;

final class ChangelogErrorNotifier implements Runnable
{
	ChangelogErrorNotifier( UpdateChecker checker )
	{
	}

	@Override
	public final void run()
	{
		Dialogs.showError( "Unable to check for updates: the update site does not answer.", LogStore.getMainWindow() );
	}
}

/*
 * Runnable that reports a failed update download over the main window, using the exception's
 * message or, if there is none, its class name.
 */
package unnamed;

import com.tortaria.logmx.util.Dialogs;
import com.tortaria.logmx.util.SystemInfo;

final class ErrorNotifier implements Runnable
{
	private final Exception error;

	ErrorNotifier( UpdateChecker checker, Exception error )
	{
		this.error = error;
	}

	@Override
	public final void run()
	{
		Dialogs.showError( "Unable to download the update: " + SystemInfo.getExceptionMessage( error ),
				LogStore.getMainWindow() );
	}
}

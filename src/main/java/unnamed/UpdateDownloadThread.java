/*
 * Runs UpdateChecker.startUpdate for the dialog's version on its own thread and, only when that
 * returns true, queues UpdateDialog.installUpdate through SwingUtils.invokeLater.
 */
package unnamed;

import com.tortaria.logmx.util.gui.SwingUtils;

/**
 * Downloads the update, then installs it.
 */
final class UpdateDownloadThread extends Thread
{
	private final UpdateDialog dialog;

	UpdateDownloadThread( UpdateDialog dialog, String name )
	{
		super( name );
		this.dialog = dialog;
	}

	@Override
	public final void run()
	{
		if( UpdateChecker.getInstance().startUpdate( dialog.version ) )
			SwingUtils.invokeLater( () -> UpdateDialog.installUpdate( dialog ) );
	}
}

/*
 * Listener whose behaviour is fixed at construction: with basicEdition it calls
 * UpdateDialog.installUpdate, otherwise UpdateDialog.startDownload, passing its dialog either way.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The update button: installs the package downloaded by the checker (basic edition), else downloads it.
 */
final class DownloadAction implements ActionListener
{
	private final UpdateDialog dialog;
	private final boolean      basicEdition;

	DownloadAction( UpdateDialog dialog, boolean basicEdition )
	{
		this.dialog       = dialog;
		this.basicEdition = basicEdition;
	}

	@Override
	public final void actionPerformed( ActionEvent e )
	{
		if( basicEdition ) UpdateDialog.installUpdate( dialog );
		else UpdateDialog.startDownload( dialog );
	}
}

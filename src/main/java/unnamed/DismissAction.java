/*
 * Swing action that sets the shared UpdateInstaller.dismissed flag before it disposes of the
 * dialog, so the flag is already set when the dialog goes away.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Closes the update dialog, stopping a running download.
 */
final class DismissAction extends AbstractAction
{
	private final UpdateDialog dialog;

	DismissAction( UpdateDialog dialog, String name )
	{
		super( name );
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed( ActionEvent e )
	{
		UpdateInstaller.dismissed = true;
		dialog.dispose();
	}
}

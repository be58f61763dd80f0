/*
 * Runnable that relabels the update button: 42 shows "Downloading... 42%" with the button
 * disabled, while 100 or more enables it to install.
 */
package unnamed;

/**
 * Shows the download progress on the update button, then lets it install.
 */
final class ProgressUpdater implements Runnable
{
	private final UpdateDialog dialog;
	private final int          percent;

	ProgressUpdater( UpdateDialog dialog, int percent )
	{
		this.dialog  = dialog;
		this.percent = percent;
	}

	@Override
	public final void run()
	{
		dialog.updateButton.setEnabled( percent >= 100 );
		dialog.updateButton.setText( percent >= 100 ? "Install update" : "Downloading... " + percent + "%" );
	}
}

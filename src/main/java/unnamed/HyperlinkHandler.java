/*
 * Listener for the changelog pane that opens activated links in the desktop browser and reports
 * any failure over the update dialog.
 */
package unnamed;

import java.awt.Desktop;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import com.tortaria.logmx.util.Dialogs;
import com.tortaria.logmx.util.SystemInfo;

/**
 * Opens the activated links of the changelog in the browser.
 */
final class HyperlinkHandler implements HyperlinkListener
{
	private final UpdateDialog dialog;

	HyperlinkHandler( UpdateDialog dialog )
	{
		this.dialog = dialog;
	}

	@Override
	public final void hyperlinkUpdate( HyperlinkEvent e )
	{
		// Hover events (ENTERED, EXITED) are ignored, so only a click opens a link.
		if( e.getEventType() != HyperlinkEvent.EventType.ACTIVATED ) return;
		try
		{
			Desktop.getDesktop().browse( e.getURL().toURI() );
		}
		catch( Exception ex )
		{
			// Any failure, such as a link without a URL or a desktop that cannot browse, is shown
			// together with the link's description.
			Dialogs.showError( "Unable to open " + e.getDescription() + ": " + SystemInfo.getExceptionMessage( ex ), dialog );
		}
	}
}

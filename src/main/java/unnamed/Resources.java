/*
 * Helpers for finding bundled files under res/ on the class path and for binding Escape in a
 * window.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

public final class Resources
{
	/**
	 * @return the absolute path of the file res/NAME found on the class path.
	 */
	public static String getResource( String name )
	{
		try
		{
			// Any failure, such as a missing resource (null URL) or one not stored as a plain
			// file, becomes an IllegalStateException.
			return new File( Resources.class.getResource( "/res/" + name ).toURI() ).getAbsolutePath();
		}
		catch( Exception ex )
		{
			throw new IllegalStateException( "Missing resource: " + name, ex );
		}
	}

	/**
	 * Makes the Escape key run the action in the window of the root pane.
	 */
	public static void bindEscapeAction( JRootPane rootPane, Action action )
	{
		// WHEN_IN_FOCUSED_WINDOW makes Escape work whichever component has focus; the "escape" key
		// links the input map to the action map.
		rootPane.getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put(
				KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 ), "escape" );
		rootPane.getActionMap().put( "escape", action );
	}
}

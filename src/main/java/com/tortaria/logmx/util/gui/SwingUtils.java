/*
 * Static Swing helpers shared by the windows: scheduling work on the event thread, read-only HTML
 * panes, the default font, placement and close behaviour.
 */
package com.tortaria.logmx.util.gui;

import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.Window;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public final class SwingUtils
{
	/**
	 * Runs the task on the event dispatch thread.
	 */
	public static void invokeLater( Runnable task )
	{
		SwingUtilities.invokeLater( task );
	}

	/**
	 * @return a read-only pane showing the HTML text.
	 */
	public static JEditorPane createHtmlComponent( String html, boolean opaque, Window parent )
	{
		final JEditorPane pane = new JEditorPane( "text/html", html );
		// Makes the HTML use the component's own font and colours instead of the HTML defaults.
		pane.putClientProperty( JEditorPane.HONOR_DISPLAY_PROPERTIES, true );
		pane.setEditable( false );
		pane.setOpaque( opaque );
		return pane;
	}

	public static Font getDefaultFont()
	{
		// The Look and Feel's label font, read from UIManager on each call.
		return UIManager.getFont( "Label.font" );
	}

	/**
	 * Places the window at the center of the parent (of the screen without parent).
	 */
	public static void centerOn( Window window, Window parent )
	{
		window.setLocationRelativeTo( parent );
	}

	/**
	 * Applies the defaults of secondary windows: closing one disposes of it.
	 */
	public static void applyDefaults( Window window )
	{
		// Only frames get DISPOSE_ON_CLOSE; dialogs and other windows keep their own setting.
		if( window instanceof JFrame ) ((JFrame) window).setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE );
	}

	public static Window getActiveWindow()
	{
		// May be null when no window of this application is active.
		return KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
	}
}

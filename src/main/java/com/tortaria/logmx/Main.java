/*
 * Starts the viewer by opening every argument except "-console" as a log in the shared LogStore.
 * In console mode it prints each log to standard output, checks for updates and returns. Otherwise
 * it builds the main window on the Swing event thread. The search view turns the LogStore entries
 * into tabs, so all files are opened before it is created.
 */
package com.tortaria.logmx;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import com.tortaria.logmx.business.LogRow;
import com.tortaria.logmx.util.Dialogs;
import com.tortaria.logmx.util.SystemInfo;
import com.tortaria.logmx.util.gui.SwingUtils;

import unnamed.LogEntry;
import unnamed.LogStore;
import unnamed.SearchController;
import unnamed.UpdateChecker;

/**
 * The start: <code>[-console] FILE...</code>
 */
public final class Main
{
	public static void main( String[] args )
	{
		AppContext.getContext().setConsole( Arrays.asList( args ).contains( "-console" ) );

		final List<String> names = new ArrayList<String>();
		for( String arg : args )
		{
			// The flag was handled above and is never taken as a file name.
			if( arg.equals( "-console" ) ) continue;
			try
			{
				names.add( LogStore.getInstance().open( new File( arg ) ).getName() );
			}
			catch( Exception ex )
			{
				// A file that fails to open is reported and skipped, so its name stays out of the
				// window title; the remaining files still open.
				Dialogs.showError( "Unable to open " + arg + ": " + SystemInfo.getExceptionMessage( ex ), null );
			}
		}

		if( AppContext.getContext().isConsole() )
		{
			for( LogEntry entry : LogStore.getInstance().getEntries() )
				for( LogRow row : entry.getRenderedRows() ) System.out.println( row.getText() );
			UpdateChecker.getInstance().checkForUpdates( true );
			return;
		}

		SwingUtils.invokeLater( () -> {
			final JFrame frame = new JFrame( String.join( ", ", names ) );
			// Registered first, because the notifier dialogs take their parent from
			// LogStore.getMainWindow().
			LogStore.setMainWindow( frame );

			final JMenuItem check = new JMenuItem( "Check for updates" );
			// The check runs on its own thread so the event thread stays free while it waits.
			check.addActionListener( e -> new Thread( () -> UpdateChecker.getInstance().checkForUpdates( true ) ).start() );
			final JMenu help = new JMenu( "Help" );
			help.add( check );
			final JMenuBar menu = new JMenuBar();
			menu.add( help );
			frame.setJMenuBar( menu );

			frame.setContentPane( SearchController.getInstance().createView() );
			frame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
			frame.setSize( 1200, 700 );
			frame.setLocationRelativeTo( null );
			frame.setVisible( true );
		} );
	}
}

/*
 * Frame that announces a newer release and lists the changelog, with buttons to dismiss it or to
 * update. The constructor builds a header naming the new version, a scrolling HTML list of every
 * release with a bullet icon per item, and a button row whose update button runs DownloadAction;
 * Escape triggers the same dismiss action as the button. setProgress and the static helpers are
 * used by the download and install steps. startDownload resets progress and starts a background
 * download thread, and installUpdate closes the frame before launching the updater.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;

import com.tortaria.logmx.util.Dialogs;
import com.tortaria.logmx.util.SystemInfo;
import com.tortaria.logmx.util.gui.SwingUtils;

public final class UpdateDialog extends JFrame
{
	final String      version;
	
	JButton           updateButton  = new JButton();
	JTextPane         changelogPane = createHtmlPane( false );
	
	
	public UpdateDialog( List<Release> changelog, String newVersion, boolean basicEdition )
	{
		super( "New LogMX version!" );
		
		version = newVersion;
		
		updateButton.addActionListener( new DownloadAction( this, basicEdition ) );
		
		final Font font = SwingUtils.getDefaultFont();
		// Example: a 12 pt default font gives 13 pt body text and a 15 pt bold title.
		final Font largerFont = font.deriveFont( font.getSize() + 1f );
		final Font titleFont = largerFont.deriveFont( Font.BOLD ).deriveFont( largerFont.getSize() + 2f );
		
		final JTextPane topPanel = createHtmlPane( false );
		topPanel.setBorder( new EmptyBorder( 0, 0, 0, 0 ) );
		topPanel.setText(
			"<HTML>" +
			"A new LogMX version is available: <B>" + version + "</B> " +
			"(you currently have v8.2.0)." +
			"</HTML>"
		);
		
		changelogPane.setBorder( new EmptyBorder( 0, 0, 0, 0 ) );
		
		final JLabel changesLabel = new JLabel( "Changelog:" );
		changesLabel.setOpaque( true );
		changesLabel.setFont( titleFont );
		changesLabel.setBorder( new EmptyBorder( 15, 0, 0, 0 ) );
		
		final JPanel northPanel = new JPanel( new BorderLayout( 0, 0 ) );
		northPanel.setBorder( new EmptyBorder( 4, 4, 0, 4 ) );
		northPanel.add( topPanel, BorderLayout.NORTH );
		northPanel.add( changelogPane, BorderLayout.CENTER );
		northPanel.add( changesLabel, BorderLayout.SOUTH );
		
		final JTextPane changesPanel = createHtmlPane( false );
		changesPanel.setFont( largerFont );
		changesPanel.setBackground( Color.WHITE );
		
		final String sectionStart = "<DIV style=\"margin-left:10px\">";
		final String itemStart = "<DIV style=\"margin-left:20px\">";
		final String newFeatureItem = itemStart + "<IMG src=\"file:///" + Resources.getResource( "bullet_new_feature.png" ) + "\">&nbsp;";
		final String changeItem = itemStart + "<IMG src=\"file:///" + Resources.getResource( "bullet_change.png" ) + "\">&nbsp;";
		final String bugfixItem = itemStart + "<IMG src=\"file:///" + Resources.getResource( "bullet_bug.png" ) + "\">&nbsp;";
		
		final StringBuilder sb = new StringBuilder( 4000 );
		sb.append( "<HTML>" );
		// For each release: a bold version and date line, then only the non-empty sections, each
		// with a heading and its items, then a blank line. The free-text entries list is not
		// rendered.
		for( Release r : changelog )
		{
			sb.append( "<B>" ).append( r.version ).append( " &nbsp;" ).append( r.date ).append( "</B><BR>" );
			
			if( r.newFeatures.size() != 0 )
			{
				sb.append( sectionStart ).append( "New features:</DIV>" );
				for( String s : r.newFeatures ) sb.append( newFeatureItem ).append( s ).append( "</DIV>" );
			}
			
			if( r.changes.size() != 0 )
			{
				sb.append( sectionStart ).append( "Changes:</DIV>" );
				for( String e : r.changes ) sb.append( changeItem ).append( e ).append( "</DIV>" );
			}
			
			if( r.bugfixes.size() != 0 )
			{
				sb.append( sectionStart ).append( "Bugfixes:</DIV>" );
				for( String e : r.bugfixes ) sb.append( bugfixItem ).append( e ).append( "</DIV>" );
			}
			
			sb.append( "<BR>" );
		}
		sb.append( "</HTML>" );
		
		changesPanel.setText( sb.toString() );
		changesPanel.addHyperlinkListener( new HyperlinkHandler( this ) );
		
		final JScrollPane scroller = new JScrollPane(
			changesPanel,
			ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
			ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
		scroller.setBorder( null );
		
		// In the basic edition the button label is set by a ProgressUpdater for 0 percent, posted
		// to the event thread; otherwise the button gets a fixed update label.
		if( basicEdition )
		{
			setProgress( 0 );
		}
		else
		{
			updateButton.setText( "Update LogMX" );
		}
		
		final DismissAction dismissAction = new DismissAction( this, "No thanks" );
		final JButton dismissButton = new JButton( dismissAction );
		
		JPanel bottomPanel = new JPanel( new FlowLayout( FlowLayout.CENTER, 10, 0 ) );
		bottomPanel.setBorder( new EmptyBorder( 10, 0, 10, 0 ) );
		bottomPanel.add( dismissButton );
		bottomPanel.add( updateButton );
		
		Resources.bindEscapeAction(
			getRootPane(),
			dismissAction
		);
		
		getContentPane().setLayout( new BorderLayout( 7, 10 ) );
		getContentPane().add( northPanel,  BorderLayout.NORTH  );
		getContentPane().add( scroller,    BorderLayout.CENTER );
		getContentPane().add( bottomPanel, BorderLayout.SOUTH  );
		
		// Opens at 500 by 550, can shrink no smaller than 300 by 300, and is centered on the main
		// window.
		setSize( 500, 550 );
		setMinimumSize( new Dimension( 300, 300 ) );
		SwingUtils.centerOn( this, LogStore.getMainWindow() );
		SwingUtils.applyDefaults( this );
	}
	
	/**
	 * Can be called from any thread, because the change is posted to the Swing event thread
	 * through ProgressUpdater.
	 */
	public final void setProgress( int percent )
	{
		SwingUtils.invokeLater( new ProgressUpdater( this, percent ) );
	}
	
	private static final JTextPane createHtmlPane( boolean opaque )
	{
		final JTextPane pane = new JTextPane();
		pane.setContentType( "text/html" );
		// Makes the HTML render with the component's own font and colors, so setFont on
		// changesPanel takes effect.
		pane.putClientProperty( "JEditorPane.honorDisplayProperties", true );
		pane.putClientProperty( "MXText.noGradient", "true" );
		pane.setEditable( false );
		pane.setOpaque( opaque );
		return pane;
	}
	
	// Closes the dialog and launches the updater
	static void installUpdate( UpdateDialog dialog )
	{
		try
		{
			// The frame is disposed before the updater launches, so a launch failure is reported
			// over whatever window is active instead.
			dialog.dispose();
			UpdateLauncher.launch();
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
			Dialogs.showError(
				"Unable to start update: " + SystemInfo.getExceptionMessage( ex ),
				SwingUtils.getActiveWindow() );
		}
	}
	
	// Resets the progress and downloads the update in a background thread
	static void startDownload( UpdateDialog dialog )
	{
		// Progress is set back to 0 before the new download thread starts, so a repeated download
		// starts from zero.
		dialog.setProgress( 0 );
		new UpdateDownloadThread( dialog, "LogMX_AppUpdatesDownload" ).start();
	}
}

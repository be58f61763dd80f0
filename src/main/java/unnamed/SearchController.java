/*
 * Singleton behind the main window. createView builds one read-only table per opened log in
 * LogStore order, so tab index and entry index agree, and it must run after all logs are opened.
 * find turns the search bar into SearchSettings and a TextSearch, navigate steps through its
 * results, and show selects and scrolls to a result's row. These share the current search and the
 * last shown result.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import com.tortaria.logmx.Options;
import com.tortaria.logmx.business.LogRow;
import com.tortaria.logmx.business.SearchSettings;
import com.tortaria.logmx.util.Dialogs;

/**
 * The main view: a tab per opened log, the search bar and the status line.
 */
public final class SearchController
{
	private static final SearchController instance = new SearchController();

	/**
	 * Package-visible so NavigationNotifier can write to it; a single space keeps the label's
	 * height when there is no message.
	 */
	final JLabel                          status   = new JLabel( " " );
	private final JTabbedPane             tabs     = new JTabbedPane();
	private final Map<LogEntry, JTable>   tables   = new HashMap<LogEntry, JTable>();
	private final JTextField              text     = new JTextField( 20 );
	private final JCheckBox               matchCase  = new JCheckBox( "Match case" );
	private final JCheckBox               wholeWords = new JCheckBox( "Whole words" );
	private final JCheckBox               regex      = new JCheckBox( "Regex" );
	/**
	 * Item order matches ScopeMode: index 0 is COLUMNS, 1 is RENDERED and 2 is SOURCE.
	 */
	private final JComboBox<String>       scope    = new JComboBox<String>( new String[] { "Columns", "Rendered", "Source" } );
	private final JComboBox<String>       others   = new JComboBox<String>( new String[] { "This log", "Next logs", "All logs" } );

	/** The running search, and the result shown last */
	private TextSearch                    search   = null;
	private SearchResult                  shown    = null;

	public static SearchController getInstance()
	{
		return instance;
	}

	public static Window getMainFrame()
	{
		return LogStore.getMainWindow();
	}

	public JComponent createView()
	{
		for( LogEntry entry : LogStore.getInstance().getEntries() )
		{
			final List<LogRow> rows = entry.getColumnRows();
			final List<LogField> fields = entry.getFields();
			// Cells are copied from the column rows; a row with fewer values than columns leaves
			// null cells.
			final Object[][] data = new Object[rows.size()][fields.size()];
			for( int i = 0; i < data.length; i++ )
				for( int c = 0; c < fields.size(); c++ ) data[i][c] = rows.get( i ).getValue( c );
			final Object[] names = fields.stream().map( LogField::getName ).toArray();

			final JTable table = new JTable( data, names );
			// With no editor for Object cells the table never starts editing, so it stays
			// read-only.
			table.setDefaultEditor( Object.class, null );
			tables.put( entry, table );
			tabs.addTab( entry.getName(), new JScrollPane( table ) );
		}

		final JCheckBox wrap = new JCheckBox( "Wrap", Options.wrapSearch );
		// The box writes the shared Options.wrapSearch directly; no copy of the choice is kept
		// here.
		wrap.addActionListener( e -> Options.wrapSearch = wrap.isSelected() );
		final JButton find = new JButton( "Find" );
		final JButton previous = new JButton( "Previous" );
		final JButton next = new JButton( "Next" );
		find.addActionListener( e -> find() );
		text.addActionListener( e -> find() );
		previous.addActionListener( e -> navigate( false ) );
		next.addActionListener( e -> navigate( true ) );

		final JPanel bar = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
		for( JComponent c : new JComponent[] { text, matchCase, wholeWords, regex, wrap, scope, others, find, previous, next } )
			bar.add( c );

		final JPanel view = new JPanel( new BorderLayout() );
		view.add( bar, BorderLayout.NORTH );
		view.add( tabs, BorderLayout.CENTER );
		view.add( status, BorderLayout.SOUTH );
		return view;
	}

	/**
	 * Starts a search of the text in the shown log; an empty text only clears the results.
	 */
	private void find()
	{
		// State is cleared first, so a failed or empty search leaves no result selected.
		search = null;
		shown = null;
		status.setText( " " );
		tables.values().forEach( JTable::clearSelection );
		final int tab = tabs.getSelectedIndex();
		if( text.getText().isEmpty() || tab < 0 ) return;

		// The tab index doubles as the entry index because the tabs were added in LogStore order.
		final LogEntry entry = LogStore.getInstance().getEntries().get( tab );
		final List<FieldExtractor> extractors = new ArrayList<FieldExtractor>();
		if( scope.getSelectedIndex() == ScopeMode.COLUMNS )
			for( LogField field : entry.getFields() ) extractors.add( new FieldExtractor( field.getName() ) );
		else
			extractors.add( new FieldExtractor( null ) );

		final int mode = others.getSelectedIndex();
		// The others index 0 gives (false, 0), 1 gives (true, 0) and 2 gives (true, 1).
		final SearchSettings settings = new SearchSettings( text.getText(), scope.getSelectedIndex(), extractors,
				matchCase.isSelected(), regex.isSelected(), wholeWords.isSelected(), mode != 0, Math.max( mode - 1, 0 ) );
		try
		{
			search = new TextSearch( settings, entry );
		}
		catch( InvalidPatternException ex )
		{
			Dialogs.showError( "Invalid regular expression: " + text.getText(), getMainFrame() );
			return;
		}
		catch( Exception ex )
		{
			// Already shown by TextSearch
			return;
		}
		if( search.getResults().isEmpty() ) status.setText( "Text not found" );
		// show accepts a null result and then only clears the shown result.
		show( search.getCurrentResult() );
	}

	/**
	 * Goes to the next (or previous) result, from the selected row when the selection left the shown
	 * result.
	 */
	private void navigate( boolean forward )
	{
		if( search == null || search.getResults().isEmpty() ) return;
		status.setText( " " );
		// table is null when nothing is shown, so row is -1 and shown.getRow() below is never
		// reached while shown is null.
		final JTable table = shown != null ? tables.get( shown.getEntry() ) : null;
		final int row = table != null ? table.getSelectedRow() : -1;
		// Example: the shown result is on row 10 and the user clicked row 25, so Next runs
		// findNextFrom(25); with no selection, or the shown row selected, it just steps.
		if( row >= 0 && row != shown.getRow().getLineIndex() )
			show( forward ? search.findNextFrom( row ) : search.findPreviousFrom( row ) );
		else
			show( forward ? search.gotoNext() : search.gotoPrevious() );
	}

	/**
	 * Shows the tab of the log and the current result of the search.
	 */
	public void select( LogEntry entry, TextSearch search )
	{
		// Adopts the given search as the current one; show then switches to its tab.
		this.search = search;
		show( search.getCurrentResult() );
	}

	/**
	 * Clears the selection in the log.
	 */
	public void release( LogEntry entry )
	{
		final JTable table = tables.get( entry );
		if( table != null ) table.clearSelection();
	}

	/**
	 * Selects and scrolls to the row of the result.
	 */
	private void show( SearchResult result )
	{
		// Set before the lookup, so a null result clears the shown result.
		shown = result;
		final JTable table = result != null ? tables.get( result.getEntry() ) : null;
		if( table == null ) return;
		// The line index equals the table row, because LogEntry numbers rows by their position.
		final int row = result.getRow().getLineIndex();
		// The tab comes from the entry's place in LogStore, which matches the tab order.
		tabs.setSelectedIndex( LogStore.getInstance().getEntries().indexOf( result.getEntry() ) );
		table.setRowSelectionInterval( row, row );
		table.scrollRectToVisible( table.getCellRect( row, 0, true ) );
	}
}

/*
 * Tests TextSearch over two small JSON logs opened in LogStore: stepping through matching rows,
 * moving into the next log, regex matches, a fruitless search across logs, and the cursor after
 * rows are removed.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tortaria.logmx.business.SearchSettings;

class TextSearchTest
{
	private LogEntry first;
	private LogEntry second;

	@BeforeEach
	void openTwoLogs( @TempDir Path dir ) throws Exception
	{
		LogStore.getInstance().getEntries().clear();
		// Rows of a.json are 0 alpha user1, 1 beta, 2 alpha and alpha user22; b.json has 0 gamma
		// user333 and 1 alpha.
		first = open( dir.resolve( "a.json" ), "alpha user1", "beta", "alpha and alpha user22" );
		second = open( dir.resolve( "b.json" ), "gamma user333", "alpha" );
	}

	private static LogEntry open( Path file, String... messages ) throws Exception
	{
		final StringBuilder sb = new StringBuilder();
		for( String m : messages )
			sb.append( "{\"timeMillis\":1700000000000,\"thread\":\"main\",\"level\":\"INFO\",\"loggerName\":\"app\",\"message\":\"" )
				.append( m ).append( "\"}\n" );
		Files.writeString( file, sb );
		return LogStore.getInstance().open( file.toFile() );
	}

	/** Built the way the search bar builds it */
	private TextSearch search( String text, int scope, boolean regex, int otherLogs ) throws Exception
	{
		final List<FieldExtractor> extractors = new ArrayList<FieldExtractor>();
		// COLUMNS gets one extractor per field of the first log; other scopes get a single
		// extractor with a null name.
		if( scope == ScopeMode.COLUMNS )
			for( LogField field : first.getFields() ) extractors.add( new FieldExtractor( field.getName() ) );
		else
			extractors.add( new FieldExtractor( null ) );
		// otherLogs 0 keeps the search in one log; a value n above 0 turns other logs on and
		// passes n minus 1, so 1 gives true and 0.
		return new TextSearch( new SearchSettings( text, scope, extractors, false, regex, false, otherLogs != 0,
				Math.max( otherLogs - 1, 0 ) ), first );
	}

	private static int row( SearchResult result )
	{
		return result.getRow().getLineIndex();
	}

	@Test
	void findsRowsAndMovesThroughThem() throws Exception
	{
		// Uppercase USER still finds rows 0 and 2, so these settings ignore case.
		final TextSearch search = search( "USER", ScopeMode.COLUMNS, false, 0 );
		assertEquals( 0, row( search.getCurrentResult() ) );
		assertEquals( 2, row( search.gotoNext() ) );
		assertEquals( 0, row( search.gotoPrevious() ) );
		// Starting from row 1 skips beta and lands on row 2.
		assertEquals( 2, row( search.findNextFrom( 1 ) ) );

		final TextSearch nextLogs = search( "user", ScopeMode.COLUMNS, false, 1 );
		nextLogs.gotoNext();
		// The first step reaches row 2; the second runs past the end of a.json onto row 0 of
		// b.json.
		final SearchResult inSecond = nextLogs.gotoNext();
		assertSame( second, inSecond.getEntry() );
		assertEquals( 0, row( inSecond ) );
	}

	@Test
	void regexFindsMatchesAndABadOneIsRejected() throws Exception
	{
		final TextSearch search = search( "USER\\d+", ScopeMode.RENDERED, true, 0 );
		assertEquals( 2, search.getResults().size() );
		// The second match is user22, six characters long.
		assertEquals( 6, search.getResults().get( 1 ).getLength() );
		assertThrows( InvalidPatternException.class, () -> search( "(", ScopeMode.RENDERED, true, 0 ) );
	}

	@Test
	void absentTextAcrossLogsWithWrapEnds()
	{
		// The timeout fails the test if the search keeps cycling through logs that hold no match.
		final TextSearch search = assertTimeoutPreemptively( Duration.ofSeconds( 5 ),
				() -> search( "nowhere", ScopeMode.SOURCE, false, 1 ) );
		assertNull( search.getCurrentResult() );
	}

	@Test
	void removingRowsKeepsTheCursorOnARemainingResult() throws Exception
	{
		final TextSearch search = search( "alpha", ScopeMode.RENDERED, false, 0 );
		search.gotoNext();
		search.gotoNext();
		// Row 2 holds two of the three alpha matches; once it is gone, row 0 is the only row left
		// with one, so the cursor must end there.
		search.removeRows( List.of( first.getRenderedRows().get( 2 ) ) );
		assertEquals( 0, row( search.getCurrentResult() ) );
	}
}

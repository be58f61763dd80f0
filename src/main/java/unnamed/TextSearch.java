package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import com.tortaria.logmx.business.LogRow;
import com.tortaria.logmx.business.SearchSettings;
import com.tortaria.logmx.util.Dialogs;
import com.tortaria.logmx.util.SystemInfo;

/**
 * Text search over log entries, collecting {@link SearchResult} instances
 * through {@link FieldExtractor} rules.
 * Also provides results navigation, wrap around and dependent UI notifications.
 */
public final class TextSearch 
{
	/**
	 * Upper-cased copy of searchText, compared against upper-cased row text when matchCase is off.
	 */
	private							String					searchText		= null;
	private							String					upperSearchText	= null;

	/** The entry scanned for a match */
	private							LogEntry				currentEntry	= null;
	/**
	 * Entry to hand back to SearchController.release once a search moves to another entry with
	 * results.
	 */
	private							LogEntry				savedEntry		= null;

	/** Where to look for the text */
	private							int						scope			= 0;

	/** Rows of the current entry to search in */
	private							List<LogRow>			candidates		= null;

	/** Text extraction rules */
	private							List<FieldExtractor>	matchers		= null;

	/** Case-sensitive search */
	private							boolean					matchCase		= true;
	
	/** Search whole words */
	private							boolean					wholeWords		= false;

	/** Use regular expressions */
	private							boolean					useRegex		= true;

	/** Continue the search in other entries when the current one has no more results */
	private							boolean					continueInOtherEntries	= false;

	/** Search all other entries at once, appending their results */
	private							boolean					searchAllEntries	= false;

	/** The columns being searched for text matches */
	private							List<LogField>			columns			= null;

	/** The list of text positions */
	private							List<SearchResult>		results			= new ArrayList<SearchResult>();

	/** Snapshot of the entries to search */
	private							List<LogEntry>			allEntries		= null;

	/** Regex pattern */
	private							Pattern 				pattern			= null;

	/**
	 * Index into results; -1 means no current result, so getCurrentResult returns null.
	 */
	private							int						currentIndex	= -1;
	/**
	 * Number of rows with at least one match, not the number of matches.
	 */
	private							int						matchCount		= 0;
	/**
	 * IDs of entries already searched. The forward scan skips them unless it may wrap around.
	 */
	private							Set<Integer>			visitedIds		= new HashSet<Integer>();
	
	public TextSearch(SearchSettings settings, LogEntry entry) throws Exception
	{
		searchText = settings.getSearchText();
		scope = settings.getScope();
		matchers = settings.getExtractors();
		matchCase = settings.isMatchCase();
		useRegex = settings.isUseRegex();
		wholeWords = settings.isWholeWords();
		columns = entry.getFields();
		
		// Mode 0 moves to another entry only when needed. Modes 1 and 2 gather results from all
		// other entries at once.
		int extendedSearchMode = settings.getExtendedSearchMode();
		continueInOtherEntries = settings.isExtendedSearch() && (extendedSearchMode == 0);
		searchAllEntries = settings.isExtendedSearch() && (
				(extendedSearchMode == 1) ||
				(extendedSearchMode == 2));

		// The entry is set and recorded as visited before the regex check, so this also happens
		// when the constructor throws.
		setCurrentEntry(entry);
		
		if (useRegex)
		{
			// Compile the search text; a pattern that does not compile is rejected
			try
			{
				pattern = Pattern.compile(searchText, matchCase ? 0 : Pattern.CASE_INSENSITIVE);
			}
			catch (PatternSyntaxException e)
			{
				throw new InvalidPatternException();
			}
		}
		else
		{
			upperSearchText = searchText.toUpperCase();
		}

		// Without a log store there is nothing more to search
		LogStore store = LogStore.getInstance();
		// With no store, the results from the first entry are never collected.
		if (store == null) return;

		// Snapshot the entries to search within
		allEntries = new ArrayList<LogEntry>(store.getEntries());
		
		// Any runtime failure is shown in a dialog and then rethrown to the caller.
		try
		{
			// Set the text positions in the current entry
			collectResults(Direction.FORWARD, false);
			
			// Search the other entries when required, or when nothing was found here
			boolean searchOtherEntries = searchAllEntries;
			// In mode 0, other entries are searched only when the starting entry has no match.
			if (continueInOtherEntries && (results.size() == 0)) searchOtherEntries = true;
			if (searchOtherEntries)
			{
				boolean allowWrapAround = searchAllEntries ? false : com.tortaria.logmx.Options.wrapSearch;
				
				// When searching all entries, this appends results from every later unvisited entry. It
				// stops only when none is left, so the outcome is then NOT_FOUND.
				int outcome = advanceToMatchingEntry(searchAllEntries, allowWrapAround);
				if (outcome != SearchOutcome.NOT_FOUND)
				{
					// Show the entry holding the results
					SearchController.getInstance().select(currentEntry, this);

					// Notify wrap around
					if (outcome == SearchOutcome.WRAPPED)
						NavigationNotifier.wrapped(true, true);
				}
			}
		}
		catch (RuntimeException e)
		{
			String msg = "Unexpected error while searching text:\n\n"+SystemInfo.getStackTrace(e);
			Dialogs.showError(msg, SearchController.getMainFrame());
			
			// Re-raise exception, preserving stack trace
			throw e;
		}
	}
	
	private void setCurrentEntry(LogEntry entry)
	{
		currentEntry = entry;

		// Remember as visited
		visitedIds.add(entry.getId());

		// Per scope
		if (scope == ScopeMode.COLUMNS)
			candidates = entry.getColumnRows();
		else if (scope == ScopeMode.RENDERED)
			candidates = entry.getRenderedRows();
		else
			candidates = entry.getSource().getRows();
	}

	/**
	 * Returns true if matches were found in the current entry.
	 */
	private boolean collectResults(int textOrder, boolean append)
	{
		// Local count of matching rows. It shadows the field and is copied to it only when new
		// results exist.
		int matchCount = 0;
		
		List<SearchResult> newResults = new ArrayList<SearchResult>();

		// Results come out ordered by row, then by matcher, then by position, which the navigation
		// methods rely on.
		for (LogRow candidate : candidates)
		{
			boolean rowMatches = false;

			for (FieldExtractor matcher : matchers)
			{
				if (findMatches(candidate, matcher, newResults)) rowMatches = true;
			}

			// Count the matching rows
			if (rowMatches) matchCount++;
		}

		// With no new result, results, matchCount and currentIndex keep their previous values.
		if (newResults.size() != 0)
		{
			if (append)
			{
				results.addAll(newResults);
				
				// Increase the match count
				this.matchCount += matchCount;
			}
			else
			{
				results = newResults;
				
				// Assign a new match count
				this.matchCount = matchCount;
			}

			// Set the cursor on the first or the last match
			currentIndex = (textOrder == Direction.FORWARD ? 0 : results.size() - 1);
			
			return true;
		}
		else
		{
			// Nothing to add to the collected results
			return false;
		}
	}

	/**
	 * Adds all the matches found in the text extracted from the row.
	 */
	private final boolean findMatches(LogRow candidate, FieldExtractor matcher, List<SearchResult> results)
	{
		String text = matcher.extract(candidate, columns);
		if (text == null) return false;
		boolean foundMatch = false;

		// pos starts at -1 so the first indexOf search begins at 0. Each later search starts one
		// character after the last hit, so overlapping hits are found: "aa" in "aaa" gives 0 and
		// 1.
		int pos = -1, length = -1;
		Matcher m = null;

		// Upper-casing is needed only for a plain-text, case-insensitive search.
		String upperText = (!useRegex && !matchCase ? text.toUpperCase() : null);

		// Search either with pattern (using regex) or indexOf (using chars)
		if (useRegex) m = pattern.matcher(text);

		boolean hasNext = true;
		while (hasNext)
		{
			if (useRegex)
			{
				// Scan the text with the regular expression
				hasNext = m.find();
				if (hasNext)
				{
					pos = m.start();
					length = m.end() - pos;
				}
			}
			else
			{
				// Scan for every occurrence
				if (matchCase)
					pos = text.indexOf(searchText, pos + 1);
				else
					pos = upperText.indexOf(upperSearchText, pos + 1);

				// Length = search text length
				length = searchText.length();

				hasNext = (pos != -1);
			}

			if (hasNext)
			{
				// Match whole words
				if (wholeWords)
				{
					// Check if left char is a letter or digit
					if ((pos > 0) && Character.isLetterOrDigit(text.charAt(pos - 1)))
						continue;

					// Check if right char is a letter or digit
					if ((pos + length < text.length()) && Character.isLetterOrDigit(text.charAt(pos + length)))
						continue;
				}

				// Add the position in the entry
				foundMatch = true;
				results.add(new SearchResult(currentEntry, candidate, matcher, pos, length));
			}
		}

		// Indicate if the provided candidate has been found matching
		return foundMatch;
	}

	/**
	 * Sets to current the first result found after the specified
	 * line (or after the current result on that line).
	 */
	public final SearchResult findNextFrom(int currentLineIndex)
	{
		return findResultAtOrAfter(currentLineIndex, true);
	}

	private SearchResult findResultAtOrAfter(int currentLineIndex, boolean allowWrapAround)
	{
		boolean found = false;

		do
		{
			int resultIndex = 0;

			// Try and find a result after the current line
			Iterator<SearchResult> it = results.iterator();
			while (it.hasNext())
			{
				SearchResult		matchingResult = it.next();
				int					index = matchingResult.getRow().getLineIndex();

				// Within one line, positions in results stand for order, so only results after the
				// cursor count.
				if (index == currentLineIndex)
					// Same line: take a match after the current one
					found = (resultIndex > currentIndex);
				else
					found = (index > currentLineIndex);

				if (found)
				{
					currentIndex = resultIndex;
					break;
				}
				resultIndex++;
			}

			// No match after the line
			if (!found)
			{
				if (continueInOtherEntries)
				{
					searchFromStart();
				}
				else if (com.tortaria.logmx.Options.wrapSearch && allowWrapAround)
				{
					NavigationNotifier.wrapped(true, false);

					// Evaluate this again from the start with allowWrapAround = false
					allowWrapAround = false;
					// With -1, every line index is greater, so the second pass takes the first
					// result.
					currentLineIndex = -1;
					continue;
				}
				else
				{
					NavigationNotifier.noMoreResults(true, false);
				}
			}

			// Return the new result
			return getCurrentResult();
		}
		while (true);
	}

	public final SearchResult gotoNext()
	{
		// At the last result, continue elsewhere or wrap
		if (currentIndex == results.size() - 1)
		{
			if (continueInOtherEntries)
			{
				searchFromStart();
			}
			else if (com.tortaria.logmx.Options.wrapSearch)
			{
				currentIndex = 0;
				NavigationNotifier.wrapped(true, false);
			}
			else
			{
				NavigationNotifier.noMoreResults(true, false);
			}
		}
		else
		{
			currentIndex++;
		}
		return getCurrentResult();
	}

	private int advanceToMatchingEntry(boolean appendResults, boolean allowWrapAround)
	{
		int advanceResult = SearchOutcome.NOT_FOUND;
		boolean wrappedAround = false;
		savedEntry = currentEntry;
		
		// Look forward for a matching LogEntry instance
		do
		{
			// Forget visited entries when wrapping is allowed
			if (allowWrapAround) visitedIds.clear();

			// ID of next entry, must be greater than current entry
			int nextId = currentEntry.getId() + 1;

			LogEntry nextEntry = null;
			// Entry with the minimum ID, used when wrapping around
			LogEntry firstEntry = null;

			for (LogEntry entry: allEntries)
			{
				// First entry not yet visited with a greater ID
				if (entry.getId() >= nextId && !visitedIds.contains(entry.getId()))
				{
					nextEntry = entry;
					break;
				}
				else
				{
					// Keep the entry with the minimum ID
					if (firstEntry != null && entry.getId() >= firstEntry.getId())
						continue;

					firstEntry = entry;
				}
			}

			if (nextEntry == null)
			{
				// Everything passed, wrap around if provided
				if (allowWrapAround)
				{
					nextEntry = firstEntry;
					advanceResult = SearchOutcome.WRAPPED;
					wrappedAround = true;
				}
				else
				{
					advanceResult = SearchOutcome.NOT_FOUND;
				}
			}
			else
			{
				advanceResult = SearchOutcome.FOUND;
			}

			// Is the current outcome "Done"
			if (advanceResult == SearchOutcome.NOT_FOUND) break;

			setCurrentEntry(nextEntry);

			// Finds results in the current entry and return true
			boolean textFound = collectResults(Direction.FORWARD, appendResults);

			if (textFound)
			{
				// When searching all entries, go on with the next ones
				if (!searchAllEntries)
				{
					// Release the saved entry
					if (savedEntry != null)
					{
						SearchController.getInstance().release(savedEntry);
						savedEntry = null;
					}

					if (wrappedAround)
						return SearchOutcome.WRAPPED;
					else
						return advanceResult;
				}
			}

			// After one wrap that found nothing, a trip past the highest ID gives NOT_FOUND
			if (wrappedAround) allowWrapAround = false;
		}
		while (advanceResult != SearchOutcome.NOT_FOUND);

		// (Outcome is SearchOutcome.NOT_FOUND)
		return advanceResult;
	}

	private void searchFromStart()
	{
		// Results are replaced, not appended, and the search wraps around past the last entry only
		// if the wrapSearch option is on.
		int outcome = advanceToMatchingEntry(false, com.tortaria.logmx.Options.wrapSearch);

		if (outcome == SearchOutcome.NOT_FOUND)
		{
			NavigationNotifier.noMoreResults(true, true);
		}
		else
		{
			// Show the entry holding the results
			SearchController.getInstance().select(currentEntry, this);

			// Notify wrap around
			if (outcome == SearchOutcome.WRAPPED)
				NavigationNotifier.wrapped(true, true);
		}
	}

	public final SearchResult findPreviousFrom(int currentLineIndex)
	{
		return findResultAtOrBefore(currentLineIndex, true);
	}

	private SearchResult findResultAtOrBefore(int currentLineIndex, boolean allowWrapAround)
	{
		boolean found = false;

		do
		{
			// Try and find a result before the current line
			for (int i = results.size() - 1; i >= 0; i--)
			{
				SearchResult matchingResult = results.get(i);
				int index = matchingResult.getRow().getLineIndex();

				if (index == currentLineIndex)
					// Same line: take a match before the current one
					found = (i < currentIndex);
				else
					found = (index < currentLineIndex);

				if (found)
				{
					currentIndex = i;
					break;
				}
			}

			if (!found)
			{
				if (continueInOtherEntries)
				{
					// Search back in the previous entries
					searchFromEnd();
				}
				else if (com.tortaria.logmx.Options.wrapSearch && allowWrapAround)
				{
					NavigationNotifier.wrapped(false, false);

					// Evaluate this again from the end with allowWrapAround = false
					allowWrapAround = false;
					// With MAX_VALUE, every line index is lower, so the second pass takes the last
					// result.
					currentLineIndex = Integer.MAX_VALUE;
					continue;
				}
				else
				{
					NavigationNotifier.noMoreResults(false, false);
				}
			}

			// Return the new result
			return getCurrentResult();
		}
		while (true);
	}

	public final SearchResult gotoPrevious()
	{
		// At the first result, continue elsewhere or wrap
		if (currentIndex == 0)
		{
			if (continueInOtherEntries)
			{
				// Search back in the previous entries
				searchFromEnd();
			}
			else if (com.tortaria.logmx.Options.wrapSearch)
			{
				currentIndex = results.size() - 1;
				NavigationNotifier.wrapped(false, false);
			}
			else
			{
				NavigationNotifier.noMoreResults(false, false);
			}
		}
		else
		{
			currentIndex--;
		}
		return getCurrentResult();
	}

	private void searchFromEnd()
	{
		// Wrapping around is allowed only once
		boolean allowWrapAround = com.tortaria.logmx.Options.wrapSearch;
		int outcome = SearchOutcome.NOT_FOUND;
		boolean wrappedAround = false;
		savedEntry = currentEntry;

		// Look backward for a matching LogEntry instance
		do
		{
			// The currently active list (may change)
			List<LogEntry> allEntries = LogStore.getInstance().getEntries();

			// ID of previous entry, must be lower than current entry
			int nextId = currentEntry.getId() - 1;

			// Nearest previous entry (i.e. max ID below the current one)
			LogEntry prevEntry = null;

			// Entry with the maximum ID, used when wrapping around
			LogEntry lastEntry = null;

			for (LogEntry entry: allEntries)
			{
				// prevEntry ends as the entry with the highest ID below the current one, whatever
				// the list order.
				if (entry.getId() <= nextId)
				{
					// Keep the maximum value for previous entry
					if (prevEntry == null || prevEntry.getId() < entry.getId())
						prevEntry = entry;
				}

				// Keep the entry with the maximum ID
				if (lastEntry != null && entry.getId() <= lastEntry.getId())
					continue;

				lastEntry = entry;
			}

			if (prevEntry == null)
			{
				// Everything passed, wrap around if provided
				if (allowWrapAround)
				{
					prevEntry = lastEntry;
					outcome = SearchOutcome.WRAPPED;
					wrappedAround = true;
				}
				else
				{
					outcome = SearchOutcome.NOT_FOUND;
				}
			}
			else
			{
				outcome = SearchOutcome.FOUND;
			}

			// Is the current outcome "Done"
			if (outcome == SearchOutcome.NOT_FOUND) break;
			
			setCurrentEntry(prevEntry);
	
			// Finds results in the current entry and return true
			boolean textFound = collectResults(Direction.BACKWARD, false);
	
			if (textFound)
			{
				// Release the saved entry
				if (savedEntry != null)
				{
					SearchController.getInstance().release(savedEntry);
					savedEntry = null;
				}

				outcome = wrappedAround ? SearchOutcome.WRAPPED : outcome;
				break;
			}

			// After one wrap that found nothing, a second trip past the lowest ID gives NOT_FOUND,
			// which ends the loop.
			if (outcome == SearchOutcome.WRAPPED)
			{
				allowWrapAround = false;
				wrappedAround = true;
			}
		}
		while (true);

		if (outcome == SearchOutcome.NOT_FOUND)
		{
			NavigationNotifier.noMoreResults(false, true);
		}
		else
		{
			// Show the entry holding the results
			SearchController.getInstance().select(currentEntry, this);

			// Notify wrap around
			if (outcome == SearchOutcome.WRAPPED)
				NavigationNotifier.wrapped(false, true);
		}
	}

	public final SearchResult getCurrentResult()
	{
		SearchResult result = null;
		if ((currentIndex >= 0) && (currentIndex < results.size()))
			result = results.get(currentIndex);
		return result;
	}

	public final void removeRows(List<LogRow> rows)
	{
		for (LogRow row: rows)
		{
			int resultIndex = 0;
			Iterator<SearchResult> it = results.iterator();
			while (it.hasNext())
			{
				SearchResult result = it.next();
				// Rows are matched with equals. A row may have several results, and all of them
				// are removed.
				if (result.getRow().equals(row))
				{
					it.remove();

					// Move the cursor back if necessary
					if ((currentIndex >= resultIndex) && (currentIndex >= 0))
						currentIndex--;
				}
				else
				{
					// Only the results that stay count
					resultIndex++;
				}
			}
		}
	}

	public final void clearResults(boolean preserveCandidate)
	{
		if (results != null)
			results.clear();
		if ((candidates != null) && !preserveCandidate)
			candidates.clear();
		// Columns are dropped even when preserveCandidate is set.
		if (columns != null)
			columns = null;
	}

	public final List<SearchResult> getResults()
	{
		return results;
	}

	public final int getCurrentIndex()
	{
		return currentIndex;
	}

	public final boolean isUseRegex()
	{
		return useRegex;
	}

	public final int getMatchCount()
	{
		return matchCount;
	}

	public final boolean isSearchAllEntries()
	{
		return searchAllEntries;
	}
}

/*
 * Shared registry of the opened logs and of the main window used as the parent of dialogs. Entries
 * keep their opening order, which SearchController relies on to map tab indexes to logs.
 */
package unnamed;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.tortaria.logmx.mgr.parsers.Log4j2JSONLogFileParser;

/**
 * The opened logs.
 */
public final class LogStore
{
	private static final LogStore  instance   = new LogStore();
	private static Window          mainWindow = null;

	private final List<LogEntry>   entries    = new ArrayList<LogEntry>();

	public static LogStore getInstance()
	{
		return instance;
	}

	public List<LogEntry> getEntries()
	{
		return entries;
	}

	/**
	 * Reads the Log4j2 JSON log file and adds it to the opened logs.
	 */
	public LogEntry open( File file ) throws Exception
	{
		final Log4j2JSONLogFileParser parser = new Log4j2JSONLogFileParser();
		// The reader is closed even when parsing fails, and a log that fails is never added.
		try( BufferedReader reader = Files.newBufferedReader( file.toPath(), StandardCharsets.UTF_8 ) )
		{
			// Ids count from 1: the size is read before the add, so the first log opened gets 1.
			final LogEntry entry = new LogEntry( entries.size() + 1, file.getName(), parser, parser.parse( reader ) );
			entries.add( entry );
			return entry;
		}
	}

	public static Window getMainWindow()
	{
		return mainWindow;
	}

	public static void setMainWindow( Window window )
	{
		mainWindow = window;
	}
}

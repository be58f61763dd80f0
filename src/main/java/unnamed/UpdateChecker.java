/*
 * Singleton that checks a remote changelog for newer releases and acts on the result.
 * checkForUpdates builds a query URL and parses the response into Release objects. It then either
 * reports that nothing is new, prints a console notice, or builds an UpdateDialog and posts it to
 * the event thread. startUpdate hands the stored dialog to UpdateInstaller and turns failures into
 * a posted error notice.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.tortaria.logmx.AppContext;
import com.tortaria.logmx.Versions;
import com.tortaria.logmx.util.Dialogs;
import com.tortaria.logmx.util.IoUtils;
import com.tortaria.logmx.util.SystemInfo;
import com.tortaria.logmx.util.gui.SwingUtils;
import com.tortaria.logmx.util.log.Logger;

public final class UpdateChecker
{
	private static final Logger LOG = Logger.getLogger( "Updater" );
	
	private static UpdateChecker instance = null;

	private boolean checking = false;
	UpdateDialog updateDialog = null;
	private List<Release> changelog = null;

	
	public static synchronized UpdateChecker getInstance()
	{
		if( instance == null )
		{
			instance = new UpdateChecker();
		}
		return instance;
	}
	
	public final void checkForUpdates( boolean notifyIfUpToDate )
	{
		// A second check while one is running only posts a busy notice; the flag is cleared at the
		// end of every check that returns normally.
		if( checking )
		{
			SwingUtils.invokeLater( new BusyNotifier( this ) );
			return;
		}
		checking = true;

		this.updateDialog = null;
		
		LOG.info( "Checking for new version..." );
		
		final boolean basicEdition = !"Free Evaluation Version".equals( "Professional Version" );
		
		// The base URL comes from the updates.url system property when it is set, followed by the
		// running version, Java version, architecture and OS id as query parameters.
		changelog = parseChangelog(
				System.getProperty( "updates.url", "https://updates.example" ) + "/check_update.php?ver=v8.2.0&java="
				+ System.getProperty( "java.version" )
				+ "&arch=" + System.getProperty( "os.arch" )
				+ "&os=" + SystemInfo.getOsId()
		);
		// parseChangelog has already logged the failure and posted an error notice, so nothing
		// more is done here.
		if( changelog == null )
		{
			// Parsing error...
		}
		else
		{
			if( changelog.size() == 0 )
			{
				// No update available.
				if( notifyIfUpToDate )
				{
					SwingUtils.invokeLater( new UpToDateNotifier( this ) );
				}
			}
			else
			{
				// The first parsed release is taken as the newest, so the changelog must list
				// releases newest first.
				String newVersion = changelog.get( 0 ).version;
				if( AppContext.getContext().isConsole() )
				{
					Dialogs.showInfo(
						"New LogMX version available: " + newVersion + " (you have v8.2.0)",
						null );
				}
				else
				{
					updateDialog = new UpdateDialog( changelog, newVersion, basicEdition );

					final DialogShower shower = new DialogShower( this );
					if( !basicEdition )
					{
						SwingUtils.invokeLater( shower );
					}
					else
					{
						// In the basic edition the install runs on this thread, with the new
						// dialog passed in, before the dialog is posted for display.
						startUpdate( newVersion );
						SwingUtils.invokeLater( shower );
					}
				}
			}
		}

		checking = false;
	}
	
	public final boolean startUpdate( String version )
	{
		try
		{
			UpdateInstaller.install( version, updateDialog );
			return true;
		}
		catch( UpdateAbortedException ex )
		{
			return false;
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
			SwingUtils.invokeLater( new ErrorNotifier( this, ex ) );
			return false;
		}
	}
	
	private List<Release> parseChangelog( String changelogUrl )
	{
		// Example: the trimmed line "-v12 text" gives group 1 "12", converted by
		// Versions.toVersionString, and group 2 "text" as the second Release argument.
		final Pattern re = Pattern.compile( "^-v(\\d+)\\s*(.*)$" );
		final List<Release> changelog = new ArrayList<Release>();
		
		BufferedReader in = null;
		try
		{
			in = new BufferedReader( new InputStreamReader( new URL( changelogUrl ).openStream() ) );
			String line = "";
			
			Matcher matcher;
			Release release = null;

			List<String> buffer = null;
			
			// Each text line goes to the list chosen by the last marker: release entries after a
			// version line, then newFeatures, changes or bugfixes after their headers. Blank lines
			// and lines before the first version line are ignored.
			while( ( line = in.readLine() ) != null )
			{
				line = line.trim();
				matcher = re.matcher( line );
				
				if( matcher.matches() )
				{
					final String version = Versions.toVersionString(
							Integer.parseInt( matcher.group( 1 ) ) );
					release = new Release( version, matcher.group( 2 ) );
					changelog.add( release );
					buffer = release.entries;
				}
				else if( line.equals( "--NewFeatures:" ) )
				{
					// A section header before any version line leaves release null and throws,
					// which the catch turns into a null result.
					buffer = release.newFeatures;
				}
				else if( line.equals( "--Changes:" ) )
				{
					buffer = release.changes;
				}
				else if( line.equals( "--Bugfixes:" ) )
				{
					buffer = release.bugfixes;
				}
				else if( line.length() != 0 && buffer != null )
				{
					buffer.add( line );
				}
			}
		}
		catch( Exception ex )
		{
			LOG.error( "Error while reading changelog", ex );
			SwingUtils.invokeLater( new ChangelogErrorNotifier( this ) );
			return null;
		}
		finally
		{
			IoUtils.close( in );
		}
		
		return changelog;
	}
}

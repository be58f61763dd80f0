/*
 * Streams the package for one version from the site named by the updates.url property into a temp
 * file, reporting percent progress to the dialog. The dismissed flag is volatile because another
 * thread sets it while the copy loop polls it; downloaded is set only after a full copy and
 * UpdateLauncher reads it, so install must finish before launch.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads the update package from the update site.
 */
final class UpdateInstaller
{
	/** Set when the update dialog is dismissed */
	static volatile boolean dismissed  = false;

	/** The downloaded package */
	static File             downloaded = null;

	/**
	 * Downloads the package of the version, telling the dialog the progress.
	 *
	 * @throws UpdateAbortedException when the dialog is dismissed meanwhile.
	 */
	static void install( String version, UpdateDialog dialog ) throws Exception
	{
		// Cleared first so a dismissal left over from an earlier attempt does not abort this one.
		dismissed = false;
		final URLConnection connection = new URL( System.getProperty( "updates.url", "https://updates.example" )
				+ "/download.php?ver=" + version ).openConnection();
		final long length = connection.getContentLengthLong();
		final File file = File.createTempFile( "update-", ".jar" );
		try( InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream( file ) )
		{
			final byte[] buffer = new byte[8192];
			long done = 0;
			int n;
			while( ( n = in.read( buffer ) ) != -1 )
			{
				if( dismissed ) throw new UpdateAbortedException();
				out.write( buffer, 0, n );
				done += n;
				// An unknown length gives -1 and no progress; otherwise 4096 of 8192 bytes gives
				// 50, capped at 99 so 100 is only sent once the file is stored.
				if( length > 0 ) dialog.setProgress( (int) Math.min( 99, done * 100 / length ) );
			}
		}
		downloaded = file;
		dialog.setProgress( 100 );
	}
}

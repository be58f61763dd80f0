/*
 * Starts the downloaded jar in a new process with this JRE's java, sharing the console, then
 * exits; downloaded must already be set.
 */
package unnamed;

import java.io.File;

/**
 * Starts the downloaded update package and ends the program.
 */
final class UpdateLauncher
{
	static void launch() throws Exception
	{
		final String java = System.getProperty( "java.home" ) + File.separator + "bin" + File.separator + "java";
		new ProcessBuilder( java, "-jar", UpdateInstaller.downloaded.getPath() ).inheritIO().start();
		System.exit( 0 );
	}
}

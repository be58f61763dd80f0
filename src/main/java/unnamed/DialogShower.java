/*
 * Runnable that makes the checker's update dialog visible, reading the checker's field only when
 * it runs.
 */
package unnamed;

final class DialogShower implements Runnable
{
	private final UpdateChecker checker;

	DialogShower( UpdateChecker checker )
	{
		this.checker = checker;
	}

	@Override
	public final void run()
	{
		checker.updateDialog.setVisible( true );
	}
}

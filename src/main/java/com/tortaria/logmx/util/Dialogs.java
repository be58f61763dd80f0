/*
 * Static helpers that report messages to the user, either as Swing option dialogs or, in console
 * mode, as lines on standard output or standard error. The show methods all go through
 * showMessage. It picks the console or dialog route, turns HTML or plain text into a display
 * component, and uses a shared counter to limit how many message dialogs are open at once. The
 * confirm and option methods always open a modal dialog with the fixed title and return the
 * JOptionPane result directly, without the console check or the counter.
 */
package com.tortaria.logmx.util;

import java.awt.Window;
import java.io.PrintStream;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

import com.tortaria.logmx.AppContext;
import com.tortaria.logmx.util.gui.SwingUtils;

/**
 * Dialog methods.
 */
public abstract class Dialogs
{
	/**
	 * Counts showMessage dialogs open across all threads: it is incremented before the blocking
	 * show call and decremented after it returns.
	 */
	private static AtomicInteger openDialogCount = new AtomicInteger( 0 );


	/**
	 * Display the specified message string in a pop up dialog.
	 *
	 * @param message message to display.
	 * @param parent parent window of the message or <code>null</code>.
	 */
	public static final void showInfo( String message, Window parent )
	{
		showMessage( message, parent, JOptionPane.INFORMATION_MESSAGE, false );
	}

	/**
	 * Display the specified HTML message string in a pop up dialog.
	 *
	 * @param message message to display.
	 * @param parent parent window of the message or <code>null</code>.
	 */
	public static final void showInfoHtml( String message, Window parent )
	{
		showMessage( message, parent, JOptionPane.INFORMATION_MESSAGE, true );
	}

	/**
	 * Display the specified message string in a pop up dialog.
	 *
	 * @param message message to display.
	 * @param parent parent window of the message or <code>null</code>.
	 */
	public static final void showWarning( String message, Window parent )
	{
		showMessage( message, parent, JOptionPane.WARNING_MESSAGE, false );
	}

	/**
	 * Display the specified HTML message string in a pop up dialog.
	 *
	 * @param message message to display.
	 * @param parent parent window of the message or <code>null</code>.
	 */
	public static final void showWarningHtml( String message, Window parent )
	{
		showMessage( message, parent, JOptionPane.WARNING_MESSAGE, true );
	}

	/**
	 * Display the specified message string in a pop up dialog.
	 *
	 * @param message message to display.
	 * @param parent parent window of the message or <code>null</code>.
	 */
	public static final void showError( String message, Window parent )
	{
		showMessage( message, parent, JOptionPane.ERROR_MESSAGE, false );
	}

	/**
	 * Display the specified HTML message string in a pop up dialog.
	 *
	 * @param message message to display.
	 * @param parent parent window of the message or <code>null</code>.
	 */
	public static final void showErrorHtml( String message, Window parent )
	{
		showMessage( message, parent, JOptionPane.ERROR_MESSAGE, true );
	}

	/**
	 * Display the specified question message string in a pop up dialog
	 * and return the results.
	 *
	 * @param message message to display.
	 * @param parent parent window of the message or <code>null</code>.
	 *
	 * @return the results of the question: <code>JOptionPane.XXX_OPTION</code>
	 */
	public static final int confirmQuestion( String message, Window parent )
	{
		// Returns YES_OPTION, NO_OPTION or CANCEL_OPTION, or CLOSED_OPTION when the dialog is
		// closed without a choice.
		return JOptionPane.showConfirmDialog(
				parent,
				message,
				"LogMX v8.2.0",
				JOptionPane.YES_NO_CANCEL_OPTION,
				JOptionPane.QUESTION_MESSAGE );
	}

    /**
     * Returns the index of the chosen entry in options, or CLOSED_OPTION if the dialog is closed;
     * defaultValue is preselected only when it equals one of the options.
     */
    public static final int showOptions( String message, Window parent, String[] options, String defaultValue )
    {
        return JOptionPane.showOptionDialog(
                parent,
                message,
                "LogMX v8.2.0",
                JOptionPane.DEFAULT_OPTION,
                JOptionPane.INFORMATION_MESSAGE,
                null,
                options,
                defaultValue
        );
    }

	/**
	 * Display the specified warning message string in a pop up dialog
	 * and return the results.
	 *
	 * @param message message to display.
	 * @param parent parent window of the message or <code>null</code>.
	 *
	 * @return the results of the question: <code>JOptionPane.XXX_OPTION</code>
	 */
	public static final int confirmWarning( String message, Window parent )
	{
		return JOptionPane.showConfirmDialog(
				parent,
				message,
				"LogMX v8.2.0",
				JOptionPane.YES_NO_CANCEL_OPTION,
				JOptionPane.WARNING_MESSAGE );
	}

	/**
	 * Display the specified error message string in a pop up dialog
	 * and return the results.
	 *
	 * @param message message to display.
	 * @param parent parent window of the message or <code>null</code>.
	 *
	 * @return the results of the question: <code>JOptionPane.XXX_OPTION</code>
	 */
	public static final int confirmError( String message, Window parent )
	{
		return JOptionPane.showConfirmDialog(
				parent,
				message,
				"LogMX v8.2.0",
				JOptionPane.YES_NO_CANCEL_OPTION,
				JOptionPane.ERROR_MESSAGE );
	}

	/**
	 * Display the specified text message in a pop up dialog.
	 *
	 * @param message message to display.
	 * @param parent parent window of the message or <code>null</code>.
	 * @param messageType message type: JOptionPane.XXX_MESSAGE
	 * @param asHtml  <code>true</code> if the message is in HTML format.
	 */
	private static final void showMessage( String message, Window parent, int messageType, boolean asHtml )
	{
		if( AppContext.getContext().isConsole() )
		{
			if( asHtml )
			{
				// Only uppercase tags match: "<BR>" and "<BR/>" become newlines, and each
				// uppercase anchor is replaced by its link text, so lowercase markup is printed
				// unchanged.
				message = message.replaceAll( "<BR/?>", "\n" );
				message = message.replaceAll(
						"<A href=\".*?\">(.*?)</A>",
						"$1" );
			}

			final PrintStream out;
			final String prefix;
			// Information goes to standard output with no prefix, warnings to standard output with
			// a prefix, and every other type, errors included, to standard error.
			if( messageType == JOptionPane.INFORMATION_MESSAGE )
			{
				out = System.out;
				prefix = "";
			}
			else if( messageType == JOptionPane.WARNING_MESSAGE )
			{
				out = System.out;
				prefix = "** Warning: ";
			}
			else
			{
				out = System.err;
				prefix = "** ERROR: ";
			}

			out.println( prefix + message );
			out.flush();
			return;
		}

		JComponent content;
		if( asHtml )
		{
			content = SwingUtils.createHtmlComponent( message, true, parent );
		}
		else
		{
			// Check if text is large
			int lineCount = 0;
			boolean isLarge = false;
			// Counting stops at the tenth newline. A message with ten or more line breaks (eleven
			// or more lines) goes into a scroll pane, while one with nine breaks is shown
			// directly.
			for( int i = 0, l = message.length(); i < l; i++ )
			{
				final char ch = message.charAt( i );
				if( ch == '\n' )
				{
					lineCount++;
					if( lineCount >= 10 )
					{
						isLarge = true;
						break;
					}
				}
			}

			final JTextArea ta = new JTextArea();
			ta.setEditable( false );
			ta.setOpaque( false );
			ta.setText( message );

			// Bind the height to the preferred size (do not wrap)
			ta.setLineWrap( false );
			ta.setSize( ta.getPreferredSize().width, 1 );
			// Putting the caret at the start keeps a scrolled view on the beginning of the text
			// rather than the end.
			ta.setCaretPosition( 0 );

			content = isLarge ? new TextAreaScrollPane( ta, 20, 30 ) : ta;
			if( isLarge ) content.setBorder( null );
		}

		final int count = openDialogCount.incrementAndGet();
		// A third or later simultaneous message is dropped, not queued, so a burst of errors opens
		// at most two dialogs. The counter is still decremented afterwards, so later messages can
		// appear again.
		if( count <= 2 )
		{
			JOptionPane.showMessageDialog(
					parent,
					content,
					"LogMX v8.2.0",
					messageType );
		}
		openDialogCount.decrementAndGet();
	}
}

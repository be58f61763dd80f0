/*
 * Wraps a text area in a scroll pane and sizes it by rows and columns, which set the area's
 * preferred size inside the viewport.
 */
package com.tortaria.logmx.util;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A scroll pane showing the text area at the given size.
 */
public final class TextAreaScrollPane extends JScrollPane
{
	public TextAreaScrollPane( JTextArea area, int rows, int columns )
	{
		super( area );
		area.setRows( rows );
		area.setColumns( columns );
	}
}

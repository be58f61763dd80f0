/*
 * Checks that the four predefined IDE entries load 32 by 32 icons and that entries compare by name
 * alone: one built with another icon file still equals ECLIPSE.
 */
package com.tortaria.logmx.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

class IdeEntryTest
{
	@Test
	void iconsLoadAndEntriesEqualByName()
	{
		for( IdeEntry ide : new IdeEntry[] { IdeEntry.ECLIPSE, IdeEntry.INTELLIJ, IdeEntry.NETBEANS, IdeEntry.VSCODE } )
		{
			assertEquals( 32, ide.getIcon().getIconWidth(), ide.getName() );
			assertEquals( 32, ide.getIcon().getIconHeight(), ide.getName() );
		}
		assertEquals( IdeEntry.ECLIPSE, new IdeEntry( "Eclipse", "other.png" ) );
		assertNotEquals( IdeEntry.ECLIPSE, IdeEntry.VSCODE );
	}
}

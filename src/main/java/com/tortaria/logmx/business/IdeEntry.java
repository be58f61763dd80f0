/*
 * Value type that pairs a display name with an image file name and an optional icon, with four
 * predefined constants whose icons are loaded from resources when the class initializes. Equality
 * and hash code depend only on the name, so two entries with the same name but different files or
 * icons are equal, and a null name matches only another null name. clone copies all three fields
 * into a new instance through the private constructor.
 */
package com.tortaria.logmx.business;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import unnamed.ObjectUtils;
import unnamed.Resources;

public final class IdeEntry
{
	public static final IdeEntry ECLIPSE = new IdeEntry( "Eclipse", "gfx_eclipse_32.png", new ImageIcon( Resources.getResource( "gfx_eclipse_32.png" ) ) );
	public static final IdeEntry INTELLIJ = new IdeEntry( "IntelliJ IDEA", "gfx_intellij_32.png", new ImageIcon( Resources.getResource( "gfx_intellij_32.png" ) ) );
	public static final IdeEntry NETBEANS = new IdeEntry( "NetBeans", "gfx_netbeans_32.png", new ImageIcon( Resources.getResource( "gfx_netbeans_32.png" ) ) );
	public static final IdeEntry VSCODE = new IdeEntry( "VSCode", "gfx_vscode_32.png", new ImageIcon( Resources.getResource( "gfx_vscode_32.png" ) ) );
	
	private String name     = null;
	private String fileName = null;
	private Icon   icon     = null;
	
	private IdeEntry( String name, String fileName, Icon icon )
	{
		this.name     = name;
		this.fileName = fileName;
		this.icon     = icon;
	}
	
	/**
	 * Leaves all three fields null until the setters fill them.
	 */
	public IdeEntry() {}

    /**
     * Leaves the icon null, so getIcon returns null until setIcon is called.
     */
    public IdeEntry( String name, String fileName )
    {
        this.name     = name;
        this.fileName = fileName;
    }

	public final String getName()
	{
		return name;
	}

    public final void setName( String name )
    {
        this.name = name;
    }

    public final String getFileName()
    {
        return fileName;
    }

    public final void setFileName( String fileName )
    {
        this.fileName = fileName;
    }

	public final Icon getIcon()
	{
		return icon;
	}

    public final void setIcon( Icon icon )
    {
        this.icon = icon;
    }

	@Override
	public final boolean equals( Object obj )
	{
		return obj != null && obj instanceof IdeEntry ?
				ObjectUtils.equal( ((IdeEntry) obj).name, name ) :
				false;
	}

	@Override
	public final int hashCode()
	{
		// Uses only the name, to stay consistent with equals; a null name hashes to 0.
		return name != null ? name.hashCode() : 0;
	}

	@Override
	public final Object clone()
	{
		return new IdeEntry( name, fileName, icon );
	}
}

/*
 * Immutable bundle of the search bar's choices, built by SearchController.find and handed to
 * TextSearch; the extractor list is kept as given.
 */
package com.tortaria.logmx.business;

import java.util.List;

import unnamed.FieldExtractor;

/**
 * The choices of the search bar.
 */
public final class SearchSettings
{
	private final String               searchText;
	/** A <code>ScopeMode</code> */
	private final int                  scope;
	/**
	 * One extractor per column when the scope is ScopeMode.COLUMNS, otherwise a single whole-row
	 * extractor.
	 */
	private final List<FieldExtractor> extractors;
	private final boolean              matchCase;
	private final boolean              useRegex;
	private final boolean              wholeWords;
	/** Search other logs too */
	private final boolean              extendedSearch;
	/** 0: go on in the next logs when needed, 1: gather the results of all logs */
	private final int                  extendedSearchMode;

	/**
	 * SearchController maps its "others" box this way: This log gives extendedSearch false and
	 * mode 0, Next logs gives true and 0, All logs gives true and 1.
	 */
	public SearchSettings( String searchText, int scope, List<FieldExtractor> extractors, boolean matchCase,
			boolean useRegex, boolean wholeWords, boolean extendedSearch, int extendedSearchMode )
	{
		this.searchText         = searchText;
		this.scope              = scope;
		this.extractors         = extractors;
		this.matchCase          = matchCase;
		this.useRegex           = useRegex;
		this.wholeWords         = wholeWords;
		this.extendedSearch     = extendedSearch;
		this.extendedSearchMode = extendedSearchMode;
	}

	public String getSearchText()
	{
		return searchText;
	}

	public int getScope()
	{
		return scope;
	}

	public List<FieldExtractor> getExtractors()
	{
		return extractors;
	}

	public boolean isMatchCase()
	{
		return matchCase;
	}

	public boolean isUseRegex()
	{
		return useRegex;
	}

	public boolean isWholeWords()
	{
		return wholeWords;
	}

	public boolean isExtendedSearch()
	{
		return extendedSearch;
	}

	public int getExtendedSearchMode()
	{
		return extendedSearchMode;
	}
}

package com.qualevik.quasar;

import android.view.View;

/** Listens for focus changes between top/groups/items. */
final class FocusChangeListener implements View.OnFocusChangeListener 
{
    /**
     * Kept for the browser view; onFocusChange reacts to no focus change.
     */
    final M3uBrowserView activity; 
    
    /**
     * Constructs the listener.
     * @param a the associated M3uBrowserView instance
     */
	FocusChangeListener(M3uBrowserView a) 
	{
		activity = a;
	}
	
	/// {@inheritDoc}
	@Override
	public final void onFocusChange(View view, boolean hasFocus)
	{
    }
}

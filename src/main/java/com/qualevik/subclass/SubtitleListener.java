package com.qualevik.subclass;

/**
 * Called on the handler's thread while polling and on START, and on the caller's thread from
 * displayAt and displayOffset. START always passes a single space, and the listener must be set
 * before START.
 */
public interface SubtitleListener {
	/**
	 * This interface represent a subtitle listener object.
	 * an application must implements this interface and must register its
	 * instance to a SubtitleControl object using 
	 * {@link com.qualevik.subclass.SubtitleController#setListener(SubtitleListener)}
	 * 
	 * i.e
	 * <pre><code>
	 * mSubtitleEngine.setListener(new SubtitleListener() {
     *
     *       {@literal @}Override
     *      public void onSubtitle(String text) {
     *          // do something with initial caption when need display subtitle
     *          if (text != null && mSubState != null) {
     *          		mSubState.setText(text);
     *          		mSubState.setVisibility(View.VISIBLE);
     *         	} 
     *         if (text != null && text.equals("")
     *              && mSubState != null) {
     *         		 mSubState.setVisibility(View.GONE);
     *          }
     *      }
     * 	});
	 * </code></pre>
	 */

	/**
	 * This method have a {@link String} object as parameter, this string must
	 * be a valid subtitle to be showed on screen.
	 * 
	 * It is invoked by {@link SubtitleController} with the subtitle found
	 * for a playback position.
	 * 
	 * After this time, show a subtitle on screen is task of developer
	 * 
	 * @param text
	 *            is a {@link String} object containing a string to display or
	 *            " " if not subtitle
	 */
	void onSubtitle(final String text);
}

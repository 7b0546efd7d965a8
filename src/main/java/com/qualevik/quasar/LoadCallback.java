package com.qualevik.quasar;

/** Callback for the states of a load operation. */
public interface LoadCallback
{
    /** Handle the load operation starting. */
    public void onLoadStarted();

    /**
     * Handle a single item being added.
     * @param id    the item id
     * @param name    the name of the item
     */
    public void onLoadItem(String id, String name);

    /** Handle the load operation finished. */
    public void onLoadFinished();

    /**
     * Handle an error encountered during the operation.
     * @param id    the item id
     * @param msg    the error message
     */
    public void onLoadError(final String id, String msg);

    /** Handle the operation being cancelled. */
    public void onCancel();
}

package com.qualevik.quasar;

/** Callback used to close the view. */
public interface DismissCallback
{
    /** Close the view. */
    public void close();
}

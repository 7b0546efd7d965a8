/*
 * Interface with no methods, so implementers need provide nothing.
 */
package com.qualevik.quasar;

public interface PanelListener
{
}

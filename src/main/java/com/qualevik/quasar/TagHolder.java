/*
 * Holds one int value tied to a panel; the byte argument is ignored.
 */
package com.qualevik.quasar;

final class TagHolder
{
  public int value;
  final ListPanel owner;

  private TagHolder(ListPanel panel)
  {
    owner = panel;
  }

  TagHolder(ListPanel panel, byte ignored)
  {
    this(panel);
  }
}

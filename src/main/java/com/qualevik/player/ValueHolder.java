/*
 * Mutable int holder tied to a SubtitleMenu; the byte constructor argument is ignored.
 */
package com.qualevik.player;

final class ValueHolder {
  final SubtitleMenu owner;

  private ValueHolder(SubtitleMenu subtitlemenu) {
	  owner = subtitlemenu;
  }

  ValueHolder(SubtitleMenu subtitlemenu, byte unused) {
	  this(subtitlemenu);
  }

  public int value;

}

package com.qualevik.player.subtitle;

/**
 * A subtitle file chosen for a video: path is the video's URI, fileName and file are the
 * subtitle's name and full path, embedded is the language tag in the name ("kor" in
 * movie.kor.smi, "" when the name has none).
 */
public final class FileEntry {
  public final String path;
  public final String fileName;
  public final String file;
  public final String embedded;

  public FileEntry(String path, String fileName, String file, String embedded) {
    this.path = path;
    this.fileName = fileName;
    this.file = file;
    this.embedded = embedded;
  }
}

package com.qualevik.player.subtitle;

import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Finds the subtitle files of a video (named after it, next to a local video or in
 * /sdcard/quasar/subttl) and hands the one to show to the static LoadCallback.
 */
public final class SubtitleLoader {
  static final String SUBTITLE_DIR = "/sdcard/quasar/subttl";
  static final String[] EXTENSIONS = { ".smi", ".sami", ".srt", ".sub", ".ssa" };
  static LoadCallback callback;
  static String file;

  public static void setCallback(LoadCallback listener) {
    callback = listener;
  }

  /**
   * Drops the callback and the file of an earlier player.
   */
  public static void clear() {
    callback = null;
    file = null;
  }

  /**
   * Keeps the subtitle file for getFile and hands it to the callback, if one is set.
   */
  public static void load(String filePath) {
    file = filePath;
    if (callback != null) {
      callback.onLoaded(filePath);
    }
  }

  /**
   * The file given to the last load, or null after clear.
   */
  public static String getFile() {
    return file;
  }

  public final void load(String path, String fileName, String file, String embedded) {
    load(file);
  }

  /**
   * The paths of the subtitle files whose name is the video's name, a dot and more, e.g.
   * movie.smi or movie.kor.srt for movie.avi, sorted by name within each folder.
   */
  public static List<String> findSubtitles(String mediaUrl) {
    List<String> found = new ArrayList<String>();
    Uri uri = Uri.parse(mediaUrl);
    String name = uri.getLastPathSegment();
    if (name == null) {
      return found;
    }
    String base = (name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name) + ".";
    List<File> dirs = new ArrayList<File>();
    if (uri.getScheme() == null || uri.getScheme().equals("file")) {
      dirs.add(new File(uri.getPath()).getParentFile());
    }
    dirs.add(new File(SUBTITLE_DIR));
    for (File dir : dirs) {
      File[] files = dir == null ? null : dir.listFiles();
      if (files == null) {
        continue;
      }
      Arrays.sort(files);
      for (File file : files) {
        String lower = file.getName().toLowerCase(Locale.US);
        for (String extension : EXTENSIONS) {
          if (file.getName().startsWith(base) && lower.endsWith(extension) && !found.contains(file.getPath())) {
            found.add(file.getPath());
          }
        }
      }
    }
    return found;
  }
}

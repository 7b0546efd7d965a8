package com.qualevik.subclass.subtitle.subtitleview;

import com.qualevik.subclass.subtitle.subtitleparser.SubID;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds the lines of one subtitle file (.smi/.sami, .srt, .sub, .ssa) and gives the line shown at
 * a playback position in milliseconds.
 */
public final class SubManager {

	/**
	 * One timed line, shown from start up to (not including) end.
	 */
	public static final class SubData implements Comparable<SubData> {
		final int start;
		int end;
		final String text;

		SubData(int start, int end, String text) {
			this.start = start;
			this.end = end;
			this.text = text;
		}

		/**
		 * The text to show, or " " when no line is shown.
		 */
		public String getSubString() {
			return text;
		}

		@Override
		public int compareTo(SubData other) {
			return start < other.start ? -1 : (start == other.start ? 0 : 1);
		}
	}

	private static final Pattern TIME = Pattern.compile("(\\d+):(\\d+):(\\d+)[,.](\\d+)");
	private static final Pattern SRT_TIME = Pattern.compile(TIME + "\\s*-->\\s*" + TIME);
	private static final Pattern SUBVIEWER_TIME = Pattern.compile("^" + TIME + "," + TIME + "$");
	private static final Pattern MICRODVD = Pattern.compile("^\\{(\\d+)\\}\\{(\\d+)\\}(.*)$");
	private static final Pattern SAMI_SYNC = Pattern.compile("<sync[^>]*?start\\s*=\\s*\"?(\\d+)[^>]*>", Pattern.CASE_INSENSITIVE);
	private static final Pattern SAMI_P = Pattern.compile("<p\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
	private static final Pattern SAMI_CLASS = Pattern.compile("class\\s*=\\s*\"?([\\w-]+)", Pattern.CASE_INSENSITIVE);

	private static final SubData NONE = new SubData(0, 0, " ");
	private static SubManager instance;
	private final List<SubData> lines = new ArrayList<SubData>();

	public static SubManager getinstance() {
		if (instance == null) {
			instance = new SubManager();
		}
		return instance;
	}

	/**
	 * Reads the file, as UTF-8 when it is valid UTF-8 and otherwise in the given charset, and
	 * replaces the held lines with its lines. Returns the number of lines read.
	 */
	public int setFile(SubID id, String charset) throws IOException {
		lines.clear();
		String text = read(new File(id.filename), charset);
		String name = id.filename.toLowerCase(Locale.US);
		if (name.endsWith(".smi") || name.endsWith(".sami")) {
			parseSami(text, id.index);
		} else if (name.endsWith(".srt")) {
			parseSrt(text);
		} else if (name.endsWith(".ssa")) {
			parseSsa(text);
		} else if (name.endsWith(".sub")) {
			parseSub(text);
		}
		Collections.sort(lines);
		return lines.size();
	}

	/**
	 * The line shown at time (ms); its text is " " when there is none.
	 */
	public SubData getSubData(int time) {
		for (SubData line : lines) {
			if (line.start > time) {
				break;
			}
			if (time < line.end) {
				return line;
			}
		}
		return NONE;
	}

	public void closeSubtitle() {
		lines.clear();
	}

	private static String read(File file, String charset) throws IOException {
		byte[] data = new byte[(int) file.length()];
		DataInputStream in = new DataInputStream(new FileInputStream(file));
		try {
			in.readFully(data);
		} finally {
			in.close();
		}
		try {
			return Charset.forName("UTF-8").newDecoder().decode(ByteBuffer.wrap(data)).toString().replace("\uFEFF", "");
		} catch (CharacterCodingException e) {
			return new String(data, charset);
		}
	}

	/** hh:mm:ss and a decimal fraction of a second, e.g. 01:02:03,5 is 3723500 ms. */
	private static int time(Matcher m, int group) {
		return Integer.parseInt(m.group(group)) * 3600000 + Integer.parseInt(m.group(group + 1)) * 60000
				+ Integer.parseInt(m.group(group + 2)) * 1000 + Integer.parseInt((m.group(group + 3) + "00").substring(0, 3));
	}

	/** Drops markup tags, decodes the common entities and trims every line. */
	private static String strip(String text) {
		text = text.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
				.replace("&quot;", "\"").replace("&amp;", "&");
		return text.replaceAll("[ \\t]*\\n[ \\t]*", "\n").trim();
	}

	private void add(int start, int end, String text) {
		if (text.length() > 0) {
			lines.add(new SubData(start, end, text));
		}
	}

	/** Blocks of a time line "start --> end" and text lines up to a blank line. */
	private void parseSrt(String text) {
		Matcher m = null;
		StringBuilder body = new StringBuilder();
		for (String line : (text + "\n").split("\\r?\\n", -1)) {
			Matcher t = SRT_TIME.matcher(line);
			if (t.find()) {
				m = t;
				body.setLength(0);
			} else if (m != null && line.trim().length() == 0) {
				add(time(m, 1), time(m, 5), strip(body.toString()));
				m = null;
			} else if (m != null) {
				body.append(body.length() > 0 ? "\n" : "").append(line);
			}
		}
	}

	/** "Dialogue:" lines; the 2nd and 3rd fields are the times and the 10th is the text. */
	private void parseSsa(String text) {
		for (String line : text.split("\\r?\\n")) {
			if (line.startsWith("Dialogue:")) {
				String[] fields = line.substring(9).split(",", 10);
				if (fields.length < 10) {
					continue;
				}
				Matcher start = TIME.matcher(fields[1]);
				Matcher end = TIME.matcher(fields[2]);
				if (start.find() && end.find()) {
					add(time(start, 1), time(end, 1), strip(fields[9].replaceAll("\\{[^}]*\\}", "").replaceAll("\\\\[Nn]", "\n")));
				}
			}
		}
	}

	/**
	 * MicroDVD "{start}{end}text" in frames (a first line {1}{1}fps gives the rate, else 23.976),
	 * or SubViewer "start,end" lines each followed by a text line.
	 */
	private void parseSub(String text) {
		double fps = 23.976;
		Matcher viewer = null;
		for (String line : text.split("\\r?\\n")) {
			Matcher m = MICRODVD.matcher(line.trim());
			Matcher t = SUBVIEWER_TIME.matcher(line.trim());
			if (m.find()) {
				int first = Integer.parseInt(m.group(1));
				if (first <= 1 && m.group(3).trim().matches("\\d+(\\.\\d+)?")) {
					fps = Double.parseDouble(m.group(3).trim());
				} else {
					add((int) (first * 1000 / fps), (int) (Integer.parseInt(m.group(2)) * 1000 / fps),
							strip(m.group(3).replaceAll("\\{[^}]*\\}", "").replace('|', '\n')));
				}
			} else if (t.find()) {
				viewer = t;
			} else if (viewer != null) {
				add(time(viewer, 1), time(viewer, 5), strip(line.replace("[br]", "\n")));
				viewer = null;
			}
		}
	}

	/**
	 * SYNC blocks, each shown until the next SYNC of the same language; a blank block clears the
	 * line. index picks the language class (the order of first use in the file).
	 */
	private void parseSami(String text, int index) {
		List<String> classes = new ArrayList<String>();
		Matcher p = SAMI_P.matcher(text);
		while (p.find()) {
			String name = classOf(p.group(1));
			if (name.length() > 0 && !classes.contains(name)) {
				classes.add(name);
			}
		}
		String chosen = index < classes.size() ? classes.get(index) : null;
		SubData last = null;
		Matcher sync = SAMI_SYNC.matcher(text);
		boolean more = sync.find();
		while (more) {
			int start = Integer.parseInt(sync.group(1));
			int from = sync.end();
			more = sync.find();
			String line = samiText(text.substring(from, more ? sync.start() : text.length()), chosen);
			if (line != null) {
				if (last != null) {
					last.end = start;
				}
				last = line.length() > 0 ? new SubData(start, Integer.MAX_VALUE, line) : null;
				if (last != null) {
					lines.add(last);
				}
			}
		}
	}

	/** The text of the paragraph of the chosen class, or null when the block has none. */
	private static String samiText(String body, String chosen) {
		Matcher p = SAMI_P.matcher(body);
		if (!p.find()) {
			return samiClean(body);
		}
		boolean more = true;
		while (more) {
			String name = classOf(p.group(1));
			int from = p.end();
			more = p.find();
			if (chosen == null || name.length() == 0 || name.equals(chosen)) {
				return samiClean(body.substring(from, more ? p.start() : body.length()));
			}
		}
		return null;
	}

	/** HTML spacing: source line breaks are spaces and only <br> breaks a line. */
	private static String samiClean(String html) {
		return strip(html.replaceAll("\\s+", " ").replaceAll("(?i)<br\\s*/?>", "\n"));
	}

	private static String classOf(String attributes) {
		Matcher m = SAMI_CLASS.matcher(attributes);
		return m.find() ? m.group(1).toLowerCase(Locale.US) : "";
	}
}

/*
 * Writes each subtitle text to a temporary file in the given charset, loads it into the SubManager
 * singleton with a SubID index, and reads the string shown at a time given in ms, where " " means
 * no line. A new load replaces the singleton's file, so one test can check two files in turn.
 */
package com.qualevik.subclass.subtitle.subtitleview;

import static org.junit.Assert.assertEquals;

import com.qualevik.subclass.subtitle.subtitleparser.SubID;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The subtitle formats whose rules go beyond a plain time line: the line each shows at a time (ms). */
public class SubManagerTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    SubManager load(String name, String text, String charset, int index) throws Exception {
        File file = new File(dir.getRoot(), name);
        Files.write(file.toPath(), text.getBytes(charset));
        SubManager.getinstance().setFile(new SubID(file.getPath(), index), charset);
        return SubManager.getinstance();
    }

    String at(int time) {
        return SubManager.getinstance().getSubData(time).getSubString();
    }

    @Test
    public void samiShowsTheChosenLanguageUntilItsNextSync() throws Exception {
        load("movie.smi", "<SAMI><BODY>\n<SYNC Start=1000><P Class=KRCC>안녕<br>하세요\n<P Class=ENCC>Hello\n"
                + "<SYNC Start=3000><P Class=KRCC>&nbsp;<P Class=ENCC>&nbsp;\n"
                + "<SYNC Start=5000><P Class=ENCC>Only English\n</BODY></SAMI>", "EUC-KR", 1);
        // Before the first SYNC at 1000 ms no line is shown.
        assertEquals(" ", at(500));
        // With index 1 the ENCC lines are chosen, and each stays until the next SYNC at 3000.
        assertEquals("Hello", at(2999));
        assertEquals(" ", at(3000));
        assertEquals("Only English", at(9000));
        // Index 0 picks the KRCC lines, and the <br> becomes a line break.
        load("movie.smi", "<SAMI><BODY><SYNC Start=1000><P Class=KRCC>안녕<br>하세요\n<P Class=ENCC>Hello</BODY></SAMI>", "EUC-KR", 0);
        assertEquals("안녕\n하세요", at(1000));
    }

    @Test
    public void subCountsMicroDvdFramesAtItsRateAndReadsSubViewerTimes() throws Exception {
        // The first entry sets 25 frames per second: frame 50 is 2000 ms and frame 100 is 4000 ms;
        // the {y:i} code is dropped and "|" becomes a line break.
        load("movie.sub", "{1}{1}25\n{50}{100}{y:i}Two|lines\n", "UTF-8", 0);
        assertEquals(" ", at(1999));
        assertEquals("Two\nlines", at(2000));
        assertEquals(" ", at(4000));
        // The SubViewer start 00:00:01.50 is 1500 ms and [br] becomes a line break.
        load("movie.sub", "[INFORMATION]\n00:00:01.50,00:00:03.00\nFirst[br]line\n", "UTF-8", 0);
        assertEquals("First\nline", at(1500));
        assertEquals(" ", at(3000));
    }

    @Test
    public void ssaTakesTheTextFieldWithItsCommasAndWithoutOverrides() throws Exception {
        load("movie.ssa", "[Events]\nFormat: Marked, Start, End, Style, Name, MarginL, MarginR, MarginV, Effect, Text\n"
                + "Dialogue: Marked=0,0:00:01.00,0:00:02.50,Default,,0000,0000,0000,,{\\i1}Well, yes\\Nindeed\n", "UTF-8", 0);
        // Text is the tenth field, so its comma stays; the {\i1} override is removed and \N
        // becomes a line break.
        assertEquals("Well, yes\nindeed", at(1000));
        // The end time 0:00:02.50 clears the line at 2500 ms.
        assertEquals(" ", at(2500));
    }
}

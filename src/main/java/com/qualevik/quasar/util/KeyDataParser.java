/*
 * Parses a key-data XML stream with a SAX reader, which hands its events to a KeyDataHandler that
 * appends entries to the caller's KeyDataList. Entries already in the list are kept, so parsing
 * two streams into one list combines them.
 */
package com.qualevik.quasar.util;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public final class KeyDataParser
{
    static Context appContext = null;
    
    public static void setContext(Context paramContext) {
        appContext = paramContext;
    }    
    
    public static void parseKeyData(final KeyDataList keyDataList, final InputStream keyStream) {

        try {
            final SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
            final XMLReader reader = parser.getXMLReader();
            // External entities resolve to empty content so the document cannot pull in outside data
            reader.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(final String publicId, final String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            final KeyDataHandler xmlHandler = new KeyDataHandler();
            xmlHandler.setResult(keyDataList);
            reader.setContentHandler(xmlHandler);
            // A character stream takes precedence over the encoding the document declares, so the
            // bytes are always decoded as UTF-8.
            final InputStreamReader iStreamReader = new InputStreamReader(keyStream, "utf-8");
            final InputSource iSource = new InputSource(iStreamReader);
            reader.parse(iSource);
        }
        catch (Exception e) {
            Log.e("ERROR", "QueryError", e);
        }
    }
}

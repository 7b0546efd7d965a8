/*
 * SAX callbacks that turn each data element of a key-data document into a KeyDataEntry and append
 * it to the list passed to setResult. setResult must therefore be called before parsing starts.
 * Only the ver, key and manual attributes are read, element text is ignored, and the KeyData
 * element only toggles a flag.
 */
package com.qualevik.quasar.util;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class KeyDataHandler extends DefaultHandler
{
    private boolean inKeyData;
    private boolean inData;
    private int depth;
    private KeyDataList result;
    
    public KeyDataHandler() {
        this.inKeyData = false;
        this.inData = false;
        this.depth = 0;
    }    
    
    public final void setResult(final KeyDataList result) {
        this.result = result;
        this.depth = 0;
    }
    
    @Override
    public final void characters(final char[] str, final int n, final int n2) {
    }
    
    @Override
    public final void endDocument() {
    }
    
    @Override
    public final void endElement(final String s, final String str, final String str2) {
        if (str.equals("KeyData")) {
            this.inKeyData = false;
        }
        else if (str.equals("data")) {
            this.inData = false;
        }
    }
    
    @Override
    public final void startDocument() {
    }
    
    @Override
    public final void startElement(final String uri, final String localName, final String qName, final Attributes attributes) {
        if (localName.equals("KeyData")) {
            this.inKeyData = true;
        }
        else if (localName.equals("data")) {
            this.inData = true;
            KeyDataEntry keyDataEntry = new KeyDataEntry();
            // getValue returns null for a missing attribute, so an absent ver, key or manual
            // leaves that field null.
            keyDataEntry.version = attributes.getValue("ver");
            keyDataEntry.key = attributes.getValue("key");
            keyDataEntry.manual = attributes.getValue("manual");
            // Entries keep document order, and repeated data elements each add their own entry.
            this.result.entries.add(keyDataEntry);
        }
    }    
}

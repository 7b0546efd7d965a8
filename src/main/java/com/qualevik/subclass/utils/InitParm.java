package com.qualevik.subclass.utils;

/**
 * Parameters passed to and filled by the native helper: data0..data2 are hex texts, length0 and
 * length1 the number of bytes AppStrings.initFromParm reads from data0 and data2.
 */
public final class InitParm {
    public String data0;
    public String data1;
    public String data2;
    public int length0;
    public int length1;
}

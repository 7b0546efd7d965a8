/*
 * Downloads the app's public store details page with Jsoup and returns the trimmed text of the
 * first element with class content and itemprop softwareVersion. An IOException is printed and
 * yields null, as does a page without that element. The request blocks, so on Android it must run
 * off the main thread.
 */
package com.qualevik.quasar.util;

import java.io.IOException;
import java.util.Iterator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public final class StoreVersionFetcher
{
    public static String fetchStoreVersion(final String packageName)
    {
        final String storeUrl = "https://play.google.com/store/apps/details?id=" + packageName;
        try {
            final Document document = Jsoup.connect(storeUrl).get();

            if (document == null) {
                return null;
            }

            final Elements element = document.select(".content");

            if (element == null) {
                return null;
            }

            for (final Element child : element) {
                if (child.attr("itemprop").equals("softwareVersion")) {
                    return child.text().trim();
                }
            }
        } catch (final IOException exception) {
            exception.printStackTrace();
        }

        return null;
    }
}

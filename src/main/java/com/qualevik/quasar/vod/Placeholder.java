/*
 * Declares an empty final class with no fields or methods.
 */
package com.qualevik.quasar.vod;

public final class Placeholder
{

}

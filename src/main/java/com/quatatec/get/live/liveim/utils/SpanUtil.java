/*
 * Holds only the nested Which enum, offering FIRST, LAST and ALL choices.
 */
package com.quatatec.get.live.liveim.utils;

public final class SpanUtil{
    public enum Which{FIRST, LAST, ALL}
}

/*
 * Intent extra keys for passing a phrase entry, its position, entries keyed RAN2 to RAN4, a phrase
 * list and a search flag between screens; each value equals its constant's name.
 */
package com.jalnotia.learnthai.common;

public class DefMessage {
    public static final String EXTRA_POSITION_PHRASE_ENTRY = "EXTRA_POSITION_PHRASE_ENTRY";

    public static final String EXTRA_PHRASE_ENTRY = "EXTRA_PHRASE_ENTRY";

    public static final String EXTRA_PHRASE_RAN2_ENTRY = "EXTRA_PHRASE_RAN2_ENTRY";
    public static final String EXTRA_PHRASE_RAN3_ENTRY = "EXTRA_PHRASE_RAN3_ENTRY";
    public static final String EXTRA_PHRASE_RAN4_ENTRY = "EXTRA_PHRASE_RAN4_ENTRY";

    public static final String EXTRA_PHRASE_LIST_DATA = "EXTRA_PHRASE_LIST_DATA";

    public static final String EXTRA_IS_SEARCH = "EXTRA_IS_SEARCH";
}

/*
 * Declares an empty public class with no members in the adapter package.
 */
package com.selmerel.android.Adapter;

public class CommentDummyAdapter {
}

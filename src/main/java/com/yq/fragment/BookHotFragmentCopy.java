/*
 * Extends BookHotFragment without overriding anything, so it inherits all behaviour.
 */
package com.yq.fragment;

public class BookHotFragmentCopy extends BookHotFragment {
}

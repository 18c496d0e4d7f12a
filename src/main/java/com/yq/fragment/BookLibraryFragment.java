package com.yq.fragment;

/**
 * Des 书库: the library page under the name MainActivity's tab titles and the statistics map know
 * it by; it is the category library ({@link BookLibraryCategoryFragment}) and adds nothing.
 */
public class BookLibraryFragment extends BookLibraryCategoryFragment {
}

package com.yq.fragment;

/**
 * @Title: BookClubCommentFragmentChild
 * @Package com.yq.fragment
 */

public class BookClubCommentFragmentChild extends BookClubCommentFragment {
}

package com.ralvatia.arabarts.data.user;

/**
 * Answer to the follow toggle. Callers only need to know the toggle succeeded, so no key of the
 * body is mapped.
 */
public class FollowJson {
}

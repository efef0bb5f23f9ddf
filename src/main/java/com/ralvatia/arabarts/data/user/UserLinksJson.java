package com.ralvatia.arabarts.data.user;

/**
 * One entry of a user's "links" array: the same {url, link_type_id} entry that registration
 * builds as a Link, so Link serves here. Link type ids: 1 Facebook, 2 Behance, 3 Pinterest,
 * 4 Instagram, 5 Twitter, 6 WhatsApp, 7 Viber.
 */
public class UserLinksJson extends Link {
}

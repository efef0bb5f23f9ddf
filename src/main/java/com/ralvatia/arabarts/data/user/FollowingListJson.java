package com.ralvatia.arabarts.data.user;

import com.ralvatia.arabarts.data.user.source.Following;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to the followings request: one page of followed artists and the total count, wrapped
 * under "following".
 */
public class FollowingListJson {

    @SerializedName("following")
    private Followings following;

    public Followings getFollowing() {
        return following;
    }

    /**
     * The page itself. results is an array, so a missing "results" key leaves it null.
     */
    public static class Followings {

        @SerializedName("totalRecords")
        private int totalRecords;

        @SerializedName("results")
        private Following[] results;

        public int getTotalRecords() {
            return totalRecords;
        }

        public Following[] getResults() {
            return results;
        }
    }
}

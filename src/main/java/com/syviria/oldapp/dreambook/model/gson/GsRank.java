/*
 * Wraps a nested Rank entry holding a user name, logo value and int count. Rank exposes getters
 * only, and no method here assigns its fields.
 */
package com.syviria.oldapp.dreambook.model.gson;

public class GsRank {
    public static class Rank {
        private String userName;
        private String userLogo;
        private int continuousCorrectNum;

        public String getUserName() {
            return userName;
        }

        public String getUserLogo() {
            return userLogo;
        }

        public int getContinuousCorrectNum() {
            return continuousCorrectNum;
        }
    }
}

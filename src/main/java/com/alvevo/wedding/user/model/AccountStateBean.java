package com.alvevo.wedding.user.model;

/**
 * One user's state as the chat screen reads it: blocked, the live room the user is in, the online
 * text and status, the friendship, apprentice level and the like flags.
 */
public class AccountStateBean {
    private String uid;
    private Boolean is_blocked;
    private String live_id;
    private Integer live_type;
    private String online;
    private Integer online_status;
    private Friendship friendship;
    private Integer prentice;
    private Boolean is_liked_active;
    private Boolean is_liked_passive;

    public String getUid() { return uid; }
    public Boolean is_blocked() { return is_blocked; }
    public String getLive_id() { return live_id; }
    public Integer getLive_type() { return live_type; }
    public String getOnline() { return online; }
    public Integer getOnline_status() { return online_status; }
    public Friendship getFriendship() { return friendship; }
    public Integer getPrentice() { return prentice; }
    public Boolean is_liked_active() { return is_liked_active; }
    public Boolean is_liked_passive() { return is_liked_passive; }

    /** Whether the two are friends and who follows whom. */
    public static class Friendship {
        private Boolean is_friend;
        private Boolean active;
        private Boolean passive;

        public Boolean is_friend() { return is_friend; }
        public Boolean getActive() { return active; }
        public Boolean getPassive() { return passive; }
    }
}

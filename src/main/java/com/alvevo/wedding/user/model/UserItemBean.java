package com.alvevo.wedding.user.model;

import android.os.Parcel;

/**
 * A user row of a list (room audience, contribution ranking, blind-date record, recommendation):
 * the room user plus the row's contribution, verification, invite state and the room the user is
 * live in.
 */
public class UserItemBean extends UserInfoBean {
    private String simple;
    private Long contribution;
    private Boolean is_matchmaker;
    private Integer matchmaker_level;
    private Boolean invite_status;
    private Boolean name_verified;
    private Boolean people_verified;
    private String live_id;
    private Integer live_type;

    public UserItemBean() {
    }

    public String getSimple() { return simple; }
    public Long getContribution() { return contribution; }
    public Boolean getIs_matchmaker() { return is_matchmaker; }
    public Integer getMatchmaker_level() { return matchmaker_level; }
    public Boolean getInvite_status() { return invite_status; }
    public void setInvite_status(Boolean invite_status) { this.invite_status = invite_status; }
    public Boolean getName_verified() { return name_verified; }
    public Boolean getPeople_verified() { return people_verified; }
    public String getLive_id() { return live_id; }
    public Integer getLive_type() { return live_type; }

    protected UserItemBean(Parcel in) {
        super(in);
        simple = in.readString();
        contribution = (Long) in.readValue(Long.class.getClassLoader());
        is_matchmaker = (Boolean) in.readValue(Boolean.class.getClassLoader());
        matchmaker_level = (Integer) in.readValue(Integer.class.getClassLoader());
        invite_status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        name_verified = (Boolean) in.readValue(Boolean.class.getClassLoader());
        people_verified = (Boolean) in.readValue(Boolean.class.getClassLoader());
        live_id = in.readString();
        live_type = (Integer) in.readValue(Integer.class.getClassLoader());
        online_status = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(simple);
        dest.writeValue(contribution);
        dest.writeValue(is_matchmaker);
        dest.writeValue(matchmaker_level);
        dest.writeValue(invite_status);
        dest.writeValue(name_verified);
        dest.writeValue(people_verified);
        dest.writeString(live_id);
        dest.writeValue(live_type);
        dest.writeValue(online_status);
    }

    public static final Creator<UserItemBean> CREATOR = new Creator<UserItemBean>() {
        @Override
        public UserItemBean createFromParcel(Parcel in) { return new UserItemBean(in); }

        @Override
        public UserItemBean[] newArray(int size) { return new UserItemBean[size]; }
    };

    /** AccountOnlineStatus ordinal (red-packet result rows). */
    private Integer online_status;

    public Integer getOnline_status() { return online_status; }
}

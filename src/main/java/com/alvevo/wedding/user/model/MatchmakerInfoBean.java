package com.alvevo.wedding.user.model;

import android.os.Parcel;

import com.lormera.message.msgbean.UserOperatorPrivilegeBean;

/**
 * The matchmaker (host) of a live room or blind date: the user with the host's level and the room
 * the host is live in.
 */
public class MatchmakerInfoBean extends UserInfoBean {
    private Integer matchmaker_level;
    private String live_id;
    private Integer live_type;
    private Integer online_status;
    private Boolean isLinking;
    private Boolean not_disturb;
    private Boolean name_verified;
    private Boolean people_verified;

    public Integer getMatchmaker_level() { return matchmaker_level; }
    public String getLive_id() { return live_id; }
    public Integer getLive_type() { return live_type; }
    public Integer getOnline_status() { return online_status; }
    public Boolean getIsLinking() { return isLinking; }
    public Boolean getNot_disturb() { return not_disturb; }
    public Boolean getName_verified() { return name_verified; }
    public Boolean getPeople_verified() { return people_verified; }

    /** The host as the sender of a room chat line. */
    public UserOperatorPrivilegeBean toPrivilegeOperator() {
        UserOperatorPrivilegeBean operator = new UserOperatorPrivilegeBean(getUid(), getNickname(), getAvatar(), getAge());
        operator.setGender(getGender());
        return operator;
    }

    public MatchmakerInfoBean() {
    }

    protected MatchmakerInfoBean(Parcel in) {
        super(in);
        matchmaker_level = (Integer) in.readValue(Integer.class.getClassLoader());
        live_id = in.readString();
        live_type = (Integer) in.readValue(Integer.class.getClassLoader());
        online_status = (Integer) in.readValue(Integer.class.getClassLoader());
        isLinking = (Boolean) in.readValue(Boolean.class.getClassLoader());
        not_disturb = (Boolean) in.readValue(Boolean.class.getClassLoader());
        name_verified = (Boolean) in.readValue(Boolean.class.getClassLoader());
        people_verified = (Boolean) in.readValue(Boolean.class.getClassLoader());
        is_matchmaker = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(matchmaker_level);
        dest.writeString(live_id);
        dest.writeValue(live_type);
        dest.writeValue(online_status);
        dest.writeValue(isLinking);
        dest.writeValue(not_disturb);
        dest.writeValue(name_verified);
        dest.writeValue(people_verified);
        dest.writeValue(is_matchmaker);
    }

    public static final Creator<MatchmakerInfoBean> CREATOR = new Creator<MatchmakerInfoBean>() {
        @Override
        public MatchmakerInfoBean createFromParcel(Parcel in) { return new MatchmakerInfoBean(in); }

        @Override
        public MatchmakerInfoBean[] newArray(int size) { return new MatchmakerInfoBean[size]; }
    };

    /** Whether the host is a certified matchmaker (multi room's jiaoyou bar). */
    private Boolean is_matchmaker;

    public boolean isMatchMaker() { return Boolean.TRUE.equals(is_matchmaker); }
}

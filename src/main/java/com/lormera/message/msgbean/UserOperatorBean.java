package com.lormera.message.msgbean;

import com.alvevo.wedding.user.model.UserInfoBean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvevo.wedding.user.model.LevelPlateBean;

/**
 * A user as carried in IM custom data and chat info (operate_by, receiver, sender, userTarget, mySelf).
 * Gender: 1 male, 2 female.
 */
public class UserOperatorBean implements Parcelable {
    private String uid;
    private String nickname;
    private String avatar;
    private Integer gender;
    private Integer age;
    private String location;
    private String intro;
    private Boolean is_liked_active;
    private Integer prentice;
    private Boolean is_liked_passive;
    private Boolean is_friend;
    private Boolean is_masked;
    private Integer online_status;
    private String profession;
    private Integer height;
    private String hometown;
    private LevelPlateBean level_plate;
    private String avatar_frame;
    private RoomBubbleBoxBean room_bubble_box;
    private Integer matchmaker_level;

    public UserOperatorBean() {
    }

    public UserOperatorBean(String uid, String nickname, String avatar, Integer gender, Integer age, String location,
                            String intro, Boolean is_liked_active, Integer prentice, Boolean is_liked_passive) {
        this.uid = uid;
        this.nickname = nickname;
        this.avatar = avatar;
        this.gender = gender;
        this.age = age;
        this.location = location;
        this.intro = intro;
        this.is_liked_active = is_liked_active;
        this.prentice = prentice;
        this.is_liked_passive = is_liked_passive;
    }

    public UserOperatorBean(String uid, String nickname, String avatar, Integer gender, Integer age, String location,
                            String intro, Boolean is_liked_active, Integer prentice, Boolean is_liked_passive,
                            Boolean is_friend, Boolean is_masked, Integer online_status, String profession) {
        this(uid, nickname, avatar, gender, age, location, intro, is_liked_active, prentice, is_liked_passive);
        this.is_friend = is_friend;
        this.is_masked = is_masked;
        this.online_status = online_status;
        this.profession = profession;
    }

    public UserOperatorBean(String uid, String nickname, String avatar, Integer gender, Integer age, String location,
                            String intro, Boolean is_liked_active, Integer prentice, Boolean is_liked_passive,
                            Boolean is_friend, Boolean is_masked, Integer online_status, String profession,
                            Integer height, String hometown, LevelPlateBean level_plate) {
        this(uid, nickname, avatar, gender, age, location, intro, is_liked_active, prentice, is_liked_passive,
                is_friend, is_masked, online_status, profession);
        this.height = height;
        this.hometown = hometown;
        this.level_plate = level_plate;
    }

    public boolean isMale() {
        return gender != null && gender == 1;
    }

    /** This user as rooms and gifts carry it (seat guest, gift receiver). */
    public UserInfoBean toInfoBean() {
        UserInfoBean info = new UserInfoBean(uid, nickname, avatar, gender);
        info.setAge(age);
        info.setAvatar_frame(avatar_frame);
        info.setLevel_plate(level_plate);
        return info;
    }

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public Integer getGender() { return gender; }
    public void setGender(Integer gender) { this.gender = gender; }
    public Integer getAge() { return age; }
    public void setAge(Integer age) { this.age = age; }
    public String getLocation() { return location; }
    public String getIntro() { return intro; }
    public Boolean is_liked_active() { return is_liked_active; }
    public void set_liked_active(Boolean liked) { this.is_liked_active = liked; }
    public Integer getPrentice() { return prentice; }
    public void setPrentice(Integer prentice) { this.prentice = prentice; }
    public Boolean is_liked_passive() { return is_liked_passive; }
    public void set_liked_passive(Boolean liked) { this.is_liked_passive = liked; }
    public Boolean is_friend() { return is_friend; }
    public Boolean is_masked() { return is_masked; }
    public Integer getOnline_status() { return online_status; }
    public String getProfession() { return profession; }
    public Integer getHeight() { return height; }
    public String getHometown() { return hometown; }
    public LevelPlateBean getLevel_plate() { return level_plate; }
    public String getAvatar_frame() { return avatar_frame; }

    /** Real-name and real-person verification, as the invite records show them. */
    private Boolean name_verified;
    private Boolean people_verified;

    public Boolean getName_verified() { return name_verified; }

    public Boolean getPeople_verified() { return people_verified; }
    public RoomBubbleBoxBean getRoom_bubble_box() { return room_bubble_box; }
    public Integer getMatchmaker_level() { return matchmaker_level; }

    protected UserOperatorBean(Parcel in) {
        uid = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        gender = (Integer) in.readValue(Integer.class.getClassLoader());
        age = (Integer) in.readValue(Integer.class.getClassLoader());
        location = in.readString();
        intro = in.readString();
        is_liked_active = (Boolean) in.readValue(Boolean.class.getClassLoader());
        prentice = (Integer) in.readValue(Integer.class.getClassLoader());
        is_liked_passive = (Boolean) in.readValue(Boolean.class.getClassLoader());
        is_friend = (Boolean) in.readValue(Boolean.class.getClassLoader());
        is_masked = (Boolean) in.readValue(Boolean.class.getClassLoader());
        online_status = (Integer) in.readValue(Integer.class.getClassLoader());
        profession = in.readString();
        height = (Integer) in.readValue(Integer.class.getClassLoader());
        hometown = in.readString();
        avatar_frame = in.readString();
        room_bubble_box = in.readParcelable(RoomBubbleBoxBean.class.getClassLoader());
        matchmaker_level = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeValue(gender);
        dest.writeValue(age);
        dest.writeString(location);
        dest.writeString(intro);
        dest.writeValue(is_liked_active);
        dest.writeValue(prentice);
        dest.writeValue(is_liked_passive);
        dest.writeValue(is_friend);
        dest.writeValue(is_masked);
        dest.writeValue(online_status);
        dest.writeString(profession);
        dest.writeValue(height);
        dest.writeString(hometown);
        dest.writeString(avatar_frame);
        dest.writeParcelable(room_bubble_box, flags);
        dest.writeValue(matchmaker_level);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserOperatorBean> CREATOR = new Creator<UserOperatorBean>() {
        @Override
        public UserOperatorBean createFromParcel(Parcel in) {
            return new UserOperatorBean(in);
        }

        @Override
        public UserOperatorBean[] newArray(int size) {
            return new UserOperatorBean[size];
        }
    };
}

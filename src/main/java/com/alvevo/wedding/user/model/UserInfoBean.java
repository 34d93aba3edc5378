package com.alvevo.wedding.user.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user as live rooms, gifts and IM room messages carry it (host, seat guest, gift receiver).
 * Gender: 1 male, 2 female.
 */
public class UserInfoBean implements Parcelable {
    private String uid = "";
    private String nickname;
    private String avatar;
    private Integer gender;
    private Integer age;
    private String avatar_frame;
    private LevelPlateBean level_plate;
    private NamePlateBean name_plate;
    private boolean vip;

    public UserInfoBean() {
    }

    public UserInfoBean(String uid, String nickname, String avatar, Integer gender) {
        this.uid = uid;
        this.nickname = nickname;
        this.avatar = avatar;
        this.gender = gender;
    }

    public boolean isVip() {
        return vip;
    }

    public boolean isMale() {
        return gender != null && gender == 1;
    }

    /** A plain copy of this user (host view, mini card, gift receiver). */
    public UserInfoBean toInfoBean() {
        UserInfoBean info = new UserInfoBean(getUid(), getNickname(), getAvatar(), getGender());
        info.setAge(getAge());
        info.setAvatar_frame(getAvatar_frame());
        info.setLevel_plate(getLevel_plate());
        info.setName_plate(getName_plate());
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
    public String getAvatar_frame() { return avatar_frame; }
    public void setAvatar_frame(String avatar_frame) { this.avatar_frame = avatar_frame; }
    public LevelPlateBean getLevel_plate() { return level_plate; }
    public void setLevel_plate(LevelPlateBean level_plate) { this.level_plate = level_plate; }
    public NamePlateBean getName_plate() { return name_plate; }
    public void setName_plate(NamePlateBean name_plate) { this.name_plate = name_plate; }

    protected UserInfoBean(Parcel in) {
        uid = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        gender = (Integer) in.readValue(Integer.class.getClassLoader());
        age = (Integer) in.readValue(Integer.class.getClassLoader());
        avatar_frame = in.readString();
        level_plate = in.readParcelable(LevelPlateBean.class.getClassLoader());
        name_plate = in.readParcelable(NamePlateBean.class.getClassLoader());
        vip = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeValue(gender);
        dest.writeValue(age);
        dest.writeString(avatar_frame);
        dest.writeParcelable(level_plate, flags);
        dest.writeParcelable(name_plate, flags);
        dest.writeByte((byte) (vip ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel in) { return new UserInfoBean(in); }

        @Override
        public UserInfoBean[] newArray(int size) { return new UserInfoBean[size]; }
    };
}

package com.alvevo.wedding.user.model;

import android.os.Parcel;

import com.lormera.message.msgbean.UserOperatorBean;

/**
 * A user's mini card (GetMiniCardRequest): the room user plus the intro video a call shows.
 */
public class UserMiniCardBean extends UserInfoBean {
    private String video;

    public UserMiniCardBean() {
    }

    public String getVideo() { return video; }

    /** The card's user as the chat dialog takes it. */
    public UserOperatorBean toOperatorBean() {
        UserOperatorBean operator = new UserOperatorBean(getUid(), getNickname(), getAvatar(), getGender(), getAge(),
                null, null, null, null, null, null, null, null, null, null, null, getLevel_plate());
        return operator;
    }

    protected UserMiniCardBean(Parcel in) {
        super(in);
        video = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(video);
    }

    public static final Creator<UserMiniCardBean> CREATOR = new Creator<UserMiniCardBean>() {
        @Override
        public UserMiniCardBean createFromParcel(Parcel in) { return new UserMiniCardBean(in); }

        @Override
        public UserMiniCardBean[] newArray(int size) { return new UserMiniCardBean[size]; }
    };
}

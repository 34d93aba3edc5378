package com.lormera.message.msgbean;

/**
 * A live-room user with the privileges the room rows draw: role icon, level plate, CP level.
 */
public class UserOperatorPrivilegeBean extends UserOperatorBean {
    private Integer role;
    private CpInfo cp;
    private PrivilegeBean privilege;

    public UserOperatorPrivilegeBean() {
    }

    public UserOperatorPrivilegeBean(String uid, String nickname, String avatar, Integer age) {
        super(uid, nickname, avatar, null, age, null, null, null, null, null);
    }

    public int getRoleInt() {
        return role == null ? 0 : role;
    }

    public CpInfo getCp() {
        return cp;
    }

    /** The user's entrance privilege (its enter_effect), when the room message carries one. */
    public PrivilegeBean getPrivilege() {
        return privilege;
    }

    /** CP level of the user, compared with CpLevel ordinals. */
    public static class CpInfo {
        private Integer level;

        public Integer getLevel() {
            return level;
        }
    }
}

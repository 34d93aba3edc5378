/*
 * Builds the span wrapper for a user's privilege data: a role icon at slot 1 and a level icon at
 * slot 2, both reading one SpanBean. A null bean gives a null wrapper, which DrawSpanController
 * treats as plain text.
 */
package com.alvevo.wedding.span;

import com.lormera.message.msgbean.UserOperatorPrivilegeBean;
import com.alvevo.wedding.span.base.SpanBean;
import com.alvevo.wedding.span.kinds.LevelIconSetting;
import com.alvevo.wedding.span.kinds.RoleIconSetting;
import com.alvevo.wedding.span.wrapper.SpanArrayWrapper;

public class LiveSpanArrayWrapperBuilder {

    public static SpanArrayWrapper createPrivilegeWrapper(UserOperatorPrivilegeBean userPrivilegeBean) {
        if (userPrivilegeBean == null) {
            return null;
        }
        SpanArrayWrapper mSpanArrayWrapper = new SpanArrayWrapper("danmu-normal");
        mSpanArrayWrapper.addSpan(1, new RoleIconSetting());
        mSpanArrayWrapper.addSpan(2, new LevelIconSetting());
        SpanBean userPrivilegeBeanSpanBean = new SpanBean();
        // Stored under key 66, the same key RoleIconSetting and LevelIconSetting read; a bean
        // under any other key makes both icons empty.
        userPrivilegeBeanSpanBean.setData(66, userPrivilegeBean);
        mSpanArrayWrapper.setSpanBean(userPrivilegeBeanSpanBean);
        return mSpanArrayWrapper;
    }

}

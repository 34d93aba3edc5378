/*
 * Host that custom message renderers, such as CustomHelloTIMUIController, pass their inflated
 * views to.
 */
package com.lormera.message.tencentim.chat;

import android.view.View;

/*
1. 自定义消息，Parent 类，请参照 CustomHelloTIMUIController
 */
public interface ICustomMessageViewGroup {
    void addMessageItemView(View view);

    void addMessageContentView(View view);
}

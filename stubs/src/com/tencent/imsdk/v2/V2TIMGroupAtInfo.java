// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): an @-mention in a group conversation (callers only hold lists of it).
package com.tencent.imsdk.v2;

public class V2TIMGroupAtInfo {
}

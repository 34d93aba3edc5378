/*
 * Single callback that receives the non-null content of a tapped quick item.
 */
package com.alvevo.wedding.party.ui;

import org.jetbrains.annotations.NotNull;

public interface PartyQuickClickListener {
       void onQuickClick(@NotNull String content);
}

package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.banyutj.tj.R;

/**
 * Binds layout_party_bottom.
 */
public final class LayoutPartyBottomBinding implements ViewBinding {
  private final View rootView;
  public final LinearLayout partyBottomQuick;
  public final RecyclerView partyBottomQuickList;
  public final ImageView partyBottomQuickClose;
  public final TextView partyBottomInput;
  public final ImageView partyBottomGift;
  public final ImageView partyBottomToggle;
  public final ImageView partyBottomMicClose;
  public final ImageView partyBottomMicOpen;
  public final ImageView partyBottomShare;
  public final ImageView partyBottomMore;

  private LayoutPartyBottomBinding(View rootView, LinearLayout partyBottomQuick, RecyclerView partyBottomQuickList, ImageView partyBottomQuickClose, TextView partyBottomInput, ImageView partyBottomGift, ImageView partyBottomToggle, ImageView partyBottomMicClose, ImageView partyBottomMicOpen, ImageView partyBottomShare, ImageView partyBottomMore) {
    this.rootView = rootView;
    this.partyBottomQuick = partyBottomQuick;
    this.partyBottomQuickList = partyBottomQuickList;
    this.partyBottomQuickClose = partyBottomQuickClose;
    this.partyBottomInput = partyBottomInput;
    this.partyBottomGift = partyBottomGift;
    this.partyBottomToggle = partyBottomToggle;
    this.partyBottomMicClose = partyBottomMicClose;
    this.partyBottomMicOpen = partyBottomMicOpen;
    this.partyBottomShare = partyBottomShare;
    this.partyBottomMore = partyBottomMore;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPartyBottomBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.layout_party_bottom, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutPartyBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.party_bottom_quick;
      LinearLayout partyBottomQuick = rootView.findViewById(id);
      if (partyBottomQuick == null) break missingId;
      id = R.id.party_bottom_quick_list;
      RecyclerView partyBottomQuickList = rootView.findViewById(id);
      if (partyBottomQuickList == null) break missingId;
      id = R.id.party_bottom_quick_close;
      ImageView partyBottomQuickClose = rootView.findViewById(id);
      if (partyBottomQuickClose == null) break missingId;
      id = R.id.party_bottom_input;
      TextView partyBottomInput = rootView.findViewById(id);
      if (partyBottomInput == null) break missingId;
      id = R.id.party_bottom_gift;
      ImageView partyBottomGift = rootView.findViewById(id);
      if (partyBottomGift == null) break missingId;
      id = R.id.party_bottom_toggle;
      ImageView partyBottomToggle = rootView.findViewById(id);
      if (partyBottomToggle == null) break missingId;
      id = R.id.party_bottom_mic_close;
      ImageView partyBottomMicClose = rootView.findViewById(id);
      if (partyBottomMicClose == null) break missingId;
      id = R.id.party_bottom_mic_open;
      ImageView partyBottomMicOpen = rootView.findViewById(id);
      if (partyBottomMicOpen == null) break missingId;
      id = R.id.party_bottom_share;
      ImageView partyBottomShare = rootView.findViewById(id);
      if (partyBottomShare == null) break missingId;
      id = R.id.party_bottom_more;
      ImageView partyBottomMore = rootView.findViewById(id);
      if (partyBottomMore == null) break missingId;
      return new LayoutPartyBottomBinding(rootView, partyBottomQuick, partyBottomQuickList, partyBottomQuickClose, partyBottomInput, partyBottomGift, partyBottomToggle, partyBottomMicClose, partyBottomMicOpen, partyBottomShare, partyBottomMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

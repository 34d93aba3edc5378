package androidx.databinding;

import android.view.View;

import com.banyutj.tj.R;
import com.alvevo.wedding.databinding.FragmentContributionBindingImpl;

/**
 * The app's data-binding mapper (the one DataBindingUtil instantiates): the layouts inflated
 * through DataBindingUtil and their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == R.layout.fragment_contribution) {
      return new FragmentContributionBindingImpl(component, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return "layout/fragment_contribution_0".equals(tag) ? R.layout.fragment_contribution : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return localId == 1 ? "viewStatus" : null;
  }
}

/*
 * Fragment whose lazy-load hook does nothing, adding no behaviour beyond its base class.
 */
package com.melvivel.fragment;

import com.melvivel.base.AvicCarBaseFragment;

public class FragmentApply extends AvicCarBaseFragment {

    @Override
    protected void lazyLoad() {
     }
}

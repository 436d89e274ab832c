/*
 * Callback contract that receives a BaseFragment when a fragment change is reported.
 */
package com.rensavex.core.fragment;

public interface FragmentListener {
    void onFragmentChanged(BaseFragment fragment);
}

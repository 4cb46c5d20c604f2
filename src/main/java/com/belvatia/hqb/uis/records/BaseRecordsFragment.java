package com.belvatia.hqb.uis.records;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the pages of RecordsActivity. The pager tells each page through setUserVisibleHint
 * whether it is the one shown; that can come before the page has a view, so the news is held
 * until onViewCreated. Subclasses hear it only while their view exists:
 * onFragmentFirstVisible once, the first time the page is shown, then onFragmentVisibleChange on
 * every change between shown and hidden.
 */
public class BaseRecordsFragment extends Fragment {

    private boolean isViewCreated;
    private boolean isFirstVisible = true;
    private boolean isVisibleNow;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isViewCreated) {
            dispatchVisible(isVisibleToUser);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        if (getUserVisibleHint()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // isFirstVisible is kept: a page whose view is built again is not shown for the first time.
        isViewCreated = false;
        isVisibleNow = false;
    }

    private void dispatchVisible(boolean visible) {
        if (visible == isVisibleNow) {
            return;
        }
        isVisibleNow = visible;
        if (visible && isFirstVisible) {
            isFirstVisible = false;
            onFragmentFirstVisible();
        }
        onFragmentVisibleChange(visible);
    }

    /**
     * Called each time the page is shown (true) or hidden (false), after its view exists.
     */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    /**
     * Called once, the first time the page is shown, before onFragmentVisibleChange(true).
     */
    protected void onFragmentFirstVisible() {
    }
}

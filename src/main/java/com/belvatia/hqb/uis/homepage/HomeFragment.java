/*
 * Shows one page of function modules in a three-column grid whose cell size and spacing come from
 * the screen size. Its module group arrives in the arguments under the key data, as set by
 * GeeseMainActivity. An EventBus updateSync event updates that group through FunctionHelper and
 * redraws the grid. Module clicks reported by FunctionAdapter through the upload interface are
 * handed to FunctionHelper.syncClick.
 */
package com.belvatia.hqb.uis.homepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.javabeans.FunctionModule;
import com.belvatia.hqb.javabeans.updateSync;
import com.belvatia.hqb.utils.DisplayUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends Fragment implements FunctionAdapter.upload {

    private RecyclerView recyclerView;
    private FunctionAdapter adapter;

    private List<FunctionModule> list;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, where it is removed only if still
        // registered.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_main_item_fragment, container, false);
        // Requires arguments holding the key data; without them, getArguments returns null and
        // this line throws.
        list = (List<FunctionModule>) getArguments().getSerializable("data");

        recyclerView = view.findViewById(R.id.recyclerView);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(manager);

        //布局总宽度、总高度
        int viewWidth = DisplayUtil.getScreenWidthPx(getActivity());
        int viewHeight = DisplayUtil.getScreenHeigthPx(getActivity());
        //头部高度
        int headerHeight = DisplayUtil.dp2px(getActivity(), 160.0F);

        //宽高
        int width = viewWidth / 5;
        int height = viewHeight / 4;

        //itemView间距
        int left = (viewWidth - width * 3) / 4;
        int top = (viewHeight - height * 2 - headerHeight) / 3;

        recyclerView.addItemDecoration(new SpaceItemDecoration3(left, top));

        adapter = new FunctionAdapter(list, getActivity());
        adapter.setUpload(this);

        adapter.setWidth(width);
        adapter.setHeight(height);

        recyclerView.setAdapter(adapter);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(updateSync sync) {
        // Updates this page's modules in place using the event's code, then redraws the grid.
        FunctionHelper.with(getActivity()).updateSync(list, sync.getCode());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void sync(String url) {
        FunctionHelper.with(getActivity()).syncClick(url);
    }
}

/*
 * Bottom-pinned dialog for picking an area level by level, with one tab per picked level plus a
 * trailing prompt tab. Selecting a tab loads that level into AreaAdapter: tab 0 gets the root
 * areas, and tab n gets the children of the area stored under key n-1 in areaMap. When the adapter
 * reports a pick, the dialog either rebuilds the tabs from the picked-area map and selects a new
 * prompt tab, which loads the next level, or at depth 2 hands the names to ResultCallback and
 * closes.
 */
package com.alvotro.content.business.view.area;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alvotro.business.common.view.dialog.BaseDialog;
import com.songwo.green.databinding.BottomDialogBinding;
import com.songwo.pig.R;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class BottomDialog extends BaseDialog{

    private AreaAdapter adapter;
    /**
     * Picked areas keyed by level index. The adapter's map replaces it on each pick, and
     * onTabSelected reads it by tab position.
     */
    private Map<Integer, AreaBean> areaMap = new TreeMap<>();
    private ResultCallback resultCallback;
    private BottomDialogBinding binding;

    public BottomDialog(Context context) {
        super(context, R.style.ju);
        initView(context);

    }

    private void initView(Context context) {
        binding = (BottomDialogBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.e5, null, false);
        setContentView(binding.getRoot());
        this.initListeners();
        // Runs after setContentView, so the window is set up; the dialog spans the full width and
        // sits at the screen bottom.
        Window win = this.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        win.setGravity(Gravity.BOTTOM);
    }


    private void onCancelClick(View v) {
        dismiss();
    }

    private void initListeners() {
        binding.cancel.setOnClickListener(v -> onCancelClick(v));
        adapter = new AreaAdapter(R.layout.d7);
        adapter.setOnAreaSelectedListener((map, i) -> onAreaSelected(map, i));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new SpaceItemDecoration(getContext(), 2.0F));
        binding.recyclerView.setAdapter(adapter);
        binding.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (position == 0) {
                    adapter.setData(position, AreaPicker.getInstance().getRootAreas());
                } else {
                    AreaBean parentAreaData = areaMap.get(position - 1);
                    adapter.setData(position, AreaPicker.getInstance().getChildAreas(parentAreaData.getTid()));
                }
                adapter.scrollToSelected(layoutManager);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Must follow the listener registration, because selecting this first prompt tab is what
        // loads the root areas.
        showTabs();
    }

    private void onAreaSelected(Map areas, int tabLength) {
        if (tabLength >= 2) { // deep enough: report the picked area and close
            if (resultCallback != null) {
                resultCallback.onResult(areaMap.get(tabLength).getNames());
            }
            dismiss();
            return;
        }
        // Stored before the tabs change, because adding the first tab to an empty TabLayout
        // selects it, and onTabSelected then reads areaMap.
        areaMap = areas;
        binding.tabLayout.removeAllTabs();
        for (Integer integer : (Set<Integer>) areas.keySet()) {
            TabLayout.Tab tab = binding.tabLayout.newTab().setText(((AreaBean) areas.get(integer)).getName());
            binding.tabLayout.addTab(tab);
        }
        showTabs();
    }

    private void showTabs() {
        // Selected when added, so its position, equal to the number of picked levels, decides
        // which level loads. After one pick the tabs are [picked, prompt], and position 1 loads
        // the children of areaMap.get(0).
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText("请选择"), true);
        TabLayoutUtils.adjustTabLayout(binding.tabLayout);
    }

    public void setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    public interface ResultCallback {
        public void onResult(String result);
    }


}

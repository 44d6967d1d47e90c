package com.songwo.green.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.songwo.pig.R;

/** The binding of layout e5 (the area picker dialog), as the data binding compiler makes it. */
public class BottomDialogBinding extends ViewDataBinding {

    public final View cancel;
    public final RecyclerView recyclerView;
    public final TabLayout tabLayout;

    public BottomDialogBinding(View root) {
        super(root);
        cancel = root.findViewById(R.id.cancel);
        recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        tabLayout = (TabLayout) root.findViewById(R.id.tab_layout);
    }
}

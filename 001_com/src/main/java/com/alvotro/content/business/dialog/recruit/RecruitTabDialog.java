/*
 * Shows a full-width dialog with three tabs whose content fragments are swapped inside fl_layout.
 * newInstance packs the energy list and user level into the arguments, and onCreateView inflates
 * and binds the views and builds tabButtons in tab order. onViewCreated reads the arguments back,
 * styles the third button by level and opens tab 0. Button clicks go through onViewClicked to
 * selectTab, which keeps one child fragment per tab, creating each one lazily and then showing or
 * hiding it. Tearing down the view posts an AppEvent and records a close event.
 */
package com.alvotro.content.business.dialog.recruit;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvotro.business.analytics.tracker.EventTracker;
import com.alvotro.business.app.event.AppEvent;
import com.alvotro.business.app.observer.AppObservable;
import com.alvotro.business.common.toast.ToastUtil2;
import com.alvotro.content.business.bean.PigEnergyBean;
import com.alvotro.lib.common.util.ScreenUtils;
import com.songwo.pig.R;

import java.util.ArrayList;

public class RecruitTabDialog extends DialogFragment {

    @Bind(R.id.br)
    Button bt_recruit;
    @Bind(R.id.bp)
    Button bt_placard;
    @Bind(R.id.bm)
    Button bt_certificate;
    @Bind(R.id.ep)
    FrameLayout fl_layout;

    /**
     * Indexed like tabFragments: 0 recruit, 1 placard, 2 certificate. It is built after binding,
     * so it holds the bound buttons.
     */
    Button[] tabButtons;
    /**
     * -1 means no tab is shown yet, so the first selectTab(0) is not skipped by the same-tab
     * check.
     */
    private int currentTab = -1;

    /**
     * One slot per tab, filled lazily by selectTab and reused on later switches.
     */
    private Fragment[] tabFragments = new Fragment[3];

    private ArrayList<PigEnergyBean> energyList;

    private int userLevel;

    /**
     * Both values travel in the fragment arguments under keys that onViewCreated reads back.
     */
    public static RecruitTabDialog newInstance(ArrayList<PigEnergyBean> energyList,int userLevel) {
        RecruitTabDialog dialog = new RecruitTabDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("pigEnergyList", energyList);
        bundle.putInt("userLevel",userLevel);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window setup sits inside a try, so a failure there still lets the view be inflated
        // below.
        try {
            final Dialog dialog = getDialog();
            if (dialog != null && dialog.getWindow() != null) {
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置窗口背景为透明色
                dialog.getWindow().getAttributes().windowAnimations = R.style.i;//设置窗口弹出动画
                int style = STYLE_NORMAL;
                int theme = R.style.jw;
                setStyle(style, theme);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        View view = inflater.inflate(R.layout.cl, container, false);
        ButterKnife.bind(this, view);
        tabButtons = new Button[]{bt_recruit, bt_placard, bt_certificate};
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {

            EventTracker.track("1000312", "page", "ygyangzhuchang", "", "", "show");
            // Without arguments, energyList stays null and userLevel stays 0, so tab 2 appears
            // locked.
            if (getArguments()!=null){
                energyList = (ArrayList<PigEnergyBean>) getArguments().getSerializable("pigEnergyList");
                userLevel = getArguments().getInt("userLevel",0);
            }
            if (bt_certificate!=null){
                // Example: userLevel 15 gives drawable q1 and color f7, while userLevel 16 gives
                // d7 and d2. The cutoff matches the check in onViewClicked.
                bt_certificate.setBackgroundResource(userLevel<16?R.drawable.q1:R.drawable.d7);
                bt_certificate.setTextColor(getResources().getColorStateList(userLevel<16?R.color.f7:R.color.d2));
            }

            selectTab(0);

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog!=null){
            Window window = dialog.getWindow();
            if (window!=null){
                // Width is the screen width and height is a fixed dimension. This is set in
                // onResume, when the dialog window exists.
                window.setLayout(ScreenUtils.getScreenWidth(getContext()), getContext().getResources().getDimensionPixelSize(R.dimen.da));
            }
        }
    }

    @OnClick({R.id.br, R.id.bp, R.id.bm,R.id.ge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ge:
                dismissAllowingStateLoss();
                break;
            case R.id.br:
                selectTab(0);
                EventTracker.track("1000312", "page", "ygyangzhuchang", "", "1", "click");
                break;
            case R.id.bp:
                selectTab(1);
                EventTracker.track("1000312", "page", "ygyangzhuchang", "", "2", "click");
                break;
            case R.id.bm:
                // Below level 16 the click shows a toast and returns before selectTab or tracking,
                // so tab 2 never opens from a click.
                if (userLevel<16){
                    ToastUtil2.show("16级解锁");
                    return;
                }
                selectTab(2);
                EventTracker.track("1000312", "page", "ygyangzhuchang", "", "3", "click");
                break;
            default:
                break;
        }
    }

    public void selectTab(int tabIndex) {
        try {
            // Skips when the fragment manager is gone or destroyed, when the views are not bound
            // yet, or when the tab is already current, so a repeated click on the open tab does
            // nothing.
            if (getFragmentManager() == null || getFragmentManager().isDestroyed() || tabButtons == null || tabButtons.length < 3 || tabFragments == null || tabFragments.length < 3 || currentTab == tabIndex) {
                return;
            }
            tabButtons[0].setSelected(tabIndex == 0);
            tabButtons[1].setSelected(tabIndex == 1);
            tabButtons[2].setSelected(tabIndex == 2);

            if (tabFragments[tabIndex] == null) {
                // Reuses a child fragment already registered under tag tab0..tab2, such as one
                // restored by the child fragment manager, before making a new one.
                tabFragments[tabIndex] = getChildFragmentManager().findFragmentByTag("tab" + tabIndex);
            }
            if (tabFragments[tabIndex] == null) {
                switch (tabIndex) {
                    case 0:
                        tabFragments[tabIndex] = RecruitFragment.newInstance(energyList);
                        break;
                    case 1:
                        tabFragments[tabIndex] = new PlacardFragment();
                        break;
                    case 2:
                        tabFragments[tabIndex] = new CertificateFragment();
                        break;
                }
            }

            // One transaction both shows the chosen tab and hides every other added tab, so only
            // one tab is visible after the commit.
            FragmentTransaction mTransaction = getChildFragmentManager().beginTransaction();
            if (!tabFragments[tabIndex].isAdded()) {
                mTransaction.add(R.id.ep, tabFragments[tabIndex], "tab" + tabIndex);
            } else {
                mTransaction.show(tabFragments[tabIndex]);
            }
            for (int i = 0; i < tabFragments.length; i++) {
                // An empty slot falls back to a tag lookup, so a fragment the array does not hold
                // is still hidden.
                Fragment other = tabFragments[i] != null ? tabFragments[i] : getChildFragmentManager().findFragmentByTag("tab" + i);
                if (i != tabIndex && other != null && other.isAdded()) {
                    mTransaction.hide(other);
                }
            }
            // commitAllowingStateLoss does not throw if the state is already saved; the change may
            // be lost in that case.
            mTransaction.commitAllowingStateLoss();

            // Updated only after a commit. If anything above throws, the catch leaves currentTab
            // unchanged, so the same tab can be tried again.
            currentTab = tabIndex;
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroyView() {
        // release runs before super.onDestroyView, while the bound views are still set, and then
        // unbinds them.
        release();
        super.onDestroyView();
    }

    private void release() {
        AppEvent event = new AppEvent();
        event.setCode(31);//招募弹窗关闭
        AppObservable.getInstance().post(event);
        ButterKnife.unbind(this);
        EventTracker.track("1000312", "page", "ygyangzhuchang", "", "", "close");
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
       super.onSaveInstanceState(outState);
    }

    public synchronized void showDialog(FragmentActivity activity) {
        try {
            // Skips when the state is already saved, where show would throw, or when a fragment
            // tagged recruit is already in the activity, so the dialog is not stacked twice.
            if (!isStateSaved() && activity.getSupportFragmentManager().findFragmentByTag("recruit")==null) {
                show(activity.getSupportFragmentManager(), "recruit");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}

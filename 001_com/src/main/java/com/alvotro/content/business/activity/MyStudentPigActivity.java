/*
 * Shows the user's invitees in two tabs within one MyPupilAdapter, fetched page by page from an
 * InvitePresenter as status 4 and status 2 lists. loadData asks for the first status 4 page, and
 * the first status 4 reply sends the first status 2 request. Later pages are requested by the
 * scroll listener when scrolling stops on the last row. Each list keeps its own page counter and
 * has-more flag, and the adapter's current status decides which list an incoming page also
 * refreshes on screen. onViewClicked switches tabs and shows the empty-state layout when the
 * chosen list is empty.
 */
package com.alvotro.content.business.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvotro.business.analytics.tracker.EventTracker;
import com.pelraria.business.app.base.BaseActivity;
import com.alvotro.content.business.adapter.MyPupilAdapter;
import com.alvotro.content.business.bean.MyInvitationListInfo;
import com.alvotro.content.business.presenter.InvitePresenter;
import com.alvotro.content.business.view.InviteView;
import com.alvotro.content.share.manager.ShareManager;
import com.alvotro.lib.common.util.ScreenUtils;
import com.alvotro.lib.common.image.ImageLoader;
import com.songwo.pig.R;

import java.util.ArrayList;
import java.util.List;

public class MyStudentPigActivity extends BaseActivity implements InviteView {
    @Bind(R.id.ln)
    RecyclerView recyclerview;
    private MyPupilAdapter adapter;
    /**
     * A reply shorter than this ends paging for that list, while a full reply advances its page.
     * For example, 15 items means page 1 is next; 7 items means no more pages.
     */
    private int pageSize = 15;
    /**
     * Index of the next page to request for each list, starting at 0.
     */
    private int invitedPage = 0;
    private int toInvitePage = 0;
    private boolean invitedHasMore = true;
    private boolean toInviteHasMore = true;
    private LinearLayoutManager layoutManager;
    private InvitePresenter presenter;
    @Bind(R.id.sj)
    TextView tvMiddle;
    @Bind(R.id.s8)
    TextView tvInvited;
    @Bind(R.id.u3)
    TextView tvToInvite;
    @Bind(R.id.ji)
    View layoutNodata;
    @Bind(R.id.bz)
    Button btInvite;
    @Bind(R.id.gj)
    ImageView iv_empty;
    private List<MyInvitationListInfo.DataBean.InviteeaccidBean> invitedList;
    private List<MyInvitationListInfo.DataBean.InviteeaccidBean> toInviteList;
    /**
     * Set once the first status 4 page reaches the adapter. After that, status 4 pages reach the
     * screen only while the adapter shows status 4.
     */
    private boolean listLoaded = false;
    @Bind(R.id.er)
    protected FrameLayout fl_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        EventTracker.track("1000184", "page", "ygyangzhuchang", "", "", "show");
        ButterKnife.bind(this);
        setupViews();
        loadData();
    }

    public int getLayoutId() {
        return R.layout.aa;
    }

    public void setupViews() {
        layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        adapter = new MyPupilAdapter(this);
        recyclerview.setAdapter(adapter);
        tvMiddle.setText("我的好友");
        setupScrollListener();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            fl_title.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }
        adapter.setOnActivateListener(new MyPupilAdapter.OnActivateListener() {
            @Override
            public void onActivate(MyInvitationListInfo.DataBean.InviteeaccidBean inviteeaccidBean, int position) {
                ShareManager.getInstance().show();
                EventTracker.track("1000184", "page", "ygyangzhuchang", "", "1", "click");

            }
        });
        ImageLoader.load(this, iv_empty, R.drawable.oa);
    }

    //加载数据
    public void loadData() {
        // A new presenter is made per call; onCreate calls this once.
        presenter = new InvitePresenter(this, this);
        presenter.loadInvites(4, invitedPage, pageSize);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onInvitesLoaded(MyInvitationListInfo inviteList, int status, boolean nodata) {
        // A reply that lands after unbind finds the views null and is ignored.
        if (recyclerview == null) return;
        if (status == 4) {
            if (invitedList == null)
                invitedList = new ArrayList<>();
            if (inviteList != null && inviteList.getData() != null) {
                List<MyInvitationListInfo.DataBean.InviteeaccidBean> tempList = inviteList.getData().getInviteeaccids();
                if (tempList != null && tempList.size() > 0) {
                    // On page 0, when nodata is false, the old entries are replaced; later pages
                    // are appended.
                    if (!nodata && invitedPage == 0) {
                        invitedList.clear();
                    }
                    invitedList.addAll(tempList);
                    if (!listLoaded || adapter.getStatus() == 4) {
                        adapter.updatePupils(invitedList, status, true);
                        listLoaded = true;
                    }

                    // The counter moves only after a full page, so the next scroll request asks
                    // for the following page.
                    if (tempList.size() < pageSize) {
                        invitedHasMore = false;
                    } else {
                        invitedHasMore = true;
                        invitedPage++;
                    }
                    // While the adapter shows status 2, a status 4 page loads in the background
                    // without touching that tab's visibility.
                    if (adapter.getStatus() != 2) {
                        layoutNodata.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.VISIBLE);
                    }
                } else if (tempList != null && tempList.size() == 0) {
                    invitedHasMore = false;
                    // The empty state appears only if the status 4 list has never held an entry.
                    if (adapter.getStatus() != 2 && (invitedList == null || invitedList.size() == 0)) {
                        layoutNodata.setVisibility(View.VISIBLE);
                        recyclerview.setVisibility(View.GONE);
                    }
                }
            }
            // toInviteList stays null until the first status 2 request is sent, so the status 2
            // first page is requested only once.
            if (toInviteList == null) {
                toInviteList = new ArrayList<>();
                presenter.loadInvites(2, toInvitePage, pageSize);
            }
        } else {
            // Every status other than 4 is handled here as the status 2 list.
            if (toInviteList == null)
                toInviteList = new ArrayList<>();
            if (inviteList != null && inviteList.getData() != null) {
                List<MyInvitationListInfo.DataBean.InviteeaccidBean> tempList = inviteList.getData().getInviteeaccids();
                if (tempList != null && tempList.size() > 0) {
                    if (!nodata && toInvitePage == 0) {
                        toInviteList.clear();
                    }
                    toInviteList.addAll(tempList);
                    // The page always joins toInviteList but reaches the screen only while that
                    // tab is shown; otherwise it waits for the tab click.
                    if (adapter.getStatus() == 2) {
                        adapter.updatePupils(toInviteList, status, true);
                        layoutNodata.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.VISIBLE);
                    }
                    if (tempList.size() < pageSize) {
                        toInviteHasMore = false;
                    } else {
                        toInviteHasMore = true;
                        toInvitePage++;
                    }
                } else if (tempList != null && tempList.size() == 0) {
                    // An empty page ends paging here without showing the empty state;
                    // onViewClicked shows it when this tab is chosen with no entries.
                    toInviteHasMore = false;
                }
            }
        }
    }

    public void setupScrollListener() {
        recyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated by onScrolled and read once scrolling stops.
            int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Fires when the last row is visible. With 15 rows, the last visible index 14
                    // gives 14 + 1 == 15, so the next page of the tab being shown is requested.
                    if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                        if (adapter.getStatus() == 4 && invitedHasMore) {
                            presenter.loadInvites(4, invitedPage, pageSize);
                        } else if (adapter.getStatus() == 2 && toInviteHasMore) {
                            presenter.loadInvites(2, toInvitePage, pageSize);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the presenter and dropping the lists here means replies that arrive later find
        // null views and return.
        if (presenter != null)
            presenter.release();
        invitedList = null;
        toInviteList = null;
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.s8, R.id.u3, R.id.bz, R.id.sa})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.s8:
                // The selected tab gets full alpha (0xFF), and the other gets alpha 0x66, about 40
                // percent, of the same colour.
                tvInvited.setTextColor(0xFF683800);
                tvToInvite.setTextColor(0x66683800);
                if (invitedList != null && invitedList.size() > 0) {
                    adapter.updatePupils(invitedList, 4, true);
                    layoutNodata.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.VISIBLE);
                } else {
                    adapter.clearPupils();
                    layoutNodata.setVisibility(View.VISIBLE);
                    recyclerview.setVisibility(View.GONE);
                }
                break;
            case R.id.u3:
                tvInvited.setTextColor(0x66683800);
                tvToInvite.setTextColor(0xFF683800);
                if (toInviteList != null && toInviteList.size() > 0) {
                    adapter.updatePupils(toInviteList, 2, true);
                    layoutNodata.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.VISIBLE);
                } else {
                    // The status 2 tab passes a null list with status 2, while the status 4 tab
                    // uses clearPupils when empty.
                    adapter.updatePupils(null, 2, true);
                    layoutNodata.setVisibility(View.VISIBLE);
                    recyclerview.setVisibility(View.GONE);
                }
                break;
            case R.id.bz:
                ShareManager.getInstance().show();
                EventTracker.track("1000184", "page", "ygyangzhuchang", "", "2", "click");
                break;
            case R.id.sa:
                finish();
                // Tracked after finish, which only schedules the close, so the event is still
                // sent.
                EventTracker.track("1000184", "actclick", "ygyangzhuchang", "", "", "close");
                break;
        }
    }
}

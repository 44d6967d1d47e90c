/*
 * Renders the mall list in a RecyclerView, where each item's type picks one of five layouts: a
 * header row, a goods row, two kinds of title row, or a placeholder. The constructor reads the
 * icon sizes once from dimension resources, and onBindViewHolder applies them to each goods row,
 * with a taller icon for goods_type "1". The header button opens the exchange history. A goods row
 * and its button both open the goods detail screen and record a tracking event. The context must
 * be an Activity, because image loading casts it.
 */
package com.alvotro.content.business.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvotro.business.analytics.tracker.EventTracker;
import com.alvotro.content.business.activity.ExchangeDetailPigTempActivity;
import com.alvotro.content.business.activity.ExchangeGDTHisPigActivity;
import com.alvotro.content.business.bean.MallBean;
import com.alvotro.content.business.utils.FontSizeTagHandler;
import com.alvotro.lib.common.image.ImageLoader;
import com.songwo.pig.R;

import java.util.ArrayList;
import java.util.List;

public class MallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<MallBean.DataBean.InfoBean.ListBean> items = new ArrayList<>();
    /**
     * Icon sizes in pixels, read once in the constructor so that binding does not touch resources.
     */
    private int iconWidth;
    private int largeIconHeight;
    private int iconHeight;


    /**
     * Returns the live backing list rather than a copy, so callers see the adapter's contents and
     * can change them.
     */
    public List<MallBean.DataBean.InfoBean.ListBean> getItems() {
        return items;
    }

    public MallAdapter(Context context) {
        this.context = context;
        iconWidth = context.getResources().getDimensionPixelSize(R.dimen.cp);
        largeIconHeight = context.getResources().getDimensionPixelSize(R.dimen.dc);
        iconHeight = context.getResources().getDimensionPixelSize(R.dimen.dg);
    }

    /**
     * With isClean the rows are replaced, otherwise the new items are appended; the full list is
     * redrawn either way.
     */
    public void updateItems(List<MallBean.DataBean.InfoBean.ListBean> items, boolean isClean) {
        if (isClean) {
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type maps to layouts: 0 is the header, 1 a goods row, 2 and 4 title rows with
        // different layouts, and 3 the placeholder.
        return items.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.en, parent, false);
            TopHolder holder = new TopHolder(view);
            return holder;
        } else if (viewType == 1){
            View view = LayoutInflater.from(context).inflate(R.layout.ek, parent, false);
            ItemHolder holder = new ItemHolder(view);
            return holder;
        } else if (viewType == 4){
            View view = LayoutInflater.from(context).inflate(R.layout.el, parent, false);
            ItemTitleHolder holder = new ItemTitleHolder(view);
            return holder;
        }else if (viewType == 3){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dc,
                    parent, false);
            PlaceholderHolder holder = new PlaceholderHolder(view);
            return holder;
        }else if (viewType == 2){
            View view = LayoutInflater.from(context).inflate(R.layout.em, parent, false);
            ItemTitleHolder holder = new ItemTitleHolder(view);
            return holder;
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MallBean.DataBean.InfoBean.ListBean item = items.get(position);
        if (holder instanceof TopHolder) {
            final TopHolder holder1 = (TopHolder) holder;
            // The header name is parsed as HTML and passed through FontSizeTagHandler, built with
            // 26 here and 14 for goods rows.
            holder1.tv_title.setText(Html.fromHtml(item.getName(), null, new FontSizeTagHandler(26)));
            holder1.btn_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ExchangeGDTHisPigActivity.start(context);
                }
            });

        } else if (holder instanceof ItemHolder) {
            final ItemHolder holder1 = (ItemHolder) holder;
            // The name is wrapped in a size tag for the tag handler and colored, and the price
            // follows on a new line. A name of Cup with a price of 100 gives Cup, then 100猪币 below
            // it.
            String titleHtml = "<font color='#683800'><size>" + item.getName() + "</size></font>" + "<br>" + item.getPrice() + "猪币";
            holder1.tv_title.setText(Html.fromHtml(titleHtml, null, new FontSizeTagHandler(14)));
            // The layout params are rewritten on every bind because a recycled holder keeps the
            // previous row's size. goods_type "1" gets the large height, and all other types get
            // the normal height.
            ViewGroup.LayoutParams params = holder1.iv_icon.getLayoutParams();
            params.width = iconWidth;
            if ("1".equals(item.getGoods_type())){
                params.height = largeIconHeight;
            } else{
                params.height = iconHeight;
            }
            holder1.iv_icon.setLayoutParams(params);
            ImageLoader.load((Activity)context, holder1.iv_icon, item.getImg());

            // One listener serves both the whole row and the go button, so either tap opens the
            // detail screen for this item and sends the same tracking event.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ExchangeDetailPigTempActivity.startWithGoods(context, item);
                    EventTracker.track(item.getActentryid(), "page", "ygyangzhuchang", "",item.getMaterialid(),"show");
                }
            };
            holder1.itemView.setOnClickListener(listener);
            holder1.btn_go.setOnClickListener(listener);

        } else if (holder instanceof ItemTitleHolder) {
            // Title rows show the plain name, with no HTML parsing.
            final ItemTitleHolder holder1 = (ItemTitleHolder) holder;
            holder1.tv_title.setText(item.getName());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class TopHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.tw)
        TextView tv_title;
        @Bind(R.id.by)
        Button btn_go;

        public TopHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.gt)
        ImageView iv_icon;
        @Bind(R.id.tw)
        TextView tv_title;
        @Bind(R.id.by)
        Button btn_go;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ItemTitleHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.tw)
        TextView tv_title;

        public ItemTitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Placeholder rows have no bound views, and onBindViewHolder leaves them untouched.
     */
    public class PlaceholderHolder extends RecyclerView.ViewHolder{
        public PlaceholderHolder(View itemView) {
            super(itemView);
        }
    }
}
